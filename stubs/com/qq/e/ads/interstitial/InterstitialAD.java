/*
 * Stand-in for the Tencent GDT ad SDK: the interstitial; not the real SDK. A load with an app id
 * and a placement id is answered with onADReceive, otherwise with onNoAD (both on the main
 * thread); show() puts a placeholder with a close control over the activity.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import adstub.AdPlaceholder;

public class InterstitialAD {
    private static final int COLOR = 0xFF2E7D32;

    private final Activity activity;
    private final String appId;
    private final String posId;
    private InterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        // The load here only checks that an app id and a placement id are given, then reports
        // onADReceive later on the main thread; it fetches no ad, unlike the SDK, which requests
        // one over the network.
        if (!AdPlaceholder.hasIds(appId, posId)) {
            noAd(-1, "app id or placement id is empty");
            return;
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            noAd(-2, "no ad loaded");
            return;
        }
        boolean shown = AdPlaceholder.overActivity(activity, "gdt interstitial", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onADOpened();
                    listener.onADExposure();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onADClicked();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        if (shown) {
            loaded = false;
        } else {
            noAd(-3, "activity is not available");
        }
    }

    private void noAd(final int code, final String msg) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(code, msg));
                }
            }
        });
    }
}
