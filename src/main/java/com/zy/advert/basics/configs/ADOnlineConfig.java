/*
 * A plain mutable holder: the setters check nothing, so negative sizes, null strings and null
 * listeners are stored as given. The field initializers below set every default, and nothing else
 * changes them. Listeners kept here are how the SDK reaches the host for this request.
 */
package com.zy.advert.basics.configs;

import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.listener.OnRewardsVideoListener;
import com.zy.advert.basics.listener.OnSplashListener;

/**
 * Per-request ad settings the host passes to SDKAgent.hasXxx; every model of that request keeps
 * it. Unset values keep the defaults below: sizes 0, orientation -1 (follow the screen), load
 * timeout 5000 ms, empty texts, level 0, no listeners.
 */
public class ADOnlineConfig {

    /**
     * 广告图片宽高(banner为dp)
     */
    private int imageW;
    /**
     * Same units as imageW; 0 when unset.
     */
    private int imageH;
    /**
     * -1 跟随屏幕, 0 横屏, 其他 竖屏
     */
    private int orientation = -1;
    /**
     * 开屏加载超时(毫秒)
     */
    private int timeOut = 5000;
    /**
     * 激励视频参数
     */
    private String userId = "";
    /**
     * Name of the reward for a rewarded video, e.g. "coins"; empty when unset.
     */
    private String rewardName = "";
    /**
     * How many of rewardName the reward grants; 0 when unset.
     */
    private int rewardAmount;
    /**
     * Extra text passed with the rewarded video request; empty by default.
     */
    private String mediaExtra = "";
    /**
     * 当前关卡与页面，用于广告控制
     */
    private int level;
    /**
     * Page the request is made from; empty by default.
     */
    private String page = "";
    /**
     * Close callback for full-screen ads; null when not set.
     */
    private OnAdCallback adCallback;
    /**
     * Gets onRewards and onClose for a rewarded video; null when not set.
     */
    private OnRewardsVideoListener rewardsVideoListener;
    /**
     * Splash callbacks, including onAdShouldLaunch; null when not set.
     */
    private OnSplashListener splashListener;

    public int getImageW() {
        return imageW;
    }

    public void setImageW(int imageW) {
        this.imageW = imageW;
    }

    public int getImageH() {
        return imageH;
    }

    public void setImageH(int imageH) {
        this.imageH = imageH;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public OnAdCallback getAdCallback() {
        return adCallback;
    }

    public void setAdCallback(OnAdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public OnRewardsVideoListener getRewardsVideoListener() {
        return rewardsVideoListener;
    }

    public void setRewardsVideoListener(OnRewardsVideoListener rewardsVideoListener) {
        this.rewardsVideoListener = rewardsVideoListener;
    }

    public OnSplashListener getSplashListener() {
        return splashListener;
    }

    public void setSplashListener(OnSplashListener splashListener) {
        this.splashListener = splashListener;
    }
}
