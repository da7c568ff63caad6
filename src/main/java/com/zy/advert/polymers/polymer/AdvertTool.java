package com.zy.advert.polymers.polymer;

import android.text.TextUtils;

import com.zy.advert.basics.utils.JsonUtils;
import com.zy.storage.AppContext;

/**
 * Process-wide entry point: gives the shared AdvertManager and the app's local JSON config.
 */
public class AdvertTool {
    //本地配置文件（assets）
    private static final String LOCAL_CONFIG_NAME = "config.json";

    private AdvertTool() {

    }

    public static AdvertTool getADTool() {
        return SingletonHolder.INSTANCE;
    }

    public AdvertManager getManager() {
        return AdvertManager.get();
    }

    /**
     * 读取assets中的本地json配置，应用没有该文件时返回null
     */
    public String getLocalConfig() {
        String config = JsonUtils.getJson(AppContext.getContext(), LOCAL_CONFIG_NAME);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        return config;
    }

    private static class SingletonHolder {
        private static AdvertTool INSTANCE = new AdvertTool();
    }
}
