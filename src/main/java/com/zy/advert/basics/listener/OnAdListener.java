/*
 * Callback contract for one ad's lifecycle, from load result through display, click, close, video
 * completion and countdown ticks. ADBaseModel fills every appKey argument with the platform name.
 * The error callbacks also carry a numeric code and a message.
 */
package com.zy.advert.basics.listener;

public interface OnAdListener {

    /**
     * 广告、资源加载完成
     */
    void onAdLoad(String appKey);

    /**
     * 广告、资源加载失败
     */
    void onAdLoadFail(String appKey, int errorCode, String errorMsg);

    /**
     * 广告物料加载失败
     */
    void onAdError(String appKey, int errorCode, String errorMsg);

    /**
     * 广告展示
     */
    void onAdShow(String appKey);

    /**
     * 广告展示失败
     */
    void onAdShowFail(String appKey, int errorCode, String errorMsg);

    /**
     * 当前有广告可以展示
     */
    void onAdShouldLaunch(String appKey);

    /**
     * 广告点击
     */
    void onAdClicked(String appKey);

    /**
     * 广告关闭
     */
    void onAdClosed(String appKey);

    /**
     * 视频观看完成
     */
    void onAdCompleted(String appKey);

    /**
     * 倒数值
     */
    void onTick(String appKey, long leftMillis);
}
