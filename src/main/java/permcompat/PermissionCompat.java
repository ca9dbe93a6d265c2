package permcompat;

import android.app.Activity;

/**
 * Asks the system for permissions; the answer comes to the activity's onRequestPermissionsResult.
 * Callers check the grant first, and below API 23 permissions are granted at install, so this
 * runs on API 23 and later only.
 */
public final class PermissionCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
