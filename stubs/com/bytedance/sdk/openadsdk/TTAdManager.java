/*
 * Stand-in for the TT (toutiao) ad SDK: the manager that TTAdSdk.init gives; not the real SDK.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final Context appContext;
    private final String appId;

    TTAdManager(Context appContext, String appId) {
        this.appContext = appContext;
        this.appId = appId;
    }

    /** Without a context the ad views are built with the application context. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context != null ? context : appContext, appId);
    }
}
