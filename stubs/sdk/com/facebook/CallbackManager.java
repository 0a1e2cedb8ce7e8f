// Stand-in for the Facebook login SDK, a sign-in service that is not rebuilt here: only the members
// that the game calls, with the SDK's signatures. A login answers the registered callback at once with
// a new access token.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        // the stand-in's login opens no activity, so no result is ever for it
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
