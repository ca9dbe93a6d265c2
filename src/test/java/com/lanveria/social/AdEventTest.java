/*
 * Pushes ad events from Lua through pushAdEvent and checks what reaches AppsFlyerLib.events and
 * EventLogger.events. The tasks run on background threads, so await polls a list until it reaches
 * a size, then returns it as a sorted set. The second test shows that an event missing one of its
 * keys, or uid, is dropped.
 */
package com.lanveria.social;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;
import com.lanveria.luaCall.LuaCall;

import events.EventLogger;

import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventTest {
    /**
     * The Lua entry point; pushAdEvent's callback id is always 0 here.
     */
    private final LuaCall lua = LuaCall.getInstance();

    @Before
    public void setUp() {
        // Both lists are static and shared by every test, so they are cleared first.
        AppsFlyerLib.events.clear();
        EventLogger.events.clear();
    }

    /** The tasks run on background pools: wait until the list holds n entries, then sort it. */
    private static TreeSet<String> await(List<String> list, int n) throws InterruptedException {
        // Waits at most 500 × 10 ms = 5 seconds; the further 50 ms lets any unexpected extra entry
        // arrive so the set comparison can catch it.
        for (int i = 0; i < 500 && list.size() < n; i++) Thread.sleep(10);
        Thread.sleep(50);
        return new TreeSet<>(list);
    }

    private void push(String json) {
        lua.pushAdEvent(0, json);
    }

    // Each event index reaches AppsFlyer and Facebook through AdmobileManager's tasks.
    @Test
    public void eachEventIndexIsLogged() throws Exception {
        // mtype 1 to 9 and 101, each with the keys its event needs.
        push("{\"mtype\":1,\"uid\":7}");
        push("{\"mtype\":2,\"uid\":7,\"gameId\":12}");
        push("{\"mtype\":3,\"uid\":7}");
        push("{\"mtype\":4,\"uid\":7,\"currencyCode\":\"USD\",\"pay_money\":\"1.99\",\"orderId\":\"o1\"}");
        push("{\"mtype\":5,\"uid\":7,\"recall_extra\":\"r\"}");
        push("{\"mtype\":6,\"uid\":7,\"gameTime\":30}");
        push("{\"mtype\":7,\"uid\":7,\"eventName\":\"level_up\",\"params\":{\"lv\":3}}");
        push("{\"mtype\":8,\"uid\":7}");
        push("{\"mtype\":9,\"uid\":7}");
        push("{\"mtype\":101,\"uid\":7}");
        // Ten AppsFlyer entries: nine events plus customerUserId 7, which records the uid;
        // level_up keeps its params unchanged.
        assertEquals(new TreeSet<>(List.of("af_complete_registration null", "af_login {af_param_1=12}", "play null",
                "af_purchase {af_currency=USD, af_revenue=1.99, af_receipt_id=o1}", "recall {af_param_2=r}",
                "logout {af_date_b=30}", "level_up {lv=3}", "af_play_10_round null", "af_play_5_round null",
                "customerUserId 7")), await(AppsFlyerLib.events, 10));
        // Nine EventLogger entries: the custom level_up event has no entry here, and the purchase
        // is logged as its amount and currency.
        assertEquals(new TreeSet<>(List.of("fb_mobile_complete_registration", "ad_login", "ad_play", "purchase 1.99 USD",
                "ad_recall", "ad_logout Bundle[{gameTime=30, uid=7}]", "ad_play_10_round", "ad_play_5_round",
                "userId 7")), await(EventLogger.events, 9));
    }

    // A missing required key (or uid) submits nothing.
    @Test
    public void missingKeySubmitsNothing() throws Exception {
        // mtype 2 lacks gameId, 4 lacks orderId, 5 lacks recall_extra and 1 lacks uid, so only
        // mtype 3 gets through.
        push("{\"mtype\":2,\"uid\":7}");
        push("{\"mtype\":4,\"uid\":7,\"currencyCode\":\"USD\",\"pay_money\":\"1\"}");
        push("{\"mtype\":5,\"uid\":7}");
        push("{\"mtype\":1}");
        push("{\"mtype\":3,\"uid\":7}");
        // mtype 3 sets no user id, so customerUserId and userId appear in neither list.
        assertEquals(new TreeSet<>(List.of("play null")), await(AppsFlyerLib.events, 1));
        assertEquals(new TreeSet<>(List.of("ad_play")), await(EventLogger.events, 1));
    }
}
