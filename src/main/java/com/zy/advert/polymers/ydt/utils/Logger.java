package com.zy.advert.polymers.ydt.utils;

import android.util.Log;

import com.zy.advert.basics.utils.LogUtils;

/**
 * Logs under the caller's tag, only while LogUtils debug is open (as LogUtils does).
 */
public class Logger {

    public static void e(String tag, String msg) {
        if (LogUtils.isOpenDebug()) {
            Log.e(tag, msg + "");
        }
    }
}
