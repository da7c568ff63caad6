/*
 * Initializes the Unity Ads SDK at most once per process through the eagerly built singleton
 * ourInstance. The isInit flag turns repeat calls into no-ops and stays false after a failed
 * attempt, so a later init call tries again.
 */
package com.zy.advert.unity.config;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

/**
 * Holds the Unity SDK init state for the whole process through the single ourInstance.
 */
public class UnityAdManagerHolders {
    private static final UnityAdManagerHolders ourInstance = new UnityAdManagerHolders();
    private boolean isInit;

    public static UnityAdManagerHolders getInstance() {
        return ourInstance;
    }

    private UnityAdManagerHolders() {
    }

    /**
     * 初始化sdk
     */
    public void init(String appKey) {
        if (isInit) {
            return;
        }
        // Initialization needs the current activity; when none is registered, isInit stays false
        // and the next init call retries.
        Activity activity = BaseAgent.getCurrentActivity();
        try {
            if (activity != null) {
                LogUtils.d("zy_unity init ok,appKey:" + appKey);
                UnityAds.initialize(activity, appKey);
                // Set only after UnityAds.initialize returns, so an exception from it reaches the
                // catch with the flag still false.
                isInit = true;
                UmUtil.customUmEvent(activity, "unity", "init", "init", "");
            } else {
                isInit = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInit = false;
        }
    }
}
