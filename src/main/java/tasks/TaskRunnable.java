/*
 * Carries either an analytics event or a billing client with its listener, and run picks the work
 * by kind. Each constructor fills one role's fields and leaves the other role's null, so kind has
 * to match the constructor that was used.
 */
package tasks;

import com.google.android.gms.internal.play_billing.EmptyLists;

import java.util.HashMap;

import analytics.AnalyticsManager;
import billing.BillingClientImpl;
import billing.BillingResponseCodes;
import purchase.PurchasesUpdatedListener;

/**
 * Two roles: kind 18 logs an analytics event with its params; kind 13 answers a purchases query
 * that timed out.
 */
public class TaskRunnable implements Runnable {
    /**
     * Only 13 is tested: 13 takes the billing branch and every other value takes the analytics
     * branch.
     */
    private final int kind;
    private final String eventName;
    private final HashMap params;
    private final BillingClientImpl client;
    private final PurchasesUpdatedListener listener;

    public TaskRunnable(String eventName, int kind, HashMap params) {
        this.kind = kind;
        this.eventName = eventName;
        this.params = params;
        client = null;
        listener = null;
    }

    public TaskRunnable(BillingClientImpl client, int kind, PurchasesUpdatedListener listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
        eventName = null;
        params = null;
    }

    @Override
    public void run() {
        if (kind == 13) {
            client.logBillingResult(24, 9, BillingResponseCodes.serviceTimeout);
            // The timeout is logged on the client first, and then the listener gets the same
            // timeout result with an empty purchase list.
            listener.onQueryPurchasesResponse(BillingResponseCodes.serviceTimeout, EmptyLists.PURCHASES);
        } else {
            AnalyticsManager.logEvent(eventName, params);
        }
    }
}
