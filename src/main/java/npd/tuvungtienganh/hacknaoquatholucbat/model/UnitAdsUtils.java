package npd.tuvungtienganh.hacknaoquatholucbat.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Calendar;

/**
 * Singleton wrapper for the Unity Ads interstitial placement, shaped like InterstitialUtils. init
 * keeps the context, starts the SDK, loads the placement and builds a listener that passes each
 * finish to the stored AdCloseListener and reloads, retrying once on error. showInterstitialAd
 * uses that listener with a callback. showInterstitialAd2 installs a one-off listener that starts
 * an intent and finishes the activity after the ad. UnityAds keeps a single listener, so the two
 * paths swap it each time. Both stamp InterstitialUtils.lastTimeDisplayAds, and when no ad is
 * ready both continue at once and request a load.
 */
public class UnitAdsUtils {
    private static UnitAdsUtils instance;
    String gameID = "YOUR_UNITY_GAME_ID",
            interstitialIDPlacement = "Interstitial";
    private AdCloseListener adCloseListener;
    /**
     * Kept so showInterstitialAd can put it back after showInterstitialAd2 replaces it.
     */
    private IUnityAdsListener unityAdsListener;
    private boolean isReloaded = false;
    /**
     * Context from init; showInterstitialAd shows ads on this activity, not on the caller's.
     */
    private Context mContext;
    boolean isTest = false;

    public static UnitAdsUtils getInstance() {
        if (instance == null) {
            instance = new UnitAdsUtils();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        UnityAds.initialize((Activity) context, gameID, false);
        unityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                if (adCloseListener != null)
                    adCloseListener.onAdClosed();
                loadInterstitialAd();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                // Retries once per show cycle; the show methods reset the flag.
                if (!isReloaded) {
                    isReloaded = true;
                    loadInterstitialAd();
                }
            }
        };
        UnityAds.setListener(unityAdsListener);
        UnityAds.load(interstitialIDPlacement);
    }

    /**
     * The context passed here must be an Activity; it both shows the ad and is finished afterward.
     */
    public void showInterstitialAd2(final Intent intent, final Context context) {
        if (UnityAds.isReady(interstitialIDPlacement)) {
            isReloaded = false;
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {
                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    // Runs for any finish state: it reloads, opens the target, and finishes the
                    // current activity.
                    loadInterstitialAd();
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).finish();
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    if (!isReloaded) {
                        isReloaded = true;
                        loadInterstitialAd();
                    }
                }
            });
            UnityAds.show((Activity) context);
            // Stamps the shared clock so a Google interstitial keeps its 30-second spacing after
            // this ad.
            InterstitialUtils.getInstance().setLastTimeDisplayAds(Calendar.getInstance().getTimeInMillis());
        } else {
            // No ready ad: requests one for next time and navigates without waiting.
            loadInterstitialAd();
            ((Activity) context).startActivity(intent);
            ((Activity) context).finish();
        }
    }

    public void showInterstitialAd(AdCloseListener adCloseListener) {
        if (UnityAds.isReady(interstitialIDPlacement)) {
            isReloaded = false;
            this.adCloseListener = adCloseListener;
            // Puts back the listener from init, which showInterstitialAd2 may have replaced, so
            // this ad's close reaches adCloseListener.
            UnityAds.setListener(unityAdsListener);
            UnityAds.show((Activity) mContext);
            InterstitialUtils.getInstance().setLastTimeDisplayAds(Calendar.getInstance().getTimeInMillis());
        } else {
            loadInterstitialAd();
            // Called in the same call, so the caller proceeds as if an ad had closed.
            adCloseListener.onAdClosed();
        }
    }

    public boolean canShowInterstitialAd() {
        if (UnityAds.isReady(interstitialIDPlacement))
            return true;
        return false;
    }

    public void loadInterstitialAd() {
        // Only loads when the placement is not ready, so a waiting ad is not requested twice.
        if (!UnityAds.isReady(interstitialIDPlacement)) {
            UnityAds.load(interstitialIDPlacement);
        }
    }

    public interface AdCloseListener {
        void onAdClosed();
    }
}
