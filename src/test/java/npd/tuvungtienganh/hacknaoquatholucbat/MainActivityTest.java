/*
 * Opens MainActivity for a given part and checks the lesson text, the audio controls, the per-part
 * favourite, and how the player behaves on stop and destroy. open passes the part number in the
 * "key_part" extra and runs the full setup. The idle helpers advance the main looper, either until
 * it is empty or by a set time, so the player's timed callbacks and progress updates run. The
 * @Before step makes every raw audio one minute long (Host.AUDIO_MS), and the seek and completion
 * checks depend on that length.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void registerAudio() {
        Host.registerAudio();
        // Animations end at once, so the endless ripple does not keep the looper busy.
        ValueAnimator.setDurationScale(0);
    }

    private static ActivityController<MainActivity> open(int part) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_part", part);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The Robolectric shadow exposes the player's data source and state for the asserts.
     */
    private static ShadowMediaPlayer player(MainActivity activity) {
        return shadowOf(activity.mediaPlayer);
    }

    @Test
    public void partShowsTitleBoldTextAndItsAudio() {
        MainActivity activity = open(3).get();
        assertEquals("Phần 3", activity.getSupportActionBar().getTitle());
        // Part 3's text must contain the word entry, with the first bold span covering exactly the
        // word.
        Spanned text = (Spanned) activity.txtContent.getText();
        assertTrue(text.toString().contains("apple: quả táo. She eats an apple every morning."));
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("apple", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        // The player must be loaded with the part's own raw audio, audio3 for part 3.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.audio3),
                player(activity).getDataSource());

        // The Up button must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playPauseReplayAndCompletion() {
        MainActivity activity = open(1).get();
        // Play starts the player and ripple and shows the pause icon; after 10 s the progress bar
        // must be within 1 s of the player's position.
        activity.btnPlayAudio.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.rippleBackground.isRippleAnimationRunning());
        assertEquals(R.drawable.ic_pause_circle_outline_black_24dp, shadowOf(activity.btnPlayAudio.getButtonDrawable()).getCreatedFromResId());
        idle(10000);
        assertEquals(activity.mediaPlayer.getCurrentPosition(), activity.progressBar.getProgress(), 1000);

        activity.btnPlayAudio.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.rippleBackground.isRippleAnimationRunning());
        assertEquals(R.drawable.ic_play_circle_outline_black_24dp, shadowOf(activity.btnPlayAudio.getButtonDrawable()).getCreatedFromResId());

        // Replay must seek to 0, start playing and check the play button.
        activity.ibReplay.performClick();
        idle();
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.btnPlayAudio.isChecked());

        // Running past the 60 s length fires completion, which unchecks the button; playing again
        // afterwards starts from 0.
        idle(Host.AUDIO_MS + 1000);
        assertFalse(activity.btnPlayAudio.isChecked());
        activity.btnPlayAudio.performClick();
        idle();
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void skipForwardWrapsAndBackClamps() {
        MainActivity activity = open(2).get();
        activity.mediaPlayer.seekTo(10000);
        idle();
        // Next skips forward 5 s, from 10 s to 15 s, and checks the play button.
        activity.ibNext.performClick();
        idle();
        assertEquals(15000, activity.mediaPlayer.getCurrentPosition());
        assertTrue(activity.btnPlayAudio.isChecked());
        activity.mediaPlayer.seekTo(Host.AUDIO_MS - 2000);
        idle();
        // From 58 s of a 60 s track, a 5 s skip would pass the end, so playback wraps to 0.
        activity.ibNext.performClick();
        idle();
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());

        activity.mediaPlayer.seekTo(10000);
        idle();
        // Prev skips back 5 s, from 10 s to 5 s; from 3 s it stops at 0 rather than going
        // negative.
        activity.ibPrev.performClick();
        idle();
        assertEquals(5000, activity.mediaPlayer.getCurrentPosition());
        activity.mediaPlayer.seekTo(3000);
        idle();
        activity.ibPrev.performClick();
        idle();
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void favouriteKeptPerPartPlayerPausedOnStopAndReleasedOnDestroy() {
        ActivityController<MainActivity> controller = open(5);
        MainActivity activity = controller.get();
        assertFalse(activity.cbFav.isChecked());
        activity.cbFav.performClick();
        // Ticking the favourite must switch the box to the white heart icon.
        assertEquals(R.drawable.ic_heart_white, shadowOf(activity.cbFav.getButtonDrawable()).getCreatedFromResId());
        activity.btnPlayAudio.performClick();
        idle(3000);
        // Stopping must pause the player and uncheck the button. After restart, play resumes
        // within 100 ms of the 3 s reached, so the position is kept.
        controller.pause().stop();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.btnPlayAudio.isChecked());
        controller.restart().resume();
        activity.btnPlayAudio.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(3000, activity.mediaPlayer.getCurrentPosition(), 100);

        // The shadow is taken before destroy, because destroy sets the mediaPlayer field to null;
        // the player must then be in the END state.
        ShadowMediaPlayer player = player(activity);
        controller.pause().stop().destroy();
        assertNull(activity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        idle();
        // Once idle, nothing is left scheduled on the main looper, so timed updates do not outlive
        // the activity.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // A new activity for part 5 shows the favourite ticked but part 6 does not, so the
        // favourite is stored per part.
        assertTrue(open(5).get().cbFav.isChecked());
        assertFalse(open(6).get().cbFav.isChecked());
    }
}
