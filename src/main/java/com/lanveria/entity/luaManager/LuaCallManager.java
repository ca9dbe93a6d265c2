package com.lanveria.entity.luaManager;

import android.os.Handler;
import android.os.Looper;

import com.lanveria.luaCall.LuaCall;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands replies to the Lua side. Handler -1 carries device info, -2 purchases.
 */
public class LuaCallManager {
    public static LuaCallManager instance;
    public static LuaCall luaCall;

    /** Posted to the main thread, whichever thread replies. */
    public static void callLua(final int callbackId, final String payload) {
        new Handler(Looper.getMainLooper()).post(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackId, payload));
    }
}
