/*
 * Stand-in for the TT (toutiao) ad SDK: its init entry point; not the real SDK. It keeps the
 * application context and the app id that every later ad request is made with.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private TTAdSdk() {
    }

    /** Initialises the SDK with the app id and returns its manager. */
    public static TTAdManager init(Context context, String appId) {
        return new TTAdManager(context.getApplicationContext(), appId);
    }
}
