package com.lanveria.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** The app's crash-report entry, probed by name before use. */
public class Crashlytics {
    public static void recordException(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
    }
}
