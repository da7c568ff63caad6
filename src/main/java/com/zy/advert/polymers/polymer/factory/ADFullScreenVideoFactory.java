package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏视频广告工厂
 */
public class ADFullScreenVideoFactory {
    //全屏视频广告，与插屏共用模型类型
    private static final Map<String, ADInterstitialModels> fullScreenVideoModels = new HashMap<>();

    static {
        try {
            //现在头条才有全屏视频广告
            Class.forName("com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT");
            fullScreenVideoModels.put("toutiao", new AdFullInterstitialModelOfTT());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("AdFullInterstitialModelOfTT Class Not Found");
        }
    }

    /**
     * 全屏视频广告
     */
    public static ADInterstitialModels createFullScreenVideo(String customAdsCode) {
        if (!TextUtils.isEmpty(customAdsCode) && fullScreenVideoModels.containsKey(customAdsCode)) {
            return fullScreenVideoModels.get(customAdsCode);
        }
        return null;
    }

    /**
     * 是否有该渠道
     */
    public static boolean hasPlatform(String adplatform) {
        if (TextUtils.isEmpty(adplatform)) {
            return false;
        }
        return fullScreenVideoModels.containsKey(adplatform);
    }
}
