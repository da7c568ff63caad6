/*
 * Stand-in for the Tencent GDT ad SDK: the banner view; not the real SDK. A load with an app id
 * and a placement id puts a placeholder into this view; each time the view is attached to a
 * window it reports an exposure, and a click on it reports a click.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.AdPlaceholder;

public class BannerView extends FrameLayout {
    private static final int COLOR = 0xFF1565C0;

    private final String appId;
    private final String posId;
    private BannerADListener listener;
    private boolean loaded;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    /** The placeholder does not rotate, so the refresh interval is not used. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (!AdPlaceholder.hasIds(appId, posId)) {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNoAD(new AdError(-1, "app id or placement id is empty"));
                    }
                }
            });
            return;
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    addView(AdPlaceholder.view(getContext(), "gdt banner", COLOR, new AdPlaceholder.Listener() {
                        @Override
                        public void onClick() {
                            if (listener != null) {
                                listener.onADClicked();
                            }
                        }
                    }), new LayoutParams(-1, -1));
                    loaded = true;
                }
                if (listener != null) {
                    listener.onADReceiv();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onADExposure();
        }
    }
}
