/*
 * Holds native-ad models per platform for each of three local ad slots, filled once when the class
 * initialises. Each slot map gets its own instance, so one platform's models in different slots
 * are separate objects. A missing module is skipped silently, with no log. createNative picks the
 * map by slot number.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADNativeModel;
import com.zy.advert.polymers.gdt.ADNativeModelOfGdt;
import com.zy.advert.polymers.ttad.ADNativeModelOfTT;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 原生广告工厂
 */
public class ADNativeFactory {

    private static final Map<String, ADNativeModel> slotOneModels = new HashMap<>();
    private static final Map<String, ADNativeModel> slotTwoModels = new HashMap<>();
    private static final Map<String, ADNativeModel> slotThreeModels = new HashMap<>();


    static {
        try {
            Class.forName("com.zy.advert.polymers.gdt.ADNativeModelOfGdt");
            slotOneModels.put("", new ADNativeModelOfGdt());
            slotTwoModels.put("", new ADNativeModelOfGdt());
        } catch (ClassNotFoundException ex) {

        }
        try {
            Class.forName("com.zy.advert.polymers.ttad.ADNativeModelOfTT");
            slotOneModels.put("toutiao", new ADNativeModelOfTT());
            slotTwoModels.put("toutiao", new ADNativeModelOfTT());
            slotThreeModels.put("toutiao", new ADNativeModelOfTT());
        } catch (ClassNotFoundException ex) {

        }
    }

    /**
     * 创建原生广告
     * @param platform 渠道
     * @param localSlot 广告位编号
     * */
    public static ADNativeModel createNative(String platform, int localSlot) {
        Map<String, ADNativeModel> target;
        // Only slots 1 to 3 exist; any other number, such as 0 or 4, returns null before any
        // lookup.
        if (localSlot == 1) {
            target = slotOneModels;
        } else if (localSlot == 2) {
            target = slotTwoModels;
        } else if (localSlot == 3) {
            target = slotThreeModels;
        } else {
            return null;
        }
        return target.get(platform);
    }

    /**
     * 是否有该渠道
     * */
    public static boolean hasPlatform(String platform){
        // Empty codes are rejected here, so entries stored under the empty key are never reported,
        // although createNative still returns them; for example ("", 1) gives the slot-one model
        // when that module is present.
        if (TextUtils.isEmpty(platform)){
            return false;
        }

        if (slotOneModels.containsKey(platform)){
            return true;
        }

        if (slotTwoModels.containsKey(platform)){
            return true;
        }

        return slotThreeModels.containsKey(platform);
    }
}
