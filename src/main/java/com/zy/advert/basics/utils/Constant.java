/*
 * Process-wide settings shared as public static fields, with the GDPR state starting at
 * GDPRState.UNINT. It also holds fixed values: the SDK version string and the orientation codes
 * HORIZONTAL 0 and VERTICAL 1.
 */
package com.zy.advert.basics.utils;

public class Constant {


    //SDKkey
    public static String appKey;
    public static String USER_ID;
    public static String ip;
    public static boolean showPermission;
    public static int channel;


    public static GDPRState gdprState = GDPRState.UNINT;


    public static final String SDK_VERSION = "10005";


    //开发者自己在控制台多日广告查看测试机id
    public static String adMobTestDeviceId;
    public static String facebookTestDeviceId;

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
}
