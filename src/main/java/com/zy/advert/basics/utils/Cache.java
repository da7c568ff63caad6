package com.zy.advert.basics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zy.storage.AppContext;

/**
 * Persistent string cache (SharedPreferences file "zy_cache"), e.g. the last config response.
 * Safe to use from worker threads.
 */
public class Cache {

    private static final String SP_NAME = "zy_cache";

    private static volatile Cache instance;

    private final SharedPreferences sp;

    private Cache(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * ctx may be null (called with the current activity from the HTTP thread); the application
     * context from AppContext is used then.
     */
    public static Cache getInstance(Context ctx) {
        if (instance == null) {
            synchronized (Cache.class) {
                if (instance == null) {
                    Context context = ctx != null ? ctx : AppContext.getContext();
                    instance = new Cache(context);
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Null when nothing was stored under key.
     */
    public String get(String key) {
        return sp.getString(key, null);
    }
}
