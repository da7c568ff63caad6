package com.zy.advert.polymers.polymer.wrapper;

/**
 * 插屏广告
 */
public class IntersitialWrapperImpl extends InterstitialWrapper {

}
