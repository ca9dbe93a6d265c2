/*
 * Calls the LuaCall entry points for payment, product query, delayed delivery, app update and
 * asset packs, and checks the replies the Lua bridge records. Billing state lives in the billing
 * client's static product and purchase maps, which each test fills before calling Lua. Work runs
 * on the billing client's executor and the main looper, so settle() alternates between them before
 * the replies are checked. setChannel swaps the application context so that R.string.channel
 * returns another channel string, which sends payments to a different manager.
 */
package com.lanveria.googlePay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.lanveria.R;
import com.lanveria.luaCall.LuaCall;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ActivityHolder;
import billing.BillingClientImpl;
import billing.ProductDetails;
import billing.Purchase;

@RunWith(RobolectricTestRunner.class)
public class StoreChannelTest {
    /**
     * The signed purchase for product gem with token t1, held by the purchase map and reported
     * back to Lua.
     */
    private static final String SIGNED = "{\"productId\":\"gem\",\"purchaseToken\":\"t1\"}";
    /**
     * Each entry is the callback id, then the JSON sent to Lua.
     */
    private final List<String> replies = Cocos2dxLuaJavaBridge.replies;
    private final LuaCall lua = LuaCall.getInstance();

    @Before
    public void reset() {
        // Clearing the singleton makes each test create and connect a new GooglePayManager.
        GooglePayManager.instance = null;
        BillingClientImpl.products.clear();
        BillingClientImpl.purchases.clear();
        replies.clear();
    }

    /** Runs the billing executor and the main looper until the answers have reached Lua. */
    private void settle() throws Exception {
        // Each round waits for an empty task on the billing executor, then idles the main looper;
        // four rounds allow answers that pass between the two several times.
        for (int i = 0; i < 4; i++) {
            if (GooglePayManager.instance != null) {
                GooglePayManager.instance.billingClient.getExecutorService().submit(() -> { }).get();
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String reported() throws Exception {
        // The JSON sent to Lua for a purchase: the signed data and its signature.
        return new JSONObject().put("signedData", SIGNED).put("signature", "sig").toString();
    }

    @Test
    public void payRefusedOrUnknownProductRepliesStatus3() throws Exception {
        // Without a productID the pay is refused: one toast and a reply with result 3.
        lua.pay(7, "{\"order\":\"o1\",\"payMoney\":\"1\",\"currencyCode\":\"USD\"}");
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
        // gem is not in the product map, so result 3 comes back again, this time without a second
        // toast.
        lua.pay(7, "{\"productID\":\"gem\",\"order\":\"o2\",\"payMoney\":\"2\",\"currencyCode\":\"EUR\"}");
        settle();
        // Each status-3 reply repeats the order's money, currency and order id, with payType
        // checkout.
        assertEquals(List.of(
                "7 {\"result\":3,\"payMoney\":\"1\",\"currencyCode\":\"USD\",\"payType\":\"checkout\",\"orderId\":\"o1\"}",
                "7 {\"result\":3,\"payMoney\":\"2\",\"currencyCode\":\"EUR\",\"payType\":\"checkout\",\"orderId\":\"o2\"}"),
                replies);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void purchaseReachesLuaAndIsConsumed() throws Exception {
        BillingClientImpl.products.put("gem", new ProductDetails("{\"productId\":\"gem\"}"));
        BillingClientImpl.purchases.put("t1", new Purchase(SIGNED, "sig"));
        lua.pay(7, "{\"productID\":\"gem\",\"order\":\"o3\",\"uid\":\"u1\"}");
        settle();
        // once from the purchases query on connecting, once from the checkout
        assertEquals(List.of("-2 " + reported(), "-2 " + reported()), replies);
        // Consuming the reported purchase removes token t1 from the purchase map.
        lua.consumeOrder(8, reported());
        settle();
        assertTrue(BillingClientImpl.purchases.isEmpty());
    }

    @Test
    public void cancelledCheckoutStartsPolling() throws Exception {
        BillingClientImpl.products.put("gem", new ProductDetails("{\"productId\":\"gem\"}"));
        // The product exists but no purchase follows, so the checkout counts as cancelled: nothing
        // is replied and the polling timer is set up.
        lua.pay(7, "{\"productID\":\"gem\",\"order\":\"o4\"}");
        settle();
        assertTrue(replies.isEmpty());
        assertNotNull(GooglePayManager.instance.pollTask);
    }

    @Test
    public void queryProductRepliesDetailsFound() throws Exception {
        BillingClientImpl.products.put("gem", new ProductDetails("{\"productId\":\"gem\",\"price\":\"$0.99\"}"));
        // coin is not in the product map, so only gem's details are returned.
        lua.queryProduct(9, "{\"pids\":[\"gem\",\"coin\"]}");
        settle();
        assertEquals(List.of("9 [{\"productId\":\"gem\",\"price\":\"$0.99\"}]"), replies);
    }

    @Test
    public void delayDeliverGoodsPollsForPurchases() throws Exception {
        // getInstance creates and connects the manager, so the settle below lets the connection
        // finish before the purchase appears.
        GooglePayManager manager = GooglePayManager.getInstance();
        settle();
        BillingClientImpl.purchases.put("t1", new Purchase(SIGNED, "sig"));
        lua.delayDeliverGoods(5, "");
        // Running the task directly avoids waiting for the timer.
        manager.pollTask.run(); // the timer's first run, due after five minutes
        settle();
        // One poll has run, and it found the purchase and reported it.
        assertEquals(1, manager.retryCount);
        assertEquals(List.of("-2 " + reported()), replies);
    }

    @Test
    public void channelStringChoosesHuaweiOrAptoide() throws Exception {
        // Both channel strings send the payment to managers other than GooglePayManager; each
        // replies -1 and writes one log line under its own tag.
        for (String channel : new String[] {"huawei", "aptoide"}) {
            setChannel(channel);
            lua.pay(4, "{\"productID\":\"gem\"}");
        }
        settle();
        assertEquals(List.of("4 {\"result\":-1}", "4 {\"result\":-1}"), replies);
        assertEquals(1, ShadowLog.getLogsForTag("HuaweiPayManager").size());
        assertEquals(1, ShadowLog.getLogsForTag("CatappultPayManager").size());
        assertNull(GooglePayManager.instance);
    }

    @Test
    public void checkAppUpdateFailsWithoutUpdateService() {
        // checkAppUpdate answers -1, while getAssetPack writes only the "request 1 maps" log and
        // no reply.
        lua.checkAppUpdate(6, "");
        lua.getAssetPack(6, "{\"assetPackName\":\"maps\",\"action\":1}");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("6 {\"result\":-1}"), replies);
        assertEquals("request 1 maps", ShadowLog.getLogsForTag("AssetPackManager").get(0).msg);
    }

    /** What LuaCall reads as the store channel (R.string.channel). */
    private static void setChannel(String channel) {
        // A Resources subclass answers R.string.channel with the given string, and a
        // ContextWrapper set as the holder's application returns it.
        Context app = ActivityHolder.getInstance().getContext();
        Resources base = app.getResources();
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.channel ? channel : super.getString(id);
            }
        };
        ActivityHolder.getInstance().application = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
