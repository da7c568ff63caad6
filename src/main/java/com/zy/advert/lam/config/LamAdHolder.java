package com.zy.advert.lam.config;

import android.app.Activity;
import android.content.Context;

import com.lam.video.LamVideo;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.storage.AppContext;

/**
 * Holds the lam SDK init state for the whole process through the single ourInstance.
 */
public class LamAdHolder {
    private static final LamAdHolder ourInstance = new LamAdHolder();
    private boolean isInit;

    public static LamAdHolder getInstance() {
        return ourInstance;
    }

    private LamAdHolder() {
    }

    /**
     * -1 跟随当前屏幕方向, 0 横屏, 其它竖屏
     */
    public int getOrientation(Activity activity, int requestedOrientation) {
        // -1 follows the current screen (a null activity counts as portrait): landscape gives 2,
        // otherwise 1.
        if (requestedOrientation == -1) {
            return AppUtils.isLandScapeScreen(activity) ? 2 : 1;
        }
        // 0 gives 2, and every other value gives 1.
        return requestedOrientation == Constant.HORIZONTAL ? 2 : 1;
    }

    /**
     * 初始化sdk
     */
    public void init(String appKey) {
        if (isInit) {
            return;
        }
        // The SDK plays over an activity, so it is given the current one when there is one, and
        // the application context otherwise.
        Activity activity = BaseAgent.getCurrentActivity();
        Context context = activity != null ? activity : AppContext.getContext();
        try {
            if (context != null) {
                LogUtils.d("zy_lam init ok,appKey:" + appKey);
                LamVideo.init(context, appKey);
                isInit = true;
                UmUtil.customUmEvent(context, "lam", "init", "init", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An SDK exception leaves isInit false, so init can be retried.
            isInit = false;
        }
    }

    public boolean isInit() {
        return isInit;
    }
}
