// Stand-in for the Play Billing library's query-purchases worker: reads the stand-in store's purchases.
package billing;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import purchase.PurchasesUpdatedListener;

public class QueryPurchasesCallable implements Callable<Void> {
    private final BillingClientImpl client;
    private final PurchasesUpdatedListener listener;

    /**
     * The int argument is ignored, and every stored purchase is reported, of any product.
     */
    public QueryPurchasesCallable(BillingClientImpl client, PurchasesUpdatedListener listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<Purchase> owned = new ArrayList<>(BillingClientImpl.purchases.values());
        client.getCallbackHandler().post(() -> listener.onQueryPurchasesResponse(BillingResult.OK, owned));
        return null;
    }
}
