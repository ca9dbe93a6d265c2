/*
 * Connects the game's Lua side to Play Billing for one-time ("inapp") products through a single
 * lazily built manager. The constructor builds the billing client, starts its connection and
 * registers activity lifecycle callbacks, so ActivityHolder must already hold the LanveriaApp
 * application before the first getInstance. A purchase goes from startPurchase to launchPurchase,
 * which either reports failure to Lua at once or starts a product details query whose listener
 * continues the flow. Purchase data comes back through reportPurchase to a fixed Lua callback, and
 * Lua later hands it to consumePurchase. Unfinished purchases are re-queried by queryPurchases,
 * and a five-minute poll starts when reported data is incomplete.
 */
package com.lanveria.googlePay;

import consume.ConsumeParams;

import productparams.ProductParamsBuilder;

import billing.BillingClientImpl;
import billing.ProductDetailsParams;
import billing.BillingClientV2Impl;
import billing.BillingResponseCodes;
import billing.QueryPurchasesCallable;

import lifecycle.LifecycleCallbacks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import purchase.PurchasesUpdatedListener;
import purchase.ProductDetailsListener;

import polling.PollTimerTask;

import analytics.AnalyticsManager;

import billing.BillingClientBuilder;
import billing.BillingResult;

import app.ActivityHolder;

import locale.LocaleStrings;

import com.lanveria.LanveriaApp;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.google.android.gms.internal.play_billing.EmptyLists;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.TaskRunnable;

import app.download.ActionHandler;

import request.ConsumeRequest;

import callback.ResultCallback;

import eventlog.FacebookEventLogger;

public class GooglePayManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public static volatile GooglePayManager instance;
    public final BillingClientImpl billingClient;
    public final LifecycleCallbacks lifecycleCallbacks;

    /**
     * Set back to zero each time startPolling schedules a new poll task.
     */
    public int retryCount = 0;

    /**
     * A daemon timer, so a pending poll does not keep the process alive.
     */
    public final Timer timer = new Timer(true);

    public PollTimerTask pollTask;

    /**
     * The Lua callback of the latest startPurchase; notifyCheckoutResult answers to it, so a newer
     * purchase replaces the target of an older one.
     */
    public int luaCallbackId;

    /**
     * Values of the latest launchPurchase, stored before validation so they are kept even when the
     * purchase is rejected.
     */
    public String payMoney, currencyCode, orderId;


    /**
     * Private so every caller goes through getInstance; the same PurchasesUpdatedListener type is
     * used here and for each purchase query.
     */
    private GooglePayManager() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener(this);
        LanveriaApp lanveriaApp = (LanveriaApp) ActivityHolder.getInstance().application;
        Context applicationContext = lanveriaApp.getApplicationContext();
        BillingClientBuilder billingClientBuilder = new BillingClientBuilder(applicationContext);

        billingClientBuilder.listener = purchasesUpdatedListener;
        billingClientBuilder.analytics = new AnalyticsManager(5);
        // The builder already holds the context at this point; the check only makes a null
        // application context fail here with a clear message.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (billingClientBuilder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (billingClientBuilder.analytics == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }

        BillingClientImpl client;
        if (billingClientBuilder.listener != null) {
            AnalyticsManager analytics = (AnalyticsManager) billingClientBuilder.analytics;
            PurchasesUpdatedListener listener = (PurchasesUpdatedListener) billingClientBuilder.listener;
            // shouldUseV2 on the builder picks which of the two client implementations is created;
            // both get the same analytics object and listener.
            client = billingClientBuilder.shouldUseV2()
                    ? new BillingClientV2Impl(analytics, applicationContext, listener)
                    : new BillingClientImpl(analytics, applicationContext, listener);
        } else {
            AnalyticsManager analytics = (AnalyticsManager) billingClientBuilder.analytics;
            client = billingClientBuilder.shouldUseV2()
                    ? new BillingClientV2Impl(analytics, applicationContext)
                    : new BillingClientImpl(analytics, applicationContext);
        }

        billingClient = client;
        // The connection starts as soon as the manager exists, so queries made right after
        // getInstance may still find the client not ready and do nothing.
        billingClient.startConnection(new ActionHandler(14, this));

        lifecycleCallbacks = new LifecycleCallbacks(1, this);

        // Registered on the application, so the callbacks follow every activity and not only the
        // one current at creation.
        lanveriaApp.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static GooglePayManager getInstance() {
        if (instance == null) {
            synchronized (GooglePayManager.class) {
                if (instance == null) {
                    instance = new GooglePayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Re-queries unfinished purchases, which reach Lua through reportPurchase.
     */
    public static void checkUndelivered() {
        // Builds the manager if needed, so the first call also starts the billing connection.
        getInstance().queryPurchases();
    }


    /**
     * One shared consume listener receives the outcome of every consumePurchase call.
     */
    public final ConsumeParams consumeListener = new ConsumeParams(7);

    /**
     * 查询未完成的一次性内购。
     */
    public final void queryPurchases() {
        BillingClientImpl client = billingClient;
        // With no client or a client that is not ready the method returns without calling any
        // listener, so the caller gets no answer at all.
        if (client != null && client.isReady()) {
            PurchasesUpdatedListener listener = new PurchasesUpdatedListener(this);
            if (!client.isReady()) {
                BillingResult result = BillingResponseCodes.serviceDisconnected;
                client.logBillingResult(2, 9, result);
                listener.onQueryPurchasesResponse(result, EmptyLists.PURCHASES);
            } else if (TextUtils.isEmpty("inapp")) {
                Log.isLoggable("BillingClient", Log.WARN);
                BillingResult result = BillingResponseCodes.emptyProductType;
                client.logBillingResult(50, 9, result);
                listener.onQueryPurchasesResponse(result, EmptyLists.PURCHASES);
            } else if (BillingClientImpl.submitAsync(new QueryPurchasesCallable(client, listener, 0), 30000L,
                    new TaskRunnable(client, 13, listener), client.getCallbackHandler(),
                    client.getExecutorService()) == null) {
                // 异步查询未能提交时直接回调失败结果
                BillingResult result = client.getSubmitFailedResult();
                client.logBillingResult(25, 9, result);
                listener.onQueryPurchasesResponse(result, EmptyLists.PURCHASES);
            }
        }
    }

    /**
     * Stores the callback id before parsing, so even malformed JSON moves notifyCheckoutResult to
     * this caller, though then nothing is sent. Missing keys become empty strings; for example
     * {"productID":"gem1"} has no "order", so launchPurchase rejects it and reports status 3.
     */
    public final void startPurchase(int luaCallbackId, String data) {
        this.luaCallbackId = luaCallbackId;
        String special_id = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            special_id = jsonObject.optString("order", "");
            launchPurchase(
                    jsonObject.optString("productID", ""),
                    special_id,
                    jsonObject.optString("payMoney", ""),
                    jsonObject.optString("currencyCode", ""),
                    jsonObject.optString("uid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void consumePurchase(String data) {
        String signature = "";
        String signedData = "";
        String token = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            signature = jsonObject.optString("signature");
            signedData = jsonObject.optString("signedData");

            JSONObject purchase = new JSONObject(signedData);
            // Reads "token" first and falls back to "purchaseToken" when it is missing; if both
            // are missing the token is an empty string.
            token = purchase.optString("token", purchase.optString("purchaseToken"));
            // When the client is not ready nothing is consumed and no callback reaches Lua; the
            // signature is read but not used here.
            if (billingClient.isReady()) {
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                ConsumeRequest consumeParams = new ConsumeRequest();
                consumeParams.purchaseToken = token;
                billingClient.consumeAsync(consumeListener, consumeParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any running poll first, so only one poll task is ever scheduled; the first run and
     * each later run come 300000 ms (five minutes) apart.
     */
    public final void startPolling() {
        retryCount = 0;
        if (pollTask != null) {
            pollTask.cancel();
        }
        pollTask = new PollTimerTask(1, this);
        timer.schedule(pollTask, 300000L, 300000L);
    }

    /**
     * If either field is empty the data is not sent and polling starts instead. Otherwise both go
     * to Lua as a JSON object on the fixed callback id -2, not on luaCallbackId.
     */
    public final void reportPurchase(String signedData, String signature) {
        if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(signedData)) {
            startPolling();
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("signedData", signedData);
                data.put("signature", signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LuaCallManager.callLua(-2, data.toString());
        }
    }

    /**
     * Sends {"result", "payMoney", "currencyCode", "payType":"checkout", "orderId"} to the
     * callback of the latest startPurchase.
     */
    public final void notifyCheckoutResult(String orderId, int status, String payMoney, String currencyCode) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", status);
            data.put("payMoney", payMoney);
            data.put("currencyCode", currencyCode);
            data.put("payType", "checkout");
            data.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = data.toString();
        LuaCallManager.callLua(this.luaCallbackId, str);
    }

    /**
     * Answers to the callback id passed in, not the stored field, so it does not affect a purchase
     * in progress. Each id becomes one "inapp" product entry in a single query.
     */
    public final void queryProductDetails(int luaCallbackId, ArrayList<String> productIds) {
        ArrayList<ProductDetailsParams> productList = new ArrayList<>();
        for (String productId : productIds) {
            ProductParamsBuilder productParamsBuilder = new ProductParamsBuilder(3);
            productParamsBuilder.productType = "inapp";
            productParamsBuilder.productId = productId;
            productList.add(productParamsBuilder.build());
        }
        FacebookEventLogger queryProductDetailsParamsBuilder = new FacebookEventLogger((char) 0, 5);
        queryProductDetailsParamsBuilder.setProductList(productList);
        // The builder's executor field is what is checked here; the message is thrown when it is
        // still null after the product list is set.
        if (queryProductDetailsParamsBuilder.executor == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ActionHandler
                queryProductDetailsParams = new ActionHandler(queryProductDetailsParamsBuilder);

        ResultCallback listener = new ResultCallback(luaCallbackId);
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);
    }

    /**
     * Rejects the purchase when the product or order id is empty or the client is missing or not
     * ready: Lua gets status 3 for this order, the player sees the localized "sorry_checkoutpay"
     * toast, and no billing call is made.
     */
    public final void launchPurchase(String productId, String special_id, String payMoney, String currencyCode, String uid) {
        this.payMoney = payMoney;
        this.currencyCode = currencyCode;
        orderId = special_id;

        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(special_id) ||
                billingClient == null || !billingClient.isReady()) {
            notifyCheckoutResult(special_id, 3, payMoney, currencyCode);
            Toast.makeText(
                    ((LanveriaApp) ActivityHolder.getInstance().application).getApplicationContext(),
                    LocaleStrings.get("sorry_checkoutpay"),
                    Toast.LENGTH_LONG).show();
            return;
        }

        ProductParamsBuilder productParamsBuilder = new ProductParamsBuilder(3);
        productParamsBuilder.productId = productId;
        productParamsBuilder.productType = "inapp";

        ProductDetailsParams consumableProduct = productParamsBuilder.build();
        ArrayList<ProductDetailsParams> productList = new ArrayList<>();
        productList.add(consumableProduct);
        FacebookEventLogger queryProductDetailsParamsBuilder = new FacebookEventLogger((char) 0, 5);
        queryProductDetailsParamsBuilder.setProductList(productList);
        if (queryProductDetailsParamsBuilder.executor == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ActionHandler
                queryProductDetailsParams = new ActionHandler(queryProductDetailsParamsBuilder);
        // The listener carries uid, order, amount and currency, so the purchase can go on once the
        // details for this single product arrive.
        ProductDetailsListener listener = new ProductDetailsListener(this, uid, special_id, payMoney, currencyCode);
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);
    }
}
