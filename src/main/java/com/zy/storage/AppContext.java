package com.zy.storage;

import android.app.Activity;
import android.content.Context;

import com.zy.advert.basics.BaseAgent;

/**
 * The running application's Context. It is set when the SDK receives the Application
 * (InitAdManager.initOnApplication); before that, the current activity's application context is
 * used, and null is returned when there is neither.
 */
public final class AppContext {

    private static volatile Context context;

    public static void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        Context ctx = context;
        if (ctx != null) {
            return ctx;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return null;
    }
}
