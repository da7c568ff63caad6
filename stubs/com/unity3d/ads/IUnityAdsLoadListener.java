/*
 * Stand-in for the Unity Ads SDK: the answer to a load; not the real SDK.
 */
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, String message);
}
