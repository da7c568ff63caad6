/*
 * Loads a TT SDK banner ad and places its view into a container supplied by the host. loadAd
 * builds an AdSlot from the online config, or from 600x600 vertical defaults, and asks the SDK's
 * ad native to load asynchronously. The load listener keeps the banner view, sets the inherited
 * isReady flag and attaches the click/show and dislike callbacks. showAd needs a completed load:
 * it moves the stored view into the container and caches that container so a dislike choice can
 * empty it later.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class ADBannerModelOfTT extends ADBannerModels {

    private final String TAG = "zy_tt banner ";
    /**
     * View from the last successful load; isReady() treats a null here as not ready.
     */
    private View adView;


    /**
     * With no config the slot asks for 600x600 vertical; with a config whose image size is 320x50
     * it asks for 320x50.
     */
    private AdSlot getAdSlot(Activity activity) {
        ADOnlineConfig config = getConfig();
        //创建TT 广告构造器
        int width = 600;
        int height = 600;
        int orientation = TTAdConstant.VERTICAL;
        if (config != null) {
            width = config.getImageW();
            height = config.getImageH();
            orientation = TTAdManagerHolder.getOrientation(activity, config.getOrientation());
        }


        return new AdSlot.Builder()
                .setCodeId(getSubKey())//广告位的ID
                .setSupportDeepLink(true)//支持 deep link
                .setImageAcceptedSize(width, height)
                .setOrientation(TTAdManagerHolder.getOrientation(activity, orientation))
                .build();
    }


    /**
     * Forwards clicks and impressions to the base class hooks and ignores the view and type the
     * SDK passes.
     */
    private TTBannerAd.AdInteractionListener getActionListener() {
        return new TTBannerAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                ADBannerModelOfTT.this.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                ADBannerModelOfTT.this.onAdShow();
            }
        };
    }


    private TTAdNative.BannerAdListener getLoadListener() {
        return new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String msg) {
                isReady = false;
                onAdLoadFail(code, msg);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                // A load with no ad or no banner view reports failure with code -2 and stores
                // nothing.
                if (ttBannerAd == null || ttBannerAd.getBannerView() == null) {
                    onAdLoadFail(-2, "ad is null");
                    return;
                }
                ADBannerModelOfTT.this.onAdLoad();
                isReady = true;
                adView = ttBannerAd.getBannerView();
                // The banner rotates its creatives every 30 * 1000 ms, i.e. 30 seconds.
                ttBannerAd.setSlideIntervalTime(30 * 1000);

                ttBannerAd.setBannerInteractionListener(getActionListener());
                ttBannerAd.setShowDislikeIcon(getDisLikeListener());
            }
        };
    }

    /**
     * Picking a dislike reason notifies the close and empties the container cached by showAd; the
     * null check covers a dislike before any container was cached. Cancelling only logs.
     */
    private TTAdDislike.DislikeInteractionCallback getDisLikeListener() {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                onAdClosed();
                if (getContainer() != null) {
                    getContainer().removeAllViews();
                }
            }

            @Override
            public void onCancel() {
                LogUtils.d(TAG + "onCancel");
            }
        };
    }

    @Override
    public boolean isReady() {
        // Drops a stale true flag when no view is held, so showAd never adds a null view.
        if (isReady && adView == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        // A null activity only logs here and sends no load-failure callback.
        Activity activityNow = getValidActivity();
        if (activityNow == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        // Exceptions thrown while loading are reported as a load failure.
        try {
            TTAdManagerHolder.getInstance(activityNow, getAppKey())
                    .createAdNative(activityNow)
                    .loadBannerAd(getAdSlot(activityNow), getLoadListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }

    }

    @Override
    public void showAd(ViewGroup container) {
        // A null container only logs, while a not-ready ad reports a show failure with code -1.
        if (container == null) {
            LogUtils.d(TAG + " container is null");
            return;
        }
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        try {
            // The view is detached from any previous parent first, because Android will not add a
            // view that already has a parent to another ViewGroup.
            AppUtils.removeParentView(adView);
            cacheContainer(container);
            container.removeAllViews();
            container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
