/*
 * Stand-in for the Tencent GDT ad SDK: the reward video; not the real SDK. A load with an app id
 * and a placement id is answered with onADLoad and onVideoCached, otherwise with onError (on the
 * main thread). It is built with a Context, so it shows over the activity that was last resumed
 * after it was built (or over the context itself when that is an activity); closing the
 * placeholder reports completion and the reward before the close.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

import adstub.AdPlaceholder;

public class RewardVideoAD {
    private static final int COLOR = 0xFFC62828;
    /** How long a loaded video stays valid. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        if (context instanceof Activity) {
            resumed = new WeakReference<>((Activity) context);
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed.get() == activity) {
                    resumed.clear();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void loadAD() {
        if (!AdPlaceholder.hasIds(appId, posId)) {
            error(-1, "app id or placement id is empty");
            return;
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** In SystemClock.elapsedRealtime() time; 0 before a load. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        if (!loaded || shown) {
            error(-2, "no ad loaded");
            return;
        }
        boolean ok = AdPlaceholder.overActivity(resumed.get(), "gdt reward video", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onClose() {
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
        if (ok) {
            shown = true;
        } else {
            error(-3, "no resumed activity");
        }
    }

    private void error(final int code, final String msg) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(code, msg));
            }
        });
    }
}
