/*
 * Connects the bird SDK's banner to the ADBannerModels base class. loadAd asks SdkAgent for a
 * banner, using an AdConfig built from the shared config and a listener from getSdkListener. When
 * the banner arrives, the listener stores its view and sets isReady. isReady() then checks the
 * activity, SDK initialisation and the stored view again before showAd puts that view into the
 * caller's container. Load, show, click and close callbacks go to the matching base-class hooks,
 * and the other callbacks only log.
 */
package com.zy.advert.bird;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bird.angel.AdConfig;
import com.bird.angel.NativeAd;
import com.bird.angel.SdkAdListener;
import com.bird.angel.SdkAgent;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.config.BirdAdHolder;

import java.util.List;

public class ADBannerModelOfBird extends ADBannerModels {

    private final String TAG = "zy_bird banner ";
    private final String TAG1 = "pq_bird banner ";
    /**
     * Banner view delivered by the SDK's onAdLoad. It is replaced on each successful load and
     * never cleared here, so the isReady flag decides whether it may be shown.
     */
    private View mAdView;

    /**
     * Each load gets a new listener. onError clears isReady, so after a failed reload an earlier
     * banner view is no longer reported as ready.
     */
    private SdkAdListener getSdkListener() {
        return new SdkAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                isReady = false;
                onAdLoadFail(errorCode, errorMsg);
            }

            @Override
            public void onNativeAdLoad(List<com.bird.angel.NativeAd> list) {
                LogUtils.d(TAG + "onNativeAdLoad");
            }

            @Override
            public void onAdLoad(View view) {
                isReady = true;
                mAdView = view;
                ADBannerModelOfBird.this.onAdLoad();
            }

            @Override
            public void onAdShow() {
                ADBannerModelOfBird.this.onAdShow();
            }

            @Override
            public void onAdClicked() {
                ADBannerModelOfBird.this.onAdClicked();
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.d(TAG1 + "onAdTimeOver");
            }

            @Override
            public void onAdSkip() {
                LogUtils.d(TAG1 + "onAdSkip");
            }

            @Override
            public void onAdClose() {
                onAdClosed();
            }

            @Override
            public void onReward(boolean rewardVerify, int rewardAmount, String rewardName) {
                LogUtils.d(TAG1 + "onReward");
            }
        };
    }

    private AdConfig initAdConfig(Activity activity) {
        // Without a config the requested image size is 0 by 0 and the orientation is vertical.
        // BirdAdHolder then resolves the orientation against the activity.
        int w = 0, h = 0, orientation = Constant.VERTICAL;
        if (getConfig() != null) {
            w = getConfig().getImageW();
            h = getConfig().getImageH();
            orientation = getConfig().getOrientation();
        }
        int ori = BirdAdHolder.getInstance().getOrientation(activity, orientation);
        return new AdConfig.Builder()
                .setOrientation(ori)            //(可选)广告的方向
                .setImageAcceptedSize(w, h)                 //(可选)广告图片的接收宽度和高度
                .build();

    }


    @Override
    public boolean isReady() {
        // The checks run in this order: flag, activity, SDK initialisation, stored view. Every
        // failing check except the first also clears the flag, so a new load is needed afterwards.
        if (!isReady) {
            return false;
        }
        Activity validActivity = getValidActivity();
        if (validActivity == null) {
            isReady = false;
            LogUtils.d(TAG + "activity is null");
            return false;
        }
        // If the SDK holder is not initialised yet, initialisation starts with the app key and sub
        // key and this call reports not ready. A later call can then succeed.
        if (!BirdAdHolder.getInstance().isInit()) {
            isReady = false;
            BirdAdHolder.getInstance().init(getAppKey(), getSubKey());
            return false;
        }
        if (mAdView == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity validActivity = getValidActivity();
        if (validActivity == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        try {
            SdkAgent.getInstance(validActivity).loadBanner(validActivity, initAdConfig(validActivity), getSdkListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }

    }

    @Override
    public void showAd(final ViewGroup container) {
        // Calling isReady() here repeats all its checks, and it may start SDK initialisation as a
        // side effect.
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        // A null container shows nothing and sends no failure callback. The flag is not reset
        // after showing, so the same view can be shown again.
        if (container != null) {
            try {
                // The view is first detached from any earlier parent, because Android refuses to
                // add a view that already has a parent.
                AppUtils.removeParentView(mAdView);
                container.removeAllViews();
                container.addView(mAdView);
            } catch (Exception e) {
                e.printStackTrace();
                onAdShowFail(-3, "error:" + e.getMessage());
            }

        }
    }

}
