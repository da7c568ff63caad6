package com.zy.advert.polymers.ydt.utils;

import android.text.TextUtils;

import com.zy.advert.basics.utils.Cache;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Install-report URLs of self-promoted apps, stored per package name in Cache (as a JSON array)
 * when the download starts and read by AppReceiver once the package is installed.
 */
public class InstallUtils {

    private static final String KEY_PREFIX = "install_";

    public static class Data {
        public List<String> installUrls;
    }

    public static void saveData(String packageName, Data data) {
        JSONArray array = new JSONArray();
        if (data != null && data.installUrls != null) {
            for (String url : data.installUrls) {
                array.put(url);
            }
        }
        Cache.getInstance(null).put(KEY_PREFIX + packageName, array.toString());
    }

    /**
     * Null when nothing was stored for packageName.
     */
    public static Data getData(String packageName) {
        String json = Cache.getInstance(null).get(KEY_PREFIX + packageName);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            Data data = new Data();
            data.installUrls = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                data.installUrls.add(array.getString(i));
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
