/*
 * Connects the bird SDK's rewarded video to the AdRewardVideoModels base class. As with the
 * interstitial, loadAd makes no SDK request. showAd resolves the orientation, builds the AdConfig
 * with getAdBirdConfig and calls loadRewardVideo, so fetching and playing happen together.
 * isReady() only checks for a valid activity and an initialised SDK holder, and starts
 * initialisation if needed. The listener passes callbacks to the base class, and any reward
 * callback counts as completion.
 */
package com.zy.advert.bird;

import android.app.Activity;
import android.view.View;

import com.bird.angel.AdConfig;
import com.bird.angel.NativeAd;
import com.bird.angel.SdkAdListener;
import com.bird.angel.SdkAgent;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.config.BirdAdHolder;

import java.util.List;

public class ADRewardVideoModelOfBird extends AdRewardVideoModels {

    private final String TAG = "zy_bird rewardsVideo ";

    /**
     * The orientation passed in has already been adjusted by BirdAdHolder. The image size, reward
     * name, reward amount, user id and media extra all come from the config; without a config
     * only the orientation is set.
     */
    private AdConfig getAdBirdConfig(int orientation) {
        if (getConfig() == null) {
            return new AdConfig.Builder().setOrientation(orientation).build();
        }
        return new AdConfig.Builder()
                .setImageAcceptedSize(getConfig().getImageW(), getConfig().getImageH())       //(可选)广告图片的接收宽度和高度
                .setRewardName(getConfig().getRewardName())             //(可选)激励名称
                .setRewardAmount(getConfig().getRewardAmount())             //(可选)激励额度
                .setUserID(getConfig().getUserId())               //(可选)用户的id
                .setMediaExtra(getConfig().getMediaExtra())         //(可选)自定义传入参数
                .setOrientation(orientation)            //(可选)激励视频的方向
                .build();

    }

    private SdkAdListener getListener() {
        return new SdkAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Errors are reported as both a load failure and a show failure, because showAd's
                // single SDK call does both.
                onAdLoadFail(errorCode, errorMsg);
                onAdShowFail(errorCode, errorMsg);
            }

            @Override
            public void onNativeAdLoad(List<NativeAd> list) {

            }

            @Override
            public void onAdLoad(View view) {
                ADRewardVideoModelOfBird.this.onAdLoad();
            }

            @Override
            public void onAdShow() {
                ADRewardVideoModelOfBird.this.onAdShow();
            }

            @Override
            public void onAdClicked() {
                ADRewardVideoModelOfBird.this.onAdClicked();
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
                // rewardVerify, the amount and the name are not checked, so every reward callback
                // calls onAdCompleted.
                onAdCompleted();
            }
        };
    }


    @Override
    public boolean isReady() {
        // A true result only means a request can be made now, not that a video has been fetched.
        Activity validActivity = getValidActivity();
        if (validActivity == null) {
            LogUtils.d(TAG + "activity is null");
            return false;
        }
        // An uninitialised SDK holder starts initialisation with the app key and sub key, and this
        // call reports not ready.
        if (!BirdAdHolder.getInstance().isInit()) {
            LogUtils.d(TAG + " un init");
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
        Activity validActivity = getValidActivity();
        if (validActivity == null) {
            LogUtils.d(TAG + "activity is null");
            onAdShowFail(-1, "activity is null");
            return;
        }
        // The orientation defaults to vertical and is resolved against the activity once. That
        // same value goes into the AdConfig and is also passed directly to loadRewardVideo, so the
        // two always match.
        int orientation = Constant.VERTICAL;
        if (getConfig() != null) {
            orientation = getConfig().getOrientation();
        }
        int ori = BirdAdHolder.getInstance().getOrientation(validActivity, orientation);
        AdConfig adBirdConfig = getAdBirdConfig(ori);
        try {
            SdkAgent.getInstance(validActivity).loadRewardVideo(validActivity, adBirdConfig, ori, getListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }

    }
}
