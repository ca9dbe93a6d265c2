// Stand-in for the Facebook SDK's CrashShieldHandler: an object that threw is disabled from then on.
package shield;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CrashGuard {
    private static final Set<Object> disabled = Collections.synchronizedSet(new HashSet<>());

    public static boolean isDisabled(Object o) {
        return disabled.contains(o);
    }

    public static void handle(Throwable t, Object o) {
        Log.w("CrashGuard", "disabled after " + t);
        disabled.add(o);
    }
}
