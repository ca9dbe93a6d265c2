// Stand-in for the Play Billing library's internal logging / result-intent helper (R8 name).
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

import billing.BillingResult;

public class o0_2 {
    /** Log level of the library's warnings. */
    public static final int a = Log.WARN;

    /** Reads the response code the billing activity put in its result intent (6, ERROR, without one). */
    public static BillingResult c(Intent intent, String tag) {
        if (intent == null) {
            Log.w(tag, "Got null intent!");
            return new BillingResult(6);
        }
        return new BillingResult(intent.getIntExtra("RESPONSE_CODE", 6));
    }
}
