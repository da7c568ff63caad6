/*
 * Stand-in for the Vungle SDK: the events of a play; not the real SDK.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdClick(String placementId);

    void onAdEnd(String placementId);

    void onError(String placementId, VungleException exception);
}
