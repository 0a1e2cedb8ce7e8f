// Stand-in for the Facebook login SDK, a sign-in service that is not rebuilt here: only the members
// that the game calls, with the SDK's signatures. A login answers the registered callback at once with
// a new access token.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static LoginManager sInstance;

    private FacebookCallback<LoginResult> mCallback;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /**
     * Does nothing here; the SDK's logOut() clears the current access token and profile.
     */
    public void logOut() {
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (mCallback != null) {
            mCallback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString())));
        }
    }
}
