// Stand-in for the Google Mobile Ads (AdMob) SDK, which is not served here: only the members that
// AdNetworkAdmob calls, with the SDK's signatures and constant values. A valid request fills at once;
// a show reports shown, then dismissed, as if the user had watched and closed the ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_AD_REUSED = 1;
    public static final int ERROR_CODE_NOT_READY = 2;
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;
    public static final int ERROR_CODE_MEDIATION_SHOW_ERROR = 4;

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
