/*
 * Stand-in for the TT (toutiao) ad SDK: a loaded full-screen video; not the real SDK. It shows
 * as a placeholder with a close control over the activity; closing it reports the end of the
 * video before the close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.AdPlaceholder;

public class TTFullScreenVideoAd {
    private static final int COLOR = 0xFFAD1457;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdPlaceholder.overActivity(activity, "toutiao full screen video", COLOR, new AdPlaceholder.Listener() {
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
                    listener.onAdClose();
                }
            }
        });
    }
}
