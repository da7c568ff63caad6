/*
 * Drives splash ads through SDKAgent.hasSplash and showSplash as an app would, counting
 * onAdShouldLaunch calls as the signal that the app may move on. The helpers init with the served
 * config and let hasSplash start a toutiao load. They then attach a holder and a skip layout to
 * the content view and return the skip button. Tests cover the skip click, the countdown and its
 * time end, a click on the ad, a missing holder, and an open permission request that holds the
 * launch back.
 */
package com.zy.advert.polymers.polymer.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zy.advert.SdkTestBase;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnSplashListener;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.R;
import com.zy.advert.polymers.gdt.ADSplashModelOfGdt;
import com.zy.advert.polymers.polymer.factory.ADSplashFactory;

import org.junit.Before;
import org.junit.Test;

import adstub.AdPlaceholder;

/**
 * hasSplash / showSplash as an app drives them, and the ways a splash ends in the app's
 * onAdShouldLaunch.
 */
public class SplashTest extends SdkTestBase {

    private final ADOnlineConfig config = new ADOnlineConfig();
    private FrameLayout holder;
    /**
     * Zero at the start of each test through JUnit's new instance; showAgain zeroes it too, so
     * only launches after a show count.
     */
    private int launches;

    @Before
    public void splashConfig() {
        // One splash model per platform for the process: drop an ad another test loaded.
        ADSplashFactory.createSplash("toutiao").isReady = false;
        // Only onAdShouldLaunch does anything; the other callbacks stay empty.
        config.setSplashListener(new OnSplashListener() {
            public void onAdWillLoad(String appKey) {
            }

            public void onAdDisplay(String appKey) {
            }

            public void onAdClicked(String appKey) {
            }

            public void onAdClosed(String appKey) {
            }

            public void onAdFailed(String appKey, int errorCode, String errorMessage) {
            }

            public void onAdShouldLaunch() {
                launches++;
            }

            public void onAdTimeTick(long leftTimeMillis) {
            }
        });
    }

    /** Inits with a toutiao splash, shows it in a new holder and returns the skip button. */
    private TextView showSplash(boolean grant) throws Exception {
        serveConfig("app", 0, ADS, "");
        startActivity(grant);
        assertEquals("initSuccess", init("app"));
        // Nothing loaded yet: the load starts, and the app is told to launch unless a permission
        // request is open.
        assertFalse(SDKAgent.hasSplash(config));
        assertEquals(grant ? 1 : 0, launches);
        // Runs the stub's posted load callback, so the next hasSplash sees a ready ad.
        idle(0);
        return showAgain();
    }

    private TextView showAgain() {
        launches = 0;
        // Needs a ready splash; after a time end this proves that the next splash loaded.
        assertTrue(SDKAgent.hasSplash(config));
        holder = new FrameLayout(activity);
        FrameLayout skipLayout = new FrameLayout(activity);
        content().addView(holder);
        content().addView(skipLayout);
        SDKAgent.showSplash(holder, skipLayout);
        idle(0);
        // showSplash puts the skip button inside skipLayout under the id text_skip.
        return (TextView) skipLayout.findViewById(R.id.text_skip);
    }

    @Test
    public void splashShowsWithSkipButtonAndSkipLaunches() throws Exception {
        TextView skip = showSplash(true);
        assertEquals("toutiao splash", shownIn(holder));
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(0, launches);
        skip.performClick();
        assertEquals(1, launches);
    }

    @Test
    public void skipCountsDownThenTimeEndAndAdClickLaunch() throws Exception {
        TextView skip = showSplash(true);
        SDKAgent.onResume(activity, "splash");
        String format = activity.getString(R.string.sdk_ad_cancel);
        // The format takes the seconds left: 5 right after the show, 4 after 1 s, 1 after 4 s. The
        // launch comes only after 1.5 s more, once the count has run out.
        assertEquals(String.format(format, 5), skip.getText().toString());
        idle(1000);
        assertEquals(String.format(format, 4), skip.getText().toString());
        idle(3000);
        assertEquals(String.format(format, 1), skip.getText().toString());
        assertEquals(0, launches);
        idle(1500);
        assertEquals(1, launches);
        assertEquals(View.GONE, skip.getVisibility());

        // The time end loaded the next splash; a click on it (no download) launches too.
        idle(0);
        showAgain();
        // A click on the ad itself launches as well.
        holder.findViewWithTag(AdPlaceholder.AD_TAG).performClick();
        assertEquals(1, launches);
    }

    @Test
    public void splashWithoutHolderFailsAndLaunches() {
        startActivity(true);
        // A gdt model with both keys is put in directly, so hasSplash is true without a load. The
        // null holder then makes showSplash end in one launch.
        ADSplashModelOfGdt gdt = new ADSplashModelOfGdt();
        gdt.setAppKey("gdt-app");
        gdt.setSubKey("gdt-splash");
        AdManager.putSplashModel(gdt);
        assertTrue(SDKAgent.hasSplash(config));
        SDKAgent.showSplash(null, new FrameLayout(activity));
        assertEquals(1, launches);
    }

    @Test
    public void noLaunchWhilePermissionRequestIsOpen() throws Exception {
        TextView skip = showSplash(false);
        skip.performClick();
        // The skip click, onResume and 6 s of waiting, past the 5 s countdown, give no launch
        // while the request is open.
        SDKAgent.onResume(activity, "splash");
        idle(6000);
        assertEquals(0, launches);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Answering the request with empty arrays closes it, and the next skip then launches.
        SDKAgent.onRequestPermissionsResult(code, new String[0], new int[0]);
        skip.performClick();
        assertEquals(1, launches);
    }
}
