/*
 * Stand-in for the TT (toutiao) ad SDK: a loaded splash; not the real SDK. Its view is a
 * placeholder that reports a show when attached to a window and a click when tapped; the
 * countdown, skip and time-over are left to the caller's own splash screen.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.AdPlaceholder;

public class TTSplashAd {
    private static final int COLOR = 0xFF6A1B9A;
    /** The placeholder opens no download: the "open a page" interaction type. */
    private static final int INTERACTION_TYPE = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = AdPlaceholder.handedOver(context, "toutiao splash", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked(view, INTERACTION_TYPE);
                }
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow(view, INTERACTION_TYPE);
                }
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }
}
