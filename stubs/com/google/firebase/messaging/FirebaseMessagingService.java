// Stand-in for the Firebase Cloud Messaging service base class: a started Service that hands a
// delivered message (extras of the start intent) to onMessageReceived and a new token to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
        Log.i("FirebaseMessaging", "message " + message.bundle);
    }

    public void onNewToken(String token) {
        Log.i("FirebaseMessaging", "token " + token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
