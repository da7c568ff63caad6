/*
 * Loads and shows a full-screen video ad through the TT ad SDK as an interstitial, relaying SDK
 * events to the base interstitial model. loadAd builds an AdSlot from the online config and passes
 * fullScreenVideoAdListener. That listener attaches fullScreenVideoAdInteractionListener to the
 * received ad, keeps it in videoAd and reports onAdLoad. The inherited isReady flag is set on load
 * or cache and cleared on error and before each show.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class AdFullInterstitialModelOfTT extends ADInterstitialModels {

    private final String TAG = "zy_fullInterstitial ";
    //全屏视频广告
    private TTFullScreenVideoAd videoAd;

    /**
     * Bar clicks and skips are only logged; show, close and completion reach the base model.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener() {
        //广告行为监听
        return new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                AdFullInterstitialModelOfTT.this.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                // No onAdClicked is reported for this format.
                LogUtils.d(TAG + "onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                onAdClosed();
            }

            @Override
            public void onVideoComplete() {
                onAdCompleted();
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d(TAG + "onSkippedVideo");
            }
        };
    }

    private TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener() {
        //插全屏广告监听
        return new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                isReady = false;
                onAdLoadFail(code, msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                //在此处使用广告实例
                isReady = true;
                // The interaction listener is attached before the ad is kept, so events from an
                // immediate show already reach the base model.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener());
                videoAd = ttFullScreenVideoAd;
                // Reported once the ad is kept, so a listener may show it from here.
                onAdLoad();
            }

            @Override
            public void onFullScreenVideoCached() {
                // Caching only re-sets the flag; onAdLoad has already been sent from the load
                // callback.
                isReady = true;
            }
        };
    }

    /**
     * Defaults are 600x600 and vertical; unlike the other formats, a configured orientation is
     * mapped through getOrientation only once.
     */
    private AdSlot getAdSlot(Activity activity) {
        int imageW = 600;
        int imageH = 600;
        int orientation = TTAdConstant.VERTICAL;
        ADOnlineConfig config = getConfig();
        if (config != null) {
            imageW = config.getImageW();
            imageH = config.getImageH();
            orientation = config.getOrientation();
            orientation = TTAdManagerHolder.getOrientation(activity, orientation);
        }
        return new AdSlot.Builder()
                .setCodeId(getSubKey())
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .setImageAcceptedSize(imageW, imageH)
                .build();
    }

    @Override
    public boolean isReady() {
        // Returns false until a video ad has been received, correcting the flag if it was set
        // without one.
        if (isReady && videoAd == null) isReady = false;
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity ac = getValidActivity();
        // When no valid activity is available, loading stops with a log line and no failure
        // callback.
        if (ac == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        try {
            TTAdManagerHolder.getInstance(ac, getAppKey()).createAdNative(ac).loadFullScreenVideoAd(getAdSlot(ac), fullScreenVideoAdListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        // This reads the flag directly rather than isReady(), so the null-ad correction in that
        // method is not applied here.
        if (!isReady) {
            onAdShowFail(-1, "un ready");
            return;
        }
        try {
            // Cleared before showing, so a repeated call reports "un ready". A missing activity
            // fails the show and keeps the ad ready.
            Activity ac = getValidActivity();
            if (ac == null) {
                onAdShowFail(-1, "activity is null");
                return;
            }
            isReady = false;
            videoAd.showFullScreenVideoAd(ac);
        } catch (Exception e) {
            // Any exception from the activity lookup or the SDK show call is reported as
            // onAdShowFail with code -3 and the exception message.
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

}
