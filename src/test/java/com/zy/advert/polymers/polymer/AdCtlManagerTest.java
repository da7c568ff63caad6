package com.zy.advert.polymers.polymer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The ad_ctrl rules of the server config veto ad requests. The config is parsed as the SDK
 * parses it and AdCtlManager.hasControl is called as the wrappers call it. AdCtlManager reads the
 * real clock (System.currentTimeMillis), so elapsed time is simulated by moving its baselines.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCtlManagerTest {
    private Context context;
    private TelephonyManager telephony;
    private Locale savedLocale;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("us");
        savedLocale = Locale.getDefault();
        resetState();
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(savedLocale);
        resetState();
    }

    /** AdCtlManager keeps its counts and banner baseline in static fields for the process. */
    private static void resetState() throws Exception {
        ConstantUtil.startAppTime = 0;
        resetCounters();
        setState("lastBannerTime", 0L);
    }

    private static void setState(String name, Object value) throws Exception {
        Field field = AdCtlManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void resetCounters() throws Exception {
        setState("interstitialLength", 0);
        setState("interstitialCount", 0);
    }

    /** Parses a server answer with the given ad_ctrl the way ConfigManager does. */
    private static ConfigBean ctrl(String adCtrl) {
        String json = "{'code':'200','data':{'ad_ctrl':" + adCtrl + "}}";
        return new Gson().fromJson(json.replace('\'', '"'), ConfigBean.class);
    }

    /** A close_ad rule with no ad type: it vetoes exactly the requests its condition excludes. */
    private static ConfigBean closeUnless(String condition) {
        return ctrl("{'close_ad':[{'condition':" + condition + "}]}");
    }

    private boolean vetoed(ConfigBean bean, String adType, int level, String page) {
        ADOnlineConfig config = new ADOnlineConfig();
        config.setLevel(level);
        config.setPage(page);
        return AdCtlManager.hasControl(context, bean, config, adType);
    }

    private boolean vetoed(ConfigBean bean, String adType) {
        return vetoed(bean, adType, 0, "");
    }

    @Test
    public void adCtrlRuleVetoesRequestThatWouldOtherwisePass() {
        ConfigBean noRules = new Gson().fromJson("{\"code\":\"200\",\"data\":{}}", ConfigBean.class);
        assertFalse(vetoed(noRules, "splash"));

        ConfigBean closeSplash = ctrl("{'close_ad':[{'adType':'splash'}]}");
        assertTrue(vetoed(closeSplash, "splash"));
        assertFalse(vetoed(closeSplash, "banner"));
    }

    @Test
    public void adDelayVetoesWithinDelaySinceAppStart() {
        ConfigBean delay10 = ctrl("{'ad_delay':[{'time':10}]}");
        // Without a start time the first check starts the clock.
        assertTrue(vetoed(delay10, "splash"));
        assertTrue(ConstantUtil.startAppTime > 0);
        // Whole seconds count: 10.5 s is still within 10 s, 11.5 s is past it.
        ConstantUtil.startAppTime = System.currentTimeMillis() - 10500;
        assertTrue(vetoed(delay10, "interstitial"));
        ConstantUtil.startAppTime = System.currentTimeMillis() - 11500;
        assertFalse(vetoed(delay10, "interstitial"));

        // One entry that lets the request through is enough.
        ConstantUtil.startAppTime = System.currentTimeMillis() - 7000;
        assertFalse(vetoed(ctrl("{'ad_delay':[{'time':10},{'time':5}]}"), "banner"));
        // Past the delay the entry's condition still applies.
        ConfigBean bannersAfter5 = ctrl("{'ad_delay':[{'time':5,'condition':{'adtype_in':'banner'}}]}");
        assertFalse(vetoed(bannersAfter5, "banner"));
        assertTrue(vetoed(bannersAfter5, "splash"));
    }

    @Test
    public void frequencyLenAndStartCountInterstitialRequests() throws Exception {
        ConfigBean len3 = ctrl("{'frequency':[{'len':'3'}]}");
        // Other ad types neither get vetoed nor move the count.
        assertFalse(vetoed(len3, "banner"));
        for (int request = 1; request <= 6; request++) {
            assertEquals("request " + request, request % 3 != 0, vetoed(len3, "interstitial"));
        }

        resetCounters();
        ConfigBean start3 = ctrl("{'frequency':[{'start':'3'}]}");
        assertTrue(vetoed(start3, "interstitial"));
        assertTrue(vetoed(start3, "interstitial"));
        assertFalse(vetoed(start3, "interstitial"));
        assertFalse(vetoed(start3, "interstitial"));
    }

    @Test
    public void closeAdVetoesListedTypesExactly() {
        ConfigBean closed = ctrl("{'close_ad':[{'adType':'splash,interstitial'}]}");
        assertTrue(vetoed(closed, "splash"));
        assertTrue(vetoed(closed, "interstitial"));
        assertFalse(vetoed(closed, "banner"));
        // The match is case-sensitive.
        assertFalse(vetoed(ctrl("{'close_ad':[{'adType':'Splash'}]}"), "splash"));
        // Every entry must veto: a second entry for another type lets splash through.
        assertFalse(vetoed(ctrl("{'close_ad':[{'adType':'splash'},{'adType':'banner'}]}"), "splash"));
    }

    @Test
    public void adGapSpacesBannersFromTheLastAllowedOne() throws Exception {
        ConfigBean gap30 = ctrl("{'ad_gap':[{'time':30}]}");
        assertFalse(vetoed(gap30, "banner"));
        assertTrue(vetoed(gap30, "banner"));
        assertFalse(vetoed(gap30, "interstitial"));

        setState("lastBannerTime", System.currentTimeMillis() - 29500);
        assertTrue(vetoed(gap30, "banner"));
        setState("lastBannerTime", System.currentTimeMillis() - 31000);
        assertFalse(vetoed(gap30, "banner"));
        // The allowed banner is the new baseline.
        assertTrue(vetoed(gap30, "banner"));
    }

    @Test
    public void levelRangesInAndOut() {
        ConfigBean levelIn = closeUnless("{'level_in':'1-3,8'}");
        assertFalse(vetoed(levelIn, "banner", 1, ""));
        assertFalse(vetoed(levelIn, "banner", 3, ""));
        assertFalse(vetoed(levelIn, "banner", 8, ""));
        assertTrue(vetoed(levelIn, "banner", 5, ""));
        assertTrue(vetoed(levelIn, "banner", 0, ""));
        // A negative level skips the level checks.
        assertFalse(vetoed(levelIn, "banner", -1, ""));

        ConfigBean levelOut = closeUnless("{'level_out':'4-6,9'}");
        assertTrue(vetoed(levelOut, "banner", 4, ""));
        assertTrue(vetoed(levelOut, "banner", 6, ""));
        assertTrue(vetoed(levelOut, "banner", 9, ""));
        assertFalse(vetoed(levelOut, "banner", 7, ""));
    }

    @Test
    public void countryInAndOut() {
        // The SIM says "us"; codes compare case-insensitively.
        assertFalse(vetoed(closeUnless("{'country_in':'de,US'}"), "splash"));
        assertTrue(vetoed(closeUnless("{'country_in':'de'}"), "splash"));
        assertTrue(vetoed(closeUnless("{'country_out':'fr,us'}"), "splash"));
        assertFalse(vetoed(closeUnless("{'country_out':'de'}"), "splash"));

        // Without SIM and network country the default Locale decides.
        shadowOf(telephony).setSimCountryIso("");
        Locale.setDefault(Locale.GERMANY);
        assertTrue(vetoed(closeUnless("{'country_out':'de'}"), "splash"));
        assertTrue(vetoed(closeUnless("{'country_in':'us'}"), "splash"));
        // An unknown country never vetoes.
        Locale.setDefault(Locale.ROOT);
        assertFalse(vetoed(closeUnless("{'country_in':'us'}"), "splash"));
    }

    @Test
    public void adTypeInAndOut() {
        ConfigBean typeIn = closeUnless("{'adtype_in':'banner,Interstitial'}");
        assertFalse(vetoed(typeIn, "banner"));
        assertFalse(vetoed(typeIn, "interstitial"));
        assertTrue(vetoed(typeIn, "splash"));

        ConfigBean typeOut = closeUnless("{'adtype_out':'splash,fullInterstitial'}");
        assertTrue(vetoed(typeOut, "splash"));
        assertTrue(vetoed(typeOut, "fullInterstitial"));
        assertFalse(vetoed(typeOut, "banner"));
    }

    @Test
    public void pageInAndOut() {
        ConfigBean pageIn = closeUnless("{'page_in':'home,shop'}");
        assertFalse(vetoed(pageIn, "banner", 0, "Home"));
        assertTrue(vetoed(pageIn, "banner", 0, "game"));
        // Without an online config the page is empty, so any page_in list vetoes.
        assertTrue(AdCtlManager.hasControl(context, pageIn, null, "banner"));

        ConfigBean pageOut = closeUnless("{'page_out':'game'}");
        assertTrue(vetoed(pageOut, "banner", 0, "game"));
        assertFalse(vetoed(pageOut, "banner", 0, "home"));
    }

    @Test
    public void versionCodeInAndOut() {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 12;
        assertFalse(vetoed(closeUnless("{'vcode_in':'11,12'}"), "banner"));
        assertTrue(vetoed(closeUnless("{'vcode_in':'11'}"), "banner"));
        assertTrue(vetoed(closeUnless("{'vcode_out':'12.0'}"), "banner"));
        assertFalse(vetoed(closeUnless("{'vcode_out':'13'}"), "banner"));
    }

    @Test
    public void videoIsCheckedAsRewardedVideo() {
        assertTrue(vetoed(ctrl("{'close_ad':[{'adType':'rewarded_video'}]}"), "video"));
        assertFalse(vetoed(ctrl("{'close_ad':[{'adType':'video'}]}"), "video"));
        assertFalse(vetoed(closeUnless("{'adtype_in':'rewarded_video'}"), "video"));
    }
}
