/*
 * Connects the bird SDK's interstitial to the ADInterstitialModels base class. loadAd makes no SDK
 * request. showAd calls loadInterstitial with a new AdConfig and listener, so loading and showing
 * happen in one SDK call. isReady() does not depend on a loaded ad: it is true whenever there is a
 * valid activity and the SDK holder is initialised, and otherwise it starts initialisation. The
 * listener passes callbacks to the base-class hooks.
 */
package com.zy.advert.bird;

import android.app.Activity;
import android.view.View;

import com.bird.angel.AdConfig;
import com.bird.angel.NativeAd;
import com.bird.angel.SdkAdListener;
import com.bird.angel.SdkAgent;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.config.BirdAdHolder;

import java.util.List;

public class ADInterstitialModelOfBird extends ADInterstitialModels {
    private final String TAG = "zy_bird interstitial ";


    /**
     * onError reports both a load failure and a show failure, because the single SDK call made in
     * showAd covers both steps.
     */
    private SdkAdListener getSdkListener() {
        return new SdkAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                onAdLoadFail(errorCode, errorMsg);
                onAdShowFail(errorCode, errorMsg);
            }

            @Override
            public void onNativeAdLoad(List<NativeAd> list) {
                LogUtils.d(TAG + "onNativeAdLoad");
            }

            @Override
            public void onAdLoad(View view) {
                ADInterstitialModelOfBird.this.onAdLoad();
            }

            @Override
            public void onAdShow() {
                ADInterstitialModelOfBird.this.onAdShow();
            }

            @Override
            public void onAdClicked() {
                ADInterstitialModelOfBird.this.onAdClicked();
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.d(TAG + "onAdTimeOver");
            }

            @Override
            public void onAdSkip() {
                LogUtils.d(TAG + "onAdSkip");
            }

            @Override
            public void onAdClose() {
                onAdClosed();
            }

            @Override
            public void onReward(boolean rewardVerify, int rewardAmount, String rewardName) {
                LogUtils.d(TAG + "onReward");
            }
        };
    }

    private AdConfig initAdConfig(Activity activity) {
        // Without a config the image size is 0 by 0 and the orientation is vertical. The
        // orientation is then resolved against the activity.
        int w = 0, h = 0, orientation = Constant.VERTICAL;
        if (getConfig() != null) {
            w = getConfig().getImageW();
            h = getConfig().getImageH();
            orientation = getConfig().getOrientation();
        }
        int ori = BirdAdHolder.getInstance().getOrientation(activity, orientation);
        return new AdConfig.Builder()
                .setImageAcceptedSize(w, h)       //(可选)广告图片的接收宽度和高度
                .setOrientation(ori)            //(可选)广告的方向
                .build();

    }


    @Override
    public boolean isReady() {
        // Readiness only means an interstitial request can be made now; no ad has been fetched in
        // advance.
        Activity validActivity = getValidActivity();
        if (validActivity == null) {
            LogUtils.d(TAG + "activity is null");
            return false;
        }
        // An uninitialised SDK holder starts initialisation with the app key and sub key, and this
        // call returns false.
        if (!BirdAdHolder.getInstance().isInit()) {
            BirdAdHolder.getInstance().init(getAppKey(), getSubKey());
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(Activity activity) {
        // Only the base class runs here, because the SDK request is made in showAd.
        super.loadAd(activity);
    }

    @Override
    public void showAd() {
        // Without a valid activity the show fails with code -1 and no SDK request is made.
        Activity validActivity = getValidActivity();
        if (validActivity == null) {
            LogUtils.d(TAG + "activity is null");
            onAdShowFail(-1, "activity is null");
            return;
        }
        try {
            SdkAgent.getInstance(validActivity).loadInterstitial(validActivity, initAdConfig(validActivity), getSdkListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }

    }
}
