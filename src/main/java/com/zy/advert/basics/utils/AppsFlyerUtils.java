/*
 * Wraps the AppsFlyer SDK. init records whether a dev key was given, registers a listener that
 * only logs attribution results, and sets the customer user id to the AppsFlyer UID along with the
 * Android ID. logAdEvent then turns ad show and click reports into AppsFlyer event names, and
 * customAppsFlyEvent sends any named event. The enabled flag set by init gates only logAdEvent, so
 * init must run first for ad events to be sent; customAppsFlyEvent does not check the flag.
 */
package com.zy.advert.basics.utils;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerUtils {

    /**
     * Stays false until init receives a non-empty key, so ad events logged before then are
     * dropped.
     */
    private static boolean enabled;

    /**
     * Handles both install-conversion and app-open attribution callbacks. Successful callbacks
     * print each key and value only in debug mode, and failures go to LogUtils.d, which is also
     * silent unless debug is open.
     */
    private static AppsFlyerConversionListener createAttributionListener() {
        return new AppsFlyerConversionListener() {
            @Override//获取到转换数据
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                if (LogUtils.isOpenDebug()) {
                    for(String key: conversionData.keySet()) {
                        LogUtils.d("pq_onInstallConversionDataLoaded key :"+key + " value:" + conversionData.get(key));
                    }
                }
            }

            @Override//转换数据获取失败
            public void onInstallConversionFailure(String errorMessage) {
                LogUtils.d("pq_onInstallConversionFailure "+errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                if (LogUtils.isOpenDebug()) {
                    for(String key: attributionData.keySet()) {
                        LogUtils.d("pq_onInstallConversionDataLoaded key :"+key + " value:" + attributionData.get(key));
                    }
                }
            }

            @Override//归因失败
            public void onAttributionFailure(String errorMessage) {
                LogUtils.d("pq_onAttributionFailure "+errorMessage);
            }
        };
    }

    /**
     * Returns null if the settings lookup throws.
     */
    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends two events for each impression. The first is per platform, built as
     * af_<platform>_<adType>_ad_imp with "interstitial" shortened to "inter", so platform "x" with
     * type "interstitial" gives af_x_inter_ad_imp. The second is the catch-all af_all_all_ad_imp.
     */
    private static void logAdShowEvent(Context context, String platform, String adType) {
        String event = "af_" + platform + "_";
        if ("interstitial".equals(adType)) {
            adType = "inter";
        }
        event += adType + "_ad_imp";

        String allEvent = "af_all_all_ad_imp";

        if (LogUtils.isOpenDebug()) {
            LogUtils.d("zy_fly show:"+event);
            LogUtils.d("zy_fly all_click:"+allEvent);
        }

        try {
            AppsFlyerLib.getInstance().trackEvent(context, event, null);
            AppsFlyerLib.getInstance().trackEvent(context, allEvent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the report when tracking is disabled or any argument is null or empty. "show" sends
     * the impression events; "click" sends only af_all_all_ad_click, without platform or type in
     * the name; any other eventType is ignored.
     */
    protected static void logAdEvent(Context context, String platform, String adType, String eventType) {

        if (!enabled) {
            return;
        }

        if (context == null || TextUtils.isEmpty(platform) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(eventType)) {
            if (LogUtils.isOpenDebug()) {
                LogUtils.d("zy_stats appFly platform:" + platform + " adType:" + adType + " eventType:" + eventType);
            }
            return;
        }
        if ("show".equals(eventType)) {
            logAdShowEvent(context, platform, adType);
        } else if ("click".equals(eventType)) {
            String event = "af_all_all_ad_click";
            if (LogUtils.isOpenDebug()) {
                LogUtils.d("zy_fly click:"+event);
            }
            try {
                AppsFlyerLib.getInstance().trackEvent(context, event, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the named event with no values, ignoring a null context or an empty name. Unlike
     * logAdEvent, it ignores the enabled flag.
     */
    public static void customAppsFlyEvent(Context context,String eventName){
        if (context==null){
            return;
        }
        if (TextUtils.isEmpty(eventName)){
            return;
        }
        try {
            AppsFlyerLib.getInstance().trackEvent(context, eventName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty key leaves tracking disabled. Otherwise enabled is set first, then the SDK is
     * initialized with the application context, the AppsFlyer UID is read and set as the customer
     * user id, and the Android ID is attached. An exception along the way is printed and
     * swallowed, and enabled stays true.
     */
    public static void init(Application application, String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                enabled = false;
                return;
            }
            enabled = true;
            AppsFlyerLib.getInstance().init(key,
                    createAttributionListener(),
                    application.getApplicationContext());
            String appFlyId = AppsFlyerLib.getInstance().getAppsFlyerUID(application);
            AppsFlyerLib.getInstance().setCustomerUserId(appFlyId);
            AppsFlyerLib.getInstance().setAndroidIdData(getAndroidId(application));
            if (LogUtils.isOpenDebug()) {
                LogUtils.d("zy_init appFlyKey:" + key + " appFlyId:" + appFlyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
