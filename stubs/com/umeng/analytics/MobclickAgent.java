/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent; not the real SDK. It sends nothing: it
 * logs each event and page or activity resume/pause, and keeps the events, in order, for a
 * test to read.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "UmengStub";
    private static final List<String> EVENTS = new ArrayList<String>();

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        String event = eventId + " " + values;
        Log.d(TAG, "onEvent " + event);
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }

    /** The events given to onEvent, in order, each as "eventId values" (values as Map.toString). */
    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<String>(EVENTS);
        }
    }
}
