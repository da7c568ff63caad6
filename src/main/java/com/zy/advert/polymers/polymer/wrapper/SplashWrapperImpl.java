/*
 * Maps splash entry points onto SplashWrapper: checkHasSplash returns prepareSplash's result,
 * preloadSplash hands its config to updateConfig, and destroy calls release while pause and resume
 * call onPause and onResume.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;

import com.zy.advert.basics.configs.ADOnlineConfig;

/**
 * 开屏广告
 */
public class SplashWrapperImpl extends SplashWrapper {

    public boolean checkHasSplash(Activity activity, ADOnlineConfig config) {
        return prepareSplash(activity, config);
    }

    //预加载开屏广告
    public void preloadSplash(ADOnlineConfig config) {
        updateConfig(config);
    }

    public void destroy() {
        release();
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
