/*
 * Tests AppUtils under Robolectric against the shadow package manager. The tests cover installing
 * an APK through a FileProvider content URI, language and channel lookup, dp/px conversion and
 * screen size, version info, ordering ad beans by number, and lenient number parsing. Each test
 * builds its own activities and edits the app's package info in place, so results depend only on
 * the qualifiers and package data set in that test.
 */
package com.zy.advert.basics.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.zy.advert.basics.configs.adconfigbean.AdIdBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private Application app;
    private ShadowPackageManager packageManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow lets the tests grant install rights, register intent resolvers and edit the
        // app's package info.
        packageManager = shadowOf(app.getPackageManager());
        // FileProvider keeps its roots statically, and each test has its own external folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void installApkStartsTheInstaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With install rights granted, installApk goes straight to the installer instead of the
        // unknown-sources settings.
        packageManager.setCanRequestPackageInstalls(true);
        File apk = new File(Environment.getExternalStorageDirectory(), "game.apk");
        apk.createNewFile();
        ResolveInfo installer = new ResolveInfo();
        installer.activityInfo = new ActivityInfo();
        installer.activityInfo.packageName = "com.example.installer";
        installer.activityInfo.name = "Install";
        // Registered for the very intent AppUtils builds, so the installer resolves and installApk
        // starts it.
        packageManager.addResolveInfoForIntent(AppUtils.getInstallApkIntent(activity, apk), installer);

        AppUtils.installApk(activity, apk);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        // The APK is offered as a content URI of the app's FileProvider, under the external root,
        // with its path relative to external storage.
        assertEquals("content://com.zy.advert.polymers.fileprovider/external/game.apk", started.getDataString());
        // The read grant lets the installer open the content URI.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // From the application context it starts in a task of its own.
        AppUtils.installApk(app, apk);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void installApkWithoutInstallRightOrInstallerStartsNoInstaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File apk = new File(Environment.getExternalStorageDirectory(), "other.apk");
        apk.createNewFile();

        // Without install rights, the user is sent to the unknown-sources settings screen.
        packageManager.setCanRequestPackageInstalls(false);
        AppUtils.installApk(activity, apk);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.getAction());

        // No activity resolves the install intent: nothing is started.
        packageManager.setCanRequestPackageInstalls(true);
        AppUtils.installApk(activity, apk);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void languageMapsToTwoLetterCodes() {
        // Traditional Chinese regions TW and HK both give CT, German gives GE and Spanish gives
        // SP. An unlisted language such as Portuguese falls back to EN, and a bare "de" without a
        // region still gives GE.
        String[][] cases = {{"zh-rCN", "CN"}, {"zh-rTW", "CT"}, {"zh-rHK", "CT"}, {"fr-rFR", "FR"},
                {"de-rDE", "GE"}, {"it-rIT", "IT"}, {"ja-rJP", "JP"}, {"ko-rKR", "KR"}, {"ru-rRU", "RU"},
                {"es-rES", "SP"}, {"en-rUS", "EN"}, {"pt-rBR", "EN"}, {"de", "GE"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            // The qualifier is the assertion message, so a failure names the locale that mapped
            // wrongly.
            assertEquals(c[0], c[1], AppUtils.getLanguage(app));
        }
    }

    @Test
    public void channelFallsBackToDefault() throws Exception {
        assertEquals("default", AppUtils.getChannel(app));

        PackageInfo info = packageManager.getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        // The literal text "null" counts as no channel and also yields "default".
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "null");
        assertEquals("default", AppUtils.getChannel(app));
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "store7");
        assertEquals("store7", AppUtils.getChannel(app));
    }

    @Test
    public void sizesAndVersions() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // At xhdpi the density is 2. 10.3 dp is 20.6 px, expected as 21, and 100.9 px is 50.45 dp,
        // expected as 50, so both conversions round to the nearest value.
        assertEquals(21, AppUtils.dip2px(app, 10.3f));
        assertEquals(50, AppUtils.px2dip(app, 100.9f));
        // 360 dp by 640 dp at density 2 gives 720 by 1280 px; a null activity gives 0.
        assertEquals(720, AppUtils.getScreenWidthPx(activity));
        assertEquals(1280, AppUtils.getScreenHeightPx(activity));
        assertEquals(0, AppUtils.getScreenWidthPx(null));

        PackageInfo info = packageManager.getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 12;
        info.versionName = "1.2";
        assertEquals(12, AppUtils.getVersionCode(app));
        assertEquals("1.2", AppUtils.getVersionName(app));
        // A null context falls back to version code -1 and version name "1.0".
        assertEquals(-1, AppUtils.getVersionCode(null));
        assertEquals("1.0", AppUtils.getVersionName(null));
        // The test app's target SDK makes the check pass for 34 and fail for 35.
        assertTrue(AppUtils.isTargetOver(app, 34));
        assertFalse(AppUtils.isTargetOver(app, 35));
    }

    @Test
    public void sortMaxToMinOrdersByNumberDescending() {
        List<AdIdBean> beans = new ArrayList<>();
        // Gson reads these single-quoted objects with unquoted keys because fromJson parses
        // leniently.
        for (String json : new String[]{"{name:'a',number:1}", "{name:'c',number:3}", "{name:'b',number:2}"}) {
            beans.add(new Gson().fromJson(json, AdIdBean.class));
        }

        // The list is sorted in place and the same list is returned; a null list returns null.
        assertSame(beans, AppUtils.sortMaxToMin(beans));
        assertEquals("c", beans.get(0).getName());
        assertEquals("b", beans.get(1).getName());
        assertEquals("a", beans.get(2).getName());
        assertNull(AppUtils.sortMaxToMin(null));
    }

    @Test
    public void badNumbersReadAsZero() {
        assertEquals(42, AppUtils.stringToInteger("42"));
        // A decimal is not truncated: "1.5" reads as 0, as do text and null.
        assertEquals(0, AppUtils.stringToInteger("1.5"));
        assertEquals(0, AppUtils.stringToInteger("x"));
        assertEquals(0, AppUtils.stringToInteger(null));
        assertEquals(2.5f, AppUtils.stringToFloat("2.5"), 0f);
        assertEquals(0f, AppUtils.stringToFloat("abc"), 0f);
        assertEquals(0f, AppUtils.stringToFloat(""), 0f);
    }
}
