// Stand-in for the Play Billing library's ProxyBillingActivityV2: the activity that relays a billing
// screen's result to the receiver it was started with.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Receives the response code and extras of the billing screen. */
    public ResultReceiver resultReceiver;
}
