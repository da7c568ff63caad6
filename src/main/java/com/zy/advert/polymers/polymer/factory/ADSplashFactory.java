package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.ADSplashModelOfBird;
import com.zy.advert.polymers.gdt.ADSplashModelOfGdt;
import com.zy.advert.polymers.ttad.ADSplashModelOfTT;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告工厂
 */
public class ADSplashFactory {
    //开屏广告
    private static final Map<String, ADSplashModels> splashModels = new HashMap<>();

    static {
        try {
            Class.forName("com.zy.advert.polymers.ttad.ADSplashModelOfTT");
            splashModels.put("toutiao", new ADSplashModelOfTT());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADSplashModelOfTT Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.bird.ADSplashModelOfBird");
            splashModels.put("bird", new ADSplashModelOfBird());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADSplashModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.polymers.gdt.ADSplashModelOfGdt");
            splashModels.put("", new ADSplashModelOfGdt());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADSplashModelOfGdt Class Not Found");
        }
    }

    /**
     * 开屏广告
     */
    public static ADSplashModels createSplash(String customAdsCode) {
        if (!TextUtils.isEmpty(customAdsCode) && splashModels.containsKey(customAdsCode)) {
            return splashModels.get(customAdsCode);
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
        return splashModels.containsKey(adplatform);
    }
}
