/*
 * Launches the splash screen and checks that it hides the action bar, colours the status bar and
 * readies both ad helpers. Only after a one-second wait must it open Main2Activity and finish
 * itself.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.content.Intent;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import npd.tuvungtienganh.hacknaoquatholucbat.model.InterstitialUtils;
import npd.tuvungtienganh.hacknaoquatholucbat.model.UnitAdsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    @Test
    public void writesThenOpensHome() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertFalse(splash.getSupportActionBar().isShowing());
        assertEquals(ContextCompat.getColor(splash, R.color.colorPrimary), splash.getWindow().getStatusBarColor());
        assertTrue(InterstitialUtils.getInstance().canShowInterstitialAd());
        assertTrue(UnitAdsUtils.getInstance().canShowInterstitialAd());
        // Nothing may start during setup; the next screen waits for the delayed task.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper one second runs the delayed start, which must open
        // Main2Activity and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
