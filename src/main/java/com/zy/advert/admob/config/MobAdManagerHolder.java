package com.zy.advert.admob.config;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

/**
 * Holds the AdMob SDK init state for the whole process through the single ourInstance.
 */
public class MobAdManagerHolder {
    private static final MobAdManagerHolder ourInstance = new MobAdManagerHolder();
    private boolean isInit;

    public static MobAdManagerHolder getInstance() {
        return ourInstance;
    }

    private MobAdManagerHolder() {
    }

    /**
     * 初始化sdk
     */
    public void init(Application application, String appKey) {
        if (isInit) {
            return;
        }
        try {
            LogUtils.d("zy_admob init ok,appKey:" + appKey);
            MobileAds.initialize(application, appKey);
            isInit = true;
            UmUtil.customUmEvent(application, "admob", "init", "init", "");
        } catch (Exception e) {
            e.printStackTrace();
            // An SDK exception leaves isInit false, so init can be retried.
            isInit = false;
        }
    }
}
