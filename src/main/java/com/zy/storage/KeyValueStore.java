/*
 * Persists int key-values in an MMKV store named by SP_NAME_KEY in multi-process mode. If the MMKV
 * class cannot be loaded at runtime, it falls back to SharedPreferences of the same name. The two
 * backends do not share data.
 */
package com.zy.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public final class KeyValueStore {

    private static final String SP_NAME_KEY = "key_val_id";

    /**
     * 保存K-V
     */
    public static void saveInt(final String key, final int value) {
        // A null or empty key is ignored silently.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // Probes for the class first, so its absence selects the SharedPreferences branch
            // instead of failing inside MMKV.
            Class.forName("com.tencent.mmkv.MMKV");
            MMKV mmkv = MMKV.mmkvWithID(SP_NAME_KEY, MMKV.MULTI_PROCESS_MODE);
            mmkv.encode(key, value);
        } catch (ClassNotFoundException e) {
            Context context = AppContext.getContext();
            SharedPreferences sp = context.getSharedPreferences(SP_NAME_KEY, Context.MODE_PRIVATE);
            sp.edit().putInt(key, value).apply();
        }
    }

    /**
     * 获取K-V
     */
    public static int loadInt(final String key, final int defaultValue) {
        // A null or empty key returns defaultValue without touching either store; for example,
        // loadInt("", 5) yields 5.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        int value;
        try {
            Class.forName("com.tencent.mmkv.MMKV");
            MMKV mmkv = MMKV.mmkvWithID(SP_NAME_KEY, MMKV.MULTI_PROCESS_MODE);
            value = mmkv.decodeInt(key, defaultValue);
        } catch (ClassNotFoundException e) {
            Context context = AppContext.getContext();
            SharedPreferences sp = context.getSharedPreferences(SP_NAME_KEY, Context.MODE_PRIVATE);
            value = sp.getInt(key, defaultValue);
        }
        return value;
    }
}
