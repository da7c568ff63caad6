/*
 * Stand-in for the Google AdMob SDK: the interstitial; not the real SDK. A load with the app id
 * of MobileAds.initialize and an ad unit id is answered with onAdLoaded, otherwise with
 * onAdFailedToLoad (both on the main thread); show() puts a placeholder with a close control
 * over the activity it was created with.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import adstub.AdPlaceholder;

public class InterstitialAd {
    private static final int COLOR = 0xFF1565C0;
    private static volatile AdRequest lastRequest;

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Stand-in only, for tests: the request of the latest loadAd of any interstitial. */
    public static AdRequest getLastRequest() {
        return lastRequest;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        final boolean hasIds = AdPlaceholder.hasIds(MobileAds.getAppId(), adUnitId);
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                loaded = hasIds;
                if (listener == null) {
                    return;
                }
                if (hasIds) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(1);
                }
            }
        });
    }

    /** Does nothing when no ad is loaded or there is no activity to show it over. */
    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            return;
        }
        boolean shown = AdPlaceholder.overActivity((Activity) context, "admob interstitial", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        if (shown) {
            loaded = false;
        }
    }
}
