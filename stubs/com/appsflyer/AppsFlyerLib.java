/*
 * Stand-in for the AppsFlyer SDK's entry point (AppsFlyerLib, with the members that the
 * project calls); not the real SDK. It sends nothing: it logs each event it is given and
 * keeps the event names, in order, for a test to read.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStub";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<String> trackedEvents = new ArrayList<String>();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init devKey:" + devKey);
        return this;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
        synchronized (trackedEvents) {
            trackedEvents.add(eventName);
        }
    }

    /** Called on every activity create with the application; only logged here. */
    public void startTracking(Application application) {
        Log.d(TAG, "startTracking application:" + application);
    }

    /** The id of this install: made once and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    /** Takes the id that getAppsFlyerUID gave; only logged here. */
    public void setCustomerUserId(String customerUserId) {
        Log.d(TAG, "customerUserId:" + customerUserId);
    }

    /** Takes the device's Android id; only logged here. */
    public void setAndroidIdData(String androidId) {
        Log.d(TAG, "androidId:" + androidId);
    }

    /** The names of the events given to trackEvent, in order. */
    public List<String> getTrackedEvents() {
        synchronized (trackedEvents) {
            return new ArrayList<String>(trackedEvents);
        }
    }
}
