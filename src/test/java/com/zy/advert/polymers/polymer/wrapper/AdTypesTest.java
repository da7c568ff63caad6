/*
 * Drives each ad type through SDKAgent the way an app does. A first has-call starts loading, idle
 * lets the load finish, a second has-call reports ready, the show-call displays the ad, and
 * closeAd closes it. The start helper serves a config naming platforms, placement ids and
 * priorities per type, starts an activity and waits for initSuccess. shownIn reports which
 * platform and type an ad view inside a container belongs to, or null. Other tests build single
 * models directly to check readiness, or follow how test device ids reach the AdMob request and
 * the Facebook settings.
 */
package com.zy.advert.polymers.polymer.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.facebook.ads.AdSettings;
import com.zy.advert.SdkTestBase;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.listener.OnRewardsVideoListener;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.gdt.ADRewardsVideoModelOfGdt;
import com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Banner, interstitial, full-screen video and reward video as an app drives
 * them through SDKAgent, the test devices, and the interstitial's fall-through.
 */
public class AdTypesTest extends SdkTestBase {

    @Before
    public void noTestDevices() {
        // Both ids are static, so they are cleared before each test; the test-device test sets
        // them through SDKAgent.
        Constant.adMobTestDeviceId = null;
        Constant.facebookTestDeviceId = null;
    }

    /**
     * The eu flag 0 keeps the GDPR dialog out, so init returns and the models are built at once.
     */
    private void start(String ads) throws Exception {
        serveConfig("app", 0, ads, "");
        startActivity(true);
        assertEquals("initSuccess", init("app"));
    }

    @Test
    public void bannerShowsInContainerWithConfigSize() throws Exception {
        // bird comes first but has no placement id, so it never has an ad and gives way.
        start("\"banner\":[" + ad("bird", "", 2) + "," + ad("toutiao", "tt-banner", 1) + "]");
        ADOnlineConfig config = new ADOnlineConfig();
        config.setImageW(300);
        config.setImageH(50);
        FrameLayout container = new FrameLayout(activity);
        content().addView(container);
        // The first hasBanner only starts the loads; its result is ignored until idle lets them
        // complete.
        SDKAgent.hasBanner(config);
        idle(0);
        assertTrue(SDKAgent.hasBanner(config));
        SDKAgent.showBanner(container);
        // bird gave way, so the lower-priority toutiao banner fills the container.
        assertEquals("toutiao banner", shownIn(container));
        // The container's size comes from the config's 300 by 50 dp, converted to pixels for this
        // activity.
        assertEquals(AppUtils.dip2px(activity, 300), container.getLayoutParams().width);
        assertEquals(AppUtils.dip2px(activity, 50), container.getLayoutParams().height);
    }

    @Test
    public void interstitialShowsAndReloadsOnClose() throws Exception {
        start(ADS);
        ADOnlineConfig config = new ADOnlineConfig();
        // As with the banner, the first call only starts loading; readiness is asked after idle.
        SDKAgent.hasInterstitial(config);
        idle(0);
        assertTrue(SDKAgent.hasInterstitial(config));
        SDKAgent.showInterstitial();
        assertEquals("admob interstitial", shownIn(content()));
        assertTrue(closeAd());
        // Without the reload on close, facebook (next by priority) would show now.
        SDKAgent.showInterstitial();
        // Still the same interstitial, which shows that admob was ready again right after closing.
        assertEquals("admob interstitial", shownIn(content()));
    }

    @Test
    public void fullScreenVideoCloseReachesConfigCallback() throws Exception {
        start(ADS);
        // A one-element array lets the anonymous callback count closes, since a captured local int
        // could not be changed.
        final int[] closes = {0};
        ADOnlineConfig config = new ADOnlineConfig();
        config.setAdCallback(new OnAdCallback() {
            @Override
            public void onClose() {
                closes[0]++;
            }
        });
        SDKAgent.hasFullScreenVideo(config);
        idle(0);
        assertTrue(SDKAgent.hasFullScreenVideo(config));
        SDKAgent.showFullScreenVideo();
        assertEquals("toutiao full screen video", shownIn(content()));
        // No close is reported while the ad is open, and exactly one after it closes.
        assertEquals(0, closes[0]);
        assertTrue(closeAd());
        assertEquals(1, closes[0]);
    }

    @Test
    public void fullScreenVideoIsReadyWhenItsLoadIsReported() {
        startActivity(true);
        // Built directly, without a config or SDKAgent, so that isReady can be read at the moment
        // onAdLoad fires.
        final AdFullInterstitialModelOfTT toutiao = new AdFullInterstitialModelOfTT();
        toutiao.setAppKey("toutiao-app");
        toutiao.setSubKey("tt-full");
        final List<Boolean> readyOnLoad = new ArrayList<>();
        // The dynamic proxy stands in for the whole OnAdListener interface, recording isReady only
        // on onAdLoad and ignoring the other methods.
        toutiao.setAdListener((OnAdListener) Proxy.newProxyInstance(OnAdListener.class.getClassLoader(),
                new Class<?>[]{OnAdListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("onAdLoad")) {
                            readyOnLoad.add(toutiao.isReady());
                        }
                        return null;
                    }
                }));
        toutiao.loadAd(activity);
        idle(0);
        // onAdLoad fired exactly once, and the model was already ready at that moment.
        assertEquals(Collections.singletonList(true), readyOnLoad);
    }

    @Test
    public void rewardVideoRewardsThenCloses() throws Exception {
        start(ADS);
        final List<String> heard = new ArrayList<>();
        ADOnlineConfig config = new ADOnlineConfig();
        config.setRewardsVideoListener(new OnRewardsVideoListener() {
            @Override
            public void onRewards() {
                heard.add("rewards");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        });
        SDKAgent.hasVideo(config);
        idle(0);
        assertTrue(SDKAgent.hasVideo(config));
        SDKAgent.showVideo();
        assertEquals("toutiao reward video", shownIn(content()));
        // Nothing is heard while the video is still showing.
        assertTrue(heard.isEmpty());
        assertTrue(closeAd());
        // The reward arrives before the close, and both arrive only once the ad is closed.
        assertEquals(Arrays.asList("rewards", "close"), heard);
    }

    @Test
    public void birdRewardVideoShowsWithoutConfig() throws Exception {
        start("\"rewarded_video\":[" + ad("bird", "bird-video", 1) + "]");
        // The app shows without asking hasVideo first, so the model has no config.
        AdManager.getVideoModelList().get(0).setConfig(null);
        SDKAgent.showVideo();
        idle(0);
        assertEquals("bird reward video", shownIn(content()));
    }

    @Test
    public void gdtRewardVideoIsNotReadyOnceExpired() {
        startActivity(true);
        ADRewardsVideoModelOfGdt gdt = new ADRewardsVideoModelOfGdt();
        gdt.setAppKey("gdt-app");
        gdt.setSubKey("gdt-video");
        gdt.loadAd(activity);
        idle(0);
        // Ready right after the load, with no time passed on the looper clock.
        assertTrue(gdt.isReady());
        // 30 * 60 * 1000 ms is thirty minutes on the looper clock, after which the loaded ad no
        // longer counts as ready.
        idle(30 * 60 * 1000);
        assertFalse(gdt.isReady());
    }

    @Test
    public void testDevicesReachAdMobRequestAndFacebookSettings() throws Exception {
        SDKAgent.setAdMobTestDeviceId("admob-device");
        SDKAgent.setFbTestDeviceId("fb-device");
        start(ADS);
        // Readiness is not awaited, because the AdMob request already exists when loading starts,
        // so its test devices can be read at once.
        SDKAgent.hasInterstitial(new ADOnlineConfig());
        assertEquals(Collections.singletonList("admob-device"),
                com.google.android.gms.ads.InterstitialAd.getLastRequest().getTestDevices());
        assertTrue(AdSettings.getTestDevices().contains("fb-device"));
    }

    @Test
    public void interstitialFallsThroughOnShowFailureButNotAfterPause() throws Exception {
        // ironsource has the higher priority, 2, so it is tried first, and toutiao is tried only
        // when it fails to show.
        start("\"interstitial\":[" + ad("ironsource", "is-inters", 2) + "," + ad("toutiao", "tt-inters", 1) + "]");
        // IronSource shows over the activity it was last resumed with.
        SDKAgent.onResume(activity, "main");
        ADOnlineConfig config = new ADOnlineConfig();
        SDKAgent.hasInterstitial(config);
        idle(0);
        assertTrue(SDKAgent.hasInterstitial(config));
        // The app moves to a new activity and shows before resuming it: IronSource cannot show.
        activity.finish();
        startActivity(true);
        SDKAgent.showInterstitial();
        idle(0);
        // IronSource could not show on the new activity, so the interstitial fell through to
        // toutiao.
        assertEquals("toutiao interstitial", shownIn(content()));
        assertTrue(closeAd());

        // Both reloaded on close; this time the failure arrives after onPause and is not retried.
        SDKAgent.showInterstitial();
        // onPause comes before idle, so the show failure is handled after the pause and is not
        // retried with toutiao.
        SDKAgent.onPause(activity, "main");
        idle(0);
        // Null means no ad view was placed in the content.
        assertNull(shownIn(content()));
    }
}
