package com.zy.advert.ironsrc;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * desc: ironsource插屏广告. The SDK holds one interstitial and one listener for the process; the
 * activity comes from IronSrcAdManagerHolder's init and onResume.
 */
public class ADInterstitialModelOfIronSrc extends ADInterstitialModels {

    private final String TAG = "zy_ironsource interstitial ";

    public ADInterstitialModelOfIronSrc() {
    }

    private InterstitialListener getIronSrcListener() {
        return new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                isReady = false;
                onAdLoadFail(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                isReady = false;
                onAdShow();
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                isReady = false;
                onAdShowFail(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdClicked() {
                onAdClicked();
            }

            @Override
            public void onInterstitialAdClosed() {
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
            IronSource.setInterstitialListener(getIronSrcListener());
            IronSource.loadInterstitial();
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
            isReady = false;
            LogUtils.d(TAG + "show ironsource interstitial");
            IronSource.showInterstitial(getSubKey());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
