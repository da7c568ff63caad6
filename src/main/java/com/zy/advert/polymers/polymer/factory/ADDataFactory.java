/*
 * Maps an ad platform code to a metadata object for that platform. createData picks a branch by
 * exact string match and passes the object argument to a per-platform builder. Each branch,
 * including both builders, yields null.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.data.ADMetaData;

/**
 * 自有SDK Data数据工厂
 */
public class ADDataFactory {

    /**
     * 创建自有SKD Data数据
     * */
    private static ADMetaData createSelfData(Object obj) {
        // Probes both classes by name only; a ClassNotFoundException is swallowed, and the method
        // returns null either way.
        try {
            //自有SDK
            Class.forName("com.zy.advert.polymers.self.ADMetaDataOfSelf");
            Class.forName("com.zy.advert.polymers.self.SelfDataRef");
        } catch (ClassNotFoundException ex) {
        }
        return null;
    }

    /**
     * 创建头条SKD Data数据
     * */
    private static ADMetaData createToutiaoData(Object obj) {
        return null;
    }

    /**
     * 创建数据工厂
     */
    public static ADMetaData createData(String customAdsCode, Object obj) {
        // A null code does not equal "" here, so it falls through to the final null return.
        if (TextUtils.equals(customAdsCode, "")) {
            return null;
        } else if (TextUtils.equals(customAdsCode, "ifly")) {
            return null;
            //自有SDK
        } else if (TextUtils.equals(customAdsCode, "selfad")) {
            return createSelfData(obj);
        } else if (TextUtils.equals(customAdsCode, "")) {
            return null;
        } else if (TextUtils.equals(customAdsCode, "")) {
            return null;
            //头条
        } else if (TextUtils.equals(customAdsCode, "toutiao")) {
            return createToutiaoData(obj);
        }
        return null;
    }
}
