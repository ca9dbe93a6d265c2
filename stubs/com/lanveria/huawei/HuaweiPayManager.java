// Stand-in for the Huawei IAP pay manager: nothing is sold or owned, so every pay, consume and
// details call answers Lua with the failure form, and no undelivered purchase is found.
package com.lanveria.huawei;

import android.util.Log;

import com.lanveria.entity.luaManager.LuaCallManager;

public class HuaweiPayManager {
    private static final HuaweiPayManager instance = new HuaweiPayManager();

    public static HuaweiPayManager getInstance() {
        return instance;
    }

    private static void fail(String call, int handler, String data) {
        Log.i("HuaweiPayManager", call + " " + data);
        LuaCallManager.callLua(handler, "{\"result\":-1}");
    }

    public void productpay(int handler, String data) {
        fail("productpay", handler, data);
    }

    public void getProductDetails(int handler, String data) {
        fail("getProductDetails", handler, data);
    }

    public static void consumeOrder(int handler, String data) {
        fail("consumeOrder", handler, data);
    }

    public void checkUndelivered() {
        Log.i("HuaweiPayManager", "checkUndelivered: no purchases");
    }

    public static void delayDeliverGoods() {
        Log.i("HuaweiPayManager", "delayDeliverGoods: no purchases");
    }
}
