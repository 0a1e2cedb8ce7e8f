// Stand-in for the Meta Audience Network SDK, which is not served here: only the members that
// AdNetworkFacebook and AudienceNetworkInitializeHelper call, with the SDK's signatures and constant
// values. A load fills at once; a show reports displayed, then dismissed (a rewarded video: completed,
// then closed), as if the user had watched and closed the ad.
package com.facebook.ads;

// what an interstitial and a rewarded video have in common: a load fills at once unless the placement
// id is missing, which the server refuses
abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String mPlacementId;
    protected L mListener;
    protected boolean mLoaded = false;
    private boolean mDestroyed = false;

    FullScreenAd(String placementId) {
        mPlacementId = placementId;
    }

    void load(L listener) {
        mListener = listener;
        if (mPlacementId == null || mPlacementId.isEmpty()) {
            mListener.onError(this, AdError.SERVER_ERROR);
            return;
        }
        mLoaded = true;
        mListener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        mLoaded = false;
        mDestroyed = true;
    }
}
