/*
 * Gives callers banner entry points that each forward to one BannerWrapper method: checkHasBanner
 * returns checkAd's result unchanged, showBanner passes its container to show, and destroy, pause
 * and resume call the matching lifecycle hooks.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.zy.advert.basics.configs.ADOnlineConfig;

/**
 * Banner广告
 */
public class BannerWrapperImpl extends BannerWrapper {

    public boolean checkHasBanner(Activity activity, ADOnlineConfig config) {
        return checkAd(activity, config);
    }

    public void showBanner(ViewGroup container) {
        show(container);
    }

    public void destroy() {
        onDestroy();
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
