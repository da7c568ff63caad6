/*
 * Drives the SDK through one full app session inside a Robolectric test and prints one line per
 * step: start the config server, init on the application, build an activity and wait for init,
 * then splash, banner, interstitial, full-screen video and rewarded video, then pause and destroy.
 * Each ad type follows the same order: a hasXxx call, a main-looper idle so posted load results
 * can arrive, a second hasXxx if the first said no, showXxx, then a lookup by AdPlaceholder tags
 * to report what was shown. The activity field is set once the activity is built and is then read
 * by every view helper. The splash listener writes the launched flag that a later step reads.
 */
package com.zy.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.listener.OnRewardsVideoListener;
import com.zy.advert.basics.listener.OnSplashListener;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adstub.AdPlaceholder;
import adstub.ConfigServer;

/**
 * An app that uses the SDK, run under Robolectric: it starts the config-server stand-in, then calls
 * SDKAgent in the order an app does and prints one line per step.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /**
     * Set right after the activity is built; content(), shownOver() and close() all read it, so
     * none of them may run before that.
     */
    private Activity activity;
    /**
     * Written only by SplashListener.onAdShouldLaunch and read after the 6000 ms idle that follows
     * showSplash.
     */
    private boolean launched;

    @Test
    public void run() throws Exception {
        // Stopped in the finally block, so the server is shut down even when a step throws.
        ConfigServer server = ConfigServer.start(new File("example/config"));
        try {
            // Assigned before initOnApplication, which is given ServerType.TEST, so the URL is
            // already in place when init runs.
            ConstantUtil.testUrl = server.baseUrl();
            Application app = RuntimeEnvironment.getApplication();
            SDKAgent.initOnApplication(app, "um-key", "flyer-key", 1, ServerType.TEST, true);
            SDKAgent.setAdMobTestDeviceId("example-admob-device");
            SDKAgent.setFbTestDeviceId("example-fb-device");
            step("initOnApplication", "config server " + server.baseUrl());

            // setup() takes the activity through create, start and resume, so android.R.id.content
            // exists before content() is called.
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            activity = controller.get();
            SDKAgent.onCreate(activity);
            // The callback may run on another thread. The latch lets this thread wait for it, and
            // the one-element array carries its result out, because captured locals must be
            // effectively final.
            final CountDownLatch initDone = new CountDownLatch(1);
            final String[] initResult = new String[1];
            SDKAgent.initOnStartActivity(activity, "example-app", 1, new InitCallBack() {
                @Override
                public void initSuccess() {
                    initResult[0] = "initSuccess";
                    initDone.countDown();
                }

                @Override
                public void initFail(String msg) {
                    initResult[0] = "initFail(" + msg + ")";
                    initDone.countDown();
                }
            });
            SDKAgent.onResume(activity, "main");
            // The wait gives up after 10 seconds even if neither callback fired. initResult[0]
            // then stays null, and String.valueOf prints "null".
            initDone.await(10, TimeUnit.SECONDS);
            step("initOnStartActivity", String.valueOf(initResult[0]));
            // idle(0) runs the tasks already due on the main looper without advancing its clock.
            idle(0);

            ADOnlineConfig splashConfig = new ADOnlineConfig();
            splashConfig.setSplashListener(new SplashListener());
            // The first call may only start a load. The idle lets the posted load results run
            // before the SDK is asked a second time.
            boolean hasSplash = SDKAgent.hasSplash(splashConfig);
            idle(0);
            if (!hasSplash) {
                hasSplash = SDKAgent.hasSplash(splashConfig);
            }
            step("hasSplash", String.valueOf(hasSplash));
            // Null when the SDK asked the activity for no permissions. Otherwise the request is
            // granted on the shadow application and reported back to the SDK as granted.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                SDKAgent.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
                step("onRequestPermissionsResult", "request " + request.requestCode + " answered");
            }
            // Both layouts are attached to the content view so the ad views they receive are in
            // the window, and both are removed again after the splash steps.
            FrameLayout splashHolder = new FrameLayout(activity);
            FrameLayout skipLayout = new FrameLayout(activity);
            content().addView(splashHolder);
            content().addView(skipLayout);
            SDKAgent.showSplash(splashHolder, skipLayout);
            step("showSplash", shownIn(splashHolder));
            // Advances the clock 6000 ms, past ADOnlineConfig's 5000 ms default load timeout, so
            // any timed splash callbacks due in that span run before launched is read.
            idle(6000);
            step("onAdShouldLaunch", launched ? "received" : "not received");
            content().removeView(splashHolder);
            content().removeView(skipLayout);

            ADOnlineConfig bannerConfig = new ADOnlineConfig();
            // 320 by 50, in dp for a banner, according to ADOnlineConfig.
            bannerConfig.setImageW(320);
            bannerConfig.setImageH(50);
            FrameLayout bannerHolder = new FrameLayout(activity);
            content().addView(bannerHolder);
            step("hasBanner", String.valueOf(ready(new Check() {
                @Override
                public boolean has(ADOnlineConfig config) {
                    return SDKAgent.hasBanner(config);
                }
            }, bannerConfig)));
            SDKAgent.showBanner(bannerHolder);
            idle(0);
            step("showBanner", shownIn(bannerHolder));

            step("hasInterstitial", String.valueOf(ready(new Check() {
                @Override
                public boolean has(ADOnlineConfig config) {
                    return SDKAgent.hasInterstitial(config);
                }
            }, new ADOnlineConfig())));
            // Java evaluates the concatenation left to right, so shownOver() reads the ad before
            // close() clicks it away.
            SDKAgent.showInterstitial();
            idle(0);
            step("showInterstitial", shownOver() + ", " + close());

            ADOnlineConfig fullConfig = new ADOnlineConfig();
            // This callback goes only into fullConfig, so its onClose line belongs to the
            // full-screen video step.
            fullConfig.setAdCallback(new OnAdCallback() {
                @Override
                public void onClose() {
                    step("OnAdCallback", "onClose");
                }
            });
            step("hasFullScreenVideo", String.valueOf(ready(new Check() {
                @Override
                public boolean has(ADOnlineConfig config) {
                    return SDKAgent.hasFullScreenVideo(config);
                }
            }, fullConfig)));
            SDKAgent.showFullScreenVideo();
            idle(0);
            step("showFullScreenVideo", shownOver() + ", " + close());

            ADOnlineConfig videoConfig = new ADOnlineConfig();
            // A reward of 10 "coins" travels with videoConfig to the rewarded video request.
            videoConfig.setRewardName("coins");
            videoConfig.setRewardAmount(10);
            videoConfig.setRewardsVideoListener(new OnRewardsVideoListener() {
                @Override
                public void onRewards() {
                    step("OnRewardsVideoListener", "onRewards");
                }

                @Override
                public void onClose() {
                    step("OnRewardsVideoListener", "onClose");
                }
            });
            step("hasVideo", String.valueOf(ready(new Check() {
                @Override
                public boolean has(ADOnlineConfig config) {
                    return SDKAgent.hasVideo(config);
                }
            }, videoConfig)));
            SDKAgent.showVideo();
            idle(0);
            step("showVideo", shownOver() + ", " + close());

            // The SDK is paused and destroyed first, and only then is the activity taken through
            // pause, stop and destroy.
            SDKAgent.onPause(activity, "main");
            step("onPause", "done");
            SDKAgent.onDestroy();
            controller.pause().stop().destroy();
            step("onDestroy", "done");
        } finally {
            server.stop();
        }
    }

    /**
     * Lets ready() retry any of the SDK's hasXxx checks with the same config.
     */
    private interface Check {
        boolean has(ADOnlineConfig config);
    }

    /** Asks the SDK, and once more after the ads that the first call started have loaded. */
    private boolean ready(Check check, ADOnlineConfig config) {
        // A true on the first ask returns at once, with no idle.
        if (check.has(config)) {
            return true;
        }
        // Runs the load callbacks that the first check posted, so the second check can see a
        // loaded ad.
        idle(0);
        return check.has(config);
    }

    /**
     * android.R.id.content is the frame that holds the activity's views and the ad views added to
     * it.
     */
    private ViewGroup content() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private String shownIn(ViewGroup container) {
        // Searches container and all its descendants for the first view tagged AD_TAG. Only a
        // TextView is reported with its text; any other view, or none, reads "nothing shown".
        View ad = container.findViewWithTag(AdPlaceholder.AD_TAG);
        return ad instanceof TextView ? "shown: " + ((TextView) ad).getText() : "nothing shown";
    }

    /** The ad shown over the activity: the one beside the close control. */
    private String shownOver() {
        View close = content().findViewWithTag(AdPlaceholder.CLOSE_TAG);
        // The ad is searched for in the parent of the close control, not in the whole content
        // view.
        return close == null ? "nothing shown" : shownIn((ViewGroup) close.getParent());
    }

    /**
     * Clicks the close control, then idles so the close callbacks posted by the click run before
     * "closed" is returned.
     */
    private String close() {
        View close = content().findViewWithTag(AdPlaceholder.CLOSE_TAG);
        if (close == null) {
            return "no close control";
        }
        close.performClick();
        idle(0);
        return "closed";
    }

    /**
     * Runs every main-looper task due within millis, moving the looper's clock forward by that
     * much. Passing 0 runs only tasks already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each result line starts with "[example]", followed by the step name and its result.
     */
    private static void step(String name, String result) {
        System.out.println("[example] " + name + ": " + result);
    }

    /**
     * An inner class rather than a static one, so it can set the enclosing launched flag. Every
     * other callback does nothing.
     */
    private class SplashListener implements OnSplashListener {
        @Override
        public void onAdWillLoad(String appKey) {
        }

        @Override
        public void onAdDisplay(String appKey) {
        }

        @Override
        public void onAdClicked(String appKey) {
        }

        @Override
        public void onAdClosed(String appKey) {
        }

        @Override
        public void onAdFailed(String appKey, int errorCode, String errorMessage) {
        }

        @Override
        public void onAdShouldLaunch() {
            launched = true;
        }

        @Override
        public void onAdTimeTick(long leftTimeMillis) {
        }
    }
}
