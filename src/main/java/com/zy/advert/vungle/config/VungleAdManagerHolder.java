/*
 * Starts Vungle SDK initialization through the singleton, only once unless Vungle.init throws.
 * isInit is set as soon as Vungle.init returns without an exception. The InitCallback only logs
 * its result, so an error reported there still leaves isInit true, and later init calls return at
 * once.
 */
package com.zy.advert.vungle.config;

import android.app.Application;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

/**
 * Holds the Vungle SDK init state for the whole process through the single ourInstance.
 */
public class VungleAdManagerHolder {
    private static final VungleAdManagerHolder ourInstance = new VungleAdManagerHolder();
    private boolean isInit;

    public static VungleAdManagerHolder getInstance() {
        return ourInstance;
    }

    private VungleAdManagerHolder() {
    }

    /**
     * 初始化sdk
     */
    public void init(Application application, String appKey) {
        // Any call after a Vungle.init that did not throw returns here, whatever the appKey.
        if (isInit) {
            return;
        }
        try {
            LogUtils.d("zy_vungle init,appKey:" + appKey);
            Vungle.init(appKey, application, new InitCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.d("zy_vungle init ok");
                }

                @Override
                public void onError(VungleException exception) {
                    LogUtils.d("zy_vungle init fail:" + exception.getMessage());
                }
            });
            isInit = true;
            // Recorded only once init has started without an exception.
            UmUtil.customUmEvent(application, "vungle", "init", "init", "");
        } catch (Exception e) {
            e.printStackTrace();
            // An SDK exception leaves isInit false, so init can be retried.
            isInit = false;
        }
    }
}
