/*
 * Keeps one shared interstitial model per platform code in two static maps, one normal and one
 * full-screen, filled once when the class initialises. Each registration first probes the
 * implementation class by name, so an absent ad module is logged and skipped instead of failing
 * the static initialiser. createInterstitial and createFullInterstitial hand back the registered
 * instance itself. Every caller asking for the same code therefore gets the same object and shares
 * its state, and hasPlatform reports whether a code is registered.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.admob.ADInterstitialModelOfMob;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.ADInterstitialModelOfBird;
import com.zy.advert.fb.ADInterstitialModelOfFb;
import com.zy.advert.ironsrc.ADInterstitialModelOfIronSrc;
import com.zy.advert.lam.ADInterstitialModelOfLam;
import com.zy.advert.polymers.gdt.ADInterstitialModelOfGdt;
import com.zy.advert.polymers.ttad.ADInterstitialModelOfTT;
import com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT;
import com.zy.advert.unity.ADInterstitialOfUnity;
import com.zy.advert.vungle.ADInterstitialModelOfVungle;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告工厂
 */
public class ADIniterstitialFactory {
    //插屏广告
    private static final Map<String, ADInterstitialModels> interstitialModels = new HashMap<>();
    //全屏插屏广告
    private static final Map<String, ADInterstitialModels> fullInterstitialModels = new HashMap<>();

    static {
        // Each try block stands alone, so one absent module does not stop the later registrations.
        try {
            //现在头条才有全屏插屏广告
            Class.forName("com.zy.advert.polymers.ttad.ADInterstitialModelOfTT");
            interstitialModels.put("toutiao", new ADInterstitialModelOfTT());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADInterstitialModelOfTT Class Not Found");
        }
        try {
            Class.forName("com.zy.advert.bird.ADInterstitialModelOfBird");
            interstitialModels.put("bird", new ADInterstitialModelOfBird());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADInterstitialModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.lam.ADInterstitialModelOfLam");
            // Registered under the empty key; createInterstitial rejects empty codes, so it can
            // never return this entry.
            interstitialModels.put("", new ADInterstitialModelOfLam());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADInterstitialModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.admob.ADInterstitialModelOfMob");
            interstitialModels.put("admob", new ADInterstitialModelOfMob());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADInterstitialModelOfMob Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.unity.ADInterstitialOfUnity");
            interstitialModels.put("unity", new ADInterstitialOfUnity());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADInterstitialOfUnity Class Not Found");
        }

        // This is the only full-screen registration, so "toutiao" appears in both maps with
        // different model classes.
        try {
            Class.forName("com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT");
            fullInterstitialModels.put("toutiao", new AdFullInterstitialModelOfTT());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("AdFullInterstitialModelOfTT Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.polymers.gdt.ADInterstitialModelOfGdt");
            // Uses the same empty key as the earlier put, and HashMap.put replaces, so whichever
            // of the two registrations runs later holds the key.
            interstitialModels.put("", new ADInterstitialModelOfGdt());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADInterstitialModelOfGdt Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.fb.ADInterstitialModelOfFb");
            interstitialModels.put("facebook", new ADInterstitialModelOfFb());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADInterstitialModelOfFb Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.vungle.ADInterstitialModelOfVungle");
            interstitialModels.put("vungle", new ADInterstitialModelOfVungle());
        } catch (ClassNotFoundException ex) {
            LogUtils.e("ADInterstitialModelOfVungle Class Not Found");
        }

        // Presence is checked through AppUtils.hasClass rather than Class.forName, so there is no
        // catch and no log when this module is absent.
        if (AppUtils.hasClass("com.zy.advert.ironsrc.ADInterstitialModelOfIronSrc")){
            interstitialModels.put("ironsource", new ADInterstitialModelOfIronSrc());
        }
    }

    /**
     * 全屏插屏广告
     */
    public static ADInterstitialModels createFullInterstitial(String customAdsCode) {
        // Null or empty codes return null without a lookup, and an unregistered code also returns
        // null; for example "vungle" gives null here because only "toutiao" is registered for
        // full-screen.
        if (!TextUtils.isEmpty(customAdsCode) && fullInterstitialModels.containsKey(customAdsCode)) {
            return fullInterstitialModels.get(customAdsCode);
        }
        return null;
    }

    /**
     * 插屏广告
     */
    public static ADInterstitialModels createInterstitial(String customAdsCode) {
        if (!TextUtils.isEmpty(customAdsCode) && interstitialModels.containsKey(customAdsCode)) {
            return interstitialModels.get(customAdsCode);
        }
        return null;
    }

    /**
     * Non-empty codes are looked up in the normal map. A null or empty code is looked up in the
     * full-screen map instead, which the static block fills only under "toutiao", so such codes
     * yield false.
     */
    public static boolean hasPlatform(String adplatform){
        Map<String, ADInterstitialModels> target = interstitialModels;
        if (TextUtils.isEmpty(adplatform)){
            target = fullInterstitialModels;
        }

        if (target.containsKey(adplatform)){
            return true;
        }
        return false;
    }
}
