// Stand-in for the Meta Audience Network SDK, which is not served here: only the members that
// AdNetworkFacebook and AudienceNetworkInitializeHelper call, with the SDK's signatures and constant
// values. A load fills at once; a show reports displayed, then dismissed (a rewarded video: completed,
// then closed), as if the user had watched and closed the ad.
package com.facebook.ads;

public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final int LOAD_TOO_FREQUENTLY_ERROR_CODE = 1002;
    public static final int SERVER_ERROR_CODE = 2000;
    public static final int INTERNAL_ERROR_CODE = 2001;

    public static final AdError NETWORK_ERROR = new AdError(NETWORK_ERROR_CODE, "Network Error");
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No Fill");
    public static final AdError LOAD_TOO_FREQUENTLY = new AdError(LOAD_TOO_FREQUENTLY_ERROR_CODE, "Ad was re-loaded too frequently");
    public static final AdError SERVER_ERROR = new AdError(SERVER_ERROR_CODE, "Server Error");
    public static final AdError INTERNAL_ERROR = new AdError(INTERNAL_ERROR_CODE, "Internal Error");
    public static final AdError CACHE_ERROR = new AdError(2002, "Cache Error");
    public static final AdError BROKEN_MEDIA_ERROR = new AdError(2100, "Broken Media Error");
    public static final AdError MEDIATION_ERROR = new AdError(3001, "Mediation Error");
    public static final AdError AD_ASSETS_UNSUPPORTED_TYPE_ERROR = new AdError(6003, "Unsupported type of ad assets");
    public static final AdError SHOW_CALLED_BEFORE_LOAD_ERROR = new AdError(7004, "Show called before load");

    private final int mErrorCode;
    private final String mErrorMessage;

    public AdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
