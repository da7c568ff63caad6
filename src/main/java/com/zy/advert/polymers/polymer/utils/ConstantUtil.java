/*
 * Process-wide mutable settings and flags for the ad SDK, held in plain static fields with no
 * synchronisation, so any code can read or overwrite them.
 */
package com.zy.advert.polymers.polymer.utils;

public class ConstantUtil {
    //中国的移动国家码 (MCC)
    public static final String COUNTRY_MOBILE_OPERATORS = "460";

    public static boolean isInitSplash;
    //是否显示开屏广告
    public static boolean isShowSplash;
    //是否显示开屏缓存
    public static boolean showCacheSplash;

    /**
     * Stays 0 until some code records a start time.
     */
    public static long startAppTime = 0;
    //是否初始化成功
    public static boolean initSuccess = false;
    //是否初始化平台API
    public static boolean initPlatform = false;
    //正在初始化配置
    public static boolean initConfigIng = false;
    public static final int ADVERT_INIT_CONFIG = 0;

    /**
     * homeUrl starts as "" while configUrl and appKey start as null.
     */
    public static String homeUrl = "";
    public static String configUrl;
    public static String testUrl = "http://203.0.113.1:8088/";
    public static String overseasUrl = "http://203.0.113.2:8088/";
    public static final String SDK_VERSION = "1.0.5";
    public static int channel;
    public static String appKey;
}
