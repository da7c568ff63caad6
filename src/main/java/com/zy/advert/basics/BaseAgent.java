/*
 * Keeps a process-wide weak reference to the activity last passed to onCreate and starts AppsFlyer
 * tracking on its application there. It also exposes a shared Handler bound to the main looper for
 * posting work.
 */
package com.zy.advert.basics;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;

import java.lang.ref.WeakReference;

public class BaseAgent {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static WeakReference<Activity> mActivityRef;

    /**
     * Returns null if onCreate was never called, the activity was collected, or it is finishing,
     * so callers must null-check.
     */
    public static Activity getCurrentActivity() {
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void onCreate(Activity target) {
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        AppsFlyerLib.getInstance().startTracking(target.getApplication());
        mActivityRef = new WeakReference<>(target);
    }

}
