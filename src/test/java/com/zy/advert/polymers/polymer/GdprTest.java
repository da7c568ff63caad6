/*
 * Runs the SDK start with a config whose eu flag is 1 and follows the GDPR consent dialog. The
 * dialog shows before any interstitial model is built and keeps the splash timeout from firing
 * while it is up. Each choice sets Constant.gdprState, dismisses the dialog and builds the models.
 * A stored choice skips the dialog on later loads, and resetting gdprState to UNINT brings it
 * back. The rotation test feeds a shadow accelerometer and expects the dialog rebuilt in its
 * landscape layout. serveConfig, startActivity, init, idle and ADS come from SdkTestBase.
 */
package com.zy.advert.polymers.polymer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.zy.advert.SdkTestBase;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.polymers.AdManager;
import com.zy.advert.polymers.R;
import com.zy.advert.polymers.polymer.gdpr.GdprDialog;
import com.zy.advert.polymers.polymer.wrapper.SDKAgentInitTest.Calls;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * A config with ad_ip.eu == 1 asks for GDPR consent before the ad models are built.
 */
public class GdprTest extends SdkTestBase {

    /** A test stopped with the dialog up must not hold the timeout of later tests. */
    @After
    public void clearGdprShowing() throws Exception {
        // The field is private and static, so it is reached by reflection, and null serves as the
        // receiver when setting a static field.
        Field showing = ConfigManager.class.getDeclaredField("gdprShowing");
        showing.setAccessible(true);
        showing.set(null, false);
    }

    /**
     * Clicks the view with that id inside the dialog, then idles without advancing the clock so
     * the work the click posted runs.
     */
    private static void choose(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    @Test
    public void consentIsAskedOnceAndEachChoiceBuildsModels() throws Exception {
        serveConfig("eu", 1, ADS, "");
        startActivity(true);
        // await gives the first init result, and list collects every callback heard so far.
        Calls calls = Calls.start(activity, "eu");
        assertEquals("initSuccess", calls.await());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GdprDialog && dialog.isShowing());
        assertTrue(AdManager.getIntersModelList().isEmpty()); // the models wait for the choice
        // Three seconds pass with the dialog up, and no second callback arrives during that time.
        idle(3000); // the dialog holds the timeout
        assertEquals(1, calls.list.size());
        choose(dialog, R.id.gdpr_disagree_contain);
        assertEquals(GDPRState.DISAGREE, Constant.gdprState);
        assertFalse(dialog.isShowing());
        assertEquals(2, AdManager.getIntersModelList().size());
        // The timeout result is reported only after the choice has closed the dialog.
        assertEquals(Arrays.asList("initSuccess", "initFail:out time to show splash!"), calls.list);

        // once chosen, a later load asks nothing and builds the models at once
        AdManager.clearModelList();
        assertEquals("initSuccess", Calls.start(activity, "eu").await());
        // Still only one dialog has ever been shown, because the stored DISAGREE choice skipped
        // the question.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(2, AdManager.getIntersModelList().size());

        // Resetting the state to UNINT makes the next load ask again, with a new dialog instance.
        Constant.gdprState = GDPRState.UNINT;
        Calls again = Calls.start(activity, "eu");
        assertEquals("initSuccess", again.await());
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        choose(second, R.id.gdpr_agree_contain);
        assertEquals(GDPRState.AGREE, Constant.gdprState);
        assertEquals(Arrays.asList("initSuccess", "initFail:out time to show splash!"), again.list);
    }

    @Test
    public void rotationRebuildsDialog() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A shadow accelerometer is registered so that sensor events can be sent to whatever
        // listener the SDK registered.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        serveConfig("eu", 1, ADS, "");
        startActivity(true);
        assertEquals("initSuccess", init("eu"));
        Dialog portrait = ShadowDialog.getLatestDialog();
        assertTrue(portrait.findViewById(R.id.gdpr_agree_contain) != null);
        // The qualifiers switch to landscape before the sensor event, so the rebuilt dialog uses
        // the landscape layout with gdpr_agree_contain_land.
        RuntimeEnvironment.setQualifiers("+land");
        // the device turned on its side: gravity along x
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0f, 0f}).setTimestamp(1).build());
        idle(0);
        Dialog landscape = ShadowDialog.getLatestDialog();
        assertNotSame(portrait, landscape);
        assertFalse(portrait.isShowing());
        assertTrue(landscape.isShowing());
        // Rotation alone does not count as a choice; the state is still UNINT.
        assertSame(GDPRState.UNINT, Constant.gdprState);
        choose(landscape, R.id.gdpr_agree_contain_land);
        assertEquals(GDPRState.AGREE, Constant.gdprState);
        // A choice made on the rebuilt dialog still builds both interstitial models.
        assertEquals(2, AdManager.getIntersModelList().size());
    }
}
