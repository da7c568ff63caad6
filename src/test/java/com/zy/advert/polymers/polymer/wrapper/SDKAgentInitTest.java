/*
 * Exercises SDKAgent from app start through config loading, permissions, lifecycle and event
 * tracking. Results are checked through stub log output, stub analytics event lists, the local
 * config server's request log and AdManager's model lists. Calls records InitCallBack results, so
 * a test can block on a latch for the first one and then run the main looper to pick up later
 * ones, such as the splash timeout. The config tests cover success with caching, a body that is
 * not JSON, an unknown appKey answered with code 404, a network fault with and without a cached
 * config, and overlapping starts.
 */
package com.zy.advert.polymers.polymer.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.ironsource.mediationsdk.IronSource;
import com.umeng.analytics.MobclickAgent;
import com.zy.advert.SdkTestBase;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.polymer.ConfigManager;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adstub.AdPlaceholder;

/**
 * App start, activity registration, config load, permissions, lifecycle and event tracking
 * through SDKAgent, and the paths of ConfigManager's config load.
 */
public class SDKAgentInitTest extends SdkTestBase {

    /** Records every InitCallBack call, in order, as "initSuccess" or "initFail:msg". */
    public static class Calls implements InitCallBack {
        /**
         * Copy-on-write because callbacks can arrive on the HTTP thread while the test thread
         * reads the list.
         */
        public final List<String> list = new CopyOnWriteArrayList<String>();
        /**
         * Released by whichever callback comes first; later calls only append to list.
         */
        private final CountDownLatch first = new CountDownLatch(1);
        /** The thread that called initSuccess. */
        public volatile Thread thread;

        /** SDKAgent.initOnStartActivity with a new recorder. */
        public static Calls start(Activity activity, String appKey) {
            Calls calls = new Calls();
            SDKAgent.initOnStartActivity(activity, appKey, 1, calls);
            return calls;
        }

        @Override
        public void initSuccess() {
            // Kept so a test can join the delivering thread and check that it ends.
            thread = Thread.currentThread();
            list.add("initSuccess");
            first.countDown();
        }

        @Override
        public void initFail(String msg) {
            list.add("initFail:" + msg);
            first.countDown();
        }

        /** The first call, waited for up to 10 s; the main looper runs after it. */
        public String await() throws InterruptedException {
            // The boolean from await is ignored, so a timeout shows up as a null return while list
            // is still empty.
            first.await(10, TimeUnit.SECONDS);
            idle(0);
            return list.isEmpty() ? null : list.get(0);
        }
    }

    /**
     * Needs an exact match of the whole message among the ShadowLog entries for that tag; a
     * partial match does not count.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private String served(String appKey) throws Exception {
        // Reads the body the server answers for appKey, so a test can compare it with what the SDK
        // cached.
        return new String(Files.readAllBytes(new File(folder.getRoot(), appKey + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The interstitial count varies by test and admob must come first; every other ad type has
     * exactly one model. get(0) throws if the interstitial list is empty.
     */
    private static void assertModels(int inters) {
        assertEquals(inters, AdManager.getIntersModelList().size());
        assertEquals("admob", AdManager.getIntersModelList().get(0).getPlatformName());
        assertEquals(1, AdManager.getBannerModelList().size());
        assertEquals(1, AdManager.getVideoModelList().size());
        assertEquals(1, AdManager.getIntersVideoModelList().size());
        assertEquals(1, AdManager.getSplashModelList().size());
    }

    @Test
    public void initOnApplicationStartsSdksAndPicksServer() {
        // SdkTestBase ran SDKAgent.initOnApplication(app, "um-key", "flyer-key", 1, ServerType.TEST, true)
        assertTrue(logged("UmengStub", "init appKey:um-key channel:1 deviceType:1"));
        assertTrue(logged("AppsFlyerStub", "init devKey:flyer-key"));
        assertTrue(MobclickAgent.getEvents().contains("init_init {platform=facebook}"));
        assertTrue(LogUtils.isOpenDebug());
        // The TEST server type points configUrl at the local server. The next two calls show that
        // each initOnApplication picks the server again, switching to overseasUrl and then
        // homeUrl.
        assertEquals(server.baseUrl(), ConstantUtil.configUrl);
        Application app = RuntimeEnvironment.getApplication();
        SDKAgent.initOnApplication(app, "um-key", "flyer-key", 1, ServerType.OVERSEAS, true);
        assertEquals(ConstantUtil.overseasUrl, ConstantUtil.configUrl);
        SDKAgent.initOnApplication(app, "um-key", "flyer-key", 1, ServerType.DOMESTIC, true);
        assertEquals(ConstantUtil.homeUrl, ConstantUtil.configUrl);
    }

    @Test
    public void onCreateMakesCurrentActivity() {
        // true starts the activity with its permissions granted, so no permission request is
        // opened.
        startActivity(true);
        assertSame(activity, BaseAgent.getCurrentActivity());
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // onCreate switches the current activity to the newest one.
        SDKAgent.onCreate(next);
        assertSame(next, BaseAgent.getCurrentActivity());
    }

    @Test
    public void configLoadSucceedsCachesAndBuildsModels() throws Exception {
        serveConfig("app", 0, ADS, "");
        startActivity(true);
        Calls calls = Calls.start(activity, "app");
        assertEquals("initSuccess", calls.await());
        // Exactly one POST to the config path, and no other request, during this init.
        assertEquals(Collections.singletonList("POST /api/config"), server.requests());
        assertTrue(ConstantUtil.initSuccess);
        // The cache holds the served body verbatim under lastConfig, which a later network fault
        // replays.
        assertEquals(served("app"), Cache.getInstance(activity).get("lastConfig"));
        assertTrue(MobclickAgent.getEvents().contains("init_init {platform=admob}"));
        assertModels(2);
        // no splash and no dialog after 3 s
        idle(3000);
        // With no splash shown, the 3 s timer adds an initFail after initSuccess, and both calls
        // land in the same recorder.
        assertEquals(Arrays.asList("initSuccess", "initFail:out time to show splash!"), calls.list);
        // the HTTP thread that delivered the config ends
        calls.thread.join(5000);
        assertFalse(calls.thread.isAlive());
    }

    @Test
    public void bodyThatIsNotJsonNeitherCrashesNorBlocks() throws Exception {
        // A one-slot array lets the anonymous handler record a throwable raised on another thread.
        final Throwable[] crash = new Throwable[1];
        Thread http = new Thread(new Runnable() {
            @Override
            public void run() {
                // Feeds onComplete a body that is not JSON, off the main thread as the HTTP thread
                // would, with a null second argument.
                ConfigManager.getInstance().onComplete("<html>sign in to the Wi-Fi</html>", null);
            }
        });
        http.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crash[0] = e;
            }
        });
        http.start();
        // A thread still alive after the 5 s join means onComplete blocked, which the isAlive
        // check then catches.
        http.join(5000);
        assertNull(crash[0]);
        assertFalse(http.isAlive());
    }

    @Test
    public void configWithOtherCodeFails() throws Exception {
        startActivity(true);
        // no-such-app has no served file, so the server answers code 404, which reaches initFail
        // as its message.
        assertEquals("initFail:404", init("no-such-app"));
        assertFalse(ConstantUtil.initSuccess);
        // A failed load builds no models.
        assertTrue(AdManager.getIntersModelList().isEmpty());
    }

    @Test
    public void networkFaultReplaysCachedConfig() throws Exception {
        serveConfig("app", 0, ADS, "");
        startActivity(true);
        assertEquals("initSuccess", init("app"));
        server.stop(); // its port on 127.0.0.1 is closed now
        // Clearing the models makes assertModels prove that the replay rebuilt them from the
        // cache.
        AdManager.clearModelList();
        Calls replay = Calls.start(activity, "app");
        // The request fails with the port closed, yet the cached lastConfig still gives
        // initSuccess.
        assertEquals("initSuccess", replay.await());
        assertTrue(ConstantUtil.initSuccess);
        assertModels(2);
        replay.thread.join(5000);
        assertFalse(replay.thread.isAlive());
    }

    @Test
    public void networkFaultWithoutCacheFails() throws Exception {
        startActivity(true);
        // With lastConfig cleared there is nothing to replay, so the fault ends in initFail with
        // an empty message.
        Cache.getInstance(activity).put("lastConfig", null);
        server.stop();
        assertEquals("initFail:", init("app"));
        assertFalse(ConstantUtil.initSuccess);
    }

    @Test
    public void overlappingInitIsIgnored() throws Exception {
        serveConfig("app", 0, ADS, "");
        startActivity(true);
        Calls first = Calls.start(activity, "app");
        // The second start comes while the first load is still running and is dropped: it gets no
        // callback and sends no request.
        Calls second = Calls.start(activity, "app");
        assertEquals("initSuccess", first.await());
        idle(3000);
        // initSuccess plus the splash timeout's initFail makes two calls in all.
        assertEquals(2, first.list.size());
        assertTrue(second.list.isEmpty());
        assertEquals(1, server.requests().size());
    }

    @Test
    public void missingPermissionsAreRequestedAndClosingFailsInit() throws Exception {
        serveConfig("app", 0, ADS, "");
        startActivity(false);
        Calls calls = Calls.start(activity, "app");
        // The permission request is opened during initOnStartActivity, before the config arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(request.requestedPermissions));
        assertEquals("initSuccess", calls.await());
        idle(3000); // the permission dialog holds the timeout
        assertEquals(Collections.singletonList("initSuccess"), calls.list);
        // Denying all three permissions (-1 each) under the request's own code closes the dialog.
        // That fails init after its earlier success and clears showPermission.
        SDKAgent.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        assertEquals(Arrays.asList("initSuccess", "initFail:close permission dialog"), calls.list);
        assertFalse(Constant.showPermission);
    }

    @Test
    public void pauseAndResumeReachAnalyticsAndIronSourceAndRetryFailedLoad() throws Exception {
        startActivity(true);
        // No config file is served yet, so the first load fails with 404.
        assertEquals("initFail:404", init("app"));
        serveConfig("app", 0, ADS, "");
        SDKAgent.onResume(activity, "main"); // retries the failed load
        // The retry runs off the test thread, so this polls up to 10 s (100 × 100 ms) until the
        // splash list fills as a sign that the models are built.
        for (int i = 0; i < 100 && AdManager.getSplashModelList().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // One failed request plus the retry.
        assertEquals(2, server.requests().size());
        assertTrue(ConstantUtil.initSuccess);
        assertModels(2);
        SDKAgent.onPause(activity, "main");
        // The IronSource stub's pause flag and the Umeng stub's page log show that onPause reached
        // both.
        assertTrue(IronSource.isPaused());
        assertTrue(logged("UmengStub", "onPageEnd main"));
        SDKAgent.onResume(activity, "main");
        assertFalse(IronSource.isPaused());
        assertTrue(logged("UmengStub", "onPageStart main"));
        assertEquals(2, server.requests().size()); // no retry once loaded
    }

    @Test
    public void adEventsAreTracked() throws Exception {
        serveConfig("app", 0, ADS, "");
        startActivity(true);
        assertEquals("initSuccess", init("app"));
        // The first call starts the load. idle(0) runs the stub's posted callback, so the second
        // call sees a ready ad.
        SDKAgent.hasInterstitial(new ADOnlineConfig());
        idle(0);
        assertTrue(SDKAgent.hasInterstitial(new ADOnlineConfig()));
        // Event counts taken before the show, so only the show, click and close events are
        // compared.
        int um = MobclickAgent.getEvents().size();
        int af = AppsFlyerLib.getInstance().getTrackedEvents().size();
        SDKAgent.showInterstitial();
        idle(0);
        // A click on the placeholder view counts as an ad click.
        content().findViewWithTag(AdPlaceholder.AD_TAG).performClick();
        idle(0);
        assertTrue(closeAd());
        SDKAgent.trackByAppsFly(activity, "level_up");
        List<String> umEvents = MobclickAgent.getEvents();
        assertEquals(Arrays.asList("interstitial_show {adMedia=media, platform=admob}",
                "interstitial_click {adMedia=media, platform=admob}", "interstitial_close {adMedia=media, platform=admob}"),
                umEvents.subList(um, umEvents.size()));
        List<String> afEvents = AppsFlyerLib.getInstance().getTrackedEvents();
        // AppsFlyer gets an admob and a general impression, a general click, then the app's own
        // event. No close event reaches AppsFlyer.
        assertEquals(Arrays.asList("af_admob_inter_ad_imp", "af_all_all_ad_imp", "af_all_all_ad_click", "level_up"),
                afEvents.subList(af, afEvents.size()));
    }
}
