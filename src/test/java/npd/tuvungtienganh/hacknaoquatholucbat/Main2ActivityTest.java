/*
 * Drives the home screen, Main2Activity, under Robolectric. The tests cover the toolbar and start
 * destination, the ten part tiles, the daily reminder alarm, the once-a-day upgrade prompt, the
 * drawer links and the back dialog. They also cover the ad check before a part opens, the banner's
 * dependence on connectivity, and the upgrade dialog's layout and buttons. launch idles the main
 * looper after setup, so posted work such as showing the prompt has run. restoreZone resets the
 * default time zone after each test, because one test changes it JVM-wide.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import npd.tuvungtienganh.hacknaoquatholucbat.Broadcast.AlarmReceiver;
import npd.tuvungtienganh.hacknaoquatholucbat.model.InterstitialUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private static final String STORE = "market://details?id=npd.tuvungtienganh.hacknaoquatholucbat";
    /**
     * Read when the instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private Main2Activity launch() {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Counts a DialogUpgradePro fragment only while its dialog is showing, so a dismissed prompt
     * reads as absent and the method returns null.
     */
    private static DialogUpgradePro upgradePrompt(Main2Activity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof DialogUpgradePro && ((DialogUpgradePro) fragment).getDialog().isShowing())
                return (DialogUpgradePro) fragment;
        return null;
    }

    private static boolean upgradeShown(Main2Activity activity) {
        return upgradePrompt(activity) != null;
    }

    /**
     * Idles first because a start may happen in a posted callback; the shadow queue is popped, so
     * each call sees only starts made since the last one.
     */
    private static Intent nextStarted(Main2Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTilesAndSchedulesReminder() {
        // A zone where it is now midday, so 7:58 today has passed.
        TimeZone.setDefault(new SimpleTimeZone(
                (int) Math.floorMod(12 * 3600000L - System.currentTimeMillis(), 86400000L), "Midday"));
        // The offset set above is 12 h minus the current UTC time of day, modulo one day; at 09:30
        // UTC, for example, it is 2.5 h, so local time is now 12:00.
        Main2Activity activity = launch();
        assertEquals(activity.getString(R.string.app_name),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(R.id.nav_home,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        // Tiles rePart1 to rePart10 are looked up by resource name; the first child of each must
        // show the part label followed by its number.
        for (int n = 1; n <= 10; n++) {
            ViewGroup tile = activity.findViewById(
                    activity.getResources().getIdentifier("rePart" + n, "id", activity.getPackageName()));
            assertEquals("Phần " + n, ((TextView) tile.getChildAt(0)).getText().toString());
        }

        // With 07:58 already past at midday, the next trigger must be 19:58 today, repeating every
        // half day on RTC, which uses wall-clock time and does not wake the device.
        ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(58, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The alarm's PendingIntent must carry the reminder action to AlarmReceiver, and launching
        // must also have created the notification channel.
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Constant.ACTION_LEARNING_REMINDER, reminder.getAction());
        assertEquals(AlarmReceiver.class.getName(), reminder.getComponent().getClassName());
        assertNotNull(((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(activity.getString(R.string.notification_channel_id)));
    }

    @Test
    public void upgradePromptOncePerDay() {
        Main2Activity first = launch();
        assertTrue(upgradeShown(first));
        // A second launch on the same day must not show the prompt again.
        assertFalse(upgradeShown(launch()));

        // Writing a different previous-login value makes the stored day differ, so the next launch
        // shows the prompt again.
        first.getSharedPreferences(first.getString(R.string.shp_name_file_previousday_login), Context.MODE_PRIVATE)
                .edit().putString(first.getString(R.string.shp_data_previousday_login), "1102000").commit();
        assertTrue(upgradeShown(launch()));
    }

    @Test
    public void drawerItemsOpenTheirPagesAndCloseTheDrawer() {
        Main2Activity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Dismissing the first prompt means any prompt found later can only come from the upgrade
        // menu item.
        upgradePrompt(activity).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Each row pairs a menu id, kept as a string, with the expected target: a data URI, a
        // chooser text or an email address. Null means nothing starts and the upgrade prompt shows
        // instead.
        String[][] expected = {
                {"" + R.id.nav_fanpage, "https://www.facebook.com/examplepage"},
                {"" + R.id.nav_otherapp, "market://dev?id=0000000000000000000"},
                {"" + R.id.nav_rate, STORE},
                {"" + R.id.nav_share, "http://play.google.com/store/apps/details?id=npd.tuvungtienganh.hacknaoquatholucbat"},
                {"" + R.id.nav_upgrade, null},
                {"" + R.id.nav_send, "feedback@mail.example"}};
        for (String[] item : expected) {
            drawer.openDrawer(GravityCompat.START, false);
            navigationView.getMenu().performIdentifierAction(Integer.parseInt(item[0]), 0);
            // The drawer slides shut as frames are drawn.
            View root = activity.getWindow().getDecorView();
            // Forty 20 ms steps give 800 ms of looper time with a draw after each, and by then the
            // drawer must be closed.
            Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
            for (int frame = 0; frame < 40; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                root.draw(canvas);
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent started = nextStarted(activity);
            if (item[1] == null) {
                assertNull(started);
                assertTrue(upgradeShown(activity));
            } else if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                String text = inner.hasExtra(Intent.EXTRA_EMAIL)
                        ? inner.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] : inner.getStringExtra(Intent.EXTRA_TEXT);
                assertEquals(item[1], text);
            } else {
                assertEquals(item[1], started.getDataString());
            }
        }
        // isFinishing stays true once set, so this only checks that some item in the list finished
        // the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksToRateOrLeave() {
        Main2Activity activity = launch();
        // Neutral and positive leave the activity open while negative finishes it, so negative
        // comes last; the dialog is reopened with back for each button.
        int[] buttons = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        for (int button : buttons) {
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Only the positive button opens the store page; the other two start nothing.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? STORE : null,
                    started == null ? null : started.getDataString());
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, activity.isFinishing());
        }
    }

    @Test
    public void tileOpensItsPartAfterTheDueAd() {
        Main2Activity activity = launch();
        View tile = activity.findViewById(R.id.rePart3);
        // A last display of now means no ad is due, so the tile must open part 3 directly.
        InterstitialUtils.getInstance().setLastTimeDisplayAds(System.currentTimeMillis());
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN must shrink the tile below scale 1 and ACTION_UP must restore it to 1. The
        // resulting click starts MainActivity with the part number in its extra.
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(tile.getScaleX() < 1);
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1f, tile.getScaleX(), 0);
        Intent started = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra(activity.getString(R.string.key_part), 0));

        // After init and a zero timestamp an ad is due. Part 7 must still open, and the shared
        // display time must be under 30 s old, which shows the ad path ran.
        InterstitialUtils.getInstance().init(activity);
        InterstitialUtils.getInstance().setLastTimeDisplayAds(0);
        activity.findViewById(R.id.rePart7).performClick();
        assertEquals(7, nextStarted(activity).getIntExtra(activity.getString(R.string.key_part), 0));
        assertTrue(System.currentTimeMillis() - InterstitialUtils.lastTimeDisplayAds < 30000);
    }

    @Test
    public void bannerLoadsOnlineAndHidesOffline() {
        Main2Activity online = launch();
        // Online, the banner frame must hold an AdView, the placeholder text must be hidden and
        // the banner container visible.
        assertTrue(((ViewGroup) online.findViewById(R.id.frame_ads1)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, online.findViewById(R.id.tv_ads1).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.banner_ads1).getVisibility());

        // With no active network, the next launch must leave the frame empty and the banner
        // container gone.
        shadowOf((ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Main2Activity offline = launch();
        assertEquals(0, ((ViewGroup) offline.findViewById(R.id.frame_ads1)).getChildCount());
        assertEquals(View.GONE, offline.findViewById(R.id.banner_ads1).getVisibility());
    }

    @Test
    public void upgradeDialogIsFullScreenWithPriceBackAndUpgrade() {
        Main2Activity activity = launch();
        Dialog dialog = upgradePrompt(activity).getDialog();
        // The dialog window must fill the screen in both directions, and the undiscounted price
        // must carry a strikethrough over exactly the shown amount.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        Spanned price = (Spanned) ((TextView) dialog.findViewById(R.id.txtPriceUndiscount)).getText();
        StrikethroughSpan struck = price.getSpans(0, price.length(), StrikethroughSpan.class)[0];
        assertEquals("100.000VNĐ", price.subSequence(price.getSpanStart(struck), price.getSpanEnd(struck)).toString());

        // Upgrade must open the pro app's store page; the back image must close the dialog once
        // the looper runs.
        dialog.findViewById(R.id.btnUpgrade).performClick();
        assertEquals("market://details?id=npd.tuvungtienganh.hacknaotienganhquatho_pro",
                nextStarted(activity).getDataString());
        dialog.findViewById(R.id.imgBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
