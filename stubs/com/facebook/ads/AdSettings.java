/*
 * Stand-in for the Facebook Audience Network SDK: its settings, which keep the test devices they
 * are given; not the real SDK.
 */
package com.facebook.ads;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static synchronized void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    /** The test device ids added so far. */
    public static synchronized List<String> getTestDevices() {
        return new ArrayList<>(testDevices);
    }
}
