package com.zy.advert.polymers.polymer;

/**
 * 配置服务器类型
 */
public enum ServerType {
    //国内
    DOMESTIC,
    //海外
    OVERSEAS,
    //测试
    TEST
}
