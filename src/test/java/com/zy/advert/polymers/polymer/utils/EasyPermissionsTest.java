/*
 * Exercises EasyPermissions against Robolectric's permission state. checkPermission calls the
 * listener's superPermission with the request code when every permission is held.
 * onRequestPermissionsResult splits results into granted and denied lists for a
 * PermissionCallbacks receiver. checkDeniedPermissionsNeverAskAgain shows an alert whose positive
 * button opens the app's settings page and whose negative button runs a given listener. setUp
 * points the singleton's listener at the shared events list that the tests check.
 */
package com.zy.advert.polymers.polymer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasyPermissionsTest {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Activity activity;
    /**
     * JUnit creates a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    /** An activity host that records each callback with its request code and list. */
    public static class Host extends Activity implements EasyPermissions.PermissionCallbacks {
        final List<String> events = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> list) {
            events.add("granted " + requestCode + " " + list);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> list) {
            events.add("denied " + requestCode + " " + list);
        }

        @Override
        public void onPermissionsAllGranted() {
            events.add("all");
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Replaced in every setUp so that callbacks land in this test's events list.
        EasyPermissions.getInstance().setPermListener(new EasyPermissions.CheckPermListener() {
            @Override
            public void superPermission(int mRequestCode) {
                events.add("super " + mRequestCode);
            }
        });
    }

    @Test
    public void grantedPermissionsReachTheListener() {
        // Granting through the application's shadow makes permission checks on the activity
        // succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);

        EasyPermissions.getInstance().checkPermission(activity, "need phone", 21, PHONE);

        // With every permission held, the listener runs immediately with the same request code,
        // 21.
        assertEquals(Collections.singletonList("super 21"), events);
    }

    @Test
    public void missingPermissionIsNotReportedAsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);

        assertTrue(EasyPermissions.hasPermissions(activity, PHONE));
        assertFalse(EasyPermissions.hasPermissions(activity, PHONE, STORAGE));
        // STORAGE is not granted, so the listener is not called and, as asserted below, no alert
        // dialog appears either.
        EasyPermissions.getInstance().checkPermission(activity, "need storage", 22, PHONE, STORAGE);
        assertTrue(events.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resultsAreSplitIntoGrantedAndDenied() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;

        // PHONE granted and STORAGE denied gives a granted callback and then a denied callback,
        // each with code 5 and a one-item list.
        EasyPermissions.onRequestPermissionsResult(5, new String[]{PHONE, STORAGE},
                new int[]{granted, denied}, host);
        assertEquals(Arrays.asList("granted 5 [" + PHONE + "]", "denied 5 [" + STORAGE + "]"), host.events);

        host.events.clear();
        // When both are granted there is one granted callback listing both, then
        // onPermissionsAllGranted, and no denied callback.
        EasyPermissions.onRequestPermissionsResult(6, new String[]{PHONE, STORAGE},
                new int[]{granted, granted}, host);
        assertEquals(Arrays.asList("granted 6 [" + PHONE + ", " + STORAGE + "]", "all"), host.events);

        host.events.clear();
        // A single denial gives only the denied callback, with no granted call and no "all".
        EasyPermissions.onRequestPermissionsResult(7, new String[]{PHONE}, new int[]{denied}, host);
        assertEquals(Collections.singletonList("denied 7 [" + PHONE + "]"), host.events);

        // A receiver without the callbacks gets nothing and nothing fails.
        EasyPermissions.onRequestPermissionsResult(8, new String[]{PHONE}, new int[]{granted}, activity);
    }

    @Test
    public void neverAskAgainShowsSettingsDialog() {
        DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                events.add("negative");
            }
        };

        // Returns true when it shows the dialog, and the rationale argument becomes the dialog's
        // message.
        assertTrue(EasyPermissions.checkDeniedPermissionsNeverAskAgain(activity, "open settings",
                android.R.string.ok, android.R.string.cancel, negative, Collections.singletonList(PHONE)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("open settings", shadowOf(dialog).getMessage().toString());

        // The positive button starts the app-details settings screen for a result with
        // SETTINGS_REQ_CODE and this activity's package in the data.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
        assertEquals(EasyPermissions.SETTINGS_REQ_CODE, started.requestCode);

        // A second dialog is shown; its negative button runs the listener passed in, and that is
        // the only event recorded, since the positive click above added nothing to events.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(activity, "again",
                android.R.string.ok, android.R.string.cancel, negative, Collections.singletonList(PHONE));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("negative"), events);
    }

    @Test
    public void noPermissionsOrNoActivityShowNoDialog() {
        // An empty permission list returns false and shows no dialog.
        assertFalse(EasyPermissions.checkDeniedPermissionsNeverAskAgain(activity, "m",
                android.R.string.ok, android.R.string.cancel, Collections.<String>emptyList()));
        // A receiver that is not an activity returns true, and as the next assertion shows, no
        // dialog appears.
        assertTrue(EasyPermissions.checkDeniedPermissionsNeverAskAgain(new Object(), "m",
                android.R.string.ok, android.R.string.cancel, Collections.singletonList(PHONE)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
