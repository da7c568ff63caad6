package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.ADBannerModelOfBird;
import com.zy.advert.polymers.gdt.ADBannerModelOfGdt;
import com.zy.advert.polymers.ttad.ADBannerModelOfTT;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner广告工厂
 */
public class ADBannerFactory {
    //Banner广告
    private static final Map<String, ADBannerModels> bannerModels = new HashMap<>();

    static {
        try {
            Class.forName("com.zy.advert.polymers.ttad.ADBannerModelOfTT");
            bannerModels.put("toutiao", new ADBannerModelOfTT());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADBannerModelOfTT Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.bird.ADBannerModelOfBird");
            bannerModels.put("bird", new ADBannerModelOfBird());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADBannerModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.polymers.gdt.ADBannerModelOfGdt");
            bannerModels.put("", new ADBannerModelOfGdt());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADBannerModelOfGdt Class Not Found");
        }
    }

    /**
     * Banner广告
     */
    public static ADBannerModels createBanner(String customAdsCode) {
        if (!TextUtils.isEmpty(customAdsCode) && bannerModels.containsKey(customAdsCode)) {
            return bannerModels.get(customAdsCode);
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
        return bannerModels.containsKey(adplatform);
    }
}
