/*
 * Stand-in for the Bird ad SDK: the callbacks of every ad request; not the real SDK.
 */
package com.bird.angel;

import android.view.View;

import java.util.List;

public interface SdkAdListener {
    void onError(int code, String message);

    void onNativeAdLoad(List<NativeAd> ads);

    void onAdLoad(View view);

    void onAdShow();

    void onAdClicked();

    void onAdTimeOver();

    void onAdSkip();

    void onAdClose();

    void onReward(boolean rewardVerify, int rewardAmount, String rewardName);
}
