// Stand-in for the Meta Audience Network SDK, which is not served here: only the members that
// AdNetworkFacebook and AudienceNetworkInitializeHelper call, with the SDK's signatures and constant
// values. A load fills at once; a show reports displayed, then dismissed (a rewarded video: completed,
// then closed), as if the user had watched and closed the ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load(config.mListener);
    }

    /**
     * Runs even when no ad is loaded and always returns true; the SDK's show() returns false for
     * an ad that is not loaded, and reports display and dismissal later rather than before
     * returning.
     */
    public boolean show() {
        mLoaded = false;
        mListener.onInterstitialDisplayed(this);
        mListener.onLoggingImpression(this);
        mListener.onInterstitialDismissed(this);
        return true;
    }

    public class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener mListener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            mListener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(mListener);
        }
    }

    public class InterstitialLoadAdConfig {
        private final InterstitialAdListener mListener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            mListener = listener;
        }
    }
}
