package com.lanveria.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import channels.ChannelFactory;

import collection.DataMap;
import collection.SimpleMap;

import com.lanveria.LanveriaApp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.j_2;
import com.google.firebase.messaging.p;

import app.ActivityHolder;

import notifications.NotificationBuilder;

import permission.PermissionRequester;

/**
 * Builds and posts its own notification for every incoming message.
 */
public class LanveriaFCMService extends FirebaseMessagingService {
   @Override
   public void onMessageReceived(RemoteMessage remoteMessage) {
      super.onMessageReceived(remoteMessage);
      SimpleMap data = (DataMap)remoteMessage.b();
      // The data keys "t" and "sender" take priority. When one is empty, the notification payload
      // supplies it, and "" is used when neither has a value.
      String title = (String)data.get("t");
      String message = (String)data.get("sender");
      if (remoteMessage.i == null) {
         Bundle extra = remoteMessage.d;
         if (p.j(extra)) {
            p paramsExtra = new p(extra);
            remoteMessage.i = new j_2(paramsExtra);
         }
      }

      j_2 notification = remoteMessage.i;
      if (TextUtils.isEmpty(title)) {
         title = notification != null ? (String)notification.a : "";
      }

      if (TextUtils.isEmpty(message)) {
         message = notification != null ? (String)notification.b : "";
      }

      Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("android://deeplink.example/" + this.getPackageName()));
      PendingIntent pendingIntent = null;
      // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added there.
      if (Build.VERSION.SDK_INT >= 31) {
         pendingIntent = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      } else {
         pendingIntent = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
      }

      NotificationBuilder notificationBuilder = new NotificationBuilder(this, "100");
      notificationBuilder.notification.icon = R.drawable.push_icon;
      notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
      notificationBuilder.color = Color.parseColor("#26A3F2");
      notificationBuilder.contentText = NotificationBuilder.limitLength(message);
      notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.lanveria_small_icon));
      long when = System.currentTimeMillis();
      notificationBuilder.notification.when = when;
      notificationBuilder.setAutoCancel(true);
      notificationBuilder.contentIntent = pendingIntent;
      Notification notification2 = notificationBuilder.build();
      // These are the platform values DEFAULT_SOUND, FLAG_AUTO_CANCEL (16) and FLAG_SHOW_LIGHTS
      // (1).
      notification2.defaults = 1;
      notification2.flags |= 16;
      notification2.flags |= 1;
      NotificationManager manager = (NotificationManager)this.getSystemService("notification");
      if (manager != null) {
         // On API 26+ the channel is created before notify, because a notification posted to a
         // channel that does not exist is not shown.
         if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = ChannelFactory.create();
            manager.createNotificationChannel(channel);
         }

         // With a fixed id, each new message replaces the previous notification instead of
         // stacking.
         manager.notify(10, notification2);
      }

   }

   @Override
   public final void onNewToken(String prefsL) {
      String prefsS;
      // tokens may carry an "|ID|1|:" prefix that is not stored
      if (prefsL.startsWith("|ID|1|:")) {
         prefsS = prefsL.substring(7);
      } else {
         prefsS = prefsL;
      }

      LanveriaApp app = (LanveriaApp)ActivityHolder.getInstance().application;
      SharedPreferences gcmPrefs = app.getSharedPreferences("Cocos2dxPrefsFile", 0);
      SharedPreferences.Editor editor = gcmPrefs.edit();
      editor.putString("gcm_registered_id", prefsS);
      editor.apply();
      if (Build.VERSION.SDK_INT >= 26) {
         NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
         if (notificationManager != null) {
            NotificationChannel channel = ChannelFactory.create();
            notificationManager.createNotificationChannel(channel);
         }
      }

      PermissionRequester permissionRequester = PermissionRequester.getInstance();
      permissionRequester.requestPermission(null);
   }
}
