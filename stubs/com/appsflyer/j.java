/*
 * Stand-in for an obfuscated class of the AppsFlyer SDK (com.appsflyer.j), called on every
 * activity create with the application; not the real SDK. It only logs the
 * application it is given.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

public class j {
    private static final j INSTANCE = new j();

    private j() {
    }

    public static j c() {
        return INSTANCE;
    }

    public void a(Application application) {
        Log.d("AppsFlyerStub", "application:" + application);
    }
}
