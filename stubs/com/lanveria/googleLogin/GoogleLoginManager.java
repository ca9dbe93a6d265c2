// Stand-in for the Google Sign-In manager: no sign-in service here, so login answers Lua with {"result":-1}.
package com.lanveria.googleLogin;

import android.util.Log;

import app.util.LuaPermissionCallback;

public class GoogleLoginManager {
    private static GoogleLoginManager instance;

    public static GoogleLoginManager getInstance() {
        if (instance == null) {
            instance = new GoogleLoginManager();
        }
        return instance;
    }

    public void login(int handler) {
        new LuaPermissionCallback(handler, 0).onFailure(new IllegalStateException("Google sign-in service unavailable"));
    }

    public void logout() {
        Log.i("GoogleLoginManager", "logout");
    }
}
