/*
 * Asks for the phone-state, external-storage and coarse-location permissions for an activity that
 * is held only weakly, so a finished activity is not kept alive. applyPermissions either requests
 * the missing permissions under code 1001 or, when none are missing, notifies the listener, which
 * must be set beforehand. The host routes its result through isPermissionCode and then
 * isAllRequestedPermissionGranted.
 */
package com.zy.advert.polymers.polymer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.Constant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @description 申请应用所需权限
 */
public class PermissionHelper {
	private final String[] requiredPermissions = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_COARSE_LOCATION,
	};

	private WeakReference<Activity> activityRef;
	private OnApplyPermissionListener onApplyPermissionListener;
	
	public PermissionHelper(Activity activity) {
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		activityRef = new WeakReference<>(activity);
	}

	/**
	 * A collected or finishing activity counts as absent, so callers skip UI work.
	 */
	private Activity getActivity() {
		if (activityRef != null) {
			Activity activity = activityRef.get();
			if (activity != null) {
				if (activity.isFinishing()) {
					return null;
				} else {
					return activity;
				}
			}
		}

		return  null;
	}

	public void applyPermissions() {
		try {
			Activity activity = getActivity();
			if (activity == null) {
				Constant.showPermission = false;
				return;
			}
			ArrayList<String> permissions = new ArrayList();
			for (String permission : requiredPermissions) {
				int result = ContextCompat.checkSelfPermission(activity, permission);
				if (result != PackageManager.PERMISSION_GRANTED) {
					permissions.add(permission);
				}
			}
			if (permissions.size() > 0) {
				// Uses the code 1001, which isPermissionCode expects; otherwise the host would not
				// recognise this request's result.
				ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 1001);
			} else {
				if (onApplyPermissionListener != null) {
					onApplyPermissionListener.onAfterApplyAllPermission();
				}
				return;				
			}
		} catch (Throwable t) {
			// Any failure is logged and swallowed, and the listener is not called.
			Log.e("PermissionHelper", "", t);
		}
	}

	public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
		onApplyPermissionListener = listener;
	}

	public interface OnApplyPermissionListener {
		void onAfterApplyAllPermission();
	}

	public boolean isPermissionCode(int code) {
		if (code == 1001) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isAllRequestedPermissionGranted() {
		Activity activity = getActivity();
		if (activity == null) {
			if (BaseAgent.getCurrentActivity() == null) {
				Constant.showPermission = false;
			}
			// With no usable activity this reports true, and it clears Constant.showPermission
			// only when BaseAgent also has no current activity.
			return true;
		}
		boolean result = false;
		// Stops at the first permission that is not granted and returns false; the result is true
		// only when all three are granted.
		for (String permission : requiredPermissions) {
			int checkResult = ContextCompat.checkSelfPermission(activity, permission);
			result = checkResult == PackageManager.PERMISSION_GRANTED;
			if (!result) {
				return result;
			}
		}
		return result;
	}
}
