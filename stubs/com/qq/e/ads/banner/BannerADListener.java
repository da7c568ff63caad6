/*
 * Stand-in for the Tencent GDT ad SDK: the banner callbacks; not the real SDK.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onADReceiv();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
