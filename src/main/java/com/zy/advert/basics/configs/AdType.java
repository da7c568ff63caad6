/*
 * String identifiers for ad formats; FULL_SCREEN_VIDEO holds "fullInterstitial", so compare
 * against the constant rather than a literal.
 */
package com.zy.advert.basics.configs;

public class AdType {
    /**
     * 开屏
     */
    public static final String SPLASH = "splash";

    /**
     * banner广告
     */
    public static final String BANNER = "banner";

    /**
     * 插屏广告
     */
    public static final String INTERSTITIAL = "interstitial";

    /**
     * 全屏视频
     */
    public static final String FULL_SCREEN_VIDEO = "fullInterstitial";

    /**
     * 激励视频
     */
    public static final String VIDEO = "video";
}
