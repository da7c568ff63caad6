package com.zy.advert.polymers.polymer.callback;

/**
 * 配置初始化回调
 */
public interface InitCallBack {

    void initSuccess();

    void initFail(String msg);
}
