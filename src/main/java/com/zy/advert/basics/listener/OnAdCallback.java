package com.zy.advert.basics.listener;

/**
 * Close callback for full-screen ads and the permission dialog.
 */
public interface OnAdCallback {

    /**
     * 广告或弹窗关闭
     */
    void onClose();
}
