/*
 * Stand-in for the IronSource mediation SDK: its entry point; not the real SDK. init records the
 * app key and the activity, onPause/onResume record the app's state (and onResume the activity).
 * A load after an init with an app key is answered with onInterstitialAdReady, otherwise with
 * onInterstitialAdLoadFailed (both on the main thread); showInterstitial puts a placeholder with
 * a close control over the recorded activity.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.lang.ref.WeakReference;

import adstub.AdPlaceholder;

public class IronSource {
    private static final int COLOR = 0xFF6A1B9A;

    private static volatile String appKey;
    private static volatile WeakReference<Activity> activityRef;
    private static volatile boolean paused;
    private static volatile InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    private IronSource() {
    }

    public static void init(Activity activity, String key) {
        appKey = key;
        activityRef = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
        activityRef = new WeakReference<>(activity);
    }

    /** Stand-in only, for tests: true after onPause until the next onResume. */
    public static boolean isPaused() {
        return paused;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final boolean hasKey = !TextUtils.isEmpty(appKey);
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = hasKey;
                InterstitialListener listener = interstitialListener;
                if (listener == null) {
                    return;
                }
                if (hasKey) {
                    listener.onInterstitialAdReady();
                } else {
                    listener.onInterstitialAdLoadFailed(new IronSourceError(1, "not initialized with an app key"));
                }
            }
        });
    }

    public static void showInterstitial(String placementName) {
        Activity activity = activityRef == null ? null : activityRef.get();
        boolean shown = interstitialReady && AdPlaceholder.overActivity(activity, "ironsource interstitial", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdShowSucceeded();
                }
            }

            @Override
            public void onClick() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClosed();
                }
            }
        });
        if (shown) {
            interstitialReady = false;
        } else {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdShowFailed(new IronSourceError(2, "no ad ready or no activity"));
                    }
                }
            });
        }
    }
}
