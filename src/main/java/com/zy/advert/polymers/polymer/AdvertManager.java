/*
 * Holds one process-wide instance of each of the seven ad wrappers: splash, native, config,
 * interstitial, banner, rewarded video and full-screen video. They are created with the singleton
 * and handed out by the getters, so every caller shares the same wrapper objects. An image loading
 * helper is also provided.
 */
package com.zy.advert.polymers.polymer;

import android.widget.ImageView;

import com.androidquery.AQuery;
import com.zy.advert.polymers.polymer.wrapper.BannerWrapperImpl;
import com.zy.advert.polymers.polymer.wrapper.ConfigWrapperImpl;
import com.zy.advert.polymers.polymer.wrapper.FullScreenVideoImpl;
import com.zy.advert.polymers.polymer.wrapper.IntersitialWrapperImpl;
import com.zy.advert.polymers.polymer.wrapper.NativeWrapperImpl;
import com.zy.advert.polymers.polymer.wrapper.RewardVideoWrapperImpl;
import com.zy.advert.polymers.polymer.wrapper.SplashWrapperImpl;

public class AdvertManager {

    private final SplashWrapperImpl splashWrapper = new SplashWrapperImpl();
    private final NativeWrapperImpl nativeWrapper = new NativeWrapperImpl();
    private final ConfigWrapperImpl configWrapper = new ConfigWrapperImpl();
    private final IntersitialWrapperImpl intersitialWrapper = new IntersitialWrapperImpl();
    private final BannerWrapperImpl bannerWrapper = new BannerWrapperImpl();
    private final RewardVideoWrapperImpl rewardVideoWrapper = new RewardVideoWrapperImpl();
    private final FullScreenVideoImpl fullScreenVideoWrapper = new FullScreenVideoImpl();

    private AdvertManager() {

    }

    /**
     * The nested holder class is initialised by the JVM on first access, so the single instance is
     * built lazily, with no explicit locking.
     */
    public static AdvertManager get() {
        return SingletonHolder.INSTANCE;
    }

    public ConfigWrapperImpl getConfigWrapper() {
        return configWrapper;
    }

    public FullScreenVideoImpl getFullScreenVideoWrapper() {
        return fullScreenVideoWrapper;
    }

    public NativeWrapperImpl getNativeWrapper() {
        return nativeWrapper;
    }

    public RewardVideoWrapperImpl getRewardVideoWrapper() {
        return rewardVideoWrapper;
    }

    public SplashWrapperImpl getSplashWrapper() {
        return splashWrapper;
    }

    public BannerWrapperImpl getmBannerWrapper() {
        return bannerWrapper;
    }

    public IntersitialWrapperImpl getmIntersitialWrapper() {
        return intersitialWrapper;
    }

    /**
     * Returns without effect if either argument is null. Otherwise AQuery loads the URL into the
     * view with both its memory and file caches turned on.
     */
    public void loadImage(ImageView iv, String imgUrl) {
        if (imgUrl == null) return;
        if (iv == null) return;
        AQuery query = new AQuery(iv.getContext());
        query
                .id(iv)
                .image(imgUrl, true, true);
    }

    private static class SingletonHolder {
        private static AdvertManager INSTANCE = new AdvertManager();
    }
}
