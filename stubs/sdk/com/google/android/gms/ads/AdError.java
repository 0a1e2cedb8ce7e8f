// Stand-in for the Google Mobile Ads (AdMob) SDK, which is not served here: only the members that
// AdNetworkAdmob calls, with the SDK's signatures and constant values. A valid request fills at once;
// a show reports shown, then dismissed, as if the user had watched and closed the ad.
package com.google.android.gms.ads;

public class AdError {
    private final int mCode;
    private final String mMessage;

    /**
     * The domain is dropped; the SDK keeps it for getDomain().
     */
    public AdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
