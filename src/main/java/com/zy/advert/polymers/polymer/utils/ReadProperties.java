/*
 * Reads the SDK's startup parameters from the config.properties asset into a PropertiesBean,
 * filling only url and appKey. getValue and decrypt are separate string helpers.
 */
package com.zy.advert.polymers.polymer.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.zy.advert.polymers.polymer.bean.PropertiesBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * @description 自有SDK初始化参数
 */

public class ReadProperties {

    public static PropertiesBean load(Context applicationContext) {
        Properties props = new Properties();
        try {
            AssetManager assetManager = applicationContext.getAssets();
            // A missing asset throws IOException, which is printed and becomes a null return; the
            // finally block closes the stream even if parsing fails.
            InputStream is = assetManager.open("config.properties");
            try {
                props.load(is);
            } finally {
                is.close();
            }

            // Absent keys default to "" and values are trimmed, so a blank entry and a missing
            // entry look the same.
            String url = props.getProperty("url", "").trim();
            String appKey = props.getProperty("appkey", "").trim();


            PropertiesBean response = new PropertiesBean();
            response.setAppKey(appKey);
            response.setUrl(url);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getValue(Properties props, String key) {
        if (props.containsKey(key)) {
            String value = props.getProperty(key);
            try {
                // Properties.load(InputStream) reads bytes as ISO-8859-1, so this turns the
                // characters back into their bytes and decodes those bytes as UTF-8. A missing key
                // returns null.
                return new String(value.getBytes("ISO-8859-1"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return null;
    }

    public static String decrypt(String enc) {
        try {
            byte[] dec = enc.getBytes("");
            byte[] out = new byte[dec.length / 3];
            byte d2;
            int ibuf = 0;
            // Consumes the input three bytes at a time to produce one output byte; for example, a
            // 7-byte input gives 2 output bytes and its last byte is ignored.
            for (int i = 0; i < out.length; i++) {
                byte cd = dec[ibuf++];
                byte cb = dec[ibuf++];
                byte ca = dec[ibuf++];

                d2 = (byte) ((ca - 'A') / 2);

                byte d1 = (byte) ((byte) (cb - 'A' - d2 - 1) * 16 + (byte) (cd - 'A' - d2));
                byte d3 = (byte) (d1 ^ 0xf);
                out[i] = d3;
            }
            return new String(out, "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
