package com.zy.advert.basics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zy.storage.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng statistics: init, page resume/pause and ad events. Ad events also go to AppsFlyer.
 * NoClassDefFoundError is caught because Umeng may not be packaged (as in AppUtils.getChannel).
 */
public class UmUtil {

    /**
     * umId is the channel number, reported to Umeng as the channel name. An empty key skips init.
     */
    public static void init(Context ctx, String umKey, int umId) {
        if (TextUtils.isEmpty(umKey)) {
            LogUtils.d("zy_init umKey is empty");
            return;
        }
        Context context = ctx != null ? ctx : AppContext.getContext();
        try {
            UMConfigure.init(context, umKey, String.valueOf(umId), UMConfigure.DEVICE_TYPE_PHONE, null);
            LogUtils.d("zy_init umKey:" + umKey + " umId:" + umId);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Context ctx, String pageName) {
        Context context = ctx != null ? ctx : AppContext.getContext();
        try {
            if (!TextUtils.isEmpty(pageName)) {
                MobclickAgent.onPageStart(pageName);
            }
            MobclickAgent.onResume(context);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    public static void onPause(Context ctx, String pageName) {
        Context context = ctx != null ? ctx : AppContext.getContext();
        try {
            if (!TextUtils.isEmpty(pageName)) {
                MobclickAgent.onPageEnd(pageName);
            }
            MobclickAgent.onPause(context);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the event "adType_eventType" (e.g. "banner_show") with the platform and media as
     * values when they are not empty, then hands it to AppsFlyerUtils.logAdEvent.
     */
    public static void customUmEvent(Context ctx, String platform, String adType, String eventType, String adMedia) {
        Context context = ctx != null ? ctx : AppContext.getContext();
        if (LogUtils.isOpenDebug()) {
            LogUtils.d("zy_stats um platform:" + platform + " adType:" + adType + " eventType:" + eventType + " adMedia:" + adMedia);
        }
        if (context != null) {
            String eventId = adType + "_" + eventType;
            Map<String, String> values = new HashMap<>();
            if (!TextUtils.isEmpty(platform)) {
                values.put("platform", platform);
            }
            if (!TextUtils.isEmpty(adMedia)) {
                values.put("adMedia", adMedia);
            }
            try {
                MobclickAgent.onEvent(context, eventId, values);
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }
        AppsFlyerUtils.logAdEvent(context, platform, adType, eventType);
    }
}
