package activitycompat;

import android.app.Activity;

import permcompat.PermissionCompat;

/** Second name of PermissionCompat.requestPermissions. */
public final class ActivityPermissions {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        PermissionCompat.requestPermissions(activity, permissions, requestCode);
    }
}
