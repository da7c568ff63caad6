package com.zy.advert.basics.listener;

/**
 * Implemented by the host to learn when a rewarded video earns its reward and when it closes.
 */
public interface OnRewardsVideoListener {

    /**
     * 视频播放完成，发放奖励
     */
    void onRewards();

    /**
     * 视频关闭
     */
    void onClose();
}
