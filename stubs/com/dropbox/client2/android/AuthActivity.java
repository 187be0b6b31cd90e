// Stand-in for the Dropbox client2 SDK's AuthActivity: no sign-in service; it always links and returns at once.
package com.dropbox.client2.android;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {
    /** Token of the last finished sign-in, taken by AndroidAuthSession.finishAuthentication(). */
    static String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = "local-" + System.currentTimeMillis();
        finish();
    }
}
