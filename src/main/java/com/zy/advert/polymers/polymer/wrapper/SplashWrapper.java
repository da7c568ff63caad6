/*
 * Runs one splash-ad session over the shared splash model list held by AdManager. prepareSplash
 * binds the activity and online config to the models, gives them a listener and reports whether
 * any is ready. showSplash then shows the first usable model and puts a skip button over a second
 * container. Once the ad shows, a ClockTicker counts the skip text down and, when it ends, asks
 * the host to move on. The skip click, the timer end and several listener callbacks all lead to
 * notifyShouldLaunch. That method refreshes the cache and calls the config's splash listener,
 * while onResume, onPause and release keep the chosen model and timer in step with the host's
 * lifecycle.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.listener.OnSplashListener;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.R;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.utils.ClockTicker;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SplashWrapper {
    private final String splashLogTag = "zy_splash ";
    private final String logPrefix = "zy_";

    /**
     * Held weakly so the session never keeps the activity alive; getActivity also treats a
     * finishing activity as absent.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * Container that got the skip view in showSplash; showSkipButton uses it to build a new skip
     * view if the old one has been collected.
     */
    protected WeakReference<ViewGroup> containerRef;
    private ADOnlineConfig adConfig;
    /**
     * True between onResume and onPause; while false, the countdown's timeEnd does nothing, so the
     * host is not told to launch while paused.
     */
    private boolean resumed;
    /**
     * At most one ticker runs, because startCountdown releases the previous one before creating
     * another.
     */
    private ClockTicker clockTicker;
    /**
     * Model picked by showSplash; lifecycle calls are forwarded to it and its ad media is attached
     * to analytics events.
     */
    private ADSplashModels currentModel;
    /**
     * Platform name from the last onAdShow, reported when the user taps skip.
     */
    private String adPlatform;
    protected WeakReference<TextView> skipViewRef;

    /**
     * Rounds to the nearest pixel, e.g. 34dp at density 2.75 gives 93.5 + 0.5 = 94px.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds the countdown/skip label and adds it to the given group with the fixed id text_skip,
     * placed top-right; it starts invisible and showSkipButton makes it visible once the ad shows.
     */
    private TextView createSkipView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        final TextView tv_skip = new TextView(context);
        tv_skip.setVisibility(View.INVISIBLE);
        tv_skip.setId(R.id.text_skip);
        // The view is added before positioning because the ConstraintLayout branch clones the
        // layout's current children and needs this view and its id to be present.
        viewGroup.addView(tv_skip);
        //使用背景资源
        tv_skip.setBackgroundResource(R.drawable.sdk_ad_count_cancel);
        //文本大小
        tv_skip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        //最小高度
        tv_skip.setMinHeight(dpToPx(context, 34));
        //最小宽度
        tv_skip.setMinWidth(dpToPx(context, 88));
        //文本居中
        tv_skip.setGravity(Gravity.CENTER);
        //初始显示跳过5
        tv_skip.setText(String.format(tv_skip.getContext().getString(R.string.sdk_ad_cancel), 5));
        //文本颜色
        tv_skip.setTextColor(Color.BLACK);
        //文本四周间距
        tv_skip.setPadding(dpToPx(context, 12), dpToPx(context, 4), dpToPx(context, 12), dpToPx(context, 4));


        // A click ends the splash through notifyShouldLaunch and logs a close event with the
        // current platform and media.
        tv_skip.setClickable(true);
        tv_skip.setFocusable(true);
        //点击事件
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(splashLogTag + "skip");
                notifyShouldLaunch();
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), adPlatform, "splash", "close", getCurrentAdMedia());
            }
        });

        //margin布局设置
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // RelativeLayout, FrameLayout and LinearLayout each need their own LayoutParams type; all
        // three use a 6dp right margin and a 16dp top margin.
        if (viewGroup instanceof RelativeLayout) {
            marginLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams layoutParamsTemp = (RelativeLayout.LayoutParams) marginLayoutParams;
            layoutParamsTemp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//显示在父的右侧
            layoutParamsTemp.rightMargin = dpToPx(context, 6);
            layoutParamsTemp.topMargin = dpToPx(context, 16);

        } else if (viewGroup instanceof FrameLayout) {
            marginLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams layoutParamsTemp = (FrameLayout.LayoutParams) marginLayoutParams;
            layoutParamsTemp.gravity = Gravity.TOP | Gravity.END;//显示在右上角
            layoutParamsTemp.rightMargin = dpToPx(context, 6);
            layoutParamsTemp.topMargin = dpToPx(context, 16);

        } else if (viewGroup instanceof LinearLayout) {
            marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams layoutParamsTemp = (LinearLayout.LayoutParams) marginLayoutParams;
            layoutParamsTemp.gravity = Gravity.TOP | Gravity.END;//显示在右上角
            layoutParamsTemp.rightMargin = dpToPx(context, 6);
            layoutParamsTemp.topMargin = dpToPx(context, 16);

        } else if (viewGroup instanceof ConstraintLayout) {
            // ConstraintSet writes the layout params itself when applied, so this branch returns
            // early instead of reaching setLayoutParams below.
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout constraintLayout = (ConstraintLayout) viewGroup;
            constraintSet.clone(constraintLayout);
            constraintSet.constrainWidth(tv_skip.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.constrainHeight(tv_skip.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.connect(tv_skip.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(context, 6));
            constraintSet.connect(tv_skip.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dpToPx(context, 16));
            constraintSet.applyTo(constraintLayout);
            return tv_skip;
        } else {
            // Any other parent keeps the default params it gave the view in addView, so its
            // placement is left to that parent.
            return tv_skip;
        }
        tv_skip.setLayoutParams(marginLayoutParams);

        return tv_skip;
    }


    /**
     * Called from each countdown tick; View.post runs the text change on the UI thread whatever
     * thread the tick comes from, and nothing happens if the view is gone.
     */
    private void updateSkipText(final long remainingSeconds) {
        final TextView tv_skip = getSkipView();
        if (tv_skip != null) {
            tv_skip.post(new Runnable() {
                @Override
                public void run() {
                    //更新跳过文本
                    tv_skip.setText(String.format(tv_skip.getContext().getString(R.string.sdk_ad_cancel), remainingSeconds));
                }
            });
        }
    }

    //加载广告
    private void loadAd() {
        // Uses BaseAgent's current activity rather than activityRef, so a load can still start
        // after the splash activity has been released.
        final Activity baseActivity = BaseAgent.getCurrentActivity();
        if (baseActivity == null) {
            LogUtils.d(splashLogTag + "load splash ad is fail ,activity is null");
            return;
        }
        AdManager.loadSplash(baseActivity, createAdListener());
    }


    /**
     * Each call returns a fresh listener. Showing starts the countdown, closing refreshes the
     * cache and loads again, and should-launch or show-failure end the splash; load and other
     * errors are only logged.
     */
    private OnAdListener createAdListener() {
        return new OnAdListener() {
            @Override
            public void onTick(String platformName, long millisUntilFinished) {
                LogUtils.d("pq_" + platformName + " splash onTick");
            }

            @Override
            public void onAdShow(String platformName) {
                LogUtils.d(logPrefix + platformName + " splash onAdShow");
                // Stored here so the skip click, which has no platform argument, can still report
                // it.
                adPlatform = platformName;
                AppUtils.showToast(platformName + " splash show");
                // The skip button and countdown appear only after the platform confirms the ad is
                // on screen.
                showSkipButton();
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "splash", "show", getCurrentAdMedia());
            }

            @Override
            public void onAdCompleted(String platformName) {
                LogUtils.d(logPrefix + platformName + " splash onAdCompleted");
            }

            @Override
            public void onAdClicked(String platformName) {
                LogUtils.d(logPrefix + platformName + " splash onAdClicked");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "splash", "click", getCurrentAdMedia());
            }

            @Override
            public void onAdClosed(String platformName) {
                LogUtils.d(logPrefix + platformName + " splash onAdClosed");
                // Closing does not call notifyShouldLaunch itself; it only refreshes the cache and
                // starts the next load.
                refreshSplashCache();
                //加载下一个广告
                loadAd();
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "splash", "close", getCurrentAdMedia());
            }

            @Override
            public void onAdError(String platformName, int errCode, String message) {
                LogUtils.d(logPrefix + platformName + " splash onAdError,code:" + errCode + " msg:" + message);
            }

            @Override
            public void onAdLoad(String platformName) {
                LogUtils.d(logPrefix + platformName + " splash onAdLoad");
            }

            @Override
            public void onAdLoadFail(String platformName, int errCode, String message) {
                LogUtils.d(logPrefix + platformName + " splash onAdLoadFail,code:" + errCode + " msg:" + message);

            }

            @Override
            public void onAdShouldLaunch(String platformName) {
                LogUtils.d(logPrefix + platformName + " splash onAdShouldLaunch");
                notifyShouldLaunch();
            }

            @Override
            public void onAdShowFail(String platformName, int errCode, String message) {
                LogUtils.d(logPrefix + platformName + " splash onAdShowFail,code:" + errCode + " msg:" + message);
                // A failed show would leave the user on a blank splash, so it ends the splash just
                // like onAdShouldLaunch.
                notifyShouldLaunch();
            }
        };
    }


    //通知可以跳转
    private void notifyShouldLaunch() {
        // Needs adConfig from prepareSplash; before that, or after release, the call only logs.
        // The cache refresh runs even when the listener is skipped.
        if (adConfig == null) {
            LogUtils.d(splashLogTag + "adOnlineConfig is null");
            return;
        }
        //刷新开屏缓存，新初始化一个广告
        refreshSplashCache();
        OnSplashListener listeners = adConfig.getSplashListener();
        // The host is told to launch only when no permission flow is showing; the skip view is
        // hidden first so it does not stay on top of the next screen.
        if (listeners != null && !Constant.showPermission) {
            TextView view = getSkipView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            listeners.onAdShouldLaunch();
        }
    }


    //开屏广告缓存刷新
    private void refreshSplashCache() {
        // Works only while ConstantUtil.showCacheSplash is set, and clears that flag first, so
        // each flag set leads to at most one rebuild.
        if (ConstantUtil.showCacheSplash) {
            //重置是否显示缓存标识
            ConstantUtil.showCacheSplash = false;
            //清空广告model list
            AdManager.clearSplashModelList();
            // Skips the rebuild if splash models are already initialized and present, or if the
            // config never initialized; otherwise it re-creates the models and loads one.
            if (ConstantUtil.isInitSplash && AdManager.getSplashModelList().size() > 0) {
                LogUtils.d(splashLogTag + "is init splash model");
                return;
            }
            if (!ConstantUtil.initSuccess) {
                LogUtils.d(splashLogTag + "init splash fail, unInit config");
                return;
            }
            LogUtils.d(splashLogTag + "init splash later show cache ad");
            //初始化开屏广告
            InitAdManager.getInstance().initSplashAdModels();
            //加载下一条开屏广告
            loadAd();
        } else {
            LogUtils.d("pq_init splash fail,current not show cache splash");
        }
    }

    private String getCurrentAdMedia() {
        // Null when no model has been chosen yet or after release, so events then carry a null
        // media.
        String adMedia = null;
        if (currentModel != null) {
            adMedia = currentModel.getAdMedia();
        }
        return adMedia;
    }

    //显示跳过按钮
    private void showSkipButton() {
        //启动倒计时
        startCountdown();
        // An existing skip view is reused; only if its reference was collected is a new one built
        // in the stored container.
        TextView skip = getSkipView();
        if (skip != null) {
            skip.setVisibility(View.VISIBLE);
        }
        ViewGroup container = getAdContainer();
        if (skip == null && container != null) {
            skipViewRef = new WeakReference<>(createSkipView(container));
        }

    }

    private void startCountdown() {
        if (clockTicker != null) {
            clockTicker.release();
        }
        // The end time is 5500 ms from now, half a second beyond the 5 first shown on the skip
        // label.
        clockTicker = new ClockTicker();
        clockTicker.setEndTime(System.currentTimeMillis() + 5500);
        clockTicker.setClockListener(new ClockTicker.ClockListener() {
            @Override
            public void timeEnd() {
                // timeEnd is ignored when no activity is current or the host is paused; otherwise
                // it loads the next ad and then ends the splash.
                if (BaseAgent.getCurrentActivity() == null) {
                    return;
                }
                if (!resumed) {
                    return;
                }
                LogUtils.d(splashLogTag + "timeEnd");
                //加载下一条开屏广告
                loadAd();
                //通知可以跳转
                notifyShouldLaunch();
            }

            @Override
            public void onTick(long remainingSeconds) {
                LogUtils.d("pq_splash" + "onTick:" + remainingSeconds);
                //更新跳过文本
                updateSkipText(remainingSeconds);
            }
        });
        clockTicker.start();
    }


    private ViewGroup getAdContainer() {
        // Null both before showSplash stores a container and after the container has been
        // collected.
        return containerRef == null ? null : containerRef.get();
    }

    private TextView getSkipView() {
        // Null before a skip view exists or once it has been collected; callers then skip their
        // view updates.
        return skipViewRef == null ? null : skipViewRef.get();
    }

    /**
     * Returns null when unset, collected or finishing, so showSplash aborts for an activity that
     * is closing.
     */
    private Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }


    /**
     * Sets the flag the countdown's timeEnd checks, then passes the resume on to the chosen model.
     */
    protected void onResume() {
        resumed = true;
        if (currentModel != null) {
            currentModel.onResume();
        }
    }

    /**
     * shortcutContainer receives the skip view and container receives the ad. The first model in
     * list order with non-empty app and sub keys that reports ready is shown; if none qualifies,
     * or adConfig or the list is missing, it returns without telling the host to launch.
     */
    protected void showSplash(ViewGroup shortcutContainer, final ViewGroup container) {
        final Activity baseActivity = getActivity();

        if (baseActivity == null || shortcutContainer == null) {
            // The show flag that prepareSplash set is cleared when there is nowhere to show.
            ConstantUtil.isShowSplash = false;
            LogUtils.d(splashLogTag + " splash activity is finish");
            return;
        }

        if (adConfig == null) {
            return;
        }
        ArrayList<ADSplashModels> splashList = AdManager.getSplashModelList();
        if (splashList == null || splashList.size() <= 0) {
            return;
        }
        for (final ADSplashModels models : splashList) {
            String appKey = models.getAppKey();
            String subKey = models.getSubKey();
            String platformName = models.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey) || !models.isReady()) {
                continue;
            }
            currentModel = models;
            // Keeps a config the model already has and fills in adConfig only when it has none.
            if (currentModel.getConfig() == null) {
                currentModel.setConfig(adConfig);
            }
            containerRef = new WeakReference<>(shortcutContainer);
            skipViewRef = new WeakReference<>(createSkipView(shortcutContainer));
            LogUtils.d(logPrefix + platformName + " start show splash,appKey:" + appKey + " subKey:" + subKey);
            // showAd must run on the UI thread, so calls from other threads hop there through the
            // activity and return at once.
            if (!AppUtils.isMainThread()) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        models.showAd(container);
                    }
                });
                return;
            }
            models.showAd(container);
            return;
        }
    }

    //配置文件更新
    protected void updateConfig(ADOnlineConfig config) {
        // Rebinds every model to the new config and starts a load; the adConfig field used by
        // notifyShouldLaunch is not changed.
        ArrayList<ADSplashModels> splashList = AdManager.getSplashModelList();
        if (splashList != null && splashList.size() > 0) {
            //更新开屏广告配置
            for (ADSplashModels model : splashList) {
                model.setConfig(config);
            }
            //开始加载广告
            loadAd();
        } else {
            LogUtils.d(splashLogTag + "no splash ad!");
        }
    }

    //准备开屏广告
    protected boolean prepareSplash(Activity activity, ADOnlineConfig config) {
        // Returns true only when a model is ready, and sets ConstantUtil.isShowSplash. A null
        // config or a missing or finishing activity returns false without touching state.
        if (config == null || activity == null || activity.isFinishing()) {
            //配置为空或activity已销毁，则直接退出开屏
            LogUtils.d(splashLogTag + "config is null or activity is null");
            return false;
        }
        if (activityRef != null) {
            // The old reference is dropped before a new one is taken for this activity.
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
        adConfig = config;
        ArrayList<ADSplashModels> adSplashModels = AdManager.getSplashModelList();
        if (adSplashModels == null || adSplashModels.size() <= 0) {
            LogUtils.d(splashLogTag + "no splash ad!");
            return false;
        }

        //控制策略是否显示广告
        ConfigBean controlConfig = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
        // When the control policy blocks splash, it returns false without binding configs and
        // without telling the host to launch.
        if (AdCtlManager.hasControl(activity.getApplication(), controlConfig, config, "splash")) {
            LogUtils.d(splashLogTag + "control don't show!");
            return false;
        }
        //给广告model绑定config配置文件
        for (ADSplashModels model : adSplashModels) {
            model.setConfig(config);
        }
        // The listener is attached before the readiness check, and the loop stops at the first
        // ready model, so later models get no listener in this pass.
        for (ADSplashModels model : adSplashModels) {
            if (model.getAdListener() == null) {
                model.setAdListener(createAdListener());
            }
            if (model.isReady()) {
                ConstantUtil.isShowSplash = true;
                LogUtils.d(splashLogTag + "has ad true");
                return true;
            }
        }
        // Loading needs a successful config init; without it the splash is simply ended below.
        if (ConstantUtil.initSuccess) {
            //没有开屏广告，直接吊起过程中进行广告加载
            loadAd();
        }
        LogUtils.d(splashLogTag + "has ad false");
        //通知可以跳转
        notifyShouldLaunch();
        return false;
    }

    /**
     * Clears the resumed flag so a countdown that ends while paused does not launch, and passes
     * the pause on to the model.
     */
    protected void onPause() {
        resumed = false;
        if (currentModel != null) {
            currentModel.onPause();
        }
    }

    /**
     * Destroys the chosen model first, then stops the ticker and drops the container, config,
     * activity and skip-view references, leaving notifyShouldLaunch and showSplash as no-ops until
     * prepareSplash runs again.
     */
    protected void release() {
        if (currentModel != null) {
            currentModel.onDestroy();
            currentModel = null;
        }
        resumed = false;
        if (clockTicker != null) {
            clockTicker.release();
            clockTicker = null;
        }
        if (containerRef != null) {
            containerRef.clear();
            containerRef = null;
        }
        if (adConfig != null) {
            adConfig = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (skipViewRef != null) {
            skipViewRef.clear();
            skipViewRef = null;
        }
        if (TextUtils.isEmpty(adPlatform)) {
            adPlatform = null;
        }
    }
}
