package com.zy.advert.fb.config;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

/**
 * Holds the Facebook SDK init state for the whole process through the single ourInstance.
 */
public class FbAdMangerHolder {
    private static final FbAdMangerHolder ourInstance = new FbAdMangerHolder();
    private boolean isInit;

    public static FbAdMangerHolder getInstance() {
        return ourInstance;
    }

    private FbAdMangerHolder() {
    }

    /**
     * 初始化sdk
     */
    public void init(Context context) {
        if (isInit) {
            return;
        }
        try {
            LogUtils.d("zy_facebook init ok");
            AudienceNetworkAds.initialize(context);
            isInit = true;
            UmUtil.customUmEvent(context, "facebook", "init", "init", "");
        } catch (Exception e) {
            e.printStackTrace();
            // An SDK exception leaves isInit false, so init can be retried.
            isInit = false;
        }
    }
}
