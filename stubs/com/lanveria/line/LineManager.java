// Stand-in for the LINE SDK manager: no LINE app or service here, so login and share answer Lua with {"result":-1}.
package com.lanveria.line;

import android.util.Log;

import app.util.LuaPermissionCallback;

public class LineManager {
    private static LineManager instance;

    public static LineManager getInstance() {
        if (instance == null) {
            instance = new LineManager();
        }
        return instance;
    }

    public void login(int handler, String params) {
        new LuaPermissionCallback(handler, 0).onFailure(new IllegalStateException("LINE login unavailable"));
    }

    public void logout(int handler, String params) {
        Log.i("LineManager", "logout " + params);
    }

    public void share(int handler, String params) {
        Log.i("LineManager", "share " + params);
        new LuaPermissionCallback(handler, 0).onFailure(new IllegalStateException("LINE share unavailable"));
    }
}
