/*
 * Gives access to ad configuration: getConfig turns the local JSON config from AdvertTool into a
 * flat string map, and getConfigBean returns the bean held by ConfigManager.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.text.TextUtils;

import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigWrapperImpl implements ConfigWrapper {

    /**
     * 解析本地json
     * <p>
     * 取 res.params 下的键值，没有 params 时取 res 下的键值
     */
    private Map<String, String> parseLocalConfig(String config) throws JSONException {
        Map<String, String> localConfig = new HashMap<>();
        if (!TextUtils.isEmpty(config)) {
            JSONObject jsonConfig = new JSONObject(config);
            JSONObject bodyJson = jsonConfig.optJSONObject("res");

            // {"res":{"params":{"a":1}}} gives a="1", and {"res":{"a":1,"b":true}} gives a="1" and
            // b="true"; nested objects become their JSON text.
            JSONObject paramsJson = bodyJson.optJSONObject("params");
            if (paramsJson != null) {
                bodyJson = paramsJson;
            }
            Iterator<String> keys = bodyJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                localConfig.put(key, bodyJson.optString(key));
            }
        }
        return localConfig;
    }

    @Override
    public Map<String, String> getConfig() {
        String config = AdvertTool.getADTool().getLocalConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                return parseLocalConfig(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public ConfigBean getConfigBean() {
        return ConfigManager.getInstance().getConfigBean();
    }
}
