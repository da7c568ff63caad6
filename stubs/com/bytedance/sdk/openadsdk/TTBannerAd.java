/*
 * Stand-in for the TT (toutiao) ad SDK: a loaded banner; not the real SDK. Its view is a
 * placeholder that reports a show each time it is attached to a window and a click when tapped.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.AdPlaceholder;

public class TTBannerAd {
    private static final int COLOR = 0xFF1565C0;
    /** The placeholder opens no download: the "open a page" interaction type. */
    private static final int INTERACTION_TYPE = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final View view;
    private AdInteractionListener listener;

    TTBannerAd(Context context) {
        view = AdPlaceholder.handedOver(context, "toutiao banner", COLOR, new AdPlaceholder.Listener() {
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

    public View getBannerView() {
        return view;
    }

    /** The placeholder does not rotate, so the interval is not used. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder has no dislike control, so the callback is never called. */
    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
    }
}
