package version;

import android.content.Context;
import android.content.pm.PackageManager;

import app.ActivityHolder;

import com.lanveria.R;

import netutil.NetworkUtils;

/**
 * App facts for Lua: version name and channel numbers (kept until clearCache), network type, and
 * the auth head: the current sign-in token set by update (null on logout), "" when none.
 */
public final class VersionInfo {
    static String versionName;
    static String[] channelNos;
    static Object authToken;

    static Context context() {
        return ActivityHolder.getInstance().getContext();
    }

    public static String getVersionName() throws PackageManager.NameNotFoundException {
        if (versionName == null) {
            versionName = context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        }
        return versionName;
    }

    /** The channel_nos resource split at commas. */
    public static String[] getChannelNos() {
        if (channelNos == null) {
            channelNos = context().getString(R.string.channel_nos).split(",");
        }
        return channelNos;
    }

    public static void clearCache() {
        versionName = null;
        channelNos = null;
    }

    public static void update(Object token) {
        authToken = token;
    }

    public static String getAuthHead() {
        return authToken == null ? "" : authToken.toString();
    }

    /** NONE, WIFI, MOBILE or OTHER. */
    public static String getNetType() {
        return NetworkUtils.getNetworkState(context()).name();
    }
}
