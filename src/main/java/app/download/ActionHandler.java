package app.download;

import com.google.android.gms.internal.play_billing.ImmutableList;
import com.lanveria.googlePay.GooglePayManager;

import billing.BillingResult;
import eventlog.FacebookEventLogger;

/**
 * Two billing roles: the connection listener of GooglePayManager (kind 14; when the client is
 * ready, purchases are queried) and the product-details query params (the builder's product list).
 */
public class ActionHandler {
    private final GooglePayManager manager;
    public final ImmutableList productList;

    public ActionHandler(int kind, GooglePayManager manager) {
        this.manager = manager;
        productList = null;
    }

    public ActionHandler(FacebookEventLogger builder) {
        manager = null;
        productList = (ImmutableList) builder.executor;
    }

    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == 0) {
            manager.queryPurchases();
        }
    }
}
