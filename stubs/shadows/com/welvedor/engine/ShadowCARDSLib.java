// Stand-in for the native game engine libcards, which is not part of this repo: a Robolectric shadow
// of the native methods that the Java side calls. It plays no game and draws nothing; it records and
// logs each call it receives, so that runs and tests can read what the engine was told.
package com.welvedor.engine;

import android.util.Log;

import com.welvedor.cards.CARDSLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(CARDSLib.class)
public class ShadowCARDSLib {
    /** Every call received, oldest first, written as name(arg, arg, ...). */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i > 0 ? ", " : "").append(args[i]);
        }
        String text = call.append(')').toString();
        calls.add(text);
        Log.i("libcards", text);
    }

    @Implementation
    protected static void onAdEvent(int eventFormat, int adNetwork, int eventType, String strErrorMessage) {
        record("onAdEvent", CARDSLib.AdFormat.fromInt(eventFormat), CARDSLib.AdNetwork.fromInt(adNetwork),
                CARDSLib.AdNetworkState.values()[eventType], strErrorMessage);
    }

    @Implementation
    protected void init(int p_platform, String strLanguageId, String strDeviceId, int width, int height,
            String strVersion, int deviceMemory, double screenDiagonal, String strDeviceModel, String strSdcardPath) {
        record("init", p_platform, strLanguageId, strDeviceId, width, height, strVersion, deviceMemory,
                screenDiagonal, strDeviceModel, strSdcardPath);
    }

    @Implementation
    protected int step() {
        record("step");
        return 0;
    }

    @Implementation
    protected void destroy() {
        record("destroy");
    }

    @Implementation
    protected void initGL(String textLocaleId) {
        record("initGL", textLocaleId);
    }

    @Implementation
    protected void setGLDimensions(int width, int height) {
        record("setGLDimensions", width, height);
    }

    @Implementation
    protected void OnKeyEvent(char keycode) {
        record("OnKeyEvent", (int) keycode);
    }

    @Implementation
    protected void OnMotionEvent(int action, int x, int y) {
        record("OnMotionEvent", action, x, y);
    }
}
