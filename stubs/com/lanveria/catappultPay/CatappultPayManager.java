// Stand-in for the Aptoide (Catappult) billing manager: nothing is sold or owned, so pay and
// consume answer Lua with the failure form, and no purchase is left to deliver.
package com.lanveria.catappultPay;

import android.util.Log;

import com.lanveria.entity.luaManager.LuaCallManager;

public class CatappultPayManager {
    private static final CatappultPayManager instance = new CatappultPayManager();

    public static CatappultPayManager getInstance() {
        return instance;
    }

    public void pay(int handler, String data) {
        Log.i("CatappultPayManager", "pay " + data);
        LuaCallManager.callLua(handler, "{\"result\":-1}");
    }

    public void consumeOrder(int handler, String data) {
        Log.i("CatappultPayManager", "consumeOrder " + data);
        LuaCallManager.callLua(handler, "{\"result\":-1}");
    }

    public void delayDeliverGoods() {
        Log.i("CatappultPayManager", "delayDeliverGoods: no purchases");
    }
}
