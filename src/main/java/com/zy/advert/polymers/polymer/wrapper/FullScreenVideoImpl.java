/*
 * Gives callers full-screen video entry points that each forward to one FullScreenVideoWrapper
 * method: the check returns checkAd's result, showFullScreenVideo calls show, and destroy, pause
 * and resume call the matching lifecycle hooks.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;

import com.zy.advert.basics.configs.ADOnlineConfig;

/**
 * 全屏视频广告
 */
public class FullScreenVideoImpl extends FullScreenVideoWrapper {

    public boolean checkHasFullScreenVideo(Activity activity, ADOnlineConfig config) {
        return checkAd(activity, config);
    }

    public void showFullScreenVideo() {
        show();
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
