package purchase;

import com.lanveria.googlePay.GooglePayManager;

import java.util.List;

import billing.BillingResult;
import billing.Purchase;

/**
 * Hands the store's purchases to the manager, which reports them to Lua. A checkout that ends
 * without a purchase, or fails, starts polling for one.
 */
public class PurchasesUpdatedListener {
    private final GooglePayManager manager;

    public PurchasesUpdatedListener(GooglePayManager manager) {
        this.manager = manager;
    }

    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != 0 || purchases == null || purchases.isEmpty()) {
            manager.startPolling();
        } else {
            onQueryPurchasesResponse(result, purchases);
        }
    }

    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == 0) {
            for (Purchase purchase : purchases) {
                manager.reportPurchase(purchase.originalJson, purchase.signature);
            }
        }
    }
}
