/*
 * Wrappers around android.util.Log that write under the tag "logger" only in debug mode. All are
 * silent until openDebug sets the shared flag, and no method here clears it again.
 */
package com.zy.advert.basics.utils;

import android.util.Log;

public class LogUtils {

    private static boolean debug = false;// 是否需要打印bug，true为打开，false为关闭


    public static void openDebug(){
        debug = true;
    }

    /**
     * 获取debug状态
     */
    public static boolean isOpenDebug(){
        // Callers check this before building costly log text or showing debug toasts.
        return debug;
    }

    /**
     * 以级别为 d 的形式输出LOG
     */
    public static void d(String msg) {
        if (debug) {
            // Appending "" turns a null msg into the text "null", so a String always reaches Log.
            Log.d("logger", msg + "");
        }
    }

    /**
     * 以级别为 e 的形式输出LOG
     */
    public static void e(String msg) {
        if (debug) {
            Log.e("logger", msg + "");
        }
    }

    /**
     * 以级别为 i 的形式输出LOG
     */
    public static void i(String msg) {
        if (debug) {
            Log.i("logger", msg + "");
        }
    }

    /**
     * 输出 v 类LOG（实际以级别 d 输出）
     */
    public static void v(String msg) {
        if (debug) {
            // v writes at level d, not at level v.
            Log.d("logger", msg + "");
        }
    }

    /**
     * 以级别为 w 的形式输出LOG
     */
    public static void w(String msg) {
        if (debug) {
            Log.w("logger", msg + "");
        }
    }
}
