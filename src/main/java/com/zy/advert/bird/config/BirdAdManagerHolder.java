/*
 * Static variant of the bird SDK setup: getInstance starts the SDK once with the application
 * context and both keys, then records that it did, and getOrientation applies the same
 * -1/HORIZONTAL to 2/1 mapping as BirdAdHolder.
 */
package com.zy.advert.bird.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bird.angel.SdkAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.UmUtil;

public class BirdAdManagerHolder {

    private static boolean init;

    private static void doInit(Context context, String appKey,String subKey) {
            SdkAgent.getInstance(context).init((Application)context.getApplicationContext(), appKey, subKey);
            UmUtil.customUmEvent(context,"bird","init","init","");
    }

    public static void getInstance(Context context, String appKey,String subKey) {
        if (!init) {
            // The second check inside the lock stops two callers that both passed the outer check
            // from starting the SDK twice.
            synchronized (BirdAdManagerHolder.class) {
                if (!init) {
                    doInit(context, appKey,subKey);
                    // Set after doInit, so if doInit throws the flag stays false and a later call
                    // tries again.
                    init = true;
                }
            }
        }
    }
    public static boolean isInit(){
        return init;
    }
    /**
     * 获取屏幕方向: -1 跟随当前屏幕方向, 0 横屏, 其它竖屏
     */
    public static int getOrientation(Activity activity,int requestedOrientation){
        if(requestedOrientation== -1){
            return AppUtils.isLandScapeScreen(activity)?2:1;
        }
        return requestedOrientation == Constant.HORIZONTAL ? 2:1;
    }
}
