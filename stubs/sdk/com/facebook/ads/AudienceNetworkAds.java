// Stand-in for the Meta Audience Network SDK, which is not served here: only the members that
// AdNetworkFacebook and AudienceNetworkInitializeHelper call, with the SDK's signatures and constant
// values. A load fills at once; a show reports displayed, then dismissed (a rewarded video: completed,
// then closed), as if the user had watched and closed the ad.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean sInitialized = false;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener mListener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            mListener = listener;
            return this;
        }

        public void initialize() {
            sInitialized = true;
            if (mListener != null) {
                // The listener is called at once, inside initialize(), and always with a fixed
                // message; the SDK answers later, once its own start-up has finished.
                mListener.onInitialized(() -> "Initialized");
            }
        }
    }
}
