// Stand-in for the Huawei account (HMS) sign-in manager: no HMS here, so sign-in answers Lua with {"result":-1}.
package com.lanveria.huawei;

import android.util.Log;

import app.util.LuaPermissionCallback;

public class HuaweiManager {
    private static HuaweiManager instance;

    public static HuaweiManager getInstance() {
        if (instance == null) {
            instance = new HuaweiManager();
        }
        return instance;
    }

    public void initHuawei() {
        Log.i("HuaweiManager", "initHuawei");
    }

    public void doLogin(int handler) {
        new LuaPermissionCallback(handler, 0).onFailure(new IllegalStateException("HMS account service unavailable"));
    }

    public void logout() {
        Log.i("HuaweiManager", "logout");
    }
}
