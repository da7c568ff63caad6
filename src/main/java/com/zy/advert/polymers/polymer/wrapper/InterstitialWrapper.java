/*
 * Chooses and shows an interstitial ad from the shared model list that AdManager supplies, and
 * moves on to the next ready platform when one fails to show. checkHasAd checks the control rules,
 * gives the caller's config to every model, attaches a listener to models that have none, and
 * reports whether any model is ready; it starts a load when none is. showInterstitial scans the
 * same list in order and shows the first ready model with both keys, keeping its position in
 * currentIndex and the model in currentModel, which showNext and the listener callbacks read. The
 * active flag decides whether a failed show moves on.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;

import java.util.ArrayList;

public class InterstitialWrapper {

    private final String tagPrefix = "zy_";
    private final String interstitialTag = "zy_interstitial ";
    /**
     * Position in AdManager's interstitial list of the model last chosen to show, or -1 before any
     * scan; showNext continues from the entry after it.
     */
    private int currentIndex = -1;
    /**
     * Set by showInterstitial and resume, cleared by pause and destroy; while false, a show
     * failure does not move on to another platform.
     */
    private boolean active;
    /**
     * Model last chosen to show; lifecycle calls and the analytics media value go to it, and only
     * destroy clears it.
     */
    private ADInterstitialModels currentModel;

    /**
     * Returns true as soon as one model reports ready. Returns false when activity or config is
     * null, when the list is empty, when AdCtlManager reports control for "interstitial", or when
     * no model is ready; only the last case also requests a load.
     */
    protected boolean checkHasAd(Activity activity, ADOnlineConfig config) {
        if (config != null && activity != null) {
            ArrayList<ADInterstitialModels> list = AdManager.getIntersModelList();
            if (list != null && list.size() > 0) {
                ConfigBean configBean = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
                if (AdCtlManager.hasControl(activity.getApplication(), configBean, config, "interstitial")) {
                    LogUtils.d(interstitialTag + "control don't show!");
                    return false;
                } else {
                    // Every model gets the config before any readiness test, so models after the
                    // first ready one also receive it.
                    for (ADInterstitialModels model : list) {
                        model.setConfig(config);
                    }
                    for (ADInterstitialModels model : list) {
                        // A listener is attached only where none exists, so repeated checks keep
                        // whatever listener a model already has.
                        if (model.getAdListener() == null) {
                            model.setAdListener(createAdListener());
                        }
                        if (model.isReady()) {
                            LogUtils.d(tagPrefix + model.getPlatformName() + " has ad true");
                            return true;
                        }
                    }
                    // Reached only when no model is ready: a load is requested so that a later
                    // check can succeed.
                    loadInterstitial();
                    LogUtils.d(interstitialTag + "has ad false");
                    return false;
                }

            } else {
                LogUtils.d(interstitialTag + "hasInters:no interstitial ad!");
                return false;
            }
        } else {
            LogUtils.d(interstitialTag + " config is null or activity is null");
            return false;
        }
    }

    /**
     * Loads through the current activity with a new listener; with no current activity it only
     * logs.
     */
    private void loadInterstitial() {
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(interstitialTag + "load interstitial ad is fail ,activity is null");
            return;
        }
        AdManager.loadInterstitial(activity, createAdListener());
    }

    protected void resume() {
        active = true;
        if (currentModel != null) {
            currentModel.onResume();
        }
    }

    protected void pause() {
        active = false;
        if (currentModel != null) {
            currentModel.onPause();
        }
    }

    /**
     * After this, getAdMedia returns null and show failures are ignored until showInterstitial or
     * resume runs again.
     */
    protected void destroy() {
        active = false;
        if (currentModel != null) {
            currentModel.onDestroy();
            currentModel = null;
        }

        if (config != null) {
            config = null;
        }
    }

    private ADOnlineConfig config;

    /**
     * active is set first so that a failure reported during this show can fall through in
     * showNext.
     */
    protected void showInterstitial() {
        active = true;
        Activity activity = BaseAgent.getCurrentActivity();

        if (activity == null) {
            LogUtils.d(interstitialTag + "show interstitial fail,activity is null");
            return;
        }
        final ArrayList<ADInterstitialModels> list = AdManager.getIntersModelList();

        if (list != null && list.size() > 0) {
            // Reset so that the increment at the top of each pass makes currentIndex equal the
            // position being examined: 0 for the first model, 2 for the third.
            currentIndex = -1;
            for (final ADInterstitialModels models : list) {
                currentIndex++;
                if (!models.isReady()) {
                    continue;
                }
                String appKey = models.getAppKey();
                String adKey = models.getSubKey();
                String platformName = models.getPlatformName();
                // A ready model with an empty app key or sub key is skipped.
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adKey)) {
                    continue;
                }
                currentModel = models;
                LogUtils.d(tagPrefix + platformName + " start show inters,appKey:" + appKey + " subKey:" + adKey);
                if (currentModel.getAdListener() == null) {
                    currentModel.setAdListener(createAdListener());

                }
                // Off the main thread the show is posted to the UI thread and the method returns
                // without waiting; either way at most one model is shown per call.
                if (!AppUtils.isMainThread()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            models.showAd();
                        }
                    });
                    return;
                }
                models.showAd();

                return;
            }
        } else {
            LogUtils.d(interstitialTag + " no interstitial ad!");
        }
    }

    /**
     * Each call builds a new listener, but all of them act on this wrapper's shared currentModel,
     * currentIndex and active state.
     */
    private OnAdListener createAdListener() {
        return new OnAdListener() {
            @Override
            public void onAdShow(String platformName) {
                LogUtils.d(tagPrefix + platformName + " inters onAdShow");
                AppUtils.showToast(platformName + " show");
                // getAdMedia reads currentModel, so the event carries the media of the model last
                // chosen to show, whichever platform raised the event.
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "interstitial", "show", getAdMedia());
            }

            @Override
            public void onAdShowFail(String platformName, int errorCode, String errorMsg) {
                LogUtils.d(tagPrefix + platformName + "inters onAdShowFail，code：" + errorCode + " " + "msg：" + errorMsg);
                // A failed show hands over to showNext, which continues from currentIndex.
                showNext();
            }

            @Override
            public void onAdShouldLaunch(String platformName) {

            }

            @Override
            public void onAdLoad(String platformName) {
                LogUtils.d(tagPrefix + platformName + " inters onAdLoad");
            }

            @Override
            public void onAdLoadFail(String platformName, int errorCode, String errorMsg) {
                LogUtils.d(tagPrefix + platformName + " inters onAdLoadFail，code：" + errorCode + " " + "msg：" + errorMsg);
            }

            @Override
            public void onAdClicked(String platformName) {
                LogUtils.d(tagPrefix + platformName + " inters onAdClicked");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "interstitial", "click", getAdMedia());
            }

            @Override
            public void onAdCompleted(String platformName) {
                LogUtils.d(tagPrefix + platformName + " inters onAdCompleted");
            }

            @Override
            public void onTick(String platformName, long leftTime) {

            }

            @Override
            public void onAdClosed(String platformName) {
                LogUtils.d(tagPrefix + platformName + " inters onAdClosed");
                // A new load is requested after a close so the next check can find a ready ad.
                loadInterstitial();
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "interstitial", "close", getAdMedia());
            }

            @Override
            public void onAdError(String platformName, int errorCode, String msg) {
                LogUtils.d(tagPrefix + platformName + " inters onAdError,code：" + errorCode + " " + "msg：" + msg);
            }
        };
    }

    /**
     * Returns null before any model is chosen and after destroy.
     */
    private String getAdMedia() {
        if (currentModel != null)
            return currentModel.getAdMedia();
        else
            return null;

    }

    // Tries the remaining ready platforms after the current one failed to show
    private void showNext() {
        if (!active)
            return;
        ArrayList<ADInterstitialModels> list = AdManager.getIntersModelList();
        final int size = list.size();
        // currentIndex of -1 means no show has started, so there is nothing to continue from. When
        // no later model qualifies, the method ends without showing anything and currentIndex is
        // left at the last position.
        if (currentIndex != -1 && currentIndex < size) {
            // Scans the entries after currentIndex: with 4 models and currentIndex 1 it examines
            // positions 2 and 3, moving currentIndex along with each one.
            for (int i = currentIndex; (i + 1) < size; i++) {
                currentIndex++;
                final ADInterstitialModels models = list.get(i + 1);
                if (!models.isReady()) {
                    continue;
                }
                String appKey = models.getAppKey();
                String adKey = models.getSubKey();
                String platformName = models.getPlatformName();
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adKey)) {
                    continue;
                }
                currentModel = models;
                LogUtils.d(tagPrefix + platformName + " start showVideo appKey:" + appKey + " subKey:" + adKey);
                if (currentModel.getAdListener() == null) {
                    currentModel.setAdListener(createAdListener());
                }
                if (!AppUtils.isMainThread()) {
                    Activity activity = BaseAgent.getCurrentActivity();
                    if (activity == null)
                        return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // currentModel is read when the runnable runs, so it shows whichever
                            // model is current at that moment.
                            if (currentModel != null)
                                currentModel.showAd();
                        }
                    });
                    return;
                }
                currentModel.showAd();
                return;
            }
        }
    }

}
