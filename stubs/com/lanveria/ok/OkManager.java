// Stand-in for the Odnoklassniki (OK) SDK manager: no OK service here, so login answers Lua with {"result":-1}.
package com.lanveria.ok;

import app.util.LuaPermissionCallback;

public class OkManager {
    private static OkManager instance;

    public static OkManager getInstance() {
        if (instance == null) {
            instance = new OkManager();
        }
        return instance;
    }

    public void login(int handler) {
        new LuaPermissionCallback(handler, 0).onFailure(new IllegalStateException("OK login unavailable"));
    }
}
