package permcheck;

import android.content.Context;
import android.os.Process;

/** 0 (PERMISSION_GRANTED) when this process holds the permission, else -1. */
public final class PermissionChecker {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
