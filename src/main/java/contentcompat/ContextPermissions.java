package contentcompat;

import android.content.Context;

import permcheck.PermissionChecker;

/** Second name of PermissionChecker.checkPermission. */
public final class ContextPermissions {
    public static int check(Context context, String permission) {
        return PermissionChecker.checkPermission(context, permission);
    }
}
