/*
 * Stand-in for the Bird ad SDK: its entry point; not the real SDK. init records that it was
 * initialised and with which app key. A request made after init with an app key gets its ad on
 * the main thread; otherwise it gets onError there. Banner and splash hand over a placeholder
 * view that reports a show when attached to a window; interstitial and reward video load and
 * show in one call, as a placeholder with a close control over the activity.
 */
package com.bird.angel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import adstub.AdPlaceholder;

public class SdkAgent {
    private static final int BANNER_COLOR = 0xFF1565C0;
    private static final int SPLASH_COLOR = 0xFF6A1B9A;
    private static final int INTERSTITIAL_COLOR = 0xFF2E7D32;
    private static final int REWARD_COLOR = 0xFFC62828;

    private static SdkAgent instance;

    private boolean initialised;
    private String appKey;

    private SdkAgent() {
    }

    public static synchronized SdkAgent getInstance(Context context) {
        if (instance == null) {
            instance = new SdkAgent();
        }
        return instance;
    }

    public void init(Application application, String appKey, String channel) {
        this.appKey = appKey;
        initialised = true;
    }

    public void loadBanner(Activity activity, AdConfig config, SdkAdListener listener) {
        loadView(activity, "bird banner", BANNER_COLOR, listener);
    }

    /** The placeholder is at hand at once, so the timeout never runs out. */
    public void loadSplashAd(Activity activity, AdConfig config, int timeoutMillis, SdkAdListener listener) {
        loadView(activity, "bird splash", SPLASH_COLOR, listener);
    }

    public void loadInterstitial(Activity activity, AdConfig config, SdkAdListener listener) {
        loadAndShow(activity, "bird interstitial", INTERSTITIAL_COLOR, config, false, listener);
    }

    public void loadRewardVideo(Activity activity, AdConfig config, int orientation, SdkAdListener listener) {
        loadAndShow(activity, "bird reward video", REWARD_COLOR, config, true, listener);
    }

    /** Null when a request may go out, otherwise why it may not. */
    private String refusal() {
        if (!initialised) {
            return "sdk is not initialised";
        }
        if (TextUtils.isEmpty(appKey)) {
            return "app key is empty";
        }
        return null;
    }

    private void loadView(final Activity activity, final String word, final int color, final SdkAdListener listener) {
        final String refusal = refusal();
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (refusal != null) {
                    listener.onError(-1, refusal);
                    return;
                }
                listener.onAdLoad(AdPlaceholder.handedOver(activity, word, color, new AdPlaceholder.Listener() {
                    @Override
                    public void onShow() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClicked();
                    }
                }));
            }
        });
    }

    private void loadAndShow(final Activity activity, final String word, final int color, final AdConfig config,
                             final boolean reward, final SdkAdListener listener) {
        final String refusal = refusal();
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (refusal != null) {
                    listener.onError(-1, refusal);
                    return;
                }
                boolean shown = AdPlaceholder.overActivity(activity, word, color, new AdPlaceholder.Listener() {
                    @Override
                    public void onShow() {
                        listener.onAdLoad(null);
                        listener.onAdShow();
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onClose() {
                        if (reward) {
                            listener.onReward(true, config.rewardAmount, config.rewardName);
                        }
                        listener.onAdClose();
                    }
                });
                if (!shown) {
                    listener.onError(-3, "activity is not available");
                }
            }
        });
    }
}
