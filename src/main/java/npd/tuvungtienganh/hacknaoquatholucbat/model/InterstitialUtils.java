package npd.tuvungtienganh.hacknaoquatholucbat.model;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

/**
 * Lazily created singleton around a Google Mobile Ads InterstitialAd. init initializes the SDK and
 * creates the ad. Its listener passes each close to the current AdCloseListener and preloads the
 * next ad, retrying a failed load once. showInterstitialAd shows only a loaded ad and records the
 * display time; otherwise it requests a load and calls the callback at once, so callers always get
 * onAdClosed. lastTimeDisplayAds is static and is also written by UnitAdsUtils, so both networks
 * share the 30-second spacing that isTheTimeToDisplayAds checks.
 */
public class InterstitialUtils {
    private static InterstitialUtils instance;
    /**
     * Static and written from both ad helpers; it is in milliseconds since the epoch.
     */
    public static long lastTimeDisplayAds;
    private String APP_ID,INTERSTITIAL_AD_UNIT;
    private InterstitialAd interstitialAd;
    /**
     * The minimum gap in milliseconds that isTheTimeToDisplayAds requires between displays.
     */
    private final long TIME_DELAY = 30000; // 30 seconds
    private AdCloseListener adCloseListener;
    /**
     * Limits failure handling to one reload per show cycle, and showInterstitialAd clears it.
     */
    private boolean isReloaded = false;

    public static InterstitialUtils getInstance() {
        if (instance == null) {
            instance = new InterstitialUtils();
        }
        return instance;
    }

    public void init(Context context) {
        APP_ID = "YOUR_ADMOB_APP_ID";
        INTERSTITIAL_AD_UNIT = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        MobileAds.initialize(context, APP_ID);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT);
        //ADD ad listener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (adCloseListener != null)
                    adCloseListener.onAdClosed();
                // A shown ad cannot be shown again, so a new one is requested right after close.
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Example: a first failure sets the flag and reloads once; a second failure does
                // nothing until the next show resets it.
                if (!isReloaded) {
                    isReloaded = true;
                    loadInterstitialAd();
                }
            }
        });
        loadInterstitialAd();
    }

    public void setLastTimeDisplayAds(long lastTimeDisplayAds) {
        InterstitialUtils.lastTimeDisplayAds = lastTimeDisplayAds;
    }

    public void loadInterstitialAd() {
        // Guards calls made before init has created the ad.
        if (interstitialAd == null)
            return;
        // Skips a request while one is in flight or a loaded ad is still unused.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public void showInterstitialAd(AdCloseListener adCloseListener) {
        if (canShowInterstitialAd()) {
            isReloaded = false;
            // The callback is stored only when an ad really shows; it is called later from
            // onAdClosed.
            this.adCloseListener = adCloseListener;
            setLastTimeDisplayAds(Calendar.getInstance().getTimeInMillis());
            interstitialAd.show();
        } else {
            loadInterstitialAd();
            // No ad to show, so the caller continues at once, in the same call.
            adCloseListener.onAdClosed();
        }
    }

    public boolean isTheTimeToDisplayAds() {
        long currenttime = Calendar.getInstance().getTimeInMillis();
        Log.e("Time: ", currenttime + "-" + lastTimeDisplayAds);
        // Example: with a last time of 10000 and a current time of 45000, the gap is 35000, which
        // is over 30000, so it returns true and stores 45000; an immediate second call then
        // returns false. A gap of exactly 30000 returns false.
        if (currenttime - lastTimeDisplayAds > TIME_DELAY) {
            lastTimeDisplayAds = currenttime;
            return true;
        }
        return false;
    }

    public boolean canShowInterstitialAd() {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return false;
        }
        return true;
    }

    public interface AdCloseListener {
        void onAdClosed();
    }
}
