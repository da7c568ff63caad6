/*
 * Gson fills this read-only holder from one entry of a platform list in ConfigBean.AdBean. There
 * are no setters, so a key missing from the JSON leaves its field null.
 */
package com.zy.advert.basics.configs.adconfigbean;

/**
 * One ad placement of the config: platform, keys and priority.
 */
public class AdIdBean {

    /**
     * 平台名称
     */
    private String name;
    private String app_key;
    private String placement_id;
    private String ad_media;
    /**
     * 优先级，越大越优先
     */
    private Integer number;
    /**
     * "fullscreen_video" 表示全屏视频插屏
     */
    private String original_type;

    public String getName() {
        return name;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public String getAd_media() {
        return ad_media;
    }

    public Integer getNumber() {
        return number;
    }

    public String getOriginal_type() {
        return original_type;
    }
}
