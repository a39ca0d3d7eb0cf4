/*
 * Builds the home screen: ten tappable part tiles that each open MainActivity carrying a part
 * number, plus a medium-rectangle banner ad when a network is available. onCreateView inflates the
 * layout, schedules the notification alarm, then calls addControls, addEvents and
 * addAdsBannerEvents in that order. The last two read view fields that addControls fills, so they
 * cannot run before it. A tile tap goes through startNewActivity to startAds, which may show an
 * interstitial first and starts the activity only when that ad closes.
 */
package npd.tuvungtienganh.hacknaoquatholucbat.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.thekhaeng.pushdownanim.PushDownAnim;

import npd.tuvungtienganh.hacknaoquatholucbat.CommonUtils;
import npd.tuvungtienganh.hacknaoquatholucbat.MainActivity;
import npd.tuvungtienganh.hacknaoquatholucbat.NotificationUtil;
import npd.tuvungtienganh.hacknaoquatholucbat.R;
import npd.tuvungtienganh.hacknaoquatholucbat.model.InterstitialUtils;
import npd.tuvungtienganh.hacknaoquatholucbat.model.UnitAdsUtils;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;
    /**
     * Tiles for parts 1 to 10; addEvents passes each tile's own number to startNewActivity.
     */
    RelativeLayout rePart2, rePart1, rePart3, rePart4, rePart5;
    RelativeLayout rePart6, rePart7, rePart8, rePart9, rePart10;
    View root;
    AdView mAdView1;
    /**
     * banner_ads1 is the whole ad area, hidden when offline or when loading fails; frameAds1 is
     * the container the AdView is added to.
     */
    FrameLayout banner_ads1, frameAds1;
    /**
     * Label in the ad area, hidden once an ad has loaded.
     */
    TextView tvAds1;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        root = inflater.inflate(R.layout.fragment_home, container, false);
        // A failure setting up the alarm is only logged, so the home screen is still built and
        // returned.
        try {
            NotificationUtil.setupAlarm(getContext());
        } catch (Exception e) {
            Log.e("alarm", "failed");
        }
        // Must run first, because addEvents and addAdsBannerEvents dereference the fields it
        // assigns.
        addControls(root);
        addEvents();
        addAdsBannerEvents();
        return root;
    }

    private void addAdsBannerEvents() {
        // When offline, no ad is requested and the else branch hides the whole banner area.
        if (CommonUtils.Companion.isNetworkConnected(getContext())) {
            MobileAds.initialize(getContext());
            FrameLayout.LayoutParams adsParams =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    );
            // Makes the frame fill its parent, so the AdView added to it can take the full space.
            frameAds1.setLayoutParams(adsParams);
            mAdView1 = new AdView(getContext());
            mAdView1.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView1.setAdUnitId(getString(R.string.id_banner_admob));

            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener decides what stays visible: the label on success, the whole area on
            // failure.
            mAdView1.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // A failed load hides the entire banner area rather than leaving an empty
                    // slot.
                    banner_ads1.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // After a successful load the ad covers the slot, so the label is hidden.
                    tvAds1.setVisibility(View.GONE);
                }
            });
            mAdView1.loadAd(adRequest);
            frameAds1.addView(mAdView1);
        } else banner_ads1.setVisibility(View.GONE);
    }

    private void addEvents() {
        // All ten tiles share this one Intent; each tap overwrites its part extra before starting,
        // so tapping part 3 after part 7 sends 3, not 7.
        Intent intent = new Intent(getContext(), MainActivity.class);
        rePart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 1);

            }
        });
        rePart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 2);

            }
        });
        rePart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 3);

            }
        });
        rePart4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 4);

            }
        });
        rePart5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 5);

            }
        });
        rePart6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 6);

            }
        });
        rePart7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 7);

            }
        });
        rePart8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 8);

            }
        });
        rePart9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 9);

            }
        });
        rePart10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(intent, 10);

            }
        });
        // Adds a press-down animation to all ten tiles, in two groups of five.
        PushDownAnim.setPushDownAnimTo(rePart1, rePart2, rePart3, rePart4, rePart5);
        PushDownAnim.setPushDownAnimTo(rePart6, rePart7, rePart8, rePart9, rePart10);
    }

    private void startNewActivity(Intent intent, int keyPart) {
        // The part number is stored under the key taken from R.string.key_part, so the reading
        // side has to use that same resource key.
        intent.putExtra(getString(R.string.key_part), keyPart);
        startAds(intent);

    }

    /**
     * Binds the fields from the inflated layout; an id missing from fragment_home leaves its field
     * null, and later calls on it would fail.
     */
    private void addControls(View view) {
        rePart1 = view.findViewById(R.id.rePart1);
        rePart2 = view.findViewById(R.id.rePart2);
        rePart3 = view.findViewById(R.id.rePart3);
        rePart4 = view.findViewById(R.id.rePart4);
        rePart5 = view.findViewById(R.id.rePart5);

        rePart6 = view.findViewById(R.id.rePart6);
        rePart7 = view.findViewById(R.id.rePart7);
        rePart8 = view.findViewById(R.id.rePart8);
        rePart9 = view.findViewById(R.id.rePart9);
        rePart10 = view.findViewById(R.id.rePart10);

        tvAds1 = view.findViewById(R.id.tv_ads1);
        banner_ads1 = view.findViewById(R.id.banner_ads1);
        frameAds1 = view.findViewById(R.id.frame_ads1);
    }

    /**
     * Decides whether an interstitial comes before the activity; in every branch the same intent
     * is started exactly once.
     */
    public void startAds(Intent intent) {
        // Outside the ad window the activity starts at once and no ad is shown.
        if (!InterstitialUtils.getInstance().isTheTimeToDisplayAds()) {
            startActivity(intent);
            return;
        }
        // First choice is InterstitialUtils' ad; the activity starts only from its close callback,
        // not right away.
        if (InterstitialUtils.getInstance().canShowInterstitialAd()) {
            InterstitialUtils.getInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    startActivity(intent);
                }
            });
        } else
            UnitAdsUtils.getInstance().showInterstitialAd(new UnitAdsUtils.AdCloseListener() {
                // Fallback when the first helper has no ad ready: UnitAdsUtils' interstitial, and
                // again the activity starts only when it reports closing.
                @Override
                public void onAdClosed() {
                    startActivity(intent);
                }
            });
    }

}
