/*
 * Loads and shows a TT SDK interstitial (interaction) ad. loadAd builds an AdSlot from the online
 * config or 600x600 vertical defaults, and the load listener stores the returned ad, sets isReady
 * and attaches callbacks that forward click, show and dismiss to the base class. Download-type ads
 * also get a download listener whose callbacks only log. showAd needs a stored ad and a valid
 * activity; the show callback clears isReady, so each loaded ad is shown at most once before
 * another loadAd.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class ADInterstitialModelOfTT extends ADInterstitialModels {

    private final String TAG = "zy_tt interstitial ";
    /**
     * Ad from the last successful load, used by isReady() and showAd.
     */
    private TTInteractionAd mTtInteractionAd;
    /**
     * Set by onIdle only while debug logging is on, so the next onDownloadActive logs the start
     * once instead of on every progress update.
     */
    private boolean hasStartDown = false;


    /**
     * Unlike the banner slot, the orientation is converted through
     * TTAdManagerHolder.getOrientation exactly once before it reaches the builder.
     */
    private AdSlot getAdSlot(Activity activity) {
        //创建TT 广告构造器
        ADOnlineConfig config = getConfig();
        int width = 600;
        int height = 600;
        int orientation = TTAdConstant.VERTICAL;
        if (config != null) {
            width = config.getImageW();
            height = config.getImageH();
            orientation = TTAdManagerHolder.getOrientation(activity, config.getOrientation());
        }
        return new AdSlot.Builder()
                .setCodeId(getSubKey())//广告位的ID
                .setSupportDeepLink(true)//支持 deep link
                .setOrientation(orientation)
                .setImageAcceptedSize(width, height)
                .build();
    }

    private TTAdNative.InteractionAdListener getLoadListener() {
        return new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String msg) {
                isReady = false;
                onAdLoadFail(code, msg);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                // The base onAdLoad hook fires before the ad is stored and isReady is set.
                ADInterstitialModelOfTT.this.onAdLoad();
                isReady = true;
                mTtInteractionAd = ttInteractionAd;
                mTtInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        ADInterstitialModelOfTT.this.onAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        // Clearing the flag on impression means a later showAd reports "un ready"
                        // until a new load completes.
                        isReady = false;
                        ADInterstitialModelOfTT.this.onAdShow();
                    }

                    @Override
                    public void onAdDismiss() {
                        onAdClosed();
                    }
                });
                // 4: download-type ad
                if (ttInteractionAd.getInteractionType() == 4) {
                    ttInteractionAd.setDownloadListener(getDownListener());
                }
            }
        };
    }

    /**
     * Each progress callback logs file and app names; only the start message is limited by
     * hasStartDown.
     */
    private TTAppDownloadListener getDownListener() {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (LogUtils.isOpenDebug()) {
                    hasStartDown = true;
                }
            }

            @Override
            public void onDownloadActive(long total, long current, String fileName, String appName) {
                if (LogUtils.isOpenDebug()) {
                    if (hasStartDown) {
                        hasStartDown = false;
                        LogUtils.d(TAG + "start download fileName + " + fileName + " appName " + appName);
                    }

                }
            }

            @Override
            public void onDownloadPaused(long total, long current, String fileName, String appName) {
                LogUtils.d(TAG + "paused download fileName + " + fileName + " appName " + appName);
            }

            @Override
            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                LogUtils.d(TAG + "failed download fileName " + fileName + " appName " + appName);
            }

            @Override
            public void onDownloadFinished(long total, String fileName, String appName) {
                LogUtils.d(TAG + "complete download,fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d(TAG + "complete install,fileName:" + fileName + " appName:" + appName);
            }
        };
    }

    @Override
    public boolean isReady() {
        // Without a stored ad the flag is forced false, whatever an earlier callback set.
        if (mTtInteractionAd == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        // A null activity only logs and sends no load-failure callback.
        Activity activityNow = getValidActivity();
        if (activityNow == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        // Exceptions thrown while loading are reported as a load failure.
        try {
            TTAdManagerHolder.getInstance(activityNow, getAppKey())
                    .createAdNative(activityNow)
                    .loadInteractionAd(getAdSlot(activityNow), getLoadListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showAd() {
        // Readiness is checked through isReady(), so a missing ad fails the show with code -1
        // before any SDK call.
        if (!isReady()) {
            onAdShowFail(-1, "un ready");
            return;
        }
        try {
            // The activity is resolved again at show time, because the one used for loading may no
            // longer be valid.
            Activity activityNow = getValidActivity();
            if (activityNow != null) {
                mTtInteractionAd.showInteractionAd(activityNow);
            } else {
                // A missing activity fails the show.
                LogUtils.d(TAG + " activity is null");
                onAdShowFail(-1, "activity is null");
            }
        } catch (Exception e) {
            // Exceptions from the SDK show call are reported as a show failure with code -3 and
            // the message.
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
