/*
 * Connects one Vungle interstitial placement, named by the sub-key, to the ADInterstitialModels
 * callbacks. loadAd asks Vungle to load the placement, and the load callback sets the inherited
 * isReady flag. showAd checks and clears that flag before Vungle.playAd, and the play callback
 * forwards start, click, end and error. Vungle's own exception codes are passed on for load and
 * play errors, while the model's own checks use -1 and -3.
 */
package com.zy.advert.vungle;

import android.app.Activity;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * desc: vungle插屏广告
 */
public class ADInterstitialModelOfVungle extends ADInterstitialModels {

    private final String TAG = "zy_vungle interstitial ";

    public ADInterstitialModelOfVungle() {
    }

    private LoadAdCallback getLoadCallback() {
        return new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                isReady = true;
                // Qualified with the outer instance because the anonymous LoadAdCallback declares
                // its own onAdLoad(String), which hides the model's no-argument onAdLoad from an
                // unqualified call.
                ADInterstitialModelOfVungle.this.onAdLoad();
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                isReady = false;
                onAdLoadFail(exception.getExceptionCode(), exception.getMessage());
            }
        };
    }

    private PlayAdCallback getPlayCallback() {
        return new PlayAdCallback() {
            @Override
            public void onAdStart(String placementId) {
                isReady = false;
                onAdShow();
            }

            @Override
            public void onAdClick(String placementId) {
                onAdClicked();
            }

            @Override
            public void onAdEnd(String placementId) {
                // The end of playback is reported as the ad closing.
                onAdClosed();
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                isReady = false;
                // A play error also clears the flag, so the ad must load again before the next
                // show.
                onAdShowFail(exception.getExceptionCode(), exception.getMessage());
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
            Vungle.loadAd(getSubKey(), getLoadCallback());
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
            // Cleared before playAd, so a repeated showAd during playback reports "un ready".
            isReady = false;
            LogUtils.d(TAG + "show vungle interstitial");
            Vungle.playAd(validActivity, getSubKey(), getPlayCallback());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
