/*
 * Keeps static, process-wide lists of ad models, one list for each ad type, and loads them in
 * batches. The put methods append models. Each load method walks one list in insertion order,
 * skips models that already report ready, and calls loadAd on those with both an app key and a sub
 * key, handing the caller's listener only to models that have none. clearModelList empties every
 * list except splash, which clearSplashModelList clears on its own.
 */
package com.zy.advert.polymers;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;

import java.util.ArrayList;

public class AdManager {
    private static ArrayList<AdRewardVideoModels> videoModels = new ArrayList<>();
    private static ArrayList<ADInterstitialModels> intersModels = new ArrayList<>();
    private static ArrayList<ADBannerModels> bannerModels = new ArrayList<>();
    private static ArrayList<ADSplashModels> splashModels = new ArrayList<>();
    private static ArrayList<ADInterstitialModels> intersVideoModels = new ArrayList<>();
    /**
     * Splash models survive this call; use clearSplashModelList to drop them.
     */
    public static void clearModelList() {
        videoModels.clear();
        intersModels.clear();
        bannerModels.clear();
        intersVideoModels.clear();
    }
    public static void clearSplashModelList() {
        splashModels.clear();
    }
    /**
     * Getters return the live lists, so changes made by callers affect later load passes.
     */
    public static ArrayList<ADBannerModels> getBannerModelList() {
        return bannerModels;
    }

    public static ArrayList<ADInterstitialModels> getIntersModelList() {
        return intersModels;
    }
    public static ArrayList<ADInterstitialModels> getIntersVideoModelList() {
        return intersVideoModels;
    }
    public static ArrayList<ADSplashModels> getSplashModelList() {
        return splashModels;
    }
    public static ArrayList<AdRewardVideoModels> getVideoModelList() {
        return videoModels;
    }

    /**
     * 加载banner广告,跳过已就绪的
     */
    public static void loadBanner(Activity activity, OnAdListener listener) {
        // An empty list only logs and returns.
        if (bannerModels.size() <= 0) {
            LogUtils.d("zy_on banner ad!");
            return;
        }
        for (ADBannerModels models : bannerModels) {
            // isReady() is asked of every model on each pass; for some models it does more than
            // read a flag, for example the Lam reward video checks permissions.
            if (models.isReady()) {
                continue;
            }
            String appKey = models.getAppKey();
            String subKey = models.getSubKey();
            String platformName =models.getPlatformName();
            // Models missing either key are skipped without a log and are not loaded on this pass.
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(subKey)) {
                if(LogUtils.isOpenDebug())
                    LogUtils.d("zy_" + platformName + " start load banner appKey:" + appKey + " subKey:" + subKey);
                // A listener set earlier is kept, so a different listener passed to a later call
                // reaches only models that still have none.
                if (models.getAdListener() == null) {
                    models.setAdListener(listener);
                }
                // Starts loading this banner model; results come back through its listener.
                models.loadAd(activity);
            }
        }
    }
    /**
     * 加载插屏激励广告,跳过已就绪的
     */
    public static void loadIntersVideo(Activity activity, OnAdListener listener) {
        if (intersVideoModels.size() <= 0) {
            LogUtils.d("zy_AdManager no intersVideo ad!");
            return;
        }
        // Same pass as loadBanner, applied to interstitial-video models; the debug log also shows
        // each model's priority, though the list is visited in insertion order, not by priority.
        for (ADInterstitialModels models : intersVideoModels) {
            if (models.isReady()) {
                continue;
            }
            String appKey = models.getAppKey();
            String subKey = models.getSubKey();
            String platformName =models.getPlatformName();
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(subKey)) {
                if(LogUtils.isOpenDebug())
                    LogUtils.d("zy_AdManager "+platformName+" startLoad intersVideo,appKey:" + appKey + " subKey:" + subKey+" priority:"+models.getPriority());
                if (models.getAdListener() == null) {
                    models.setAdListener(listener);
                }
                models.loadAd(activity);
            }
        }
    }
    /**
     * 加载插屏广告,跳过已就绪的
     */
    public static void loadInterstitial(Activity activity, OnAdListener listener) {
        if (intersModels.size() <= 0) {
            LogUtils.d("zy_AdManager no interstitial ad!");
            return;
        }
        // Interstitial models are loaded the same way; priority is logged but does not change the
        // order.
        for (ADInterstitialModels models : intersModels) {
            if (models.isReady()) {
                continue;
            }
            String appKey = models.getAppKey();
            String subKey = models.getSubKey();
            String platformName =models.getPlatformName();
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(subKey)) {
                if(LogUtils.isOpenDebug())
                    LogUtils.d("zy_AdManager "+platformName+" startLoad inters,appKey:" + appKey + " subKey:" + subKey+" priority:"+models.getPriority());
                if (models.getAdListener() == null) {
                    models.setAdListener(listener);
                }
                models.loadAd(activity);
            }
        }
    }
    /**
     * 开屏广告,跳过已就绪的
     */
    public static void loadSplash(Activity activity, OnAdListener listener) {
        if (splashModels.size() <= 0) {
            LogUtils.d("zy_on splash ad!");
            return;
        }
        // Splash models are loaded the same way, from their own list that clearModelList leaves
        // intact.
        for (ADSplashModels models : splashModels) {
            if (models.isReady()) {
                continue;
            }
            String appKey = models.getAppKey();
            String subKey = models.getSubKey();
            String platformName =models.getPlatformName();
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(subKey)) {
                if(LogUtils.isOpenDebug())
                    LogUtils.d("zy_"+platformName+" start load splash appKey:" + appKey + " subKey:" + subKey);
                if (models.getAdListener() == null) {
                    models.setAdListener(listener);
                }
                models.loadAd(activity);
            }
        }
    }
    /**
     * 激励广告,加载列表中全部未就绪的
     */
    public static void loadVideo(Activity activity, OnAdListener listener) {
        // Unlike the other load methods, an empty video list returns without logging.
        if (videoModels.size() <= 0) {
            return;
        }
        for (AdRewardVideoModels models : videoModels) {
            if (models.isReady()) {
                continue;
            }
            String appKey = models.getAppKey();
            String subKey = models.getSubKey();
            String platformName =models.getPlatformName();
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(subKey)) {
                if(LogUtils.isOpenDebug())
                    LogUtils.d("zy_"+platformName+" start load video appKey:" + appKey + " subKey:" + subKey);
                if (models.getAdListener() == null) {
                    models.setAdListener(listener);
                }
                // loadAd is called on each remaining model in turn, so every eligible network
                // loads in the same pass rather than stopping at the first.
                models.loadAd(activity);
            }
        }
    }

    /**
     * Adding does not check for duplicates; a model added twice is visited twice on each load
     * pass.
     */
    public static void putBannerModel(ADBannerModels models) {
        bannerModels.add(models);
    }
    public static void putIntersModel(ADInterstitialModels models) {
        intersModels.add(models);
    }
    public static void putIntersVideoModel(ADInterstitialModels models) {
        intersVideoModels.add(models);
    }

    public static void putSplashModel(ADSplashModels models) {
        splashModels.add(models);
    }

    public static void putVideoModel(AdRewardVideoModels models) {
        videoModels.add(models);
    }
}
