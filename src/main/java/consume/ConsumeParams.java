package consume;

import android.util.Log;

import billing.BillingResult;

/**
 * Consume answer of GooglePayManager: logs the token and the store's response code.
 */
public class ConsumeParams {

    public ConsumeParams(int kind) {
    }

    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        Log.i("GooglePayManager", "consume " + purchaseToken + ": " + result.getResponseCode());
    }
}
