package com.zy.advert.polymers.polymer.wrapper;

/**
 * 激励视频广告
 */
public class RewardVideoWrapperImpl extends RewardVideoWrapper {

}
