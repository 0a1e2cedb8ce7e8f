/*
 * Robolectric tests of the ad layer, through CARDSLib's static loadAd and showAd and through
 * AdNetworkAdmob and AdNetworkFacebook directly. Each test starts the landlord activity,
 * initializes the networks and empties ShadowCARDSLib.calls, which then records each ad event
 * reported to the engine as text. The tests compare that record and the 1 or 0 from show. A shown
 * ad is used up, so a second show returns 0 until another load, and a failed show records no
 * event.
 */
package com.welvedor.cards;

import static org.junit.Assert.assertEquals;

import com.welvedor.engine.ShadowCARDSLib;
import com.welvedor.landlord.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkTest {
    /**
     * Ordinals, because loadAd and showAd take plain ints as the engine passes them.
     */
    private static final int INTERSTITIAL = CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL.ordinal();
    private static final int REWARDED_VIDEO = CARDSLib.AdFormat.AD_FORMAT_REWARDED_VIDEO.ordinal();
    private static final int ADMOB = CARDSLib.AdNetwork.AD_NETWORK_ADMOB.ordinal();
    private static final int FACEBOOK = CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK.ordinal();
    private static final int AMAZON = CARDSLib.AdNetwork.AD_NETWORK_AMAZON.ordinal();

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CARDSLib.initializeAdNetworks();
        // Cleared after setup, so activity creation and network start leave nothing in the record.
        ShadowCARDSLib.calls.clear();
    }

    /**
     * Builds the text recorded for one event; event("INTERSTITIAL", "ADMOB", "FILLED", null) gives
     * onAdEvent(AD_FORMAT_INTERSTITIAL, AD_NETWORK_ADMOB, AD_NETWORK_EVENT_FILLED, null).
     */
    private static String event(String format, String network, String state, String message) {
        return "onAdEvent(AD_FORMAT_" + format + ", AD_NETWORK_" + network + ", AD_NETWORK_EVENT_" + state + ", " + message + ")";
    }

    @Test
    public void admobInterstitialFillsOpensAndCloses() {
        // Nothing is loaded yet, so the show fails and adds no event.
        assertEquals(0, CARDSLib.showAd(INTERSTITIAL, ADMOB));
        CARDSLib.loadAd(INTERSTITIAL, ADMOB);
        assertEquals(1, CARDSLib.showAd(INTERSTITIAL, ADMOB));
        // The first show used the ad, so this one fails, again without an event.
        assertEquals(0, CARDSLib.showAd(INTERSTITIAL, ADMOB));
        assertEquals(Arrays.asList(event("INTERSTITIAL", "ADMOB", "FILLED", null),
                event("INTERSTITIAL", "ADMOB", "OPENED", null),
                event("INTERSTITIAL", "ADMOB", "CLOSED", null)), ShadowCARDSLib.calls);
    }

    @Test
    public void audienceNetworkInterstitialAndRewardedVideo() {
        assertEquals(0, CARDSLib.showAd(REWARDED_VIDEO, FACEBOOK));
        CARDSLib.loadAd(INTERSTITIAL, FACEBOOK);
        assertEquals(1, CARDSLib.showAd(INTERSTITIAL, FACEBOOK));
        CARDSLib.loadAd(REWARDED_VIDEO, FACEBOOK);
        // The stub's rewarded show reports REWARDED and then CLOSED, as if the video was watched
        // to the end.
        assertEquals(1, CARDSLib.showAd(REWARDED_VIDEO, FACEBOOK));
        assertEquals(0, CARDSLib.showAd(REWARDED_VIDEO, FACEBOOK));
        assertEquals(Arrays.asList(event("INTERSTITIAL", "FACEBOOK", "FILLED", null),
                event("INTERSTITIAL", "FACEBOOK", "OPENED", null),
                event("INTERSTITIAL", "FACEBOOK", "CLOSED", null),
                event("REWARDED_VIDEO", "FACEBOOK", "FILLED", null),
                event("REWARDED_VIDEO", "FACEBOOK", "REWARDED", null),
                event("REWARDED_VIDEO", "FACEBOOK", "CLOSED", null)), ShadowCARDSLib.calls);
    }

    @Test
    public void audienceNetworkErrorReachesEngineWithItsCode() {
        // an empty placement id is refused by the SDK with a server error
        AdNetworkFacebook network = new AdNetworkFacebook(activity) {
            @Override
            public String getAdUnitId(CARDSLib.AdFormat aAdFormat, CARDSLib.AdNetwork aAdNetwork) {
                return "";
            }
        };
        // Both loads fail, each reporting SERVER_ERROR with the SDK code 2000 as its message;
        // nothing was filled, so the show returns 0.
        network.loadInterstitial();
        network.loadRewardedVideo();
        assertEquals(0, network.showInterstitial());
        assertEquals(Arrays.asList(event("INTERSTITIAL", "FACEBOOK", "SERVER_ERROR", "2000"),
                event("REWARDED_VIDEO", "FACEBOOK", "SERVER_ERROR", "2000")), ShadowCARDSLib.calls);
    }

    @Test
    public void noNetworkInSlotReportsLoadErrorAndShowsNothing() {
        // The AMAZON slot holds no network: the test expects this load to add a LOAD_AD_ERROR and
        // the show to return 0.
        CARDSLib.loadAd(REWARDED_VIDEO, AMAZON);
        assertEquals(0, CARDSLib.showAd(INTERSTITIAL, AMAZON));

        // With a platform other than Google Play, setActivity is expected to leave the ADMOB slot
        // empty as well, giving the second LOAD_AD_ERROR.
        CARDSLib.m_platform = MainActivity.PLATFORM_GOOGLE_PLAY + 1;
        CARDSLib.setActivity(activity);
        CARDSLib.loadAd(INTERSTITIAL, ADMOB);
        assertEquals(0, CARDSLib.showAd(INTERSTITIAL, ADMOB));

        assertEquals(Arrays.asList(event("INTERSTITIAL", "ADMOB", "LOAD_AD_ERROR", null),
                event("INTERSTITIAL", "ADMOB", "LOAD_AD_ERROR", null)), ShadowCARDSLib.calls);
    }

    @Test
    public void networksInitializeOnceEach() throws ReflectiveOperationException {
        Field initialized = CARDSLib.class.getDeclaredField("m_adNetworksInitialized");
        initialized.setAccessible(true);
        // Clears the private once-flag by reflection, so this test sees a true first
        // initialization whatever earlier tests did.
        initialized.set(null, false);
        ShadowLog.clear();
        CARDSLib.initializeAdNetworks();
        CARDSLib.initializeAdNetworks();
        // AdMob's start line appears once, so the second call returned before initializing
        // anything.
        assertEquals(1, ShadowLog.getLogsForTag("admob_ads").stream()
                .filter(log -> log.msg.equals("AdNetworkAdmob::initialize() start")).count());
    }

    @Test
    public void unknownFormatIsIgnored() {
        CARDSLib.loadAd(INTERSTITIAL, ADMOB);
        // 7 is a format ordinal the ad layer ignores: loading and showing do nothing, the show
        // returns 0, and only the interstitial's FILLED is recorded.
        CARDSLib.loadAd(7, ADMOB);
        assertEquals(0, CARDSLib.showAd(7, ADMOB));
        assertEquals(1, ShadowCARDSLib.calls.size());
    }

    @Test
    public void admobErrorsMapToEvents() {
        AdNetworkAdmob admob = new AdNetworkAdmob(activity);
        CARDSLib.AdNetworkState[] showFailures = {
                CARDSLib.AdNetworkState.AD_NETWORK_EVENT_INTERNAL_ERROR,
                CARDSLib.AdNetworkState.AD_NETWORK_EVENT_AD_REUSED_ERROR,
                CARDSLib.AdNetworkState.AD_NETWORK_EVENT_NOT_READY_ERROR,
                CARDSLib.AdNetworkState.AD_NETWORK_EVENT_APP_NOT_FOREGROUND_ERROR,
                CARDSLib.AdNetworkState.AD_NETWORK_EVENT_MEDIATION_ERROR,
                CARDSLib.AdNetworkState.AD_NETWORK_EVENT_UNKNOWN_ERROR};
        // AdMob show-failure codes 0 to 5 map in order onto the array, so the index is the code.
        for (int code = 0; code < showFailures.length; code++) {
            assertEquals(showFailures[code], admob.admobAdFailedToShowErrorCodeToCardsEvent(code));
        }
        // Code 1 maps to AD_REUSED_ERROR, the first recorded event.
        admob.new CardsFullScreenContentCallback().onAdFailedToShowFullScreenContent(
                new com.google.android.gms.ads.AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));

        // a failed load reports LOAD_AD_ERROR whatever its code
        AdNetworkAdmob invalid = new AdNetworkAdmob(activity) {
            @Override
            public String getAdUnitId(CARDSLib.AdFormat aAdFormat, CARDSLib.AdNetwork aAdNetwork) {
                return "";
            }
        };
        invalid.loadInterstitial();
        assertEquals(0, invalid.showInterstitial());

        assertEquals(Arrays.asList(event("INTERSTITIAL", "ADMOB", "AD_REUSED_ERROR", null),
                event("INTERSTITIAL", "ADMOB", "LOAD_AD_ERROR", null)), ShadowCARDSLib.calls);
    }

    @Test
    public void audienceNetworkErrorsMatchByIdentityAndByCode() {
        AdNetworkFacebook facebook = new AdNetworkFacebook(activity);
        // NO_FILL matches by code, so a new AdError carrying 1001 still maps to it.
        assertEquals(CARDSLib.AdNetworkState.AD_NETWORK_EVENT_NO_FILL,
                facebook.facebookErrorToCardsEvent(new com.facebook.ads.AdError(com.facebook.ads.AdError.NO_FILL_ERROR_CODE, "No Fill")));
        assertEquals(CARDSLib.AdNetworkState.AD_NETWORK_EVENT_LOAD_TOO_FREQUENTLY,
                facebook.facebookErrorToCardsEvent(com.facebook.ads.AdError.LOAD_TOO_FREQUENTLY));
        assertEquals(CARDSLib.AdNetworkState.AD_NETWORK_EVENT_CACHE_ERROR,
                facebook.facebookErrorToCardsEvent(com.facebook.ads.AdError.CACHE_ERROR));
        // the last five match by identity alone: the same code in another object is unknown
        assertEquals(CARDSLib.AdNetworkState.AD_NETWORK_EVENT_UNKNOWN_ERROR,
                facebook.facebookErrorToCardsEvent(new com.facebook.ads.AdError(
                        com.facebook.ads.AdError.CACHE_ERROR.getErrorCode(), "Cache Error")));
    }
}
