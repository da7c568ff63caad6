/*
 * Stand-in for the TT (toutiao) ad SDK: a loaded interstitial; not the real SDK. It shows as a
 * placeholder with a close control over the activity.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.AdPlaceholder;

public class TTInteractionAd {
    private static final int COLOR = 0xFF2E7D32;
    /** The placeholder opens no download: the "open a page" interaction type. */
    private static final int INTERACTION_TYPE = 2;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /** The placeholder downloads nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showInteractionAd(Activity activity) {
        AdPlaceholder.overActivity(activity, "toutiao interstitial", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        });
    }
}
