/*
 * Stand-in for the Google AdMob SDK: its entry point; not the real SDK. initialize records the
 * app id that later loads need.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static volatile String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    static String getAppId() {
        return appId;
    }
}
