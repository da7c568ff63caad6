/*
 * Stand-in for the TT (toutiao) ad SDK: a loaded reward video; not the real SDK. It shows as a
 * placeholder with a close control over the activity; closing it reports the end of the video
 * and the reward (the slot's amount and name) before the close. With no usable activity it
 * reports a video error.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.AdPlaceholder;

public class TTRewardVideoAd {
    private static final int COLOR = 0xFFC62828;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder downloads nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        boolean shown = AdPlaceholder.overActivity(activity, "toutiao reward video", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, rewardAmount, rewardName);
                    listener.onAdClose();
                }
            }
        });
        if (!shown) {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoError();
                    }
                }
            });
        }
    }
}
