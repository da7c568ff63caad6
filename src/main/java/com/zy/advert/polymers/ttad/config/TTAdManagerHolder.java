package com.zy.advert.polymers.ttad.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.storage.AppContext;

/**
 * Initializes the TT SDK once for the whole process and hands out its manager.
 */
public class TTAdManagerHolder {

    private static TTAdManager ttAdManager;

    private static void doInit(Context context, String appKey) {
        // A null activity (ADSplashModelOfTT) falls back to the application context.
        Context appContext = context != null ? context.getApplicationContext() : AppContext.getContext();
        ttAdManager = TTAdSdk.init(appContext, appKey);
        LogUtils.d("zy_toutiao init ok,appKey:" + appKey);
        UmUtil.customUmEvent(appContext, "toutiao", "init", "init", "");
    }

    /**
     * Initializes at most once. ttAdManager is set only when TTAdSdk.init returns, so if init
     * throws, the next call tries again.
     */
    public static TTAdManager getInstance(Context context, String appKey) {
        if (ttAdManager == null) {
            synchronized (TTAdManagerHolder.class) {
                if (ttAdManager == null) {
                    doInit(context, appKey);
                }
            }
        }
        return ttAdManager;
    }

    /**
     * 获取屏幕方向: -1 跟随当前屏幕方向, 0 横屏, 其它竖屏.
     * Some models map the result a second time, so TT's own values are kept as they are:
     * HORIZONTAL stays HORIZONTAL and VERTICAL stays VERTICAL.
     */
    public static int getOrientation(Activity activity, int requestedOrientation) {
        if (requestedOrientation == -1) {
            return AppUtils.isLandScapeScreen(activity) ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL;
        }
        if (requestedOrientation == Constant.HORIZONTAL || requestedOrientation == TTAdConstant.HORIZONTAL) {
            return TTAdConstant.HORIZONTAL;
        }
        return TTAdConstant.VERTICAL;
    }
}
