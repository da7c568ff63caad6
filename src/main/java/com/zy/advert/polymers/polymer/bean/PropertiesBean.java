/*
 * Mutable holder for the ad SDK's startup settings, filled through setters and read through
 * getters with no validation. Unset fields keep Java's defaults: strings are null and flags are
 * false. ReadProperties.load is the one filler shown, and it sets only appKey and url, so every
 * other field stays at its default unless a caller sets it.
 */
package com.zy.advert.polymers.polymer.bean;

public class PropertiesBean {

    //渠道编号
    private String advChannel;
    //子渠道编号
    private String subChannel;
    //应用编号
    private String appId;
    //Key
    private String appKey;
    //环境
    private String url;
    /**
     * Boolean flag whose getter is isFloatShow() and whose setter is setFloatShow(), following the
     * bean pattern for booleans.
     */
    private boolean isFloatShow;
    private String orientation;
    private boolean isDebug;
    /**
     * Kept as a String rather than a boolean, so callers compare its text; its accessor is
     * getIsOfficial().
     */
    private String isOfficial;
    private String sdkVersion;

    public String getAdvChannel() {
        return advChannel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isFloatShow() {
        return isFloatShow;
    }

    public void setAdvChannel(String advChannel) {
        this.advChannel = advChannel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    public void setFloatShow(boolean floatShow) {
        this.isFloatShow = floatShow;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
