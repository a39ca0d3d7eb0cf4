/*
 * Sends broadcasts to AlarmReceiver and checks the notification it posts and the sound it plays.
 * fire builds an explicit intent, sends it, and idles the main looper, so the receiver and any
 * work it posts have run before the asserts. Each test first calls Host.registerAudio, so
 * MediaPlayer.create yields a player and the list of opened sources starts empty. The second test
 * checks that the silent ringer mode blocks only the sound, and that a different action posts
 * nothing.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import npd.tuvungtienganh.hacknaoquatholucbat.Broadcast.AlarmReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * An explicit component, so only AlarmReceiver gets the action.
     */
    private void fire(String action) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(action);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reminderPostsAWordAndPlaysItsSound() {
        Host.registerAudio();
        NotificationUtil.setupAlarm(context);
        fire(Constant.ACTION_LEARNING_REMINDER);

        // The reminder must be posted under id 100 on the app's channel. Its title must be one of
        // the six listed word pairs. Its big text must start with a bracket and contain the
        // marker.
        Notification notification = shadowOf(notifications).getNotification(100);
        assertEquals(context.getString(R.string.notification_channel_id), notification.getChannelId());
        String title = notification.extras.getString(Notification.EXTRA_TITLE);
        assertTrue(title, Arrays.asList("Laboratory: Phòng thí nghiệm", "Terrible: Ghê sợ, khủng khiếp",
                "Judgment: Phán đoán, phán quyết, sự phán xét", "Success: Thành công",
                "Professional: Chuyên nghiệp", "Treat: Đối xử").contains(title));
        String bigText = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        assertTrue(bigText, bigText.startsWith("[") && bigText.contains("☞ "));
        // Tapping the notification must open SplashScreenActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        // Exactly one source must have been opened: the raw notification audio, addressed by its
        // android.resource URI.
        assertEquals(Arrays.asList(DataSource.toDataSource(
                "android.resource://" + context.getPackageName() + "/" + R.raw.audio_notification)), Host.audioOpened);
    }

    @Test
    public void silentRingerAndOtherActions() {
        Host.registerAudio();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // With the ringer silent, the notification is still posted but no audio source is opened.
        fire(Constant.ACTION_LEARNING_REMINDER);
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(Host.audioOpened.isEmpty());

        // Clearing first means the following count sees only what the learning-now action posts,
        // which must be nothing.
        notifications.cancelAll();
        fire(Constant.ACTION_LEARNING_NOW);
        assertEquals(0, shadowOf(notifications).size());
    }
}
