// Stand-in for the Play Billing library's BillingClient.Builder.
package billing;

import android.content.Context;

public class BillingClientBuilder {
    public Object listener;
    public Object analytics;

    public BillingClientBuilder(Context context) {
    }

    public boolean shouldUseV2() {
        return false;
    }
}
