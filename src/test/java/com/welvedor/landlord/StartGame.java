/*
 * A plain run rather than a check: it asserts nothing, so it passes unless something throws along
 * the way. The renderer is called with null GL objects in the order a GL thread uses, creation,
 * then size, then frame, since the engine receives only the language, the size and the step.
 */
package com.welvedor.landlord;

import android.util.DisplayMetrics;
import android.util.Log;

import com.welvedor.cards.CardsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game: the launcher activity through create, start and resume, one frame as the GL thread
 * of a device would draw it, then pause and destroy, with the app's log on the console. Its name keeps
 * it out of the test run: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        // Prints log output to the console as well as keeping it in ShadowLog.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Log.i("StartGame", "activity created and resumed: " + activity.getAppName());

        CardsView.CardsRenderer renderer = activity.mView.renderer;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
        renderer.onDrawFrame(null);

        controller.pause().stop().destroy();
        Log.i("StartGame", "activity paused and destroyed");
    }
}
