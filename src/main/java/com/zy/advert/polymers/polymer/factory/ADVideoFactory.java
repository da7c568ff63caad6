package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.ADRewardVideoModelOfBird;
import com.zy.advert.lam.ADRewardVideoModelOfLam;
import com.zy.advert.polymers.gdt.ADRewardsVideoModelOfGdt;
import com.zy.advert.polymers.ttad.ADRewardVideoModelOfTT;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频广告工厂
 */
public class ADVideoFactory {
    //激励视频广告
    private static final Map<String, AdRewardVideoModels> videoModels = new HashMap<>();

    static {
        try {
            Class.forName("com.zy.advert.polymers.ttad.ADRewardVideoModelOfTT");
            videoModels.put("toutiao", new ADRewardVideoModelOfTT());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADRewardVideoModelOfTT Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.bird.ADRewardVideoModelOfBird");
            videoModels.put("bird", new ADRewardVideoModelOfBird());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADRewardVideoModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.lam.ADRewardVideoModelOfLam");
            videoModels.put("lam", new ADRewardVideoModelOfLam());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADRewardVideoModelOfLam Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.polymers.gdt.ADRewardsVideoModelOfGdt");
            videoModels.put("", new ADRewardsVideoModelOfGdt());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADRewardsVideoModelOfGdt Class Not Found");
        }
    }

    /**
     * 激励视频广告
     */
    public static AdRewardVideoModels createRewardVideo(String customAdsCode) {
        if (!TextUtils.isEmpty(customAdsCode) && videoModels.containsKey(customAdsCode)) {
            return videoModels.get(customAdsCode);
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
        return videoModels.containsKey(adplatform);
    }
}
