/*
 * Singleton that connects ad-network setup to the remotely loaded configuration. At application
 * start it stores the context, starts analytics and attribution, and sets up one SDK that needs no
 * key. Once the config is loaded, initOnLoadConfigLater runs a single time. It first sets up each
 * ad platform whose holder class is on the classpath, using keys found in the config, and then
 * rebuilds AdManager's model lists for each ad format. Splash models can also be rebuilt on their
 * own, which starts a preload when an earlier splash model had an online config. It also handles
 * one runtime permission request with a close callback and forwards pause/resume to the IronSrc
 * holder. Shared state lives in static flags on ConstantUtil and Constant.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zy.advert.admob.config.MobAdManagerHolder;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.AdIdBean;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.AppsFlyerUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.bird.config.BirdAdHolder;
import com.zy.advert.fb.config.FbAdMangerHolder;
import com.zy.advert.ironsrc.config.IronSrcAdManagerHolder;
import com.zy.advert.lam.config.LamAdHolder;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.factory.ADBannerFactory;
import com.zy.advert.polymers.polymer.factory.ADFullScreenVideoFactory;
import com.zy.advert.polymers.polymer.factory.ADIniterstitialFactory;
import com.zy.advert.polymers.polymer.factory.ADNativeFactory;
import com.zy.advert.polymers.polymer.factory.ADSplashFactory;
import com.zy.advert.polymers.polymer.factory.ADVideoFactory;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.utils.PermissionHelper;
import com.zy.advert.unity.config.UnityAdManagerHolders;
import com.zy.advert.vungle.config.VungleAdManagerHolder;
import com.zy.storage.AppContext;

import java.util.ArrayList;
import java.util.List;

public class InitAdManager {

    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static final InitAdManager instance = new InitAdManager();

    private final String logPrefix = "zy_";
    /**
     * Set when the IronSrc holder class is found during initAdPlatforms and never reset; onPause
     * and onResume forward lifecycle calls only while it is true.
     */
    private boolean ironSrcInited;
    /**
     * Holds a callback only while a permission request is pending; onRequestPermissionsResult
     * calls its onClose and then clears it.
     */
    private OnAdCallback permissionCallback;

    /**
     * Non-null only while a permission request is in flight, so its request code can be matched
     * when the result arrives.
     */
    private PermissionHelper permissionHelper;

    private InitAdManager() {

    }

    /**
     * 通过平台名称获取配置
     *
     * @param adPlatform 平台
     * @return AdIdBean
     */
    private static AdIdBean findAdIdBean(String adPlatform) {
        // A null or empty name returns at once, so findBeanByName never calls equals on a missing
        // platform name.
        if (TextUtils.isEmpty(adPlatform)) {
            return null;
        }
        //1.从config中进行查找，优先视频广告
        ConfigBean configBean = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
        // Lists are searched in a fixed order: rewarded video, banner, interstitial, splash,
        // native, full-screen video. The first match wins, so a platform listed under both banner
        // and interstitial gets its app key from the banner entry.
        List<AdIdBean> videoList = configBean.getData().getAd().getRewarded_video();
        if (videoList != null && videoList.size() > 0) {
            // A format's list is searched only if that format's factory reports the platform;
            // otherwise the list is skipped even when an entry has the same name.
            boolean hasPlatform = ADVideoFactory.hasPlatform(adPlatform);
            AdIdBean bean = findBeanByName(videoList, adPlatform, hasPlatform);
            if (bean != null) {
                return bean;
            }
        }

        //2.其他配置进行查找
        List<AdIdBean> bannerList = configBean.getData().getAd().getBanner();
        if (bannerList != null && bannerList.size() > 0) {
            boolean hasPlatform = ADBannerFactory.hasPlatform(adPlatform);
            AdIdBean bean = findBeanByName(bannerList, adPlatform, hasPlatform);
            if (bean != null) {
                return bean;
            }
        }

        List<AdIdBean> interstitialList = configBean.getData().getAd().getInterstitial();
        if (interstitialList != null && interstitialList.size() > 0) {
            boolean hasPlatform = ADIniterstitialFactory.hasPlatform(adPlatform);
            AdIdBean bean = findBeanByName(interstitialList, adPlatform, hasPlatform);
            if (bean != null) {
                return bean;
            }
        }

        List<AdIdBean> splashList = configBean.getData().getAd().getSplash();
        if (splashList != null && splashList.size() > 0) {
            boolean hasPlatform = ADSplashFactory.hasPlatform(adPlatform);
            AdIdBean bean = findBeanByName(splashList, adPlatform, hasPlatform);
            if (bean != null) {
                return bean;
            }
        }

        List<AdIdBean> nativeList = configBean.getData().getAd().getNativeX();
        if (nativeList != null && nativeList.size() > 0) {
            boolean hasPlatform = ADNativeFactory.hasPlatform(adPlatform);
            AdIdBean bean = findBeanByName(nativeList, adPlatform, hasPlatform);
            if (bean != null) {
                return bean;
            }
        }
        List<AdIdBean> fullScreenVideo = configBean.getData().getAd().getFullscreen_video();
        if (fullScreenVideo != null && fullScreenVideo.size() > 0) {
            boolean hasPlatform = ADFullScreenVideoFactory.hasPlatform(adPlatform);
            AdIdBean bean = findBeanByName(fullScreenVideo, adPlatform, hasPlatform);
            if (bean != null) {
                return bean;
            }
        }

        // Null here means no supported format lists the platform, and initAdPlatforms then skips
        // that platform's init.
        return null;
    }

    /**
     * @param hasPlatform 需要判断是否需要集成此平台，否则返回null
     */
    private static AdIdBean findBeanByName(List<AdIdBean> list, String adPlatform, boolean
            hasPlatform) {
        // The match is an exact, case-sensitive equals against each bean's name; the first
        // matching entry in list order is returned.
        if (hasPlatform) {
            for (AdIdBean bean : list) {
                if (adPlatform.equals(bean.getName())) {
                    return bean;
                }
            }
        }
        return null;
    }

    private ADInterstitialModels createInterstitialModel(AdIdBean bean) {
        // An original_type of exactly "fullscreen_video" gives a full-screen interstitial model;
        // an empty or any other type gives a plain one. Either factory call may return null, and
        // the caller skips that entry.
        String type = bean.getOriginal_type();
        ADInterstitialModels adModel;
        if (!TextUtils.isEmpty(type) && type.equals("fullscreen_video")) {
            adModel = ADIniterstitialFactory.createFullInterstitial(bean
                    .getName());
        } else {
            adModel = ADIniterstitialFactory.createInterstitial(bean
                    .getName());
        }
        return adModel;
    }

    private void loadAdModels() {
        // All model lists are cleared first, so calling this again rebuilds them instead of adding
        // duplicates.
        AdManager.clearModelList();
        //load 广告模型
        ConfigBean configBean = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();

        initVideoModels(configBean);
        initInterstitialModels(configBean);
        initBannerModels(configBean);
        initFullScreenVideoModels(configBean);

        ArrayList<ADSplashModels> splashModelList = AdManager.getSplashModelList();
        // Splash models are rebuilt unless cached ones already exist and showCacheSplash is on;
        // only in that case is the earlier splash list kept as is.
        if (splashModelList == null || splashModelList.size() <= 0 || !ConstantUtil.showCacheSplash) {
            LogUtils.d(logPrefix + "init splash model later init config");
            initSplashAdModels();
        }
    }

    private void initAdPlatforms(Activity activity) {
        // Each holder is touched only after its class name is confirmed on the classpath, so
        // builds without that module skip it; the strings must match the imported class names.
        if (AppUtils.hasClass("com.zy.advert.lam.config.LamAdHolder")) {
            AdIdBean bean = findAdIdBean("lam");
            if (bean != null) {
                LamAdHolder.getInstance().init(bean.getApp_key());
            }
        }

        if (AppUtils.hasClass("com.zy.advert.admob.config.MobAdManagerHolder")) {
            AdIdBean bean = findAdIdBean("admob");
            if (bean != null) {
                // AdMob and Vungle get the Application, IronSrc gets the Activity itself, and the
                // rest get only config values.
                MobAdManagerHolder.getInstance().init(activity.getApplication(), bean.getApp_key());
            }
        }
        if (AppUtils.hasClass("com.zy.advert.unity.config.UnityAdManagerHolders")) {
            AdIdBean bean = findAdIdBean("unity");
            if (bean != null) {
                UnityAdManagerHolders.getInstance().init(bean.getApp_key());
            }
        }

        if (AppUtils.hasClass("com.zy.advert.vungle.config.VungleAdManagerHolder")) {
            AdIdBean bean = findAdIdBean("vungle");
            if (bean != null) {
                VungleAdManagerHolder.getInstance().init(activity.getApplication(), bean.getApp_key());
            }
        }
        if (AppUtils.hasClass("com.zy.advert.ironsrc.config.IronSrcAdManagerHolder")) {
            // The flag is set as soon as the class is present, before the config lookup, so
            // lifecycle forwarding happens even when no "ironsource" entry is found.
            ironSrcInited = true;
            AdIdBean bean = findAdIdBean("ironsource");
            if (bean != null) {
                IronSrcAdManagerHolder.getInstance().init(activity, bean.getApp_key());

            }
        }

        if (AppUtils.hasClass("com.zy.advert.bird.config.BirdAdHolder")) {
            AdIdBean bean = findAdIdBean("bird");
            if (bean != null) {
                // Bird is the only platform here that also receives the placement id.
                BirdAdHolder.getInstance().init(bean.getApp_key(), bean.getPlacement_id());
            }
        }
    }

    private void initFbPlatform(Context context) {
        if (AppUtils.hasClass("com.zy.advert.fb.config.FbAdMangerHolder")) {
            // Takes no key from the config, which is why it can run from initOnApplication before
            // any config is loaded.
            FbAdMangerHolder.getInstance().init(context);
        } else {
            LogUtils.d("zy_not found class FbAdMangerHolder");
        }
    }

    private void initVideoModels(ConfigBean configBean) {
        if (configBean == null) {
            LogUtils.d(logPrefix + "config is null,init adModel fail");
            return;
        }
        // A null list logs and returns; an empty list creates no models and logs only the "video "
        // prefix.
        List<AdIdBean> videoList = configBean.getData().getAd().getRewarded_video();
        if (videoList == null) {
            LogUtils.d(logPrefix + "no video ad!");
            return;
        }

        // Models are added in the order AppUtils.sortMaxToMin returns, and each model also keeps
        // the bean's number as its priority.
        videoList = AppUtils.sortMaxToMin(videoList);
        StringBuilder log = new StringBuilder(logPrefix + "video ");
        for (AdIdBean bean : videoList) {

            String adPlatform = bean.getName();
            if (TextUtils.isEmpty(adPlatform)) {
                continue;
            }

            // The factory returns null for platforms it cannot build, and those entries are
            // skipped without logging.
            AdRewardVideoModels adModel = ADVideoFactory.createRewardVideo(adPlatform);
            if (adModel == null) {
                continue;
            }
            // Per-entry details are appended only in debug mode, but the summary line is always
            // logged.
            if (LogUtils.isOpenDebug()) {
                log.append("[").append(bean.getName()).append(",priority:").append(bean.getNumber()).append("] ");
            }
            // Bean-to-model mapping used by every format: name, app key, placement id as sub key,
            // ad media, and number as priority.
            adModel.setPlatformName(bean.getName());
            adModel.setAppKey(bean.getApp_key());
            adModel.setSubKey(bean.getPlacement_id());
            adModel.setAdMedia(bean.getAd_media());
            adModel.setPriority(bean.getNumber());

            AdManager.putVideoModel(adModel);
        }

        LogUtils.d(log.toString());
    }

    /**
     * Returns the online config of the first current splash model that has one, or null. It must
     * be read before the splash list is cleared, because clearing drops those models.
     */
    private ADOnlineConfig getSplashOnlineConfig() {
        ArrayList<ADSplashModels> splashModelList = AdManager.getSplashModelList();
        ADOnlineConfig adConfig = null;
        if (splashModelList != null && splashModelList.size() > 0) {
            for (ADSplashModels adSplash : splashModelList) {
                adConfig = adSplash.getConfig();
                if (adConfig != null) {
                    break;
                }
            }
        }
        return adConfig;
    }

    /**
     * 初始化插屏模型
     */
    private void initInterstitialModels(ConfigBean configBean) {
        if (configBean == null) {
            LogUtils.d(logPrefix + "config is null,init adModel fail");
            return;
        }
        List<AdIdBean> interList = configBean.getData().getAd().getInterstitial();
        if (interList == null) {
            LogUtils.d(logPrefix + "initIntersModel fail,no interstitial ad!");
            return;
        }
        interList = AppUtils.sortMaxToMin(interList);
        StringBuilder log = new StringBuilder(logPrefix + "inters ");
        for (AdIdBean bean : interList) {
            String adPlatform = bean.getName();
            if (TextUtils.isEmpty(adPlatform)) {
                continue;
            }
            ADInterstitialModels adModel = createInterstitialModel(bean);
            if (adModel == null) {
                continue;
            }
            if (LogUtils.isOpenDebug()) {
                log.append("[").append(bean.getName()).append(",priority:").append(bean.getNumber()).append("] ");
            }
            adModel.setPlatformName(bean.getName());
            adModel.setAppKey(bean.getApp_key());
            adModel.setSubKey(bean.getPlacement_id());
            adModel.setAdMedia(bean.getAd_media());
            adModel.setPriority(bean.getNumber());

            AdManager.putIntersModel(adModel);
        }
        LogUtils.d(log.toString());
    }

    private void retryInitConfig() {
        // Returns early if config init has already succeeded, no activity is in the foreground, or
        // an init is already running, so repeated resumes start at most one attempt.
        if (ConstantUtil.initSuccess) {
            return;
        }

        Activity context = BaseAgent.getCurrentActivity();
        if (context == null) {
            return;
        }
        if (ConstantUtil.initConfigIng) {
            return;
        }

        LogUtils.d(logPrefix + "retry init config");
        // Reuses the app key and channel kept in ConstantUtil from the first attempt; both
        // callbacks only log.
        SDKAgent.initOnStartActivity(context.getApplication(), ConstantUtil.appKey, ConstantUtil.channel, new InitCallBack() {

            @Override
            public void initFail(String msg) {
                LogUtils.d(logPrefix + "init config fail," + msg);
            }

            @Override
            public void initSuccess() {
                LogUtils.d(logPrefix + "init config ok");
            }
        });
    }

    /**
     * 初始化banner模型
     */
    private void initBannerModels(ConfigBean configBean) {
        if (configBean == null) {
            LogUtils.d(logPrefix + "config is null,init adModel fail");
            return;
        }

        List<AdIdBean> bannerList = configBean.getData().getAd().getBanner();
        if (bannerList == null) {
            LogUtils.d(logPrefix + "no banner ad!");
            return;
        }

        bannerList = AppUtils.sortMaxToMin(bannerList);
        StringBuilder log = new StringBuilder(logPrefix + "banner ");

        for (AdIdBean bean : bannerList) {

            String adPlatform = bean.getName();
            if (TextUtils.isEmpty(adPlatform)) {
                continue;
            }

            ADBannerModels adModel =
                    ADBannerFactory.createBanner(adPlatform);
            if (adModel == null) {
                continue;
            }

            if (LogUtils.isOpenDebug()) {
                log.append("[").append(bean.getName()).append(",priority:").append(bean.getNumber()).append("] ");
            }
            adModel.setPlatformName(bean.getName());
            adModel.setAppKey(bean.getApp_key());
            adModel.setSubKey(bean.getPlacement_id());
            adModel.setAdMedia(bean.getAd_media());
            adModel.setPriority(bean.getNumber());
            AdManager.putBannerModel(adModel);
        }
        LogUtils.d(log.toString());
    }

    private void initFullScreenVideoModels(ConfigBean configBean) {
        if (configBean == null) {
            LogUtils.d(logPrefix + "config is null,init adModel fail");
            return;
        }
        List<AdIdBean> fullScreenVideoList = configBean.getData().getAd().getFullscreen_video();
        if (fullScreenVideoList == null) {
            LogUtils.d(logPrefix + "no fullScreenVideo ad!");
            return;
        }

        fullScreenVideoList = AppUtils.sortMaxToMin(fullScreenVideoList);
        StringBuilder log = new StringBuilder(logPrefix + "fullScreenVideo ");

        for (AdIdBean bean : fullScreenVideoList) {
            String adPlatform = bean.getName();
            if (TextUtils.isEmpty(adPlatform)) {
                continue;
            }

            ADInterstitialModels adModel =
                    ADFullScreenVideoFactory.createFullScreenVideo(adPlatform);
            if (adModel == null) {
                continue;
            }
            if (LogUtils.isOpenDebug()) {
                log.append("[").append(bean.getName()).append(",priority:").append(bean.getNumber()).append("] ");
            }
            adModel.setPlatformName(bean.getName());
            adModel.setAppKey(bean.getApp_key());
            adModel.setSubKey(bean.getPlacement_id());
            adModel.setAdMedia(bean.getAd_media());
            adModel.setPriority(bean.getNumber());
            AdManager.putIntersVideoModel(adModel);
        }
        LogUtils.d(log.toString());
    }

    public static InitAdManager getInstance() {
        return instance;
    }

    public void initConfigUrl(ServerType serverType) {
        String url;
        // DOMESTIC and OVERSEAS pick their own URLs and any other value falls back to testUrl; the
        // result sets the shared ConstantUtil.configUrl.
        switch (serverType) {
            case DOMESTIC:
                url = ConstantUtil.homeUrl;
                break;
            case OVERSEAS:
                url = ConstantUtil.overseasUrl;
                break;
            default:
                url = ConstantUtil.testUrl;
                break;

        }
        ConstantUtil.configUrl = url;
    }

    public void initOnApplication(Application context, String umKey, String flyerKey, int umId) {
        // The shared context is stored before the analytics, attribution and SDK set-up calls
        // below run.
        AppContext.setContext(context);
        UmUtil.init(context, umKey, umId);
        AppsFlyerUtils.init(context, flyerKey);
        initFbPlatform(context);
    }

    /**
     * 配置加载后初始化广告平台和广告模型，只执行一次
     */
    public void initOnLoadConfigLater(Activity context) {
        // A one-shot guard: once set, later calls return at once, even with a different activity.
        if (ConstantUtil.initPlatform) {
            return;
        }

        // A null argument falls back to the current foreground activity. If there is none, the
        // method returns before setting the flag, so a later call can still try.
        if (context == null) {
            Activity activity = BaseAgent.getCurrentActivity();
            if (activity == null) {
                LogUtils.d(logPrefix + "initAdPlatform fail,context is null");
                return;
            } else {
                context = activity;
            }
        }
        // The flag is set before the platforms start, so a call that comes in while they are
        // starting returns instead of running the set-up twice.
        ConstantUtil.initPlatform = true;
        initAdPlatforms(context);
        loadAdModels();
    }

    /**
     * 初始化开屏广告模型，已有在线配置时开始预加载
     */
    public void initSplashAdModels() {
        // Marked true on every call, including when the config has no splash list.
        ConstantUtil.isInitSplash = true;
        // Captured before clearSplashModelList below; after clearing there would be no model left
        // to read a config from.
        ADOnlineConfig adConfig = getSplashOnlineConfig();
        AdManager.clearSplashModelList();

        ConfigBean configBean = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
        // Each level of the config is null-checked, so a missing config, data or ad section leads
        // to the "no splash ad" return instead of a crash.
        List<AdIdBean> splashList = configBean == null ? null :
                configBean.getData() == null ? null : configBean.
                getData().getAd() == null ? null : configBean.getData().getAd().getSplash();

        if (splashList == null) {
            LogUtils.d(logPrefix + "no splash ad!");
            return;
        }

        splashList = AppUtils.sortMaxToMin(splashList);
        StringBuilder log = new StringBuilder(logPrefix + "splash");

        for (AdIdBean bean : splashList) {
            String adPlatform = bean.getName();
            if (TextUtils.isEmpty(adPlatform)) {
                continue;
            }
            ADSplashModels adModel =
                    ADSplashFactory.createSplash(adPlatform);
            if (adModel == null) {
                continue;
            }
            if (LogUtils.isOpenDebug()) {
                log.append("[").append(bean.getName()).append(",priority:").append(bean.getNumber()).append("] ");
            }
            adModel.setPlatformName(bean.getName());
            adModel.setAppKey(bean.getApp_key());
            adModel.setSubKey(bean.getPlacement_id());
            adModel.setAdMedia(bean.getAd_media());
            adModel.setPriority(bean.getNumber());
            AdManager.putSplashModel(adModel);
        }
        // A preload runs only with a config taken from the earlier splash models. On a first build
        // with no prior splash models, models are created but nothing is preloaded.
        if (adConfig != null) {
            LogUtils.d(logPrefix + "start preload splash");
            AdvertTool.getADTool().getManager().getSplashWrapper().preloadSplash(adConfig);
        } else {
            LogUtils.d(logPrefix + "adConfig is null, not to preload splash");
        }
        LogUtils.d(log.toString());
    }

    public void onRequestPermissionsResult(int requestCode) {
        LogUtils.d(logPrefix + "permission requestCode:" + requestCode);
        // Only results whose request code the current helper recognises are handled; others are
        // just logged.
        if (permissionHelper != null && permissionHelper.isPermissionCode(requestCode)) {
            //权限申请结束，通知回调并清理
            if (permissionCallback != null) {
                // The showPermission flag and both fields are reset only inside this branch, so
                // cleanup happens only when a callback was stored.
                permissionCallback.onClose();
                Constant.showPermission = false;
                permissionHelper = null;
                permissionCallback = null;
            }
        }
    }

    public void requestPermission(Activity context, OnAdCallback callback) {
        // Runtime permission requests only apply from API 23 (M) up; older devices just clear
        // showPermission.
        if (!(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            // A helper left from an earlier request is dropped; the earlier callback stays until
            // it is replaced below.
            if (permissionHelper != null) {
                Constant.showPermission = false;
                LogUtils.d(logPrefix + "permissionHelper is null permission");
                permissionHelper = null;
            }
            // A null activity falls back to the current foreground activity; if that is also null,
            // the branch below gives up.
            if (context == null) {
                Constant.showPermission = false;
                context = BaseAgent.getCurrentActivity();
            }
            if (context != null) {
                permissionHelper = new PermissionHelper(context);
                // When everything is already granted, no dialog is shown and the callback is
                // neither stored nor called.
                if (permissionHelper.isAllRequestedPermissionGranted()) {
                    permissionHelper = null;
                    Constant.showPermission = false;
                    LogUtils.d(logPrefix + "isAllRequestedPermissionGranted permission");
                } else {
                    LogUtils.d(logPrefix + "apply permission");

                    // The callback and showPermission are set before applyPermissions, so the
                    // result handler finds them when the system reports back.
                    permissionCallback = callback;
                    Constant.showPermission = true;
                    permissionHelper.applyPermissions();
                }
            } else {
                LogUtils.d(logPrefix + "activity is null permission");
                Constant.showPermission = false;
            }
        } else {
            LogUtils.d(logPrefix + "Build.VERSION.SDK_INT < 23 permission");
            Constant.showPermission = false;
        }
    }

    public void onDestroy() {
    }

    public void onPause() {
        //处理界面退出
        if (ironSrcInited) {
            Activity activity = BaseAgent.getCurrentActivity();
            if (activity != null) {
                IronSrcAdManagerHolder.getInstance().onPause(activity);
            }
        }
    }

    public void onResume() {
        //首次初始化配置未成功时重试
        retryInitConfig();
        // Resume goes to the IronSrc holder under the same conditions as pause.
        if (ironSrcInited) {
            Activity activity = BaseAgent.getCurrentActivity();
            if (activity != null) {
                IronSrcAdManagerHolder.getInstance().onResume(activity);
            }
        }
    }
}
