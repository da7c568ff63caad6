/*
 * Stand-in for an obfuscated image and HTTP helper (com.a.a_2); not the real library. A small
 * working replacement: a(ImageView).a(url, memCache, fileCache) downloads an image off the
 * main thread and sets it on the view on the main thread (memCache keeps it in a small
 * in-memory cache; fileCache is accepted and not used); a(url, String.class, callback) makes a
 * GET off the main thread and delivers callback(url, body, status) on the main thread.
 */
package com.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.a.b.b;
import com.a.b.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {
    private static final String TAG = "HttpStub";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> MEM_CACHE = new LruCache<String, Bitmap>(20);

    private ImageView view;

    public a_2(Context context) {
    }

    /** Chooses the view that the next image load goes to. */
    public a_2 a(ImageView view) {
        this.view = view;
        return this;
    }

    /** Loads the image at url into the chosen view. */
    public a_2 a(final String url, final boolean memCache, boolean fileCache) {
        final ImageView target = view;
        if (target == null) {
            return this;
        }
        if (memCache) {
            Bitmap cached = MEM_CACHE.get(url);
            if (cached != null) {
                target.setImageBitmap(cached);
                return this;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    Response response = get(url);
                    if (response.body == null) {
                        Log.d(TAG, "image " + url + " code:" + response.code);
                        return;
                    }
                    bitmap = BitmapFactory.decodeByteArray(response.body, 0, response.body.length);
                } catch (IOException e) {
                    Log.d(TAG, "image " + url + " failed: " + e);
                    return;
                }
                if (bitmap == null) {
                    Log.d(TAG, "image " + url + " is no image");
                    return;
                }
                if (memCache) {
                    MEM_CACHE.put(url, bitmap);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        target.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
        return this;
    }

    /** GETs url and hands the body, as a String, to callback on the main thread. */
    public a_2 a(final String url, Class<String> type, final b callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                int code = -1;
                try {
                    Response response = get(url);
                    code = response.code;
                    if (response.body != null) {
                        body = new String(response.body, "UTF-8");
                    }
                } catch (IOException e) {
                    Log.d(TAG, "get " + url + " failed: " + e);
                }
                final String result = body;
                final c status = new c(code);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(url, result, status);
                    }
                });
            }
        }).start();
        return this;
    }

    private static class Response {
        int code;
        byte[] body;
    }

    /** A blocking GET; the body is read only for a 2xx answer. */
    private static Response get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            Response response = new Response();
            response.code = connection.getResponseCode();
            if (response.code >= 200 && response.code < 300) {
                InputStream in = connection.getInputStream();
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    response.body = out.toByteArray();
                } finally {
                    in.close();
                }
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
