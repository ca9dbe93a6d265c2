// Stand-in for the Play Billing library's internal result-intent helper.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

import billing.BillingResult;

public class BillingHelper {
    /** Reads the response code the billing activity put in its result intent (6, ERROR, without one). */
    public static BillingResult getBillingResultFromIntent(Intent intent, String tag) {
        if (intent == null) {
            Log.w(tag, "Got null intent!");
            return new BillingResult(6);
        }
        return new BillingResult(intent.getIntExtra("RESPONSE_CODE", 6));
    }
}
