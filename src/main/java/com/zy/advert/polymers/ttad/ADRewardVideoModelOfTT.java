/*
 * Loads and shows a rewarded video through the TT ad SDK, adapting its callbacks to the base
 * model's onAdLoad, onAdShow, onAdClicked, onAdClosed, onAdCompleted and failure hooks. loadAd
 * builds an AdSlot from the online config and asks the SDK for a reward video. getListener then
 * stores the returned ad, attaches interaction and download listeners, and reports onAdLoad once
 * the video is cached. The inherited isReady flag and mRewardVideoAd together gate showAd, so a
 * successful load must come before any show.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class ADRewardVideoModelOfTT extends AdRewardVideoModels {

    private final String TAG = "zy_toutiao rewardsVideo ";

    private final String TAG1 = "pq_toutiao rewardsVideo ";

    private TTRewardVideoAd mRewardVideoAd;
    /**
     * Set by the first onDownloadActive callback and cleared by onIdle, so the "start download"
     * log appears once per active stretch rather than on every progress tick.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Without an online config the slot falls back to 600x600 images, an empty user id, empty
     * reward name and extra data, a reward amount of 0 and vertical orientation.
     */
    private AdSlot getAdSlot(Activity activity) {
        ADOnlineConfig config = getConfig();
        int imageW = 600;
        int imageH = 600;
        String userId = "";
        int orientation = TTAdConstant.VERTICAL;
        String rewardName = "";
        int rewardAmount = 0;
        String mediaExtra = "";
        if (config != null) {
            imageW = config.getImageW();
            imageH = config.getImageH();
            userId = config.getUserId();
            orientation = TTAdManagerHolder.getOrientation(activity, config.getOrientation());

            rewardName = config.getRewardName();
            rewardAmount = config.getRewardAmount();
            mediaExtra = config.getMediaExtra();
        }
        // The orientation is passed through TTAdManagerHolder.getOrientation again here, so a
        // config value goes through that mapping twice, while the VERTICAL default goes through it
        // once.
        return new AdSlot.Builder()
                .setCodeId(getSubKey())
                //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageW, imageH)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                //用户id
                .setMediaExtra(mediaExtra)
                //附加参数
                .setOrientation(TTAdManagerHolder.getOrientation(activity, orientation))
                .build();
    }

    /**
     * Download progress is only logged; apart from toggling mHasShowDownloadActive, none of these
     * callbacks reach the base model.
     */
    private TTAppDownloadListener getDownLoadListener() {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                // Logging runs only in debug mode, but the flag below is still updated, so turning
                // debug on mid-download does not replay the start message.
                if (LogUtils.isOpenDebug()) {
                    if (!mHasShowDownloadActive) {
                        LogUtils.d(TAG1 + "start download" + ",totalBytes fileName " + fileName + " appName " + appName);
                    }
                }
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                LogUtils.d(TAG1 + "paused download " + "fileName " + fileName + "appName " + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                LogUtils.d(TAG1 + "failed download " + "fileName " + fileName + "appName " + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d(TAG1 + "complete download" + ","
                        + "fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d(TAG + "complete install" + ","
                        + "fileName:" + fileName + " appName:" + appName);
            }
        };
    }

    /**
     * Bridges the SDK's load callbacks and, once an ad arrives, its playback callbacks to the base
     * model.
     */
    private TTAdNative.RewardVideoAdListener getListener() {
        return new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                onAdLoadFail(code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                // The ad counts as ready as soon as it is received, yet onAdLoad is only reported
                // from onRewardVideoCached below.
                isReady = true;
                mRewardVideoAd = ttRewardVideoAd;
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Clearing the flag on show and on close keeps the same ad object from
                        // passing isReady() a second time.
                        isReady = false;
                        ADRewardVideoModelOfTT.this.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADRewardVideoModelOfTT.this.onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        isReady = false;
                        ADRewardVideoModelOfTT.this.onAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        ADRewardVideoModelOfTT.this.onAdCompleted();
                    }

                    @Override
                    public void onVideoError() {
                        isReady = false;
                        // A playback error is reported through the load-failure path with code -3,
                        // not as a show failure.
                        onAdLoadFail(-3, "onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.d(TAG1 + "onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d(TAG1 + "onSkippedVideo");
                    }

                });
                ttRewardVideoAd.setDownloadListener(getDownLoadListener());
            }

            @Override
            public void onRewardVideoCached() {
                isReady = true;
                ADRewardVideoModelOfTT.this.onAdLoad();
            }
        };
    }

    @Override
    public boolean isReady() {
        if (mRewardVideoAd == null) {
            return false;
        } else {
            return isReady;
        }
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity ac = getValidActivity();
        if (ac == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        // SDK exceptions are reported as a load failure.
        try {
            // The manager and native loader use the validated activity, while getAdSlot receives
            // the original parameter for its orientation lookup.
            TTAdManagerHolder.getInstance(ac, getAppKey()).createAdNative(ac).loadRewardVideoAd(getAdSlot(activity), getListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        if (isReady()) {
            try {
                // The flag is cleared before the show attempt, so a second call reports "unReady"
                // even if this one throws. A missing activity fails the show and keeps the ad.
                Activity ac = getValidActivity();
                if (ac == null) {
                    onAdShowFail(-1, "activity is null");
                    return;
                }
                isReady = false;
                mRewardVideoAd.showRewardVideoAd(ac);
            } catch (Exception e) {
                e.printStackTrace();
                onAdShowFail(-3, "error:" + e.getMessage());
            }
        } else {
            onAdShowFail(-1, "unReady");
        }
    }
}
