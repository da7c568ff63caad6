/*
 * Shows rewarded videos from the Lam SDK through the AdRewardVideoModels callbacks. loadAd
 * initializes the shared LamAdHolder once an activity is available. isReady() first requires the
 * requested permissions on Android M and later, and only then asks LamVideo.isCanPlay(). showAd
 * consumes that readiness and plays with a fresh listener that forwards SDK events.
 */
package com.zy.advert.lam;

import android.app.Activity;
import android.os.Build;

import com.lam.listener.OnPlayListenner;
import com.lam.video.LamVideo;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.lam.config.LamAdHolder;
import com.zy.advert.polymers.polymer.utils.PermissionHelper;

public class ADRewardVideoModelOfLam extends AdRewardVideoModels {
    private PermissionHelper permissionHelper;

    @Override
    public void showAd() {
        if (!isReady) {
            onAdShowFail(-1, "un ready");
            return;
        }
        try {
            int ori=getConfig()!=null?getConfig().getOrientation():Constant.VERTICAL;
            // Readiness is consumed before playing, so each show needs a new true result from
            // isReady(), and a failed play leaves it false.
            isReady = false;
            onAdShow();
            Activity validActivity = getValidActivity();
            LamVideo.playStimulateVideo(LamAdHolder.getInstance().getOrientation(validActivity, ori), createPlayListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    /**
     * 每次调用{@link #showAd()}都会重新创建监听器
     *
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
                // Play failures use code -3 here; isReady is already false from showAd.
                onAdShowFail(-3, errorMsg);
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

    /**
     * Builds a new PermissionHelper on the current activity on each call and returns whether
     * playback may proceed.
     */
    private boolean checkAndApplyPermissions() {
        permissionHelper = new PermissionHelper(BaseAgent.getCurrentActivity());
        permissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                LogUtils.d("zy_lam video onAfterApplyAllPermission");
            }
        });
        // Runtime permissions exist only from Android M on, so older devices always pass.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (permissionHelper.isAllRequestedPermissionGranted()) {
            LogUtils.d("zy_lam video isAllRequestedPermissionGranted");
            return true;
        } else {
            LogUtils.d("zy_lam video applyPermissions");
        }
        // When permissions are not granted it returns false, which makes isReady() report false
        // without asking the SDK.
        return false;
    }

    @Override
    public boolean isReady() {
        if (!checkAndApplyPermissions()) {
            return false;
        }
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
            // Initializes LamAdHolder only if it is not yet started and getValidActivity() returns
            // an activity; errors are logged and swallowed.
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
