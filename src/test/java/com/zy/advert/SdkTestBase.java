package com.zy.advert;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.polymer.factory.ADBannerFactory;
import com.zy.advert.polymers.polymer.factory.ADFullScreenVideoFactory;
import com.zy.advert.polymers.polymer.factory.ADIniterstitialFactory;
import com.zy.advert.polymers.polymer.factory.ADSplashFactory;
import com.zy.advert.polymers.polymer.factory.ADVideoFactory;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adstub.AdPlaceholder;
import adstub.ConfigServer;

/**
 * Runs the SDK as an app joins it: the config-server stand-in on 127.0.0.1, SDKAgent's entry
 * points, and the SDK's static state reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /** A config with one platform per ad type, as the server sends it. */
    protected static final String ADS = "\"splash\":[" + ad("toutiao", "tt-splash", 1) + "],"
            + "\"banner\":[" + ad("toutiao", "tt-banner", 1) + "],"
            + "\"interstitial\":[" + ad("admob", "admob-inters", 2) + "," + ad("facebook", "fb-inters", 1) + "],"
            + "\"fullscreen_video\":[" + ad("toutiao", "tt-full", 1) + "],"
            + "\"rewarded_video\":[" + ad("toutiao", "tt-video", 1) + "]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ConfigServer server;
    protected Activity activity;

    @Before
    public void startSdk() throws Exception {
        ConstantUtil.initConfigIng = false;
        ConstantUtil.initSuccess = false;
        ConstantUtil.initPlatform = false;
        ConstantUtil.isInitSplash = false;
        ConstantUtil.isShowSplash = false;
        ConstantUtil.showCacheSplash = false;
        Constant.showPermission = false;
        Constant.gdprState = GDPRState.UNINT;
        AdManager.clearModelList();
        AdManager.clearSplashModelList();
        // The factories keep one model per platform for the process: drop the ads that other tests
        // loaded over their own activities.
        for (String platform : new String[]{"toutiao", "bird", "lam", "admob", "facebook", "ironsource", "unity", "vungle"}) {
            for (ADBaseModel model : new ADBaseModel[]{ADSplashFactory.createSplash(platform), ADBannerFactory.createBanner(platform),
                    ADIniterstitialFactory.createInterstitial(platform), ADFullScreenVideoFactory.createFullScreenVideo(platform),
                    ADVideoFactory.createRewardVideo(platform)}) {
                if (model != null) {
                    model.isReady = false;
                }
            }
        }
        server = ConfigServer.start(folder.getRoot());
        ConstantUtil.testUrl = server.baseUrl();
        SDKAgent.initOnApplication(RuntimeEnvironment.getApplication(), "um-key", "flyer-key", 1, ServerType.TEST, true);
    }

    @After
    public void stopSdk() {
        SDKAgent.onDestroy();
        server.stop();
    }

    protected static String ad(String name, String placement, int number) {
        return "{\"name\":\"" + name + "\",\"app_key\":\"" + name + "-app\",\"placement_id\":\"" + placement
                + "\",\"ad_media\":\"media\",\"number\":" + number + "}";
    }

    /** Serves a code-200 config for appKey: eu is ad_ip.eu, ads the body of "ad", ctrl of "ad_ctrl". */
    protected void serveConfig(String appKey, int eu, String ads, String ctrl) throws Exception {
        String json = "{\"code\":\"200\",\"data\":{\"ad_ip\":{\"eu\":" + eu + "},\"ad\":{" + ads + "},\"ad_ctrl\":{" + ctrl + "}}}";
        Files.write(new File(folder.getRoot(), appKey + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Creates the app's activity and registers it; grant decides whether its permissions are held. */
    protected Activity startActivity(boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKAgent.onCreate(activity);
        return activity;
    }

    /** initOnStartActivity; returns "initSuccess" or "initFail:msg", the first callback within 10 s. */
    protected String init(String appKey) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] result = new String[1];
        SDKAgent.initOnStartActivity(activity, appKey, 1, new InitCallBack() {
            @Override
            public void initSuccess() {
                result[0] = "initSuccess";
                done.countDown();
            }

            @Override
            public void initFail(String msg) {
                result[0] = "initFail:" + msg;
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
        idle(0);
        return result[0];
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected ViewGroup content() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** The word on the ad placeholder inside the container, or null when none is shown. */
    protected static String shownIn(ViewGroup container) {
        View ad = container.findViewWithTag(AdPlaceholder.AD_TAG);
        return ad == null ? null : ((TextView) ad).getText().toString();
    }

    /** Closes the ad shown over the activity through its close control; false when there is none. */
    protected boolean closeAd() {
        View close = content().findViewWithTag(AdPlaceholder.CLOSE_TAG);
        if (close == null) {
            return false;
        }
        close.performClick();
        idle(0);
        return true;
    }
}
