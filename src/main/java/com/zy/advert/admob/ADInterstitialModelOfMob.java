/*
 * Loads and shows one AdMob interstitial and maps the AdMob listener's callbacks onto the base
 * model's load, show, click and close events. The inherited isReady flag goes true on a load and
 * false on a load failure, on open and at show. loadAd calls super.loadAd first so
 * getValidActivity() returns the activity just passed in; showAd works only after a load has
 * succeeded.
 */
package com.zy.advert.admob;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;

/**
 * desc: admob插屏广告
 */
public class ADInterstitialModelOfMob extends ADInterstitialModels {

    /**
     * Prefix for this class's log lines.
     */
    private final String TAG = "zy_admob interstitial ";
    /**
     * Made anew by each load with a valid activity, so the ad is shown over that activity.
     */
    private InterstitialAd interstitialAd;

    public ADInterstitialModelOfMob() {
    }

    /**
     * Each load builds its own listener, which sets isReady and forwards to the base class. Click
     * and close need the qualified this, because the anonymous AdListener has methods of the same
     * names.
     */
    private AdListener getMobAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isReady = false;
                onAdLoadFail(errorCode, "load fail");
            }

            @Override
            public void onAdOpened() {
                // Readiness is cleared once the ad opens, so one loaded ad is not reported ready
                // twice.
                isReady = false;
                onAdShow();
            }

            @Override
            public void onAdClicked() {
                ADInterstitialModelOfMob.this.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                ADInterstitialModelOfMob.this.onAdClosed();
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
        // Stores the activity weakly, so the getValidActivity() call on the next line can see it.
        super.loadAd(activity);
        Activity vActivity = getValidActivity();
        if (vActivity == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }

        LogUtils.d(TAG + "load,appKey:" + getAppKey() + " subKey:" + getSubKey());
        // A thrown exception is reported as a load failure.
        try {
            // A new InterstitialAd per load replaces the previous one. Its ad unit is the sub key.
            interstitialAd = new InterstitialAd(vActivity);
            interstitialAd.setAdUnitId(getSubKey());
            interstitialAd.setAdListener(getMobAdListener());
            AdRequest.Builder builder = new AdRequest.Builder();
            // 测试机id,由SDKAgent.setAdMobTestDeviceId设置
            if (!TextUtils.isEmpty(Constant.adMobTestDeviceId)) {
                builder.addTestDevice(Constant.adMobTestDeviceId);
            }
            // The result arrives later through the listener; until then isReady keeps its previous
            // value.
            interstitialAd.loadAd(builder.build());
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
            // Cleared before show(), so a second showAd before onAdOpened fails with -1.
            isReady = false;
            LogUtils.d(TAG + "show admob interstitial");
            interstitialAd.show();
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
