/*
 * Puts the SDK's RewardVideoAD behind AdRewardVideoModels. loadAd builds the ad object once,
 * passing the listener to its constructor, and calls loadAD on every load. onADLoad sets the ready
 * flag, but only onVideoCached reports the load, so the host hears about the ad once its video is
 * cached. isReady() also turns away ads that were already shown or are within one second of
 * expiry. Close and error clear the flag, and showAd checks isReady() before showAD.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;

public class ADRewardsVideoModelOfGdt extends AdRewardVideoModels {

    private final String TAG = "zy_gdt rewardsVideo ";
    private RewardVideoAD rewardVideoAD;

    public ADRewardsVideoModelOfGdt() {
    }

    private RewardVideoADListener getListener() {
        return new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Marks the ad ready without reporting it; the load event waits for the video
                // cache.
                isReady = true;
            }

            @Override
            public void onVideoCached() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onADShow() {
                onAdShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onADClick() {
                onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                onAdCompleted();
            }

            @Override
            public void onADClose() {
                // After closing, the ad can't be shown again until a new load.
                isReady = false;
                onAdClosed();
            }

            @Override
            public void onError(AdError adError) {
                // Any SDK error, including one after loading, is reported through onAdLoadFail.
                isReady = false;
                int code = 0;
                String error = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    error = adError.getErrorMsg();
                }
                onAdLoadFail(code, error);
            }
        };
    }

    @Override
    public boolean isReady() {
        if (rewardVideoAD == null) {
            return false;
        }
        if (isReady) {
            // An ad that was already shown reports not ready. The flag itself stays true until the
            // close callback clears it.
            if (rewardVideoAD.hasShown()) {
                return false;
            }

            // This keeps a one-second margin before expiry. For example, with an expire timestamp
            // of 50000, the ad counts as ready only while elapsedRealtime is below 49000.
            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
                isReady = true;
            } else {
                // Expired: the ad can no longer be shown.
                isReady = false;
            }
        }

        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity vActivity = getValidActivity();
        if (vActivity == null) {
            LogUtils.d(TAG + " activity is null");
            return;
        }

        if (rewardVideoAD == null) {
            // Passes the application rather than the activity when building the ad object, which
            // is then reused for all later loads.
            rewardVideoAD = new RewardVideoAD(vActivity.getApplication(), getAppKey(), getSubKey(), getListener());
        }
        try {
            // A thrown exception is reported as a load failure.
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }

        try {
            // showAD runs only after isReady() has passed its shown and expiry checks.
            rewardVideoAD.showAD();
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
