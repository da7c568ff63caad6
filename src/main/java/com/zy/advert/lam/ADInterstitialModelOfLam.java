/*
 * Shows interstitial videos from the Lam SDK through the shared ADInterstitialModels callbacks.
 * loadAd initializes the shared LamAdHolder once an activity is available, isReady() refreshes the
 * isReady field from LamVideo.isCanPlay(), and showAd uses that field to decide whether to play.
 * The per-show listener turns SDK events into click, failure, completion and close callbacks.
 */
package com.zy.advert.lam;

import android.app.Activity;

import com.lam.listener.OnPlayListenner;
import com.lam.video.LamVideo;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.lam.config.LamAdHolder;

public class ADInterstitialModelOfLam extends ADInterstitialModels {


    @Override
    public void showAd() {
        if (!isReady) {
            onAdShowFail(-1, "un ready");
            return;
        }
        try {
            // Orientation comes from the config, or VERTICAL when none is set, and LamAdHolder
            // turns it into the SDK code.
            int ori=getConfig()!=null? getConfig().getOrientation():Constant.VERTICAL;
            // onAdShow is reported before playback starts; an exception from the play call is then
            // reported as failure code -3.
            onAdShow();
            Activity validActivity = getValidActivity();
            LamVideo.playInterstitialVideo(LamAdHolder.getInstance().getOrientation(validActivity, ori), createPlayListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    /**
     * 每次调用{@link #showAd()}都会重新创建监听器
     * @return 视频播放监听器
     */
    private OnPlayListenner createPlayListener() {
        return new OnPlayListenner() {
            @Override
            public void onDownloadAction() {
                onAdClicked();
            }

            @Override
            public void onPlayFail(String errorMsg) {
                // Clearing readiness makes the next showAd fail fast until isReady() is asked
                // again.
                isReady=false;
                onAdShowFail(-1, errorMsg);
            }

            @Override
            public void onPlayFinish() {
                onAdCompleted();
            }

            @Override
            public void onVideoDetailClose() {
                onAdClosed();
            }
        };
    }

    @Override
    public boolean isReady() {
        try {
            isReady = LamVideo.isCanPlay();
        } catch (Exception e) {
            isReady = false;
            e.printStackTrace();
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        try {
            if (!LamAdHolder.getInstance().isInit()) {
                if (getValidActivity() != null) {
                    LamAdHolder.getInstance().init(getAppKey());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
