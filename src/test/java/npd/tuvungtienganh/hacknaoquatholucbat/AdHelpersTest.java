/*
 * Exercises the two interstitial helpers and the MyUnityAds wrapper under Robolectric. Each test
 * checks when an ad is due and that the close callback or follow-up intent still runs. It also
 * checks whether the calling activity ends up finishing. Both helpers read and write one
 * last-display time, so the first test keeps a strict order: set the time, ask whether an ad is
 * due, show, then check that the time was reset. JUnit builds a new instance per test, so each
 * test gets fresh fields.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import npd.tuvungtienganh.hacknaoquatholucbat.model.InterstitialUtils;
import npd.tuvungtienganh.hacknaoquatholucbat.model.UnitAdsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    /**
     * setupActivity takes the activity through create, start and resume, so it can start other
     * activities and be finished during the tests.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final Intent next = new Intent(activity, MainActivity.class);
    /**
     * A one-slot array because a lambda cannot assign a captured local; the close callbacks set
     * closed[0] and the test reads it back.
     */
    private final boolean[] closed = {false};

    @Test
    public void displayGapIsSharedByBothNetworks() {
        InterstitialUtils interstitial = InterstitialUtils.getInstance();
        // 29 seconds ago is not yet due but 31 seconds ago is, so the minimum gap between ads lies
        // between those two values.
        interstitial.setLastTimeDisplayAds(System.currentTimeMillis() - 29000);
        assertFalse(interstitial.isTheTimeToDisplayAds());
        interstitial.setLastTimeDisplayAds(System.currentTimeMillis() - 31000);
        assertTrue(interstitial.isTheTimeToDisplayAds());
        // A false answer right after a true one shows that a positive isTheTimeToDisplayAds call
        // itself records the display time.
        assertFalse(interstitial.isTheTimeToDisplayAds());

        interstitial.init(activity);
        // A last-display time of 0 makes an ad due; after the show the callback must have run and
        // the time must count as fresh again.
        interstitial.setLastTimeDisplayAds(0);
        interstitial.showInterstitialAd(() -> closed[0] = true);
        assertTrue(closed[0]);
        assertTrue(interstitial.canShowInterstitialAd());
        assertFalse(interstitial.isTheTimeToDisplayAds());

        UnitAdsUtils unity = UnitAdsUtils.getInstance();
        unity.init(activity);
        // Only the InterstitialUtils timestamp is reset before the Unity show, and afterwards that
        // same timestamp is no longer due, so the two networks share one gap.
        interstitial.setLastTimeDisplayAds(0);
        closed[0] = false;
        unity.showInterstitialAd(() -> closed[0] = true);
        assertTrue(closed[0]);
        assertTrue(unity.canShowInterstitialAd());
        assertFalse(interstitial.isTheTimeToDisplayAds());
    }

    @Test
    public void unityShowInterstitialAd2StartsAndFinishesThenCloseCallbackIsBack() {
        UnitAdsUtils.getInstance().init(activity);
        // showInterstitialAd2 must start the given intent and finish the calling activity.
        UnitAdsUtils.getInstance().showInterstitialAd2(next, activity);
        assertEquals(next, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        UnitAdsUtils.getInstance().showInterstitialAd(() -> closed[0] = true);
        assertTrue(closed[0]);
        // getNextStartedActivity pops the queue, so null means the plain show only called back and
        // started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myUnityAdsFinishesQuietlyThenAsksWithAQuote() {
        MyUnityAds ads = new MyUnityAds(activity);
        // Without load, show must finish the activity without any dialog.
        ads.setUp();
        ads.show();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());

        Activity later = Robolectric.setupActivity(Activity.class);
        MyUnityAds laterAds = new MyUnityAds(later);
        laterAds.setUp();
        laterAds.load();
        // Moving startTime 21 seconds back makes the wrapper ask with a dialog instead of
        // finishing quietly; the message must contain the quoted prefix.
        laterAds.startTime -= 21000;
        laterAds.show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Tạm dịch: "));
        assertFalse(later.isFinishing());
        // The positive button must show the ad, after which Unity reports no Interstitial ready,
        // and must finish the activity once the main looper runs its posted work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UnityAds.isReady("Interstitial"));
        assertTrue(later.isFinishing());
    }

    @Test
    public void myUnityAdsWithoutDialogStartsTheIntentAfterTheAd() {
        MyUnityAds ads = new MyUnityAds(activity, next);
        ads.setUpWithoutDialog();
        ads.load();
        // After load, the first showWithoutDialog starts the intent but keeps the activity open;
        // the second, with nothing loaded, starts it again and finishes.
        ads.showWithoutDialog(next);
        assertEquals(next, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        ads.showWithoutDialog(next);
        assertEquals(next, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
