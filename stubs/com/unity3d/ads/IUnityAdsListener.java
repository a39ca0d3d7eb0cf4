// Stand-in for the Unity Ads SDK (not served here, and no ad server to reach): a load makes the
// placement ready at once and a show plays nothing, reporting start and a completed finish.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
