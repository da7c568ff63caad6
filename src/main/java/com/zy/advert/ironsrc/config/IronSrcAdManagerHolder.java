package com.zy.advert.ironsrc.config;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

/**
 * Holds the IronSource SDK init state for the whole process through the single ourInstance, and
 * passes the app's pause/resume on to the SDK.
 */
public class IronSrcAdManagerHolder {
    private static final IronSrcAdManagerHolder ourInstance = new IronSrcAdManagerHolder();
    private boolean isInit;

    public static IronSrcAdManagerHolder getInstance() {
        return ourInstance;
    }

    private IronSrcAdManagerHolder() {
    }

    /**
     * 初始化sdk
     */
    public void init(Activity activity, String appKey) {
        if (isInit) {
            return;
        }
        try {
            LogUtils.d("zy_ironsource init ok,appKey:" + appKey);
            IronSource.init(activity, appKey);
            isInit = true;
            UmUtil.customUmEvent(activity, "ironsource", "init", "init", "");
        } catch (Exception e) {
            e.printStackTrace();
            // An SDK exception leaves isInit false, so init can be retried.
            isInit = false;
        }
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }
}
