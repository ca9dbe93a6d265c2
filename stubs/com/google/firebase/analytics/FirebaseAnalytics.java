// Stand-in for the Firebase Analytics SDK: measurementClient holds its measurement client; logEvent logs and
// records the events it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.MeasurementClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static FirebaseAnalytics instance;
    public final MeasurementClient measurementClient = new MeasurementClient();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        String entry = name + " " + params;
        Log.i("FirebaseAnalytics", entry);
        events.add(entry);
    }
}
