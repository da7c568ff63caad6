/*
 * Stand-in for the Facebook Audience Network SDK: the interstitial; not the real SDK. A load
 * after AudienceNetworkAds.initialize with a placement id is answered with onAdLoaded, otherwise
 * with onError (both on the main thread); show() puts a placeholder with a close control over
 * the activity it was created with and answers false when it cannot.
 */
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import adstub.AdPlaceholder;

public class InterstitialAd implements Ad {
    private static final int COLOR = 0xFF3949AB;

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean canLoad = AudienceNetworkAds.isInitialized() && !TextUtils.isEmpty(placementId);
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                loaded = canLoad;
                if (listener == null) {
                    return;
                }
                if (canLoad) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError(1, "not initialized or placement id is empty"));
                }
            }
        });
    }

    public boolean show() {
        if (!loaded || !(context instanceof Activity)) {
            return false;
        }
        boolean shown = AdPlaceholder.overActivity((Activity) context, "facebook interstitial", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked(InterstitialAd.this);
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        if (shown) {
            loaded = false;
        }
        return shown;
    }
}
