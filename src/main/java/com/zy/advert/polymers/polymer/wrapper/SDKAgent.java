/*
 * Static entry points that host apps call to start the ad system, to check for and show each ad
 * type, and to pass on activity lifecycle events. Each ad method reaches the wrapper for its type
 * through AdvertTool.getADTool().getManager() and uses BaseAgent's current activity where one is
 * needed. Setup goes through initOnApplication from the Application, then onCreate and
 * initOnStartActivity from the activity. For each ad type a has-check comes before the show: the
 * video wrapper keeps the caller's config only from a successful check. onResume, onPause and
 * onDestroy are passed to all five wrappers.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.utils.AppsFlyerUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.ConfigManager;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;

/**
 * SDK入口
 */

public class SDKAgent {
    /**
     * 在Application中调用
     *
     * @param application application
     * @param appKey appKey
     * @param appSecret appSecret
     * @param channel 渠道
     * @param serverType 服务器类型
     * @param debug 为true时打开调试日志
     */
    public static void initOnApplication(Application application, String appKey, String appSecret, int channel, ServerType serverType, boolean debug) {
        // Debug logging is switched on first, so the setup calls below already log.
        if (debug) {
            LogUtils.openDebug();
        }
        // Startup time is stored on ConstantUtil before any configuration work starts.
        ConstantUtil.startAppTime = System.currentTimeMillis();
        // The config server is chosen from serverType before the Application-level init receives
        // the keys and channel.
        InitAdManager.getInstance().initConfigUrl(serverType);
        InitAdManager.getInstance().initOnApplication(application, appKey, appSecret, channel);
    }

    /**
     * @param activity
     */
    public static void onCreate(Activity activity) {
        BaseAgent.onCreate(activity);
    }

    /**
     * SDK初始化，记录渠道与appKey并加载广告配置
     *
     * @param activity
     * @param appKey appKey
     * @param channel 渠道
     */
    public static void initOnStartActivity(Context activity, String appKey, int channel, InitCallBack initCallBack) {

        // Channel and appKey are copied into both ConstantUtil and Constant, and the splash,
        // success and platform flags are reset to false before ConfigManager loads the ad config
        // and reports through initCallBack.
        ConstantUtil.channel = channel;
        Constant.channel = channel;
        Constant.appKey = appKey;
        ConstantUtil.isInitSplash = false;
        ConstantUtil.initSuccess = false;
        ConstantUtil.appKey = appKey;
        ConstantUtil.initPlatform = false;
        ConfigManager.getInstance().initAdvert(activity, appKey, channel, initCallBack);
    }

    /***
     * 设置ADMOB测试机ID
     * @param value test device id
     */
    public static void setAdMobTestDeviceId(String value) {
        Constant.adMobTestDeviceId = value;
    }

    /***
     * 设置Facebook测试机ID
     * @param value test device id
     */
    public static void setFbTestDeviceId(String value) {
        Constant.facebookTestDeviceId = value;
    }

    /**
     * 是否有Splash广告
     *
     * @param config config
     * @return 是否有可展示的广告
     */
    public static boolean hasSplash(ADOnlineConfig config) {
        LogUtils.d("zy_start check has splash");
        Activity activity = BaseAgent.getCurrentActivity();
        // The current activity is passed as it is, even when it is null.
        boolean hasSplash = AdvertTool.getADTool().getManager().getSplashWrapper().checkHasSplash(activity, config);
        // showCacheSplash is true only when a splash is ready and no config load is in progress: a
        // ready splash while initConfigIng is true gives false.
        ConstantUtil.showCacheSplash = hasSplash && !ConstantUtil.initConfigIng;
        return hasSplash;
    }


    /**
     * 展示Splash广告
     *
     * @param splashHolder Splash加载位置容器
     * @param skipLayout 第二个容器
     */
    public static void showSplash(ViewGroup splashHolder, ViewGroup skipLayout) {
        // The wrapper takes skipLayout first and splashHolder second, the reverse of this method's
        // parameters.
        AdvertTool.getADTool().getManager().getSplashWrapper().showSplash(skipLayout, splashHolder);
    }

    /**
     * 是否有Banner广告
     *
     * @param config config
     * @return 是否有可展示的广告
     */
    public static boolean hasBanner(ADOnlineConfig config) {
        LogUtils.d("zy_start check has banner");
        Activity activity= BaseAgent.getCurrentActivity();
        return AdvertTool.getADTool().getManager().getmBannerWrapper().checkHasBanner(activity,config);
    }

    /**
     * 展示Banner广告
     *
     * @param parent 加载的布局容器
     *
     */
    public static void showBanner(ViewGroup parent) {
        AdvertTool.getADTool().getManager().getmBannerWrapper().showBanner(parent);

    }


    /**
     * 是否有FullScreenVideo广告
     *
     * @param config config
     * @return 是否有可展示的广告
     */
    public static boolean hasFullScreenVideo(ADOnlineConfig config) {
        LogUtils.d("zy_start check has inters");
        Activity activity= BaseAgent.getCurrentActivity();
        return AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().checkHasFullScreenVideo(activity,config);
    }

    /**
     * 展示FullScreenVideo广告
     *
     */
    public static void showFullScreenVideo() {
        AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().showFullScreenVideo();

    }

    /**
     * 是否有Interstitial广告
     *
     * @param config config
     * @return 是否有可展示的广告
     */
    public static boolean hasInterstitial(ADOnlineConfig config) {
        LogUtils.d("zy_start check has inters");
        Activity activity= BaseAgent.getCurrentActivity();
        // Returns false when there is no current activity or config is null; the control and
        // readiness rules are in InterstitialWrapper.checkHasAd.
        return AdvertTool.getADTool().getManager().getmIntersitialWrapper().checkHasAd(activity,config);
    }


    /**
     * 展示Interstitial广告
     */
    public static void showInterstitial() {
        // Marks the interstitial wrapper active and shows the first qualifying model; with no
        // current activity nothing is shown.
        AdvertTool.getADTool().getManager().getmIntersitialWrapper().showInterstitial();

    }

    /**
     * 是否有Video广告
     *
     * @param config config
     * @return 是否有可展示的广告
     */
    public static boolean hasVideo(ADOnlineConfig config) {
        LogUtils.d("zy_start check hasVideo");
        Activity activity= BaseAgent.getCurrentActivity();
        // A true result also stores config, whose rewards listener then receives onRewards and
        // onClose from the video that is shown.
        return AdvertTool.getADTool().getManager().getRewardVideoWrapper().checkHasVideo(activity,config);
    }

    /**
     * 显示Video广告
     *
     */
    public static void showVideo() {
        // The ad-control rules are applied only in hasVideo, not here.
        AdvertTool.getADTool().getManager().getRewardVideoWrapper().showVideo();
    }

    /**
     * 对应的activity执行onDestroy时调用
     */
    public static void onDestroy(){
        // The interstitial and video wrappers release their current model and drop their config
        // here, so a new has-check is needed before the next show.
        AdvertTool.getADTool().getManager().getmIntersitialWrapper().destroy();
        AdvertTool.getADTool().getManager().getRewardVideoWrapper().destroy();
        AdvertTool.getADTool().getManager().getmBannerWrapper().destroy();
        AdvertTool.getADTool().getManager().getSplashWrapper().destroy();
        AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().destroy();

    }

    /**
     * 在当前Activity对应的的onPause中调用
     *
     */
    public static void onPause(Context context,String pageName) {
        // Pausing clears the active flag of the interstitial and video wrappers, which stops
        // fall-through to the next platform after a failed show; the analytics page session is
        // paused last.
        AdvertTool.getADTool().getManager().getmIntersitialWrapper().pause();
        AdvertTool.getADTool().getManager().getRewardVideoWrapper().pause();
        AdvertTool.getADTool().getManager().getmBannerWrapper().pause();
        AdvertTool.getADTool().getManager().getSplashWrapper().pause();
        AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().pause();
        InitAdManager.getInstance().onPause();
        UmUtil.onPause(context,pageName);
    }

    /**
     * 在当前Activity对应的的onResume中调用
     *
     */
    public static void onResume(Context context,String pageName) {
        // Resuming sets the active flag of the interstitial and video wrappers and resumes their
        // current models before the analytics page session resumes.
        AdvertTool.getADTool().getManager().getmIntersitialWrapper().resume();
        AdvertTool.getADTool().getManager().getRewardVideoWrapper().resume();
        AdvertTool.getADTool().getManager().getmBannerWrapper().resume();
        AdvertTool.getADTool().getManager().getSplashWrapper().resume();
        AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().resume();
        InitAdManager.getInstance().onResume();
        UmUtil.onResume(context,pageName);
    }

    /**
     * 在Activity的onRequestPermissionsResult中调用
     *
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only requestCode is passed on; permissions and grantResults are not used.
        InitAdManager.getInstance().onRequestPermissionsResult(requestCode);

    }

    /**
     * Appsflyer打点
     *
     *
     */
    public static void trackByAppsFly(Context context,String eventType){
        AppsFlyerUtils.customAppsFlyEvent(context,eventType);
    }
}
