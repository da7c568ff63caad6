/*
 * Loads a splash ad through the TT ad SDK and shows it inside a caller-supplied container, mapping
 * SDK events to the base splash model. loadAd sends an AdSlot built from the online config with a
 * load timeout, and getLoadListener stores the TTSplashAd or reports the failure. showAd attaches
 * getInteractionListener to the stored ad and places its view in the container. Skip, time-over
 * and some clicks end in onAdShouldLaunch.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class ADSplashModelOfTT extends ADSplashModels {

    private final String TAG = "zy_tt splash ";
    private final String TAG1 = "pq_tt splash ";

    /**
     * Holds the most recently loaded splash ad; isReady() treats a null value as not ready.
     */
    public TTSplashAd mTtSplashAd;

    /**
     * The defaults are 600x600 and vertical; as in the builder, a configured orientation is mapped
     * through getOrientation twice.
     */
    private AdSlot getAdSlot(Activity activity) {
        ADOnlineConfig config = getConfig();
        int imageW = 600;
        int imageH = 600;
        int orientation = TTAdConstant.VERTICAL;
        if (config != null) {
            imageW = config.getImageW();
            imageH = config.getImageH();
            orientation = TTAdManagerHolder.getOrientation(activity, config.getOrientation());
        }
        return new AdSlot.Builder()
                .setCodeId(getSubKey())
                //广告位id
                .setSupportDeepLink(true)
                .setOrientation(TTAdManagerHolder.getOrientation(activity, orientation))
                .setImageAcceptedSize(imageW, imageH)
                .build();
    }

    /**
     * The ad is captured so a click can check its interaction type.
     */
    private TTSplashAd.AdInteractionListener getInteractionListener(final TTSplashAd ttSplashAd) {
        return new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ADSplashModelOfTT.this.onAdClicked();
                //交互类型为2时继续启动流程
                if (ttSplashAd != null) {
                    // Only type 2 triggers onAdShouldLaunch on a click; other types report the
                    // click alone.
                    if (ttSplashAd.getInteractionType() == 2) {
                        ADSplashModelOfTT.this.onAdShouldLaunch();
                    }
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                ADSplashModelOfTT.this.onAdShow();
            }

            @Override
            public void onAdSkip() {
                // Skip and time-over both close the ad and then continue the launch, in that
                // order.
                ADSplashModelOfTT.this.onAdClosed();
                ADSplashModelOfTT.this.onAdShouldLaunch();
            }

            @Override
            public void onAdTimeOver() {
                ADSplashModelOfTT.this.onAdClosed();
                ADSplashModelOfTT.this.onAdShouldLaunch();
            }
        };
    }

    private TTAdNative.SplashAdListener getLoadListener() {
        return new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                isReady = false;
                onAdLoadFail(code, msg);
            }

            @Override
            public void onTimeout() {
                isReady = false;
                onAdLoadFail(-3, "loadTimeOut");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mTtSplashAd = ad;
                isReady = true;
                onAdLoad();
            }
        };
    }

    @Override
    public boolean isReady() {
        // This also resets the stored flag, so a later direct read of isReady sees the same false
        // value.
        if (isReady && mTtSplashAd == null) isReady = false;
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity ac = getValidActivity();
        if (ac == null) {
            LogUtils.d(TAG + "activity or container is null");
            return;
        }
        // 5000 is used only when there is no online config; otherwise the configured timeout goes
        // to loadSplashAd.
        int timeOut = 5000;
        ADOnlineConfig config = getConfig();
        if (config != null) {
            timeOut = config.getTimeOut();
        }
        try {
            // The manager and loader get the raw activity parameter, while the slot uses the
            // validated one.
            TTAdManagerHolder.getInstance(activity, getAppKey()).createAdNative(activity).loadSplashAd(getAdSlot(ac), getLoadListener(), timeOut);
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        // The container is cached before the readiness check, so it is kept even when the show
        // fails.
        cacheContainer(container);
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        ViewGroup adContainer = getContainer();
        if (adContainer == null) {
            LogUtils.d(TAG + "container is null");
            onAdShowFail(-1, "container is null");
            return;
        }
        try {
            // The flag is cleared before the SDK calls, so a repeated showAd reports "unReady"
            // even if this attempt throws.
            isReady = false;
            View view = mTtSplashAd.getSplashView();
            mTtSplashAd.setSplashInteractionListener(getInteractionListener(mTtSplashAd));
            // Any earlier child views are removed, leaving the splash view as the container's only
            // content.
            adContainer.removeAllViews();
            adContainer.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
