/*
 * Controls full-screen interstitial video ads from AdManager's interstitial list and reports the
 * end of the ad flow through the OnAdCallback of the stored online config. checkAd stores that
 * config, gives it to every model, attaches the listener built here, and starts a load when no
 * model is ready. show then displays the first ready model with non-empty app and sub keys.
 * Through the listener, a show failure advances via showNextInterstitial, and a close reloads and
 * reports close. callbackClose is also reached when the fallback scan finds nothing or the screen
 * is paused.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;

import java.util.ArrayList;

/**
 * 全屏广告的控制
 */
public class FullScreenVideoWrapper {

    /**
     * 当前展示广告的索引
     */
    private int currentIndex = -1;
    /**
     * 当前activity是否可用
     */
    private boolean resumed;
    private final String tag = "zy_fullScreenVideo";
    private final String logPrefix = "zy_";

    /**
     * 当前展示的广告对象
     */
    private ADInterstitialModels currentModel;
    /**
     * 当前在线配置参数
     */
    private ADOnlineConfig onlineConfig;


    /**
     * 展示下一个视频广告
     */
    private void showNextInterstitial() {
        // While paused this shows no other ad and reports close, so the caller is not left
        // waiting.
        if (!resumed) {
            callbackClose();
            return;
        }
        //当前可用的广告列表
        ArrayList<ADInterstitialModels> intersList = AdManager.getIntersVideoModelList();
        int size = intersList.size();
        // -1 means show has not scanned yet; an index at or past the end means the list has fewer
        // entries than before. In either case the caller hears a close.
        if (currentIndex == -1 || currentIndex >= size) {
            callbackClose();
            return;
        }

        //从当前下标的后一个开始展示
        // Same scan as show(): currentIndex advances with every inspected entry, so it points at
        // the model now showing.
        for (int index = currentIndex + 1; index < size; index++) {
            currentIndex++;
            final ADInterstitialModels showInter = intersList.get(index);
            if (!showInter.isReady()) {
                continue;
            }
            String appKey = showInter.getAppKey();
            String subKey = showInter.getSubKey();
            String platformName = showInter.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                continue;
            }
            // Set before any thread switch; the posted runnable reads the field when it runs, so
            // it shows whatever model is current at that moment.
            currentModel = showInter;
            LogUtils.d(logPrefix + platformName + " start showVideo appKey:" + appKey + " subKey:" + subKey);
            if (!AppUtils.isMainThread()) {
                final Activity activity = BaseAgent.getCurrentActivity();
                if (activity == null) {
                    // Without an activity to post to, nothing is shown and no close is reported.
                    return;
                }
                //若当前不是主线程，则切换到主线程
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentModel == null) {
                            return;
                        }
                        currentModel.showAd();
                    }
                });
                return;
            }
            currentModel.showAd();
            return;
        }

        // Reached when no later entry qualifies: at index 2 of a 3-entry list, the loop runs zero
        // times and close is reported.
        callbackClose();
    }


    /**
     * 加载全屏视频
     */
    private void loadInterstitial() {
        // Loading needs the current activity; each load gets a fresh listener.
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(tag + "load interstitial ad is fail ,activity is null");
            return;
        }
        AdManager.loadIntersVideo(activity, createAdListener());
    }

    /**
     * 设置全屏广告的事件回调
     */
    private OnAdListener createAdListener() {
        // Every event is logged; click, show and close are also reported to UmUtil under
        // "fullInterstitial" with the media of currentModel.
        return new OnAdListener() {
            @Override
            public void onAdClicked(String platformName) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdClicked");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "fullInterstitial", "click", getAdMedia());

            }

            @Override
            public void onAdShouldLaunch(String platformName) {
            }

            @Override
            public void onAdLoad(String platformName) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdLoad");
            }

            @Override
            public void onAdLoadFail(String platformName, int errorCode, String errorMsg) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdLoadFail，code：" + errorCode + " msg：" + errorMsg);
            }

            @Override
            public void onAdClosed(String platformName) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdClosed");
                // Starts loading the next ad first, then tells the caller the ad closed.
                loadInterstitial();
                callbackClose();
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "fullInterstitial", "close", getAdMedia());
            }

            @Override
            public void onTick(String platformName, long millisUntilFinished) {

            }

            @Override
            public void onAdShow(String platformName) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdShow");
                AppUtils.showToast(platformName + " show");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "fullInterstitial", "show", getAdMedia());
            }

            @Override
            public void onAdShowFail(String platformName, int errorCode, String errorMsg) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdShowFail，code：" + errorCode + " msg：" + errorMsg);
                // When no later model qualifies, showNextInterstitial reports close itself.
                showNextInterstitial();
            }

            @Override
            public void onAdCompleted(String platformName) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdCompleted");
            }

            @Override
            public void onAdError(String platformName, int errorCode, String errorMsg) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdError,code：" + errorCode + " msg：" + errorMsg);
            }
        };
    }

    /**
     * 获取当前广告的归属媒体
     */
    private String getAdMedia() {
        // Null until a model has been chosen.
        String result = null;
        if (currentModel != null) {
            result = currentModel.getAdMedia();
        }
        return result;
    }

    /**
     * 回调视频广告关闭
     */
    private void callbackClose() {
        // onlineConfig is set only by checkAd and cleared by onDestroy, so a close reaches the
        // callback of the latest non-null config passed to checkAd since the last destroy.
        if (onlineConfig == null) {
            LogUtils.d(logPrefix + "fullscreen callback close fail adOnlineConfig is null");
            return;
        }
        OnAdCallback adCallback = onlineConfig.getAdCallback();
        if (adCallback == null) {
            LogUtils.d(logPrefix + "fullscreen callback close fail adCallback is null");
            return;
        }
        adCallback.onClose();
    }

    /**
     * 展示第一个可用的全屏广告
     */
    protected void show() {
        // Unlike the fallback path, this neither checks resumed nor reports close when nothing is
        // shown.
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(tag + "show interstitial fail,activity is null");
            return;
        }
        final ArrayList<ADInterstitialModels> intersList = AdManager.getIntersVideoModelList();
        if (intersList == null || intersList.size() <= 0) {
            LogUtils.d(tag + "showFullScreen no interstitial ad!");
            return;
        }

        // Each show scans from the first entry again.
        currentIndex = -1;
        for (final ADInterstitialModels showModel : intersList) {
            // Incremented before the checks, so it equals the loop position. With entry 0 not
            // ready and entry 1 ready it ends at 1, which is where the fallback scan resumes from.
            currentIndex++;
            if (!showModel.isReady()) {
                continue;
            }
            String appKey = showModel.getAppKey();
            String subKey = showModel.getSubKey();
            String platformName = showModel.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                continue;
            }
            currentModel = showModel;
            LogUtils.d(logPrefix + platformName + " start show inters,appKey:" + appKey + " subKey:" + subKey);
            if (!AppUtils.isMainThread()) {
                // The posted runnable shows the model captured here rather than rereading
                // currentModel.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showModel.showAd();
                    }
                });
                return;
            }
            showModel.showAd();
            return;
        }

    }

    /**
     * check ad
     */
    protected boolean checkAd(Activity activity, ADOnlineConfig config) {
        // Null input returns before anything is stored, so the previously stored config stays.
        if (config == null || activity == null) {
            LogUtils.d(tag + " config is null or activity is null");
            return false;
        }
        if (onlineConfig != null) {
            onlineConfig = null;
        }
        // Stored before the list and control checks, so even when this returns false, a later
        // callbackClose uses this config's callback.
        onlineConfig = config;

        final ArrayList<ADInterstitialModels> intersList = AdManager.getIntersVideoModelList();
        if (intersList == null || intersList.size() <= 0) {
            LogUtils.d("zy_fullScreenVideo no fullScreenVideo ad!");
            return false;
        }

        ConfigWrapper configWrapper = AdvertTool.getADTool().getManager().getConfigWrapper();
        ConfigBean configBean = configWrapper.getConfigBean();

        // A positive control check for "fullInterstitial" refuses the request before the models
        // get the config.
        if (AdCtlManager.hasControl(activity.getApplication(), configBean, config, "fullInterstitial")) {
            LogUtils.d("zy_fullScreenVideo" + "control don't show!");
            return false;
        }

        //设置当前广告配置代码
        for (ADInterstitialModels inters : intersList) {
            // Every model gets the config, whether ready or not.
            inters.setConfig(config);
        }

        boolean hasAd = false;
        // Stops at the first ready model, so listeners are attached only up to it; later models
        // keep whatever listener they had.
        for (ADInterstitialModels model : intersList) {
            if (model.getAdListener() == null) {
                model.setAdListener(createAdListener());
            }
            if (model.isReady()) {
                LogUtils.d("zy_fullScreenVideo has ad true");
                hasAd = true;
                break;
            }
        }
        if (!hasAd) {
            // With nothing ready, a load is started and false is returned; a later checkAd can
            // then succeed.
            loadInterstitial();
            LogUtils.d("zy_fullScreenVideo has ad false");
        }
        return hasAd;
    }

    protected void onResume() {
        // Re-enables the fallback scan before forwarding to the current model.
        resumed = true;
        if (currentModel != null) {
            LogUtils.d("zy_fullScreenVideo" + "onResume");
            currentModel.onResume();
        }
    }

    protected void onPause() {
        // While paused, a show failure leads to a close report instead of the next ad.
        resumed = false;
        if (currentModel != null) {
            LogUtils.d("zy_fullScreenVideo" + "onPause");
            currentModel.onPause();
        }
    }

    protected void onDestroy() {
        // Both currentModel and onlineConfig are dropped. Later lifecycle calls are not forwarded,
        // and callbackClose only logs, until checkAd and show run again.
        resumed = false;
        if (currentModel != null) {
            LogUtils.d("zy_fullScreenVideo" + "onDestroy");
            currentModel.onDestroy();
            currentModel = null;
        }
        if (onlineConfig != null) {
            onlineConfig = null;
        }
    }
}
