// Stand-in for the Unity Ads SDK (not served here, and no ad server to reach): a load makes the
// placement ready at once and a show plays nothing, reporting start and a completed finish.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    private static IUnityAdsListener listener;
    private static String readyPlacement;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void load(String placementId) {
        readyPlacement = placementId;
        if (listener != null)
            listener.onUnityAdsReady(placementId);
    }

    public static boolean isReady(String placementId) {
        return placementId.equals(readyPlacement);
    }

    public static void show(Activity activity) {
        String placementId = readyPlacement;
        readyPlacement = null;
        IUnityAdsListener shownTo = listener;
        if (shownTo == null)
            return;
        shownTo.onUnityAdsStart(placementId);
        shownTo.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
