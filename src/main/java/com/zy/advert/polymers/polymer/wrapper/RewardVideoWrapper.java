/*
 * Checks for and shows a rewarded video from AdManager's video model list, and passes completion
 * and close on to the OnRewardsVideoListener of the config saved by checkHasVideo. That config is
 * stored only when a check finds a ready model, so a successful checkHasVideo must come before
 * showVideo for the caller to receive onRewards or onClose. showVideo shows the first ready model
 * with both keys and keeps its position and the model. A failed show goes to showNext, which tries
 * later models and notifies close when none can be shown. The active flag from resume, pause and
 * destroy decides whether that fall-through happens.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.listener.OnRewardsVideoListener;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;

import java.util.ArrayList;

public class RewardVideoWrapper {
    private final String tagPrefix = "zy_";
    private final String videoTag = tagPrefix + "video";
    /**
     * Config from the last checkHasVideo that found a ready model; it supplies the rewards
     * listener, and destroy resets it.
     */
    private ADOnlineConfig config;
    /**
     * Position of the model last chosen to show, or -1 before any scan; showNext continues after
     * it.
     */
    private int currentIndex = -1;
    /**
     * Set only by resume and cleared by pause and destroy; showVideo does not set it, so a failed
     * show moves on only after resume has run at least once.
     */
    private boolean active;

    private AdRewardVideoModels currentModel;

    /**
     * Shows at most one model per call, the first one that is ready and has both keys; an empty
     * list returns at once.
     */
    protected void showVideo() {
        ArrayList<AdRewardVideoModels> list = AdManager.getVideoModelList();
        if (list.size() <= 0) {
            return;
        }
        // Reset so that the increment at the top of each pass makes currentIndex equal the
        // position being examined, e.g. 1 for the second model.
        currentIndex = -1;
        for (final AdRewardVideoModels models : list) {
            currentIndex++;
            if (!models.isReady()) {
                continue;
            }
            String appKey = models.getAppKey();
            String adKey = models.getSubKey();
            String platformName = models.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adKey)) {
                continue;
            }
            currentModel = models;
            LogUtils.d(tagPrefix + platformName + " start showVideo appKey:" + appKey + " subKey:" + adKey);
            // Off the main thread the show is posted to the UI thread; with no current activity
            // nothing is shown and the method returns.
            if (!AppUtils.isMainThread()) {
                Activity activity = BaseAgent.getCurrentActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentModel != null)
                            currentModel.showAd();
                    }
                });
                return;
            }
            currentModel.showAd();

            return;
        }
    }

    /**
     * Does nothing when no config is stored; the platform name is used only in the log when the
     * config has no rewards listener.
     */
    private void notifyClose(String platformName) {
        if (config != null) {
            OnRewardsVideoListener rewardVideoListener = config.getRewardsVideoListener();
            if (rewardVideoListener != null) {
                rewardVideoListener.onClose();
            } else {
                LogUtils.d(tagPrefix + platformName + " onCloseVideo fail,OnRewardsVideoListener is null");
            }
        }
    }

    /**
     * Loads through the current activity with a new listener, or only logs when there is none.
     */
    private void loadVideo() {
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(videoTag + "activity is null");
            return;
        }
        AdManager.loadVideo(activity, createAdListener());
    }

    /**
     * Returns false for a null activity, an empty list, a null config, active ad control for
     * "video", or when no model is ready; only the last case requests a load.
     */
    protected boolean checkHasVideo(Activity activity, ADOnlineConfig config) {
        if (activity == null) {
            LogUtils.d(videoTag + "activity is null");
            return false;
        }
        ArrayList<AdRewardVideoModels> list = AdManager.getVideoModelList();
        if (list.size() > 0 && config != null) {
            ConfigBean configBean = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
            if (AdCtlManager.hasControl(activity.getApplication(), configBean, config, "video")) {
                LogUtils.d(tagPrefix + "control don't show!");
                return false;
            } else {
                // Every model gets the config before any readiness test.
                for (AdRewardVideoModels model : list) {
                    model.setConfig(config);
                }
                for (AdRewardVideoModels model : list) {
                    if (model.getAdListener() == null) {
                        model.setAdListener(createAdListener());
                    }
                    if (model.isReady()) {
                        // The field is assigned only here and only when a model is ready, so a
                        // check that fails keeps the config from an earlier successful check.
                        this.config = null;
                        this.config = config;
                        if (LogUtils.isOpenDebug())
                            LogUtils.d(videoTag + " " + model.getPlatformName() + " has ad!");
                        return true;
                    }
                }
                LogUtils.d(videoTag + " has video:" + false);
                // Reached only when no model is ready, so that a later check can find one.
                loadVideo();
                return false;
            }

        } else {
            LogUtils.d(videoTag + "don't have video ad or ADOnlineConfig is null");
            return false;
        }
    }


    /**
     * Each call builds a new listener, but all of them act on this wrapper's shared config,
     * currentModel and currentIndex.
     */
    private OnAdListener createAdListener() {
        return new OnAdListener() {

            @Override
            public void onAdShow(String platformName) {
                AppUtils.showToast(platformName + " onAdShow");
                LogUtils.d(tagPrefix + platformName + " video onAdShow");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "video", "show", getAdMedia());
            }

            @Override
            public void onAdShowFail(String platformName, int errorCode, String msg) {
                LogUtils.d(tagPrefix + platformName + " video onAdShowFail,code:" + errorCode + " msg:" + msg);
                showNext();
            }

            @Override
            public void onAdShouldLaunch(String platformName) {
            }

            @Override
            public void onAdLoad(String platformName) {
                LogUtils.d(tagPrefix + platformName + " video onAdLoad");
            }

            @Override
            public void onAdLoadFail(String platformName, int errorCode, String msg) {
                LogUtils.d(tagPrefix + platformName + " video onAdLoadFail,code:" + errorCode + " msg:" + msg);
            }

            @Override
            public void onAdClicked(String platformName) {
                LogUtils.d(tagPrefix + platformName + " video onAdClicked");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "video", "click", getAdMedia());
            }

            @Override
            public void onAdCompleted(String platformName) {
                LogUtils.d(tagPrefix + platformName + " video onAdCompleted");
                // The reward goes out only through the stored config; if no check has found a
                // ready model, completion is only logged.
                if (RewardVideoWrapper.this.config != null) {
                    OnRewardsVideoListener rewardsVideoListener = config.getRewardsVideoListener();
                    if (rewardsVideoListener != null) {
                        LogUtils.d(tagPrefix + platformName + " video rewards to user");
                        rewardsVideoListener.onRewards();
                    } else {
                        LogUtils.d(tagPrefix + platformName + " OnRewardsVideoListener is null");

                    }
                }
            }

            @Override
            public void onTick(String platformName, long leftTime) {

            }

            @Override
            public void onAdClosed(String platformName) {
                LogUtils.d(tagPrefix + platformName + " video onAdClosed");
                // A reload is requested before the caller hears of the close; the close event then
                // carries the current model's media.
                loadVideo();
                notifyClose(platformName);
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "video", "close", getAdMedia());
            }

            @Override
            public void onAdError(String platformName, int errorCode, String msg) {
                LogUtils.d(tagPrefix + platformName + " video onAdError,code:" + errorCode + " msg:" + msg);
            }
        };
    }

    private String getAdMedia() {
        if (currentModel != null)
            return currentModel.getAdMedia();
        else
            return null;

    }

    // Tries the remaining ready platforms after the current one failed to show; notifies close if none is left
    private void showNext() {
        // While inactive there is no fall-through, but close is still notified.
        if (!active) {
            notifyClose("");
            return;
        }
        ArrayList<AdRewardVideoModels> list = AdManager.getVideoModelList();
        final int size = list.size();
        // With currentIndex -1 no scan has run, so the method goes straight to notifying close.
        if (currentIndex != -1 && currentIndex < size) {
            // Scans the entries after currentIndex: with 3 models and currentIndex 0 it examines
            // positions 1 and 2, moving currentIndex along with each one.
            for (int i = currentIndex; (i + 1) < size; i++) {
                currentIndex++;
                final AdRewardVideoModels models = list.get(i + 1);
                if (!models.isReady()) {
                    continue;
                }
                String appKey = models.getAppKey();
                String adKey = models.getSubKey();
                String platformName = models.getPlatformName();
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adKey)) {
                    continue;
                }
                currentModel = models;
                LogUtils.d(tagPrefix + platformName + " start showVideo appKey:" + appKey + " subKey:" + adKey);
                if (!AppUtils.isMainThread()) {
                    Activity activity = BaseAgent.getCurrentActivity();
                    if (activity == null)
                        return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currentModel != null)
                                currentModel.showAd();
                        }
                    });
                    return;
                }
                currentModel.showAd();

                return;
            }
        }

        // Reached when no later model is ready with both keys; the caller gets onClose as the
        // outcome of the failed show.
        notifyClose("");
    }


    protected void resume() {
        active = true;
        if (currentModel != null) {
            currentModel.onResume();
        }
    }

    protected void pause() {
        active = false;
        if (currentModel != null) {
            currentModel.onPause();
        }
    }

    /**
     * After this, no rewards or close reach the caller until checkHasVideo finds a ready model
     * again.
     */
    protected void destroy() {
        active = false;
        if (currentModel != null) {
            currentModel.onDestroy();
            currentModel = null;
        }

        if (config != null) {
            config = null;
        }

    }


}
