/*
 * Stand-in for the Vungle SDK: its entry point; not the real SDK. init records the app id and
 * answers onSuccess, or onError without an app id. A load after an init with an app id, for a
 * placement id, is answered with onAdLoad, otherwise with onError (all on the main thread).
 * playAd puts a placeholder with a close control over the activity the caller hands it (the
 * stand-in has no screen of its own), once per loaded placement.
 */
package com.vungle.warren;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

import adstub.AdPlaceholder;

public class Vungle {
    private static final int COLOR = 0xFF00838F;

    private static volatile String appId;
    /** Placements loaded and not yet played; touched on the main thread only. */
    private static final Set<String> loadedPlacements = new HashSet<>();

    private Vungle() {
    }

    public static void init(final String id, Context context, final InitCallback callback) {
        appId = id;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(id)) {
                    callback.onSuccess();
                } else {
                    callback.onError(new VungleException(1, "app id is empty"));
                }
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        final boolean hasIds = AdPlaceholder.hasIds(appId, placementId);
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (hasIds) {
                    loadedPlacements.add(placementId);
                    callback.onAdLoad(placementId);
                } else {
                    callback.onError(placementId, new VungleException(2, "not initialized or placement id is empty"));
                }
            }
        });
    }

    public static void playAd(Activity activity, final String placementId, final PlayAdCallback callback) {
        boolean shown = loadedPlacements.contains(placementId) && AdPlaceholder.overActivity(activity, "vungle interstitial", COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                callback.onAdStart(placementId);
            }

            @Override
            public void onClick() {
                callback.onAdClick(placementId);
            }

            @Override
            public void onClose() {
                callback.onAdEnd(placementId);
            }
        });
        if (shown) {
            loadedPlacements.remove(placementId);
        } else {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(placementId, new VungleException(3, "placement not loaded or no activity"));
                }
            });
        }
    }
}
