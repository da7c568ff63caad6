/*
 * Holds one shared instance that starts the bird SDK and converts a requested orientation into the
 * SDK's code, 2 for landscape and 1 for portrait. init reads the current activity from BaseAgent
 * and sets isInit only after the SDK init call returns without an exception, so isInit() reports a
 * finished start rather than an attempt.
 */
package com.zy.advert.bird.config;

import android.app.Activity;

import com.bird.angel.SdkAgent;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

public class BirdAdHolder {
    private static final BirdAdHolder ourInstance = new BirdAdHolder();
    private boolean isInit,isInitIng;

    public static BirdAdHolder getInstance() {
        return ourInstance;
    }

    private BirdAdHolder() {
    }


    /**
     * -1 跟随当前屏幕方向, 0 横屏, 其它竖屏
     */
    public int getOrientation(Activity activity,int requestedOrientation){
        // -1 follows the live screen: a landscape activity gives 2, otherwise 1.
        if(requestedOrientation== -1){
            return AppUtils.isLandScapeScreen(activity)? 2:1;
        }
        // Only Constant.HORIZONTAL maps to 2; every other value maps to 1.
        return requestedOrientation == Constant.HORIZONTAL ? 2:1;
    }

    /**
     * 初始化sdk
     */
    public void init(String appKey,String subKey) {
       if(isInitIng){
           return;
       }
       isInitIng=true;
        if(isInit){
            return;
        }
        Activity activity=BaseAgent.getCurrentActivity();
        try {
            if(activity!=null){
                LogUtils.d("zy_bird init ok,appKey:"+appKey);
                SdkAgent.getInstance(activity).init(activity.getApplication(), appKey, ""+Constant.channel);
                isInit=true;
                UmUtil.customUmEvent(activity,"bird","init","init","");
            }else{
                isInit=false;
            }
        }catch (Exception e){
            e.printStackTrace();
            isInit=false;
        }
        isInitIng=false;
    }
     public boolean isInit(){
         return isInit;
     }
}
