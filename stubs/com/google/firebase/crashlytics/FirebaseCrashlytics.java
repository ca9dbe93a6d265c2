// Stand-in for the Firebase Crashlytics SDK: logs and records what it is given (calls, exceptions).
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public static final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    private static void record(String call) {
        Log.i("FirebaseCrashlytics", call);
        calls.add(call);
    }

    public void setCustomKey(String key, String value) {
        record("setCustomKey " + key + "=" + value);
    }

    public void setCustomKey(String key, int value) {
        record("setCustomKey " + key + "=" + value);
    }

    public void log(String message) {
        record("log " + message);
    }

    public void setUserId(String id) {
        record("setUserId " + id);
    }

    /**
     * A null throwable is stored and recorded here, unlike Crashlytics, which logs a warning and
     * ignores it.
     */
    public void recordException(Throwable t) {
        exceptions.add(t);
        record("recordException " + t);
    }
}
