/*
 * Static reads of device facts, each taking the current context from ActivityHolder; the SIM and
 * IMEI reads go through that context's TelephonyManager. The IMEI and serial reads catch
 * SecurityException and return "". The MAC read catches every exception and also returns "".
 */
package tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.ActivityHolder;

import java.net.NetworkInterface;

/**
 * Class presence and the device facts sent to Lua. Ids the app may not read (no permission, or
 * not allowed from API 29) come back as "".
 */
public final class DeviceInfo {
    /**
     * Class.forName also initializes the class it loads. Only ClassNotFoundException becomes
     * false, so other errors from loading or initializing reach the caller.
     */
    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isClassAvailable(String className) {
        return hasClass(className);
    }

    static Context context() {
        return ActivityHolder.getInstance().getContext();
    }

    static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        try {
            // From API 26 (O) getImei is used and below it getDeviceId; a null answer from either
            // becomes "".
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony().getImei() : telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** MCC+MNC of the SIM, e.g. 46001. */
    public static String getOperatorCode() {
        return telephony().getSimOperator();
    }

    public static String getOperatorName() {
        return telephony().getSimOperatorName();
    }

    /** The Wi-Fi interface's hardware address, e.g. 02:00:00:00:00:00, or "". */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            for (byte b : address) {
                // Each byte becomes two uppercase hex digits, and a colon goes before every byte
                // but the first, so a six-byte address gives 17 characters.
                text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNo() {
        try {
            // From API 26 the serial comes from Build.getSerial(), which can throw
            // SecurityException; older versions read the Build.SERIAL field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
