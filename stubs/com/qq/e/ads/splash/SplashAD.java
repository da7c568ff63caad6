/*
 * Stand-in for the Tencent GDT ad SDK: the splash; not the real SDK. As the SDK does, the
 * constructor both fetches and shows: with an app id and a placement id a placeholder goes into
 * the container (on the main thread), otherwise onNoAD is reported.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.AdPlaceholder;

public class SplashAD {
    private static final int COLOR = 0xFF6A1B9A;

    public SplashAD(Activity activity, final ViewGroup container, String appId, String posId, final SplashADListener listener) {
        if (!AdPlaceholder.hasIds(appId, posId)) {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(-1, "app id or placement id is empty"));
                }
            });
            return;
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                AdPlaceholder.inContainer(container, "gdt splash", COLOR, new AdPlaceholder.Listener() {
                    @Override
                    public void onShow() {
                        listener.onADPresent();
                        listener.onADExposure();
                    }

                    @Override
                    public void onClick() {
                        listener.onADClicked();
                    }
                });
            }
        });
    }
}
