/*
 * Puts a banner view from the SDK behind the ADBannerModels contract. loadAd creates one
 * BannerView the first time it runs, with an auto-refresh interval and a listener, and then asks
 * it to load. The SDK callbacks set the inherited isReady flag and pass load, failure, click and
 * close events to the base-class reporters. showAd reports a show itself and then moves the view
 * into the caller's container. The isShowFirst flag makes the listener skip the SDK's next
 * exposure, so that show is not reported twice. A load must come first, because showAd fails with
 * -1 until isReady() is true.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

public class ADBannerModelOfGdt extends ADBannerModels {

    private final String TAG = "zy_gdt banner ";
    private BannerView adView;
    /**
     * Set by showAd right after it reports a show itself, and used up by the next onADExposure. It
     * is cleared on every fresh receive, so after a reload, exposures are reported normally again.
     */
    private boolean isShowFirst;

    public ADBannerModelOfGdt() {
    }

    /**
     * The callbacks read and write this instance's fields, so the listener is attached once, when
     * the view is created.
     */
    private BannerADListener getAdGdtListener() {

        return new BannerADListener() {
            @Override
            public void onADReceiv() {
                isReady = true;
                isShowFirst = false;
                onAdLoad();
            }

            @Override
            public void onNoAD(AdError adError) {
                isReady = false;
                // When the SDK passes no error object, code 0 and an empty message are reported.
                int code = 0;
                String error = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    error = adError.getErrorMsg();
                }

                onAdLoadFail(code, error);
            }

            @Override
            public void onADExposure() {
                // 展示时已上报过一次曝光，跳过首次回调
                if (isShowFirst) {
                    isShowFirst = false;
                } else {
                    // After the skipped first exposure, each later exposure reports one show.
                    onAdShow();
                }
            }

            @Override
            public void onADClosed() {
                onAdClosed();
            }

            @Override
            public void onADClicked() {
                onAdClicked();
            }

            @Override
            public void onADLeftApplication() {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG + "onADLeftApplication");
                }
            }

            @Override
            public void onADOpenOverlay() {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG + "onADOpenOverlay");
                }
            }

            @Override
            public void onADCloseOverlay() {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG + "onADCloseOverlay");
                }
            }
        };
    }

    @Override
    public boolean isReady() {
        // Readiness also needs the view to exist. A true flag without a view is cleared here, so
        // showAd never adds a null view.
        if (isReady && adView == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        // The activity from getValidActivity is used rather than the argument. If it is null, the
        // load is dropped with only a debug log, and no failure callback is fired.
        Activity vActivity = getValidActivity();
        if (vActivity == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }

        // The view is reused across loads, so repeated loadAd calls reload the same banner. It
        // stays bound to the activity from the first load that created it.
        if (adView == null) {
            adView = new BannerView(vActivity, ADSize.BANNER, getAppKey(), getSubKey());
            adView.setRefresh(30);
            adView.setADListener(getAdGdtListener());
        }
        try {
            // A thrown exception is reported as a load failure.
            adView.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            // These models use -3 for thrown exceptions and -1 for not ready.
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        try {
            isShowFirst = true;
            // With a null container nothing is added or reported, but isShowFirst stays true, so
            // the next exposure is still skipped.
            if (container != null) {
                if (isShowFirst) {
                    onAdShow();
                }
                // A view can have only one parent. Detaching it first lets it move between
                // containers; otherwise addView would throw and land in the catch as -3.
                AppUtils.removeParentView(adView);
                container.removeAllViews();
                container.addView(adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
