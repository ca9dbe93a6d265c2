package analytics;

import android.content.Context;

import app.ActivityHolder;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

/**
 * Events role: logs analytics events to AppsFlyer. Kind 5 is the billing client's
 * pending-purchases parameter object, which only needs to exist.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;

    public AnalyticsManager(int kind) {
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager(0);
        }
        return instance;
    }

    public static void logEvent(String name, Map values) {
        AppsFlyerLib.getInstance().logEvent((Context) ActivityHolder.getInstance().application, name, values);
    }
}
