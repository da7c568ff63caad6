/*
 * Shows banner ads from AdManager's banner model list inside a container supplied by the caller,
 * and moves on to the next usable model when one fails to show. checkAd gives every model the
 * online config, attaches the listener built here, and starts a load when no model is ready. show
 * then scans from the start for the first ready model with non-empty app and sub keys, sizes the
 * container from that model's config and shows it there. Through the listener, a show failure
 * calls showNextBanner, which resumes the scan after currentIndex in the same container, and a
 * close triggers a reload. The lifecycle methods toggle resumed and forward calls to currentModel.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * banner广告的控制
 */
public class BannerWrapper {

    /**
     * 当前展示banner的索引
     */
    private int currentIndex = -1;
    /**
     * 当前activity是否可用,主要针对横幅
     */
    private boolean resumed;
    private final String bannerTag = "zy_banner ";
    private final String logPrefix = "zy_";

    /**
     * 当前展示的Banner对象
     */
    private ADBannerModels currentModel;

    /**
     * adContainer，保存横幅广告的容器
     */
    private WeakReference<ViewGroup> container;

    /**
     * 设置尺寸
     */
    private void applyLayoutSize(Activity activity, ViewGroup container, ADOnlineConfig adOnlineConfig) {
        if (activity == null || container == null || adOnlineConfig == null) {
            return;
        }
        ViewGroup.LayoutParams bannerContainerLayoutParams = container.getLayoutParams();
        int width = adOnlineConfig.getImageW();
        int height = adOnlineConfig.getImageH();

        // The configured image width and height go through dip2px to become the container's pixel
        // size.
        int bannerContainerWidth = AppUtils.dip2px(activity, width);
        int bannerContainerHeight = AppUtils.dip2px(activity, height);
        //全屏宽度
        int canvasWidth = AppUtils.getScreenWidthPx(activity);
        // When the banner is wider than the screen, its width is clamped to the screen and its
        // height is scaled by the same ratio. For example, 1440x225 on a 1080 px screen gives
        // height 225 * 1080 / 1440 = 168 (168.75 truncated) and width 1080.
        if (bannerContainerWidth > canvasWidth) {
            //宽度按屏幕宽度展示，高度等比例缩放
            bannerContainerHeight = bannerContainerHeight * canvasWidth / bannerContainerWidth;
            bannerContainerWidth = canvasWidth;
        }
        //按照凭证设置大小
        bannerContainerLayoutParams.width = bannerContainerWidth;
        bannerContainerLayoutParams.height = bannerContainerHeight;

        container.setLayoutParams(bannerContainerLayoutParams);
    }

    /**
     * 展示下一个banner广告
     */
    private void showNextBanner() {
        if (!resumed) {
            return;
        }
        //当前可用的banner广告列表
        ArrayList<ADBannerModels> banners = AdManager.getBannerModelList();
        int size = banners.size();
        // -1 means show has not started a scan yet. An index at or past the end means the list now
        // has fewer entries than at the last scan.
        if (currentIndex == -1 || currentIndex >= size) {
            return;
        }

        final ViewGroup bannerContainer = getContainer();
        if (bannerContainer == null) {
            return;
        }
        //从当前下标的后一个开始展示
        for (int index = currentIndex + 1; index < size; index++) {
            // Advanced for every inspected entry, so it ends on the chosen model: from 1, with
            // entry 2 not ready and entry 3 ready, it ends at 3. When nothing qualifies it ends at
            // size - 1, and later calls scan nothing.
            currentIndex++;
            final ADBannerModels bannerModel = banners.get(index);
            if (!bannerModel.isReady()) {
                continue;
            }
            String appKey = bannerModel.getAppKey();
            String subKey = bannerModel.getSubKey();
            String platformName = bannerModel.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                continue;
            }
            // Set before any thread switch; the posted runnable reads the field when it runs, so
            // it shows whatever model is current at that moment.
            currentModel = bannerModel;
            LogUtils.d(logPrefix + platformName + " start showVideo appKey:" + appKey + " subKey:" + subKey);
            if (!AppUtils.isMainThread()) {
                final Activity activity = BaseAgent.getCurrentActivity();
                if (activity == null) {
                    // Without an activity to post to, nothing is shown, though currentIndex and
                    // currentModel have already moved to this model.
                    return;
                }
                //若当前不是主线程，则切换到主线程
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentModel == null) {
                            return;
                        }
                        currentModel.showAd(bannerContainer);
                    }
                });
                return;
            }
            // No applyLayoutSize here: the fallback banner reuses the container size that show set
            // for the first model.
            currentModel.showAd(bannerContainer);
            return;
        }
    }

    /**
     * 加载banner
     */
    private void loadBanner() {
        // Loading needs the current activity; each load gets a fresh listener from
        // createAdListener.
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(bannerTag + "load banner ad is fail ,activity is null");
            return;
        }
        AdManager.loadBanner(activity, createAdListener());
    }

    /**
     * 设置Banner广告的回调
     */
    private OnAdListener createAdListener() {
        // Every event is logged; show, click and close are also reported to UmUtil with the
        // platform name and the media of currentModel.
        return new OnAdListener() {
            @Override
            public void onAdShow(String platformName) {
                LogUtils.d(logPrefix + platformName + " banner onAdShow");
                AppUtils.showToast(platformName + " show");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "banner", "show", getCurrentAdMedia());
            }

            @Override
            public void onAdShowFail(String platformName, int errorCode, String errorMsg) {
                LogUtils.d(logPrefix + platformName + " banner onAdShowFail,code:" + errorCode + " msg:" + errorMsg);
                // A failed show moves on to the next ready model in the list rather than
                // reloading.
                showNextBanner();
            }

            @Override
            public void onAdLoad(String platformName) {
                LogUtils.d(logPrefix + platformName + " banner onAdLoad");
            }

            @Override
            public void onAdLoadFail(String platformName, int errorCode, String errorMsg) {
                LogUtils.d(logPrefix + platformName + " banner onAdLoadFail,code:" + errorCode + " msg:" + errorMsg);
            }

            @Override
            public void onAdClicked(String platformName) {
                LogUtils.d(logPrefix + platformName + " banner onAdClicked");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "banner", "click", getCurrentAdMedia());
            }

            @Override
            public void onAdClosed(String platformName) {
                LogUtils.d(logPrefix + platformName + " banner onAdClosed");
                // A closed banner triggers a new load rather than a move to the next model in the
                // list.
                loadBanner();
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "banner", "close", getCurrentAdMedia());
            }

            @Override
            public void onAdCompleted(String platformName) {
                LogUtils.d(logPrefix + platformName + " banner onAdCompleted");
            }

            @Override
            public void onAdError(String platformName, int errorCode, String errorMsg) {
                LogUtils.d(logPrefix + platformName + " banner onAdError,code:" + errorCode + " msg:" + errorMsg);
            }

            @Override
            public void onAdShouldLaunch(String platformName) {

            }

            @Override
            public void onTick(String platformName, long millisUntilFinished) {

            }
        };
    }

    /**
     * 获取当前广告的归属媒体
     */
    private String getCurrentAdMedia() {
        String result = null;
        if (currentModel != null) {
            result = currentModel.getAdMedia();
        }
        return result;
    }

    /**
     * 获取存储广告的容器
     */
    private ViewGroup getContainer() {
        // Returns null when show never set a container or clearContainer dropped it. It also
        // returns null once the view has been garbage collected, since only a weak reference is
        // kept.
        ViewGroup result = null;
        if (container != null) {
            result = container.get();
        }
        return result;
    }

    /**
     * 清理当前可用的容器
     */
    private void clearContainer() {
        if (container != null) {
            container.clear();
            container = null;
        }
    }

    /**
     * 界面生命周期.resume
     * 主要针对于Banner
     */
    protected void onResume() {
        resumed = true;
        if (currentModel != null) {
            currentModel.onResume();
        }
    }

    /**
     * show banner
     */
    protected void show(ViewGroup container) {
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null || container == null) {
            LogUtils.d(bannerTag + "show fail,activity or container is null");
            return;
        }
        final ArrayList<ADBannerModels> banners = AdManager.getBannerModelList();
        if (banners == null || banners.size() <= 0) {
            LogUtils.d(bannerTag + "no banner ad!");
            return;
        }

        // Drops the reference to any earlier container; holding the new one weakly keeps the
        // wrapper from keeping the view alive.
        clearContainer();
        this.container = new WeakReference<>(container);
        currentIndex = -1;
        //有可能被调用前执行了.onPause()防止广告加载成功后不展示
        resumed = true;
        // When no entry qualifies, the loop ends with nothing shown and nothing reported, leaving
        // currentIndex at size - 1.
        for (final ADBannerModels model : banners) {
            // Reset to -1 above and incremented before the checks, so it equals the loop position.
            // With entry 0 not ready and entry 1 ready it ends at 1, which is where showNextBanner
            // resumes from.
            currentIndex++;
            if (!model.isReady()) {
                continue;
            }
            String appKey = model.getAppKey();
            String subKey = model.getSubKey();
            String platformName = model.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                continue;
            }
            currentModel = model;
            LogUtils.d(logPrefix + platformName + " start show banner,appKey:" + appKey + " subKey:" + subKey);
            // Off the main thread, sizing and showing are posted to the UI thread together, so the
            // size is applied before the ad is shown.
            if (!AppUtils.isMainThread()) {
                final ViewGroup finalContainer = container;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyLayoutSize(activity, finalContainer, model.getConfig());
                        model.showAd(finalContainer);
                    }
                });
                return;
            }

            applyLayoutSize(activity, container, model.getConfig());
            model.showAd(container);
            return;
        }
    }

    /**
     * check ad
     */
    protected boolean checkAd(Activity activity, ADOnlineConfig config) {
        if (config == null || activity == null) {
            LogUtils.d(bannerTag + " config is null or activity is null");
            return false;
        }
        final ArrayList<ADBannerModels> banners = AdManager.getBannerModelList();
        if (banners == null || banners.size() <= 0) {
            LogUtils.d(bannerTag + " no banner ad!");
            return false;
        }

        ConfigWrapper configWrapper = AdvertTool.getADTool().getManager().getConfigWrapper();
        ConfigBean configBean = configWrapper.getConfigBean();

        // A positive control check for "banner" refuses the request before any model is touched.
        if (AdCtlManager.hasControl(activity.getApplication(), configBean, config, "banner")) {
            LogUtils.d("zy_banner control don't show!");
            return false;
        }
        //设置当前广告配置代码
        for (ADBannerModels model : banners) {
            // Every model gets the config, ready or not, so whichever model is chosen later can
            // size the container from it.
            model.setConfig(config);
        }

        boolean hasAd = false;
        // Stops at the first ready model, so listeners are attached only up to it: if model 0 is
        // ready, models 1 and 2 keep whatever listener they had. If none is ready, all of them get
        // one.
        for (ADBannerModels model : banners) {
            if (model.getAdListener() == null) {
                model.setAdListener(createAdListener());
            }
            if (model.isReady()) {
                LogUtils.d(logPrefix + model.getPlatformName() + " banner has ad true");
                hasAd = true;
                break;
            }
        }
        if (!hasAd) {
            LogUtils.d(bannerTag + "has ad false");
            // With nothing ready, a load is started and false is returned; a later checkAd can
            // then succeed.
            loadBanner();
        }
        return hasAd;
    }

    /**
     * 界面生命周期.pause
     */
    protected void onPause() {
        // Clearing resumed means a show failure while paused doesn't start another banner.
        resumed = false;
        if (currentModel != null) {
            currentModel.onPause();
        }
    }

    /**
     * 生命周期.destroy
     */
    protected void onDestroy() {
        // The container is cleared but currentModel stays set, so later lifecycle calls still
        // reach it.
        resumed = false;
        if (currentModel != null) {
            currentModel.onDestroy();
        }
        clearContainer();
    }
}
