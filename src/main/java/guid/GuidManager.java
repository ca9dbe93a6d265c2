package guid;

import android.os.Build;
import android.os.Environment;

import com.lanveria.activity.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import netutil.NetworkUtils;

/** The guest guid kept in a file that outlives the app's data (see LuaCommutication.saveGuid). */
public final class GuidManager {
    /** Folder in the external cache dir below API 29. */
    public static String guidDir = ".guid";
    /** The placeholder id of devices without one; a guid containing it is not saved. */
    public static String excludedGuid = "00000000";

    /** The saved guid, "" when none. */
    public static String getGuid() {
        File parent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? BaseActivity.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                : new File(BaseActivity.activity.getExternalCacheDir(), guidDir);
        try {
            return new String(NetworkUtils.readAll(new FileInputStream(new File(parent, "guid"))));
        } catch (IOException e) {
            return "";
        }
    }
}
