/*
 * Callback contract for splash ads: request start, exposure, click, close, load failure with code
 * and message, readiness and countdown ticks. Only the readiness and tick callbacks receive no
 * appKey.
 */
package com.zy.advert.basics.listener;

public interface OnSplashListener {

    /**
     * 广告SDK 开始请求广告
     */
    void onAdWillLoad(String appKey);

    /**
     * 广告曝光
     */
    void onAdDisplay(String appKey);

    /**
     * 广告点击
     */
    void onAdClicked(String appKey);

    /**
     * 广告关闭
     */
    void onAdClosed(String appKey);

    /**
     * 广告SDK 加载广告失败
     */
    void onAdFailed(String appKey, int errorCode, String errorMessage);

    /**
     * 当前有广告可以展示
     */
    void onAdShouldLaunch();

    /**
     * 倒数值
     */
    void onAdTimeTick(long leftTimeMillis);

}
