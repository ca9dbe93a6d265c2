// Stand-in for GoogleApiAvailability: reads the installed Play services package, 0 when it is
// present at minVersion or later, 1 when missing, 2 when too old.
package gms;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GmsAvailability {
    public static final GmsAvailability instance = new GmsAvailability();

    public int check(Context context, int minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.getLongVersionCode() >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
