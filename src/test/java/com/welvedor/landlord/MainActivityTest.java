/*
 * Robolectric tests that the activity wires the engine to Android: start-up calls init once with
 * device values and shows the CardsView, renderer callbacks and input reach the engine, teardown
 * ends in destroy, and the Facebook login yields a token. ShadowCARDSLib.calls records each engine
 * call as text and is cleared wherever earlier calls would get in the way.
 */
package com.welvedor.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.welvedor.cards.CARDSLib;
import com.welvedor.cards.CardsView;
import com.welvedor.engine.ShadowCARDSLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        ShadowCARDSLib.calls.clear();
        // Fixes ANDROID_ID, so init's third argument is known to be a1b2c3.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startInitsEngineWithDeviceValuesAndShowsGLView() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        String expected = "init(1, " + Locale.getDefault().getLanguage() + ", a1b2c3, " + metrics.widthPixels + ", "
                + metrics.heightPixels + ", 1.0231, ";
        String init = ShadowCARDSLib.calls.get(0);
        // Only the start of init, up to the diagonal, and its end are compared; the version and
        // memory class between them are not checked.
        assertEquals(expected, init.substring(0, expected.length()));
        assertEquals(", " + Build.MODEL + ", " + Environment.getExternalStorageDirectory().getAbsolutePath() + ")",
                init.substring(init.indexOf(", " + Build.MODEL + ", ")));
        // init is the only engine call during setup; no frame is drawn.
        assertEquals(1, ShadowCARDSLib.calls.size());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mView, content.getChildAt(0));
    }

    @Test
    public void framesReachEngineAndRenderWaitsForDimensions() {
        int[] renders = {0};
        // Replaces the view with one that counts requestRender calls instead of rendering; its
        // renderer is then driven by hand as the GL thread would.
        activity.mView = new CardsView(activity, activity.mCardsLib) {
            @Override
            public void requestRender() {
                renders[0]++;
            }
        };
        CardsView.CardsRenderer renderer = activity.mView.renderer;
        ShadowCARDSLib.calls.clear();

        renderer.onSurfaceCreated(null, null);
        CARDSLib.requestRender();
        // Before onSurfaceChanged, CARDSLib.requestRender does not reach the view.
        assertEquals(0, renders[0]);
        renderer.onSurfaceChanged(null, 480, 800);
        CARDSLib.requestRender();
        // Once the size is known, one request gets through.
        assertEquals(1, renders[0]);
        renderer.onDrawFrame(null);

        assertEquals(Arrays.asList("initGL(" + Locale.getDefault().getLanguage() + ")", "setGLDimensions(480, 800)", "step()"),
                ShadowCARDSLib.calls);
    }

    @Test
    public void touchesAndKeysReachEngine() {
        ShadowCARDSLib.calls.clear();
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // ACTION_DOWN is 0, the touch arrives as whole pixels 10 and 20, and KEYCODE_BACK is 4.
        assertEquals(Arrays.asList("OnMotionEvent(0, 10, 20)", "OnKeyEvent(4)"), ShadowCARDSLib.calls);
    }

    @Test
    public void lifecycleReachesAdNetworksAndEngine() {
        // Loads a Facebook interstitial, so the teardown has an ad to destroy.
        CARDSLib.loadAd(CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL.ordinal(), CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK.ordinal());
        controller.pause().resume();
        // Cleared after one pause and resume, so only the final teardown is recorded.
        ShadowCARDSLib.calls.clear();

        controller.pause().stop().destroy();

        // Of pause, stop and destroy, only destroy() reaches the engine's recorded calls.
        assertEquals(Arrays.asList("destroy()"), ShadowCARDSLib.calls);
        // the Audience Network's onDestroy has destroyed the loaded ad
        assertEquals(0, CARDSLib.showAd(CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL.ordinal(), CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK.ordinal()));
    }

    @Test
    public void facebookLoginHandsTokenToGetAccessToken() {
        // Each call logs in through the stub, which answers at once with a new token, so neither
        // call blocks and the two tokens differ.
        String first = CARDSLib.facebook_getAccessToken();
        String second = CARDSLib.facebook_getAccessToken();
        assertNotNull(first);
        assertNotNull(second);
        assertNotEquals(first, second);
    }
}
