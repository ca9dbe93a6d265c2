package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import locale.LocaleStrings;

/** The app's notification channel "100", named after the app. */
public final class ChannelFactory {
    public static NotificationChannel create() {
        return new NotificationChannel("100", LocaleStrings.get("app_name"), NotificationManager.IMPORTANCE_HIGH);
    }
}
