/*
 * Connects one Unity Ads interstitial placement, named by the sub-key, to the ADInterstitialModels
 * callbacks. loadAd starts a UnityAds load, and the load listener sets the inherited isReady flag
 * and reports success or failure. showAd checks that flag, clears it and calls UnityAds.show,
 * whose listener forwards start, click, completion and failure. Because showAd and both listeners
 * share isReady, a second showAd without a new successful load reports not ready.
 */
package com.zy.advert.unity;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * desc: unity插屏广告
 */
public class ADInterstitialOfUnity extends ADInterstitialModels {

    private final String TAG = "zy_unity interstitial ";

    public ADInterstitialOfUnity() {
    }

    /**
     * A new listener is built for each load; it writes the model's shared isReady field rather
     * than any state of its own.
     */
    private IUnityAdsLoadListener getLoadListener() {
        return new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // Set before onAdLoad so that code reacting to the load sees isReady() return
                // true.
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, String message) {
                isReady = false;
                // Unity passes only a message here, so the load failure carries the fixed code -1.
                onAdLoadFail(-1, message);
            }
        };
    }

    private IUnityAdsShowListener getShowListener() {
        return new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, String message) {
                isReady = false;
                onAdShowFail(-1, message);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                isReady = false;
                onAdShow();
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                onAdClicked();
            }

            @Override
            public void onUnityAdsShowComplete(String placementId) {
                // The end of the show is reported as the ad closing.
                onAdClosed();
            }
        };
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        LogUtils.d(TAG + "load,appKey:" + getAppKey() + " subKey:" + getSubKey());
        // A thrown exception is reported as a load failure.
        try {
            UnityAds.load(getSubKey(), getLoadListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        // Show failures use -1 for not ready and -3 for an exception.
        if (!isReady()) {
            LogUtils.d(TAG + "un ready");
            onAdShowFail(-1, "un ready");
            return;
        }

        try {
            // Without an activity the SDK answers with its show failure.
            Activity validActivity = getValidActivity();
            // Cleared before the show call, so a repeated showAd while this ad is playing fails
            // with "un ready".
            isReady = false;
            LogUtils.d(TAG + "show unity interstitial");
            UnityAds.show(validActivity, getSubKey(), getShowListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
