/*
 * Stand-in for the Facebook Audience Network SDK: its entry point; not the real SDK. Loads are
 * answered only after initialize.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
