package com.zy.advert.fb;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;

/**
 * desc: facebook插屏广告
 */
public class ADInterstitialModelOfFb extends ADInterstitialModels {

    private final String TAG = "zy_facebook interstitial ";
    /**
     * Made anew by each load with a valid activity, so the ad is shown over that activity.
     */
    private InterstitialAd interstitialAd;

    public ADInterstitialModelOfFb() {
    }

    private InterstitialAdListener getFbAdListener() {
        return new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                isReady = false;
                // Code 0 and an empty message are passed on when the SDK gives no error object.
                int errorCode = 0;
                String error = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    error = adError.getErrorMessage();
                }
                onAdLoadFail(errorCode, error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onAdClicked(Ad ad) {
                ADInterstitialModelOfFb.this.onAdClicked();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                isReady = false;
                onAdShow();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdClosed();
            }
        };
    }

    @Override
    public boolean isReady() {
        // Null means no load ever got a valid activity.
        if (interstitialAd == null) {
            return false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity vActivity = getValidActivity();
        if (vActivity == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }

        LogUtils.d(TAG + "load,appKey:" + getAppKey() + " subKey:" + getSubKey());
        // A thrown exception is reported as a load failure.
        try {
            // 测试机id,由SDKAgent.setFbTestDeviceId设置
            if (!TextUtils.isEmpty(Constant.facebookTestDeviceId)) {
                AdSettings.addTestDevice(Constant.facebookTestDeviceId);
            }
            interstitialAd = new InterstitialAd(vActivity, getSubKey());
            interstitialAd.setAdListener(getFbAdListener());
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        // Show failures use -1 for not ready or not shown and -3 for an exception.
        if (!isReady()) {
            LogUtils.d(TAG + "un ready");
            onAdShowFail(-1, "un ready");
            return;
        }

        try {
            isReady = false;
            LogUtils.d(TAG + "show facebook interstitial");
            if (!interstitialAd.show()) {
                onAdShowFail(-1, "show fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
