/*
 * Stand-in for the TT (toutiao) ad SDK: the ad loader and its load callbacks; not the real SDK.
 * A request whose SDK app id and slot code id are both set gets its ad on the main thread; a
 * request missing one gets onError there.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.AdPlaceholder;

public class TTAdNative {
    private static final int ERROR_NO_ID = -1;
    private static final String ERROR_NO_ID_MSG = "app id or code id is empty";

    /** The error callback that every load listener has. */
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface BannerAdListener extends ErrorListener {

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    private final Context context;
    private final String appId;

    TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        load(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        load(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
                listener.onRewardVideoCached();
            }
        });
    }

    /** The placeholder is at hand at once, so the timeout never runs out. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        load(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        load(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    /** Delivers the ad on the main thread, or onError there when an id is missing. */
    private void load(AdSlot slot, final ErrorListener listener, Runnable loaded) {
        if (!AdPlaceholder.hasIds(appId, slot.codeId)) {
            loaded = new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_ID, ERROR_NO_ID_MSG);
                }
            };
        }
        AdPlaceholder.post(loaded);
    }
}
