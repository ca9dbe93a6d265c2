/*
 * Turns incoming Firebase push messages into a local notification and stores refreshed
 * registration tokens. onMessageReceived takes the title and body from the data keys t and sender,
 * falls back to the notification payload, and posts a notification whose tap opens a deep-link
 * view intent for this package. onNewToken saves the token to the Cocos2dxPrefsFile preferences,
 * creates the notification channel on Android O and later, and starts a permission request.
 */
package com.lanveria.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import channels.ChannelFactory;

import collection.SimpleMap;

import com.lanveria.LanveriaApp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.NotificationParams;

import app.ActivityHolder;

import notifications.NotificationBuilder;

import permission.PermissionRequester;

public class LanveriaFCMService extends FirebaseMessagingService {
   @Override
   public void onMessageReceived(RemoteMessage remoteMessage) {
      super.onMessageReceived(remoteMessage);
      SimpleMap data = remoteMessage.getData();
      String title = data.get("t");
      String message = data.get("sender");
      // When the message has no notification object but its bundle carries notification keys, one
      // is built from those params so the fallbacks below can use it.
      if (remoteMessage.notification == null) {
         Bundle extra = remoteMessage.bundle;
         if (NotificationParams.isNotification(extra)) {
            NotificationParams paramsExtra = new NotificationParams(extra);
            remoteMessage.notification = new RemoteMessage.Notification(paramsExtra);
         }
      }

      RemoteMessage.Notification notification = remoteMessage.notification;
      if (TextUtils.isEmpty(title)) {
         // With neither a data title nor a notification, the title becomes an empty string; the
         // body is handled the same way.
         title = notification != null ? notification.getTitle() : "";
      }

      if (TextUtils.isEmpty(message)) {
         message = notification != null ? notification.getBody() : "";
      }

      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("android://deeplink.example/" + this.getPackageName()));
      PendingIntent pendingIntent = null;
      // Android 12 and later require an explicit mutability flag on PendingIntents, so
      // FLAG_IMMUTABLE is added there; FLAG_UPDATE_CURRENT updates an existing matching intent
      // instead of making a new one.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      } else {
         pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }

      NotificationBuilder notificationBuilder = new NotificationBuilder(this, "100");
      notificationBuilder.notification.icon = R.drawable.push_icon;
      // Title and text pass through limitLength before being set on the builder.
      notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
      notificationBuilder.color = Color.parseColor("#26A3F2");
      notificationBuilder.contentText = NotificationBuilder.limitLength(message);
      notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.lanveria_small_icon));
      long when = System.currentTimeMillis();
      notificationBuilder.notification.when = when;
      notificationBuilder.setAutoCancel(true);
      notificationBuilder.contentIntent = pendingIntent;
      Notification pushNotification = notificationBuilder.build();
      // defaults is assigned after build, replacing whatever the builder set with sound only,
      // while the flags are OR-ed so the builder's own flags are kept.
      pushNotification.defaults = Notification.DEFAULT_SOUND;
      pushNotification.flags |= Notification.FLAG_AUTO_CANCEL;
      pushNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
      NotificationManager manager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
      if (manager != null) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs before notify on every message; creating a channel that already exists does not
            // make a duplicate.
            NotificationChannel channel = ChannelFactory.create();
            manager.createNotificationChannel(channel);
         }

         // The fixed id 10 means each new push replaces the previous one still on screen.
         manager.notify(10, pushNotification);
      }

   }

   @Override
   public final void onNewToken(String token) {
      String storedToken;
      // tokens may carry an "|ID|1|:" prefix that is not stored
      if (token.startsWith("|ID|1|:")) {
         storedToken = token.substring(7);
      } else {
         storedToken = token;
      }

      LanveriaApp app = (LanveriaApp)ActivityHolder.getInstance().application;
      SharedPreferences gcmPrefs = app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = gcmPrefs.edit();
      editor.putString("gcm_registered_id", storedToken);
      // apply updates the in-memory preferences at once and writes to disk in the background.
      editor.apply();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
         if (notificationManager != null) {
            NotificationChannel channel = ChannelFactory.create();
            notificationManager.createNotificationChannel(channel);
         }
      }

      PermissionRequester permissionRequester = PermissionRequester.getInstance();
      // A null callback is passed, so nothing in this service reacts to the outcome.
      permissionRequester.requestPermission(null);
   }
}
