package com.zy.advert.polymers.polymer.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 申请权限
 */
public class EasyPermissions {

    private static EasyPermissions instance;
    private CheckPermListener permListener;

    /**
     * Callback interface to receive the results of {@code EasyPermissions.onRequestPermissionsResult()} calls.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        /**
         * granted callback functions on success.
         *
         * @param requestCode request code corresponds to requestPermissions()
         * @param list  granted permissions
         */
        void onPermissionsGranted(int requestCode, List<String> list);

        /**
         * denied callback functions on failed.
         *
         * @param requestCode request code corresponds to requestPermissions()
         * @param list        denied permissions
         */
        void onPermissionsDenied(int requestCode, List<String> list);

        /**
         * called when every requested permission was granted
         */
        void onPermissionsAllGranted();
    }

    /**
     * get EasyPermissions Instance
     *
     * @return EasyPermissions:the instance
     */
    public static EasyPermissions getInstance() {
        if (null == instance) {
            synchronized (EasyPermissions.class){
                if (null == instance) {
                    instance = new EasyPermissions();
                }
            }
        }
        return instance;
    }

    public void setPermListener(CheckPermListener permListener) {
        this.permListener = permListener;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissionsCompat(@NonNull Object object, @NonNull String[] perms, int requestCode) {
        doNothing(object);
    }

    private static void doNothing(@NonNull Object object) {
    }

    /**
     * Request the list of {@code permissions} for the host.
     *
     * @param object activity|fragment host of the permission request
     * @param perms    list of permissions required by target sdk 23
     */
    public static void requestPermissions(@NonNull final Object object, String title, int positiveButton, int negativeButton, final int requestCode, @NonNull final String... perms) {

        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || isPermissionNeverAskAgain(object, perm);
        }

        if (shouldShowRationale) {
            Activity context = getActivity(object);
            if (context == null) {
                return;
            }

            new AlertDialog.Builder(context)
                    .setMessage(title)
                    .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissionsCompat(object, perms, requestCode);
                        }
                    })
                    .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (object instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) object).onPermissionsDenied(requestCode, Arrays.asList(perms));
                            }
                        }
                    })
                    .create()
                    .show();
        } else {
            requestPermissionsCompat(object, perms, requestCode);
        }
    }

    /**
     * Request the list of {@code permissions} with the default OK / Cancel buttons.
     */
    public static void requestPermissions(@NonNull Object object, String title, int requestCode, @NonNull String... perms) {
        requestPermissions(object, title, android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isPermissionNeverAskAgain(@NonNull Object object, @NonNull String perm) {
        return false;
    }

    /**
     * Handle permission results.
     *
     * @param requestCode  request code corresponds to requestPermissions()
     * @param perms        permissions
     * @param grantResults grantResults
     * @param receiver     activity object reference
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] perms,
                                                  @NonNull int[] grantResults, @NonNull Object receiver) {
        doNothing(receiver);

        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();

        for (int i = 0; i < perms.length; i++) {
            String perm = perms[i];

            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        if (!granted.isEmpty() && (receiver instanceof PermissionCallbacks)) {
            ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty() && (receiver instanceof PermissionCallbacks)) {
            ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
        }
        if (!granted.isEmpty() && denied.isEmpty() && (receiver instanceof PermissionCallbacks)) {
            ((PermissionCallbacks) receiver).onPermissionsAllGranted();
        }
    }

    /**
     * Check if the calling context has a set of permissions.
     *
     * @param context The context to check for permissions.
     * @param perms   One ore more permissions, such as {@link Manifest.permission#CAMERA}.
     * @return true if all permissions are already granted, false if at least one permission is not
     * yet granted.
     * @see Manifest.permission
     */
    public static boolean hasPermissions(@NonNull Activity context, @NonNull String... perms) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    /**
     * Callback used by checkPermission() when all permissions are already granted.
     */
    public interface CheckPermListener {
        /**
         * @param requestCode request code passed to checkPermission()
         */
        public void superPermission(int requestCode);
    }

    /**
     * @description request code corresponds to Settings
     */
    public static final int SETTINGS_REQ_CODE = 16061;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getActivity(@NonNull Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void startSettingsForResult(@NonNull Object object, @NonNull Intent intent){
        if (object instanceof Activity) {
            ((Activity)object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (object instanceof Fragment) {
            ((Fragment)object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment)object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        }
    }

    /**
     * Notifies the listener if all permissions are granted, otherwise requests them.
     *
     * @param context              Activity instance
     * @param message              dialog message
     * @param requestCode          request code
     * @param perms                permissions to check
     */
    public void checkPermission(Activity context, String message, int requestCode, String... perms) {
        if (hasPermissions(context, perms)) {
            permListener.superPermission(requestCode);
        } else {
            requestPermissions(context, message, requestCode, perms);
        }
    }

    /**
     * Alert user go to Permission Settings Activity to grant denied permission
     *
     * @param object                activity|fragment host
     * @param message               dialog message tip to config Settings
     * @param positiveButton
     * @param negativeButton
     * @param negativeButtonOnCick  a corresponding interface
     * @param perms                 list of permissions required by target sdk 23
     * @return true indicates there is at least one permission should show rationale as a dialog
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(@NonNull final Object object,
                                                              @NonNull String message, int positiveButton, int negativeButton,
                                                              DialogInterface.OnClickListener negativeButtonOnCick,
                                                              @NonNull List<String> perms) {
        for (String perm : perms) {
            if (!isPermissionNeverAskAgain(object, perm)) {
                final Activity context = getActivity(object);
                if (context == null) {
                    return true;
                }
                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                startSettingsForResult(object, intent);
                            }
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnCick)
                        .create()
                        .show();
                return true;
            }
        }
        return false;
    }

    /**
     * Alert user go to Permission Settings Activity to grant denied permission
     *
     * @param object                activity|fragment host
     * @param message               dialog message tip to config Settings
     * @param positiveButton
     * @param negativeButton
     * @param perms         list of permissions required by target sdk 23
     * @return true indicates there is at least one permission should show rationale as a dialog
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(@NonNull Object object,
                                                              @NonNull String message, int positiveButton, int negativeButton,
                                                              @NonNull List<String> perms){
        return checkDeniedPermissionsNeverAskAgain(object, message, positiveButton, negativeButton, null, perms);
    }
}
