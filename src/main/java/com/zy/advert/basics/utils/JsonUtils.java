/*
 * Reads JSON text from the app's assets and flattens a JSON object into a string map or a JSON
 * array into a string list. Both parsers skip empty values and, on a parse error, return what they
 * collected so far instead of throwing.
 */
package com.zy.advert.basics.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try {
            // Lines are joined without separators, which is harmless for JSON because line breaks
            // outside strings are only whitespace. Any IOException, including a missing asset,
            // gives an empty string.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            try {
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * optString turns non-string values into text, so {"a":1,"b":"","c":{"d":2}} gives a→"1" and
     * c→"{"d":2}", and b is dropped because it is empty. Malformed JSON gives an empty map.
     */
    public static Map<String, String> getKeyMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same rules for arrays: ["x","",3] gives [x, 3]. A null input or a parse error gives an empty
     * list.
     */
    public static List<String> getList(String json) {
        List<String> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i=0; i<jsonArray.length(); i++) {
                String value = jsonArray.optString(i);
                if (!TextUtils.isEmpty(value)) {
                    list.add(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
