// Stand-in for the VK SDK manager: no VK service here, so login answers Lua with {"result":-1}.
package com.lanveria.vk;

import app.util.LuaPermissionCallback;

public class VKManager {
    private static VKManager sInstance;

    public static VKManager getsInstance() {
        if (sInstance == null) {
            sInstance = new VKManager();
        }
        return sInstance;
    }

    public void login(int handler) {
        new LuaPermissionCallback(handler, 0).onFailure(new IllegalStateException("VK login unavailable"));
    }
}
