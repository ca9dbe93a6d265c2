package purchase;

import android.app.Activity;

import app.ActivityHolder;

import com.lanveria.googlePay.GooglePayManager;

import java.util.List;

import billing.BillingResult;
import billing.ProductDetails;
import billing.ProductDetailsResponseListener;

/**
 * Launches the billing flow for the product found, with uid and order as account and profile ids.
 * No product, or a flow that does not start, sends status 3 to Lua.
 */
public class ProductDetailsListener implements ProductDetailsResponseListener {
    private final GooglePayManager manager;
    private final String uid, orderId, payMoney, currencyCode;

    public ProductDetailsListener(GooglePayManager manager, String uid, String orderId, String payMoney, String currencyCode) {
        this.manager = manager;
        this.uid = uid;
        this.orderId = orderId;
        this.payMoney = payMoney;
        this.currencyCode = currencyCode;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        if (result.getResponseCode() == 0 && !details.isEmpty()) {
            Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
            if (manager.billingClient.launchBillingFlow(activity, details.get(0), uid, orderId).getResponseCode() == 0) {
                return;
            }
        }
        manager.notifyCheckoutResult(orderId, 3, payMoney, currencyCode);
    }
}
