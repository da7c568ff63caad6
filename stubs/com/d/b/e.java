/*
 * Stand-in for an obfuscated JSON library class (com.d.b.e); not the real library. It hands
 * on to Gson.
 */
package com.d.b;

import com.google.gson.Gson;

public class e {
    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
