/*
 * Contract for checking a named service in a Context, with and without a flag, returning an int.
 */
package app.util;

import android.content.Context;

public interface ServiceChecker {

    int checkPermission(Context context, String service);

    int checkPermissionWithFlag(Context context, String service, boolean flag);
}
