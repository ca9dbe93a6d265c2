package eventlog;

import billing.ProductDetailsParams;

import com.google.android.gms.internal.play_billing.ImmutableList;

import events.EventLogger;

import java.util.List;
import java.util.concurrent.Executors;

import ref.Holder;

/**
 * The singleton logs app events to Facebook (loggerRef holds its logger) and owns the background
 * pool in executor. Kind 5 is the billing product-details query builder: setProductList stores the
 * product list in executor.
 */
public class FacebookEventLogger {
    private static FacebookEventLogger instance;
    public Object executor;
    public Object loggerRef;

    private FacebookEventLogger() {
        executor = Executors.newCachedThreadPool();
        Holder holder = new Holder();
        holder.value = new EventLogger();
        loggerRef = holder;
    }

    public FacebookEventLogger(char unused, int kind) {
    }

    public static synchronized FacebookEventLogger getInstance() {
        if (instance == null) {
            instance = new FacebookEventLogger();
        }
        return instance;
    }

    public void logEvent(String name) {
        ((EventLogger) ((Holder) loggerRef).value).logEvent(name, null);
    }

    public void setProductList(List<ProductDetailsParams> productList) {
        executor = new ImmutableList(productList);
    }
}
