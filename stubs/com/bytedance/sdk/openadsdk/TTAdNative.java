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

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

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
        if (!AdPlaceholder.hasIds(appId, slot.codeId)) {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_ID, ERROR_NO_ID_MSG);
                }
            });
            return;
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        if (!AdPlaceholder.hasIds(appId, slot.codeId)) {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_ID, ERROR_NO_ID_MSG);
                }
            });
            return;
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (!AdPlaceholder.hasIds(appId, slot.codeId)) {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_ID, ERROR_NO_ID_MSG);
                }
            });
            return;
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
                listener.onRewardVideoCached();
            }
        });
    }

    /** The placeholder is at hand at once, so the timeout never runs out. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        if (!AdPlaceholder.hasIds(appId, slot.codeId)) {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_ID, ERROR_NO_ID_MSG);
                }
            });
            return;
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (!AdPlaceholder.hasIds(appId, slot.codeId)) {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_ID, ERROR_NO_ID_MSG);
                }
            });
            return;
        }
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }
}
