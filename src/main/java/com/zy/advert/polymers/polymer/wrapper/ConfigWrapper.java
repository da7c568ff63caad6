package com.zy.advert.polymers.polymer.wrapper;

import com.zy.advert.basics.configs.adconfigbean.ConfigBean;

import java.util.Map;

/**
 * 配置接口
 */
public interface ConfigWrapper {

    /**
     * 获取配置
     */
    Map<String, String> getConfig();

    /**
     * 获取解析后的对象
     */
    ConfigBean getConfigBean();
}
