// Stand-in for the Google Mobile Ads (AdMob) SDK, which is not served here: only the members that
// AdNetworkAdmob calls, with the SDK's signatures and constant values. A valid request fills at once;
// a show reports shown, then dismissed, as if the user had watched and closed the ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
