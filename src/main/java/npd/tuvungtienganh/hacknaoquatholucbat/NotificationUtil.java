package npd.tuvungtienganh.hacknaoquatholucbat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import npd.tuvungtienganh.hacknaoquatholucbat.Broadcast.AlarmReceiver;

public class NotificationUtil {
    public static void setupAlarm(Context context) {
        AlarmReceiver.Companion.createNotificationChannel(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(Constant.ACTION_LEARNING_REMINDER);
        intent.putExtra(Constant.KEY_LEARNING_REMINDER, "Time to learn English with EngHacking");
        // Uses request code 0 and no flags, so a repeat call matches the existing PendingIntent;
        // extras are not part of that match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        // Set the alarm to start at 7:58 a.m.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        // If 7:58 today has already passed, the start moves on 12 hours at a time, so the first
        // reminder comes at the next 7:58 or 19:58. After that it repeats at 7:58 and 19:58.
        calendar.set(Calendar.MINUTE, 58);
        while (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.HOUR_OF_DAY, 12);
        }

        // Repeat every 12 hours
        alarmManager.setRepeating(AlarmManager.RTC,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_HALF_DAY,
                pendingIntent);
    }
}
