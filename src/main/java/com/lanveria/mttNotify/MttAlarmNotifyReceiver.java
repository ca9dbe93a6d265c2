/*
 * Turns the alarm's extras into a notification on channel "100" that opens the game when tapped.
 * The channel is created first on Android 8 and later.
 */
package com.lanveria.mttNotify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import channels.ChannelFactory;

import com.lanveria.R;
import com.lanveria.activity.BaseActivity;

import notifications.NotificationBuilder;

/**
 * The MTT alarm set by LuaCommutication.setMttAlarmNotify: posts the tournament notification
 * (id mtype); tapping it opens the game with extra "mttNotify" 1.
 */
public class MttAlarmNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // mtype is both the notification id and the PendingIntent request code, and it is 0 when
        // the extra is absent. Alarms with different mtype give separate notifications; one with
        // the same mtype replaces the earlier one.
        int mtype = intent.getIntExtra("mtype", 0);
        // NEW_TASK is needed because a receiver's context is not an activity. SINGLE_TOP reuses a
        // game activity already at the top instead of stacking a copy.
        Intent open = new Intent(context, BaseActivity.class).putExtra("mttNotify", 1)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationBuilder builder = new NotificationBuilder(context, "100");
        builder.notification.icon = R.drawable.push_icon;
        builder.contentTitle = NotificationBuilder.limitLength(intent.getStringExtra("title"));
        builder.contentText = NotificationBuilder.limitLength(intent.getStringExtra("contentText"));
        // FLAG_UPDATE_CURRENT refreshes the extras of a pending intent with the same request code,
        // and FLAG_IMMUTABLE stops other apps from filling it in.
        builder.contentIntent = PendingIntent.getActivity(context, mtype, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating an existing channel again only
        // updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(ChannelFactory.create());
        }
        manager.notify(mtype, builder.build());
    }
}
