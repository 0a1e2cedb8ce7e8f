// Stand-in for the Meta Audience Network SDK, which is not served here: only the members that
// AdNetworkFacebook and AudienceNetworkInitializeHelper call, with the SDK's signatures and constant
// values. A load fills at once; a show reports displayed, then dismissed (a rewarded video: completed,
// then closed), as if the user had watched and closed the ad.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(config.mListener);
    }

    /**
     * Runs even when no ad is loaded and always returns true; the SDK's show() returns false for
     * an ad that is not loaded, and reports completion and closing later rather than before
     * returning.
     */
    public boolean show() {
        mLoaded = false;
        mListener.onLoggingImpression(this);
        mListener.onRewardedVideoCompleted();
        mListener.onRewardedVideoClosed();
        return true;
    }

    public class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener mListener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            mListener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(mListener);
        }
    }

    public class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener mListener;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            mListener = listener;
        }
    }
}
