/*
 * Base for one ad-network slot, holding its keys, priority, platform name, media, online config,
 * an optional listener and an activity reference. Subclasses override loadAd, showAd and the
 * lifecycle hooks, whose defaults here do nothing. They report progress through the onAd relay
 * methods, which forward to the listener with the platform name. When no listener is set, the
 * relays do nothing, except that onAdLoad writes a debug log. getValidActivity prefers the model's
 * own activity and falls back to BaseAgent's current one.
 */
package com.zy.advert.basics.models;

import android.app.Activity;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.utils.LogUtils;

import java.lang.ref.WeakReference;

public abstract class ADBaseModel {
    private String adMedia;
    private String appKey;
    private String subKey;
    private double priority;
    private String platformName;
    private ADOnlineConfig config;
    /**
     * Public and also reachable through setAdListener; the relay methods read this field directly,
     * so a listener assigned either way receives callbacks.
     */
    public OnAdListener adListener;
    /**
     * Set by subclasses, for example ADSplashModels.loadAd, and read by getValidActivity; being
     * weak, it does not keep a destroyed activity alive.
     */
    public WeakReference<Activity> mActivityRef;
    public boolean isReady;

    public void setConfig(ADOnlineConfig config) {
        this.config = config;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    public void setPriority(double priority) {
        this.priority = priority;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setAdMedia(String adMedia) {
        this.adMedia = adMedia;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSubKey() {
        return subKey;
    }

    public double getPriority() {
        return priority;
    }

    public String getPlatformName() {
        return platformName;
    }

    public ADOnlineConfig getConfig() {
        return config;
    }

    public String getAdMedia() {
        return adMedia;
    }

    public OnAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(OnAdListener listener) {
        this.adListener = listener;
    }

    /**
     * 加载广告
     */
    public void loadAd(Activity activity) {

    }

    /**
     * 展示广告
     */
    public void showAd() {

    }

    /**
     * 广告是否可以使用
     */
    public abstract boolean isReady();

    /**
     * Lifecycle hooks are no-ops here; subclasses override only those their ad network needs.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    /**
     * Each relay passes getPlatformName(), not getAppKey(), as the listener's appKey argument, so
     * listeners tell sources apart by platform name.
     */
    public void onAdLoad() {
        if (adListener != null) {
            adListener.onAdLoad(getPlatformName());
        } else {
            LogUtils.d("zy_onAdLoad adListener is null");
        }
    }

    public void onAdLoadFail(int errCode, String msg) {
        if (adListener != null) {
            adListener.onAdLoadFail(getPlatformName(), errCode, msg);
        }
    }

    public void onAdError(int errCode, String msg) {
        if (adListener != null) {
            adListener.onAdError(getPlatformName(), errCode, msg);
        }
    }

    public void onAdShow() {
        if (adListener != null) {
            adListener.onAdShow(getPlatformName());
        }
    }

    public void onAdShowFail(int errCode, String msg) {
        if (adListener != null) {
            adListener.onAdShowFail(getPlatformName(), errCode, msg);
        }
    }

    public void onAdShouldLaunch() {
        if (adListener != null) {
            adListener.onAdShouldLaunch(getPlatformName());
        }
    }

    public void onAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked(getPlatformName());
        }
    }

    public void onAdClosed() {
        if (adListener != null) {
            adListener.onAdClosed(getPlatformName());
        }
    }

    public void onAdCompleted() {
        if (adListener != null) {
            adListener.onAdCompleted(getPlatformName());
        }
    }

    public void onTick(long leftMillis) {
        if (adListener != null) {
            adListener.onTick(getPlatformName(), leftMillis);
        }
    }

    /**
     * Checks the model's activity first; if it is missing, collected or finishing, it returns
     * BaseAgent.getCurrentActivity(), which may itself be null. For example, after the loading
     * activity finishes, a later showAd gets whichever live activity was last passed to
     * BaseAgent.onCreate.
     */
    public Activity getValidActivity() {
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return BaseAgent.getCurrentActivity();
    }

}
