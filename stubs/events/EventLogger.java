// Stand-in for the Facebook SDK's app-events logger: logs and records user id, events and purchases.
package events;

import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.Executor;

public class EventLogger {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public static Executor executor;

    public static Executor getExecutor() {
        return executor;
    }

    private static void record(String entry) {
        Log.i("FacebookEvents", entry);
        events.add(entry);
    }

    public static void setUserID(String id) {
        record("userId " + id);
    }

    public void logEvent(String name, Bundle params) {
        record(name + (params == null ? "" : " " + params));
    }

    /**
     * Drops params and the two flags; a null currency throws here, whereas Facebook's logger
     * reports a developer error.
     */
    public void logPurchase(BigDecimal amount, Currency currency, Bundle params, boolean implicit, Object operational) {
        record("purchase " + amount + " " + currency.getCurrencyCode());
    }
}
