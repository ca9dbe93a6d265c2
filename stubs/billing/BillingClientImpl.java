// Stand-in for the Play Billing library's client. It connects at once and knows no product and no
// purchase: only a test's own call puts one into products / purchases. Calls run on its executor and
// answer on the callback handler (main thread).
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import analytics.AnalyticsManager;
import app.download.ActionHandler;
import consume.ConsumeParams;
import purchase.PurchasesUpdatedListener;
import request.ConsumeRequest;

public class BillingClientImpl {
    /** Test-only: products the store knows, by product id, and purchases made, by purchase token. */
    public static final Map<String, ProductDetails> products = new ConcurrentHashMap<>();
    public static final Map<String, Purchase> purchases = new ConcurrentHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PlayBillingLibrary");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean ready;

    /**
     * The analytics and context arguments are ignored here.
     */
    public BillingClientImpl(AnalyticsManager analytics, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public BillingClientImpl(AnalyticsManager analytics, Context context) {
        this(analytics, context, null);
    }

    public void startConnection(ActionHandler stateListener) {
        // Marks the client ready and reports OK at once, whereas Play Billing first binds to the
        // Play Store billing service and can fail or disconnect.
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(BillingResult.OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void logBillingResult(int reason, int operation, BillingResult result) {
        Log.w("BillingClient", "operation " + operation + " reason " + reason + ": response " + result.getResponseCode());
    }

    public static Future<?> submitAsync(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler,
                                        ExecutorService executor) {
        Future<?> future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone() && future.cancel(true)) {
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    public Handler getCallbackHandler() {
        return handler;
    }

    public ExecutorService getExecutorService() {
        return executor;
    }

    public BillingResult getSubmitFailedResult() {
        return BillingResponseCodes.error;
    }

    public void consumeAsync(ConsumeParams consumeListener, ConsumeRequest params) {
        executor.execute(() -> {
            String token = params.purchaseToken;
            // Consuming only removes the token from the test's purchases map. An unknown token
            // gets response 8, and Play is never called.
            BillingResult result = purchases.remove(token) != null ? BillingResult.OK : BillingResponseCodes.itemNotOwned;
            handler.post(() -> consumeListener.onConsumeResponse(result, token));
        });
    }

    public void queryProductDetailsAsync(ActionHandler params, ProductDetailsResponseListener detailsListener) {
        executor.execute(() -> {
            List<ProductDetails> found = new ArrayList<>();
            for (Object product : params.productList) {
                ProductDetails details = products.get(((ProductDetailsParams) product).productId);
                if (details != null) {
                    found.add(details);
                }
            }
            handler.post(() -> detailsListener.onProductDetailsResponse(BillingResult.OK, found));
        });
    }

    /** No one pays on this device: the flow ends with the purchases a test made of the product, else cancelled. */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails details, String accountId, String profileId) {
        Log.i("BillingClient", "launchBillingFlow " + details.productId + " account " + accountId + " profile " + profileId);
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : purchases.values()) {
            if (purchase.productId.equals(details.productId)) {
                bought.add(purchase);
            }
        }
        handler.post(() -> listener.onPurchasesUpdated(bought.isEmpty() ? BillingResponseCodes.userCanceled : BillingResult.OK,
                bought.isEmpty() ? null : bought));
        return BillingResult.OK;
    }
}
