/*
 * Stand-in for the Unity Ads SDK: its entry point; not the real SDK. initialize records the game
 * id. A load after an init with a game id, for a placement id, is answered with
 * onUnityAdsAdLoaded, otherwise with onUnityAdsFailedToLoad (both on the main thread); show puts
 * a placeholder with a close control over the given activity, once per loaded placement.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import adstub.AdPlaceholder;

public class UnityAds {
    private static final int COLOR = 0xFF424242;

    private static volatile String gameId;
    /** Placements loaded and not yet shown; touched on the main thread only. */
    private static final Set<String> loadedPlacements = new HashSet<>();

    private UnityAds() {
    }

    public static void initialize(Context context, String id) {
        gameId = id;
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final boolean hasIds = AdPlaceholder.hasIds(gameId, placementId);
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (hasIds) {
                    loadedPlacements.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                } else {
                    listener.onUnityAdsFailedToLoad(placementId, "not initialized or placement id is empty");
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        boolean shown = loadedPlacements.contains(placementId) && AdPlaceholder.overActivity(activity, "unity interstitial", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                listener.onUnityAdsShowStart(placementId);
            }

            @Override
            public void onClick() {
                listener.onUnityAdsShowClick(placementId);
            }

            @Override
            public void onClose() {
                listener.onUnityAdsShowComplete(placementId);
            }
        });
        if (shown) {
            loadedPlacements.remove(placementId);
        } else {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsShowFailure(placementId, "placement not loaded or no activity");
                }
            });
        }
    }
}
