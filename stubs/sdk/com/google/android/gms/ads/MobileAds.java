// Stand-in for the Google Mobile Ads (AdMob) SDK, which is not served here: only the members that
// AdNetworkAdmob calls, with the SDK's signatures and constant values. A valid request fills at once;
// a show reports shown, then dismissed, as if the user had watched and closed the ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once, inside initialize(); the SDK calls it later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
