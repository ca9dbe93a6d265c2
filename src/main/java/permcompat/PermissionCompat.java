package permcompat;

import android.app.Activity;
import android.os.Build;

import permcheck.PermissionChecker;

/**
 * Asks the system for permissions; the answer comes to the activity's onRequestPermissionsResult.
 * Before API 23 permissions are granted at install, so the answer is given at once.
 */
public final class PermissionCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
            return;
        }
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = PermissionChecker.checkPermission(activity, permissions[i]);
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
