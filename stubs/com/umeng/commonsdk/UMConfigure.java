/*
 * Stand-in for the Umeng common SDK's UMConfigure; not the real SDK. init only logs what it is
 * given.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UmengStub", "init appKey:" + appKey + " channel:" + channel + " deviceType:" + deviceType);
    }
}
