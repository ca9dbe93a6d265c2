// Stand-in for the Play Billing library's v2 client: the same as BillingClientImpl.
package billing;

import analytics.AnalyticsManager;
import android.content.Context;
import purchase.PurchasesUpdatedListener;

public class BillingClientV2Impl extends BillingClientImpl {
    public BillingClientV2Impl(AnalyticsManager analytics, Context context, PurchasesUpdatedListener listener) {
        super(analytics, context, listener);
    }

    public BillingClientV2Impl(AnalyticsManager analytics, Context context) {
        super(analytics, context);
    }
}
