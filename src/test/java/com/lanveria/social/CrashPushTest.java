/*
 * Checks the Lua crash and analytics calls against the recorded calls of FirebaseCrashlytics and
 * FirebaseAnalytics, and runs LanveriaFCMService with Robolectric to check push notifications and
 * token storage. A Lua error text becomes a Throwable whose single stack frame comes from the
 * first chunk-and-line match, while any other text keeps the Java stack. deliver() starts the
 * service with an intent and returns the notification posted under id 10.
 */
package com.lanveria.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.lanveria.firebase.LanveriaFCMService;
import com.lanveria.luaCall.LuaCall;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashPushTest {
    private final LuaCall lua = LuaCall.getInstance();

    // Crash keys, logs, user id, user events and Lua errors reach Firebase.
    @Test
    public void crashReportsReachFirebase() {
        // The recording lists are static, so they are cleared before the calls.
        FirebaseCrashlytics.calls.clear();
        FirebaseCrashlytics.exceptions.clear();
        FirebaseAnalytics.events.clear();
        // The keys are set in the order version_name, user_id, show_version_name.
        lua.initCrashlyticsCustomKey(0, "{\"userId\":\"u1\",\"showVersionName\":\"1.2 (3)\",\"versionName\":\"1.2\"}");
        lua.recordFirebaseLog(0, "entered shop");
        // Setting the user id also sets the user_id key.
        lua.setFireBaseUserId(0, "u9");
        lua.reportFireBaseUserEvent(0, "{\"eventName\":\"win\",\"params\":{\"score\":5}}");
        String err = "[string \"src/app/Main.lua\"]:42: attempt to index nil\nstack traceback:\n"
                + "\t[string \"src/app/Main.lua\"]:42: in function 'onClick'";
        // A numeric userId is stored as the text "5", and show_version_name is set to empty before
        // the exception is recorded.
        lua.reportFireBaseCrash(0, new org.json.JSONObject(java.util.Map.of("userId", 5, "errMsg", err)).toString());
        // With no userId the key becomes "0".
        lua.reportFireBaseCrash(0, "{\"errMsg\":\"boom\"}");
        assertEquals(List.of("setCustomKey version_name=1.2", "setCustomKey user_id=u1", "setCustomKey show_version_name=1.2 (3)",
                "log entered shop", "setUserId u9", "setCustomKey user_id=u9",
                "setCustomKey user_id=5", "setCustomKey show_version_name=", "recordException java.lang.Throwable: " + err,
                "setCustomKey user_id=0", "setCustomKey show_version_name=", "recordException java.lang.Throwable: boom"),
                FirebaseCrashlytics.calls);
        assertEquals(List.of("win Bundle[{score=5}]"), FirebaseAnalytics.events);
        // The Lua error gives file /Main.lua, function onClick, line 42; other text keeps the Java stack.
        assertEquals(new StackTraceElement("src/app/Main.lua", "onClick", "/Main.lua", 42),
                FirebaseCrashlytics.exceptions.get(0).getStackTrace()[0]);
        // A parsed Lua error has exactly this one frame.
        assertEquals(1, FirebaseCrashlytics.exceptions.get(0).getStackTrace().length);
        // "boom" has no Lua location, so the top frame is the Java method that recorded it.
        assertEquals("reportFireBaseCrash", FirebaseCrashlytics.exceptions.get(1).getStackTrace()[0].getMethodName());
    }

    private static Notification deliver(Intent intent) {
        // startCommand makes the service handle the intent as an incoming message or a new token.
        Robolectric.buildService(LanveriaFCMService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(nm).getNotification(10);
    }

    // A message posts notification 10 on channel "100"; data t/sender win over the notification
    // part, which fills in what the data lacks. A new token is stored without its |ID|1|: prefix.
    @Test
    public void pushPostsNotificationAndTokenIsStored() {
        // gcm.n.e 1 marks the notification part, while t and sender are data fields that take
        // priority over its title and body.
        Intent both = new Intent().putExtra("t", "Tournament").putExtra("sender", "Starts now")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "N title").putExtra("gcm.n.body", "N body");
        Notification n = deliver(both);
        assertEquals("100", n.getChannelId());
        assertEquals("Tournament", shadowOf(n).getContentTitle().toString());
        assertEquals("Starts now", shadowOf(n).getContentText().toString());
        // With no data fields, the notification's own title and body are used.
        n = deliver(new Intent().putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "N title").putExtra("gcm.n.body", "N body"));
        assertEquals("N title", shadowOf(n).getContentTitle().toString());
        assertEquals("N body", shadowOf(n).getContentText().toString());

        // The token arrives with the |ID|1|: prefix and is saved without it under
        // gcm_registered_id.
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "|ID|1|:tok123"));
        assertEquals("tok123", RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE)
                .getString("gcm_registered_id", null));
    }
}
