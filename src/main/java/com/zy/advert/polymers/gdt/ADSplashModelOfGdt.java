/*
 * A splash model in which loading and showing are one step. loadAd only runs the base-class logic,
 * and isReady always returns true. showAd builds a SplashAD with the container, which fetches and
 * displays the ad. The callbacks map dismiss to close, present to show, and ticks to onTick. A
 * no-ad result is reported as both a load failure and a show failure, since the request and the
 * display happen together.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * desc: 广点通闪屏广告
 */

public class ADSplashModelOfGdt extends ADSplashModels {

    private final String TAG = "zy_gdt splash ";
    private final String TAG1 = "pq_gdt splash ";

    public ADSplashModelOfGdt() {
    }

    private SplashADListener getSplashListener() {

        return new SplashADListener() {
            @Override
            public void onADDismissed() {
                onAdClosed();
            }

            @Override
            public void onNoAD(AdError adError) {
                int errorCode = 0;
                // "onNoAD" is the message used when the SDK gives no error object.
                String errorMsg = "onNoAD";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                onAdLoadFail(errorCode, errorMsg);
                // Both reporters are called for the same error, so listeners waiting on either
                // load or show hear about it.
                onAdShowFail(errorCode, errorMsg);
            }

            @Override
            public void onADPresent() {
                onAdShow();
            }

            @Override
            public void onADClicked() {
                onAdClicked();
            }

            @Override
            public void onADTick(long leftMillis) {
                onTick(leftMillis);
            }

            @Override
            public void onADExposure() {
                LogUtils.d(TAG1 + "onADExposure");
            }
        };
    }

    @Override
    public boolean isReady() {
        // Always true, since nothing is preloaded; showAd does the fetch.
        return true;
    }

    @Override
    public void loadAd(Activity activity) {
        // No SDK request is made here; the ad is requested in showAd.
        super.loadAd(activity);
    }

    /**
     * 该接口即加载广告又展示广告，广告view必须传入show函数
     */
    @Override
    public void showAd(ViewGroup container) {
        // The argument is cached first, and the container is then read back through getContainer
        // for the null check and the SplashAD call.
        cacheContainer(container);
        Activity activity = getValidActivity();
        container = getContainer();
        if (activity == null || container == null) {
            LogUtils.d(TAG + "activity or container is null");
            onAdShowFail(-1, "activity or container is null");
            return;
        }

        try {
            // The SplashAD object is not kept; its listener callbacks carry all later reporting.
            new SplashAD(activity, container, getAppKey(), getSubKey(), getSplashListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
