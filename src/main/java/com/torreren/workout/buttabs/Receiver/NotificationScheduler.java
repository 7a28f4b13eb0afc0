/*
 * Posts the reminder notification and tests for a pending launch intent. showNotification builds a
 * back-stack PendingIntent that opens ActivitySplash, and on API 26 and up it ensures the
 * "123channel" channel exists. It then clears every notification of the app and posts under the
 * fixed id 1, so at most one reminder shows at a time. isNotificationVisible only looks up an
 * activity PendingIntent and never creates one.
 */
package com.torreren.workout.buttabs.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torreren.workout.buttabs.ActivitySplash;
import com.torreren.workout.buttabs.R;

public class NotificationScheduler {

    public static void showNotification(Context context, int id, String time) {

        Intent notificationIntent = new Intent(context, ActivitySplash.class);

        PendingIntent contentIntent;

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);

        taskStackBuilder.addNextIntent(notificationIntent);

        // With the same request code and FLAG_UPDATE_CURRENT, each call reuses one PendingIntent
        // and refreshes its extras instead of making a new one.
        contentIntent = taskStackBuilder.getPendingIntent(1,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        inboxStyle.addLine(context.getResources().getString(R.string.reminder_msg));

        // Channels exist only from API 26; creating a channel whose id already exists leaves the
        // existing channel's settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("123channel", "Notification", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }

        // The title is the daily_reminder string plus the time, e.g. "07:30" gives
        // "<daily_reminder> 07:30"; the snooze path passes " ".
        builder = new NotificationCompat.Builder(context,"123channel")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.daily_reminder)+" "+time)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(inboxStyle)
                .setLargeIcon((BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round)))
                 .setContentText(context.getResources().getString(R.string.reminder_msg));

        // cancelAll removes every notification this app has posted, so the old reminder disappears
        // before the new one appears.
        manager.cancelAll();

        manager.notify(1,builder.build());
    }

    public static boolean isNotificationVisible(Context context,int notificationId) {
        Intent notificationIntent = new Intent(context, ActivitySplash.class);
        // FLAG_NO_CREATE makes this return null when no matching PendingIntent exists; matching
        // uses the request code and the intent.
        PendingIntent test = PendingIntent.getActivity(context, notificationId, notificationIntent,
                PendingIntent.FLAG_NO_CREATE);
        if (test != null) {
            return true;
        } else {
            return false;
        }
    }

}
