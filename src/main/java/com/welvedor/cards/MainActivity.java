/*
 * Sets the engine up before any view exists. It fixes the platform, creates CARDSLib, gives it the
 * app name and this activity, and registers the Facebook login callback. It then calls init with
 * measured device values, and only after that creates the CardsView, whose renderer drives the
 * engine on the GL thread. From then on it forwards touches, keys, activity results and lifecycle
 * events; pause and resume reach both the view and CARDSLib's static hooks.
 */
package com.welvedor.cards;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Locale;

/**
 * The game's activity: starts the engine with this device's values, shows its GL view and passes
 * input, lifecycle and the Facebook login result on to it. Each game names itself in a subclass.
 */
public abstract class MainActivity extends Activity {
    public static final int PLATFORM_GOOGLE_PLAY = 1;

    public CARDSLib mCardsLib;
    public CardsView mView;
    private CallbackManager mCallbackManager;

    public abstract String getAppName();

    public abstract int getGameTypeId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CARDSLib.m_platform = PLATFORM_GOOGLE_PLAY;
        mCardsLib = new CARDSLib();
        CARDSLib.setAppName(getAppName());
        CARDSLib.setActivity(this);

        // facebook_getAccessToken waits on m_semaphoreFacebook until the login answers here
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The token is stored before the release, so the thread waiting on the semaphore
                // finds it already set.
                CARDSLib.facebook_setAccessToken(loginResult.getAccessToken().getToken());
                CARDSLib.m_semaphoreFacebook.release();
            }

            @Override
            public void onCancel() {
                // Cancel and error release too, with no token stored, so the waiting thread is
                // never left blocked.
                CARDSLib.m_semaphoreFacebook.release();
            }

            @Override
            public void onError(FacebookException error) {
                CARDSLib.m_semaphoreFacebook.release();
            }
        });

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Diagonal in inches, from pixels divided by dots per inch on each axis; for example
        // 1080x1920 at 420 dpi gives 2.571 and 4.571, and hypot about 5.245.
        double screenDiagonal = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        // Stays empty if the lookup throws, so init still gets a string.
        String strVersion = "";
        try {
            strVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mCardsLib.init(CARDSLib.m_platform
                , Locale.getDefault().getLanguage()
                , Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
                , metrics.widthPixels
                , metrics.heightPixels
                , strVersion
                , activityManager.getMemoryClass()
                , screenDiagonal
                , Build.MODEL
                , Environment.getExternalStorageDirectory().getAbsolutePath()
                );

        mView = new CardsView(this, mCardsLib);
        setContentView(mView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels; the action is passed as getAction returns it,
        // pointer index bits included.
        mCardsLib.OnMotionEvent(event.getAction(), (int) event.getX(), (int) event.getY());
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is cast to a char, so KEYCODE_BACK arrives as 4; returning true without
        // calling super keeps the activity's own key handling from running.
        mCardsLib.OnKeyEvent((char) keyCode);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results to the login SDK's callback manager, which routes a finished login to the
        // callback registered in onCreate.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView must be paused and resumed along with its activity so that the GL thread
        // stops and restarts.
        mView.onPause();
        CARDSLib.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mView.onResume();
        CARDSLib.onResume();
    }

    @Override
    protected void onDestroy() {
        CARDSLib.onDestroy();
        mCardsLib.destroy();
        super.onDestroy();
    }
}
