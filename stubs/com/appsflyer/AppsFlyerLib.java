// Stand-in for the AppsFlyer SDK: logs and records the customer user id and events it is given.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    private static void record(String entry) {
        Log.i("AppsFlyer", entry);
        events.add(entry);
    }

    public void setCustomerUserId(String id) {
        record("customerUserId " + id);
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        record(name + " " + values);
    }
}
