/*
 * Handles the learning-reminder broadcast by posting a notification for one randomly picked
 * vocabulary word and, when the ringer is in normal mode, playing a short sound. onReceive filters
 * by action, then calls setupNotification, which builds the notification from the word returned by
 * getVocabulary, and then setupAudioNotification. The notification goes to the channel whose id
 * comes from a string resource. createNotificationChannel in the companion registers that channel
 * on Android O and later, and must have run for the notification to appear there. No state is kept
 * between broadcasts.
 */
package npd.tuvungtienganh.hacknaoquatholucbat.Broadcast

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.text.Spanned
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat

import kotlin.random.Random

import npd.tuvungtienganh.hacknaoquatholucbat.Constant
import npd.tuvungtienganh.hacknaoquatholucbat.R
import npd.tuvungtienganh.hacknaoquatholucbat.SplashScreenActivity
import npd.tuvungtienganh.hacknaoquatholucbat.model.Vocabulary

@Suppress("DEPRECATION")
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored. The reminder text extra is only logged, and the
        // notification content comes from getVocabulary instead.
        if (intent.action == Constant.ACTION_LEARNING_REMINDER) {
            val mReminderText = intent.getStringExtra(Constant.KEY_LEARNING_REMINDER)
            mReminderText?.let {
                Log.e("NPD", it)
            }
            // The notification is posted before the sound starts, and both happen on every
            // matching broadcast.
            setupNotification(context)
            setupAudioNotification(context)
        }
    }

    private fun setupAudioNotification(context: Context) {
        val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Silent and vibrate modes get the notification without the sound.
        if (mAudioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            val mMediaPlayer = MediaPlayer.create(context, R.raw.audio_notification)
            // No reference to the player outlives this method, so releasing it in the completion
            // listener frees it once the clip ends.
            mMediaPlayer.setOnCompletionListener { mMediaPlayer.release() }
            mMediaPlayer.start()
        }
    }

    private fun setupNotification(context: Context) {
        val intent = Intent(context, SplashScreenActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's context. Combined with
        // CLEAR_TASK, a tap replaces any existing task with a fresh splash screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
        val mVocabulary = getVocabulary(context)
        // For example, "laboratory" and "Phòng thí nghiệm" give the title "Laboratory: Phòng thí
        // nghiệm", since capitalize changes only the first character.
        val mTitle = (mVocabulary.getmEng() + ": " + mVocabulary.getmVie()).capitalize()
        // The collapsed view shows only the description. The expanded big-text style below adds
        // the pronunciation and the example.
        val mContentText = "${mVocabulary.getmDesc()}".capitalize()
        // Pronunciation, description and example are parsed as HTML, so <br>, <strong> and
        // entities like &rsquo; in the word data render as markup.
        val mBigText: Spanned = HtmlCompat.fromHtml(
                mVocabulary.getmPron() + "<br> " + mVocabulary.getmDesc().capitalize() + " <br>☞ " + mVocabulary.getmExam().capitalize(),
                HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The id must match the channel registered in createNotificationChannel. PRIORITY_HIGH
        // only affects versions before O, where the channel's importance does not apply.
        val mBuilder = NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(mTitle)
                .setContentText(mContentText)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo21032104))
                .setStyle(NotificationCompat.BigTextStyle().bigText(mBigText))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
        val mNotificationManagerCompat = NotificationManagerCompat.from(context)
        // Using the fixed id 100 means each reminder replaces the previous one instead of
        // stacking, and setAutoCancel removes it once tapped.
        mNotificationManagerCompat.notify(100, mBuilder.build())
    }

    private fun getVocabulary(context: Context): Vocabulary {
        // The six entries are rebuilt on every call, so adding a word only requires another add
        // here.
        val listVocabulary = ArrayList<Vocabulary>()
        listVocabulary.add(Vocabulary("laboratory", "[ˈlӕbrəto:ri] n.",
                "Phòng thí nghiệm", "A laboratory is a room where a scientist works.",
                "My mother works in a <strong>laboratory</strong>."))
        listVocabulary.add(Vocabulary("terrible", "[ˈtɛrəbəl] adj.",
                "Ghê sợ, khủng khiếp", "If something is terrible, it is very bad.",
                "The way he treated his classmate was <strong>terrible</strong>."))
        listVocabulary.add(Vocabulary("judgment", "[ˈdʒʌdʒm(ə)nt] n.",
                "Phán đoán, phán quyết, sự phán xét",
                "Judgment is the ability to form opinions or decisions.",
                "It&rsquo;s good <strong>judgment </strong>to recycle your aluminum cans."))
        listVocabulary.add(Vocabulary("success", "[səkˈsɛs] n.", "Thành công",
                "Success is doing something well that you choose to do.",
                "My daughter was a big <strong>success </strong>at school."))
        listVocabulary.add(Vocabulary("professional", "[prəˈfɛʃ(ə)n(ə)l] adj.", "Chuyên nghiệp",
                "If something is professional, it deals with work that uses special skills.",
                "If you want to be a pilot, you must have <strong>professional </strong>training."))
        listVocabulary.add(Vocabulary("treat", "[triːt] v.", "Đối xử",
                "To treat is to act in a certain way toward someone.",
                "The cats <strong>treated </strong>the mouse very nicely."))
        // nextInt(6) yields 0 to 5, so each word is equally likely and consecutive reminders can
        // repeat a word.
        return listVocabulary[Random.nextInt(listVocabulary.size)]
    }

    companion object {
        fun createNotificationChannel(context: Context) {
            // Channels exist only from Android O, so on older versions this does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: CharSequence = context.getString(R.string.notification_channel_name)
                val description = context.getString(R.string.notification_channel_description)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(context.getString(R.string.notification_channel_id), name, importance)
                channel.description = description
                val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Calling this again with the same id does not create a duplicate. It only updates
                // the name and description.
                mNotificationManager.createNotificationChannel(channel)
            }
        }
    }
}
