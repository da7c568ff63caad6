/*
 * Puts the SDK's InterstitialAD behind the ADInterstitialModels contract. loadAd creates the ad
 * object once, attaches the listener and calls loadAD. The receive and no-ad callbacks set isReady
 * and tell adListener directly, passing the platform name, or log when no listener is registered.
 * showAd checks isReady() and clears the flag before calling show, so one loaded ad cannot be
 * shown twice. The opened and exposure callbacks clear the flag again, so a new load is always
 * needed before the next show.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * desc: 广点通插屏广告
 */

public class ADInterstitialModelOfGdt extends ADInterstitialModels {

    private final String TAG = "zy_gdt interstitial ";
    private final String TAG1 = "pq_gdt interstitial ";
    /**
     * Created on the first load that has a valid activity, then reused for every later load.
     */
    private InterstitialAD interstitialAD;

    public ADInterstitialModelOfGdt() {
    }

    private InterstitialADListener getGdtAdListener() {

        return new InterstitialADListener() {
            @Override
            public void onADReceive() {
                isReady = true;
                // Receive, no-ad and exposure events are logged when no listener is registered.
                // Click and close events are dropped in that case.
                if (adListener != null) {
                    adListener.onAdLoad(getPlatformName());
                } else {
                    LogUtils.d(TAG + "onADReceive ");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                isReady = false;
                // Code 0 and an empty message are used when the SDK gives no error object.
                int errorCode = 0;
                String error = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    error = adError.getErrorMsg();
                }
                if (adListener != null) {
                    adListener.onAdLoadFail(getPlatformName(), errorCode, error);
                } else {
                    LogUtils.d(TAG + "onNoAD \uff0ccode:" + errorCode + " error:" + error);
                }
            }

            @Override
            public void onADOpened() {
                // Opening the ad ends readiness, so a second showAd before a reload fails with -1.
                isReady = false;
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG1 + "onADOpened");
                }
            }

            @Override
            public void onADExposure() {
                // Exposure clears the flag too and reports the show, with the platform name,
                // through adListener rather than a base-class reporter.
                isReady = false;
                if (adListener != null) {
                    adListener.onAdShow(getPlatformName());
                } else {
                    LogUtils.d(TAG + "onAdShow adListener is null");
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked(getPlatformName());
                }
            }

            @Override
            public void onADLeftApplication() {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG1 + "onADLeftApplication");
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed(getPlatformName());
                }
            }
        };
    }

    @Override
    public boolean isReady() {
        // Without an ad object the model is never ready, whatever the flag says.
        if (interstitialAD == null) {
            return false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        // A null activity ends the load with only a log line, and no failure is reported.
        Activity vActivity = getValidActivity();
        if (vActivity == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }

        // Logs the app key and sub key on every load attempt.
        LogUtils.d(TAG + "load,appKey:" + getAppKey() + " subKey:" + getSubKey());
        if (interstitialAD == null) {
            interstitialAD = new InterstitialAD(vActivity, getAppKey(), getSubKey());
            interstitialAD.setADListener(getGdtAdListener());
        }
        // A thrown exception is reported as a load failure.
        try {
            interstitialAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        if (!isReady()) {
            LogUtils.d(TAG + "un ready");
            onAdShowFail(-1, "un ready");
            return;
        }

        try {
            // The flag is cleared before show(). If show throws, the model is still not ready and
            // must be loaded again.
            isReady = false;
            LogUtils.d(TAG + "show gdt interstitial");
            interstitialAD.show();
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
