/*
 * Connects the bird SDK's splash screen to the ADSplashModels base class. loadAd requests a splash
 * with a timeout and an AdConfig. The listener stores the delivered view and sets isReady. showAd
 * then caches the container in the base class, clears the flag and puts the view into the
 * container. Time-over, skip and close each call onAdShouldLaunch so the host can move past the
 * splash, and close also calls onAdClosed. Errors clear the flag and are reported as both load and
 * show failures.
 */
package com.zy.advert.bird;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bird.angel.AdConfig;
import com.bird.angel.NativeAd;
import com.bird.angel.SdkAdListener;
import com.bird.angel.SdkAgent;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.config.BirdAdHolder;

import java.util.List;

public class ADSplashModelOfBird extends ADSplashModels {

    private final String TAG = "zy_bird splash ";
    /**
     * Splash view delivered by onAdLoad. It is kept after showing, but the cleared flag stops it
     * from being shown again.
     */
    private View mAdView;

    private SdkAdListener getSdkListener() {


        return new SdkAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A splash error can come while loading or while displaying, so both failure hooks
                // are called.
                isReady = false;
                onAdLoadFail(errorCode, errorMsg);
                onAdShowFail(errorCode, errorMsg);
            }

            @Override
            public void onAdLoad(View view) {
                isReady = true;
                mAdView = view;
                ADSplashModelOfBird.this.onAdLoad();
            }

            @Override
            public void onAdShow() {
                ADSplashModelOfBird.this.onAdShow();
            }

            @Override
            public void onAdClicked() {
                ADSplashModelOfBird.this.onAdClicked();
            }

            @Override
            public void onAdTimeOver() {
                // Time-over and skip only call onAdShouldLaunch. onAdClosed is sent only from
                // onAdClose.
                onAdShouldLaunch();
            }

            @Override
            public void onAdSkip() {
                onAdShouldLaunch();
            }

            @Override
            public void onAdClose() {
                onAdClosed();
                onAdShouldLaunch();
            }

            @Override
            public void onReward(boolean rewardVerify, int rewardAmount, String rewardName) {

            }

            @Override
            public void onNativeAdLoad(List<NativeAd> list) {

            }
        };
    }

    private AdConfig initAdConfig(Activity activity) {
        // Without a config the image size is 1080 by 1920 and the orientation is vertical. With a
        // config, its values are used as they are, even if they are zero.
        int w = 1080, h = 1920, orientation = Constant.VERTICAL;
        if (getConfig() != null) {
            w = getConfig().getImageW();
            h = getConfig().getImageH();
            orientation = getConfig().getOrientation();
        }
        int ori = BirdAdHolder.getInstance().getOrientation(activity, orientation);
        return new AdConfig.Builder()
                .setImageAcceptedSize(w, h)       //(可选)广告图片的接收宽度和高度
                .setOrientation(ori)            //(可选)开屏广告的方向
                .build();

    }


    @Override
    public boolean isReady() {
        // A set flag without a view is reset here. A missing activity or an uninitialised SDK
        // returns false but leaves the flag as it was, unlike the banner.
        if (isReady && mAdView == null) {
            isReady = false;
            return false;
        }
        Activity validActivity = getValidActivity();
        if (validActivity == null) {
            LogUtils.d(TAG + "activity is null");
            return false;
        }
        if (!BirdAdHolder.getInstance().isInit()) {
            // Starts SDK initialisation with the app key and sub key, so a later check can pass.
            BirdAdHolder.getInstance().init(getAppKey(), getSubKey());
            return false;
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

        // The timeout is 5000 without a config; otherwise the config's value is passed to
        // loadSplashAd unchanged.
        int timeOut = 5000;
        if (getConfig() != null) {
            timeOut = getConfig().getTimeOut();
        }
        try {
            SdkAgent.getInstance(validActivity).loadSplashAd(validActivity, initAdConfig(validActivity), timeOut, getSdkListener());
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown directly by the SDK call are reported as a load failure with code
            // -3.
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd(final ViewGroup container) {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        // The container is cached in the base class. A null container ends the show with a
        // failure callback, and the view stays ready.
        cacheContainer(container);
        if (getContainer() == null) {
            LogUtils.d(TAG + "container is null");
            onAdShowFail(-1, "container is null");
            return;
        }
        try {
            // The flag is cleared before the view is added, so each loaded splash is shown at most
            // once. If adding the view throws, the flag stays cleared and a new load is needed.
            isReady = false;
            // The view is detached from any earlier parent first, because Android refuses to add a
            // view that already has a parent.
            AppUtils.removeParentView(mAdView);
            container.removeAllViews();
            container.addView(mAdView);
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
