/*
 * Gathers a notification's parts through public fields and fluent setters, then turns them into a
 * platform Notification in build(). A bare Notification object only carries the icon and
 * timestamp. The channel id is used only on API 26 and later.
 */
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/** Collects a notification's parts and builds it on its channel. */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    /** Carries icon and when. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int color;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public boolean autoCancel;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp defaults to construction time, not to build() time.
        notification.when = System.currentTimeMillis();
    }

    /** Texts longer than 5120 characters are cut there. */
    public static CharSequence limitLength(CharSequence text) {
        // A 6000-character text returns its first 5120 characters. Null and shorter texts come
        // back unchanged.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public Notification build() {
        // Below API 26 the channel id is not passed to the builder, so it has no effect there.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        // The small icon is read from notification.icon, which stays 0 unless a caller sets it
        // before build(). The other parts come from the public fields as they are at this moment.
        return builder.setSmallIcon(notification.icon).setWhen(notification.when)
                .setContentTitle(contentTitle).setContentText(contentText).setColor(color)
                .setLargeIcon(largeIcon).setAutoCancel(autoCancel).setContentIntent(contentIntent).build();
    }
}
