/*
 * Stand-in for the Lam video ad SDK; not the real SDK. init with an app key initialises it and
 * has a video ready soon after (on the main thread). It keeps the activity it is initialised
 * with (when the context is one) and afterwards the last resumed activity, and plays a video
 * over that activity as a placeholder with a close control: a tap reports onDownloadAction,
 * closing reports onPlayFinish and then onVideoDetailClose, and the next video gets ready.
 * Without init, a ready video or an activity, a play reports onPlayFail (on the main thread).
 */
package com.lam.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lam.listener.OnPlayListenner;

import java.lang.ref.WeakReference;

import adstub.AdPlaceholder;

public class LamVideo {
    private static final int INTERSTITIAL_COLOR = 0xFF2E7D32;
    private static final int REWARD_COLOR = 0xFFC62828;

    private static volatile boolean initialised;
    private static volatile boolean videoReady;
    private static volatile WeakReference<Activity> resumed = new WeakReference<>(null);

    private LamVideo() {
    }

    /** Initialises the SDK once; an empty app key leaves it uninitialised. */
    public static synchronized void init(Context context, String appKey) {
        if (initialised || TextUtils.isEmpty(appKey)) {
            return;
        }
        initialised = true;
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
                    resumed = new WeakReference<>(null);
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
        prepareVideo();
    }

    public static boolean isCanPlay() {
        return initialised && videoReady;
    }

    public static void playInterstitialVideo(int orientation, OnPlayListenner listener) {
        play("lam interstitial video", INTERSTITIAL_COLOR, listener);
    }

    public static void playStimulateVideo(int orientation, OnPlayListenner listener) {
        play("lam reward video", REWARD_COLOR, listener);
    }

    private static void prepareVideo() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                videoReady = true;
            }
        });
    }

    private static void play(String word, int color, final OnPlayListenner listener) {
        if (!initialised) {
            fail(listener, "sdk is not initialised");
            return;
        }
        if (!videoReady) {
            fail(listener, "no video is ready");
            return;
        }
        boolean shown = AdPlaceholder.overActivity(resumed.get(), word, color, new AdPlaceholder.Listener() {
            @Override
            public void onClick() {
                listener.onDownloadAction();
            }

            @Override
            public void onClose() {
                listener.onPlayFinish();
                listener.onVideoDetailClose();
                prepareVideo();
            }
        });
        if (shown) {
            videoReady = false;
        } else {
            fail(listener, "no activity to play over");
        }
    }

    private static void fail(final OnPlayListenner listener, final String message) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlayFail(message);
            }
        });
    }
}
