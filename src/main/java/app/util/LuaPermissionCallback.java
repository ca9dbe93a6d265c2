/*
 * Adapter that serves at once as service checker, result listener, reply listener and permission
 * callback, forwarding each outcome as a JSON string to the Lua side under callbackId. Success,
 * result and removed replies forward the object they are given. The permitted and failure paths
 * build a small object first. A denial shows a localized message instead of calling back.
 * checkPermission hands back the callbackId itself, while the flagged variant always returns 0.
 */
package app.util;

import android.content.Context;

import com.lanveria.entity.luaManager.LuaCallManager;

import org.json.JSONException;
import org.json.JSONObject;

import clients.ClientHandle;
import permission.PermissionCallback;
import permission.PermissionRequester;
import replies.ReplyListener;
import results.ResultListener;
import locale.LocaleStrings;

public final class LuaPermissionCallback implements ServiceChecker, ResultListener, ReplyListener, PermissionCallback {

    public final int mode;
    public int callbackId;

    public LuaPermissionCallback() {
        // The no-argument form fixes mode at 7 and leaves callbackId at 0, so callbacks go to id 0
        // unless the public field is set later.
        mode = 7;
    }

    @Override
    public int checkPermission(Context context, String service) {
        return callbackId;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String jsonStr = jsonObject.toString();
        LuaCallManager.callLua(callbackId, jsonStr);
    }

    @Override
    public void onPermitted() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isPermit", true);
            jsonObject.put("isFirst", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();
        LuaCallManager.callLua(callbackId, jsonStr);
    }

    @Override
    public int checkPermissionWithFlag(Context context, String service, boolean flag) {
        return 0;
    }

    @Override
    public void onRemoved(JSONObject jsonObject) {
        // Removes the exception entry from the caller's own object before forwarding, so the
        // caller sees the entry gone as well.
        jsonObject.remove("exception");
        String jsonStr = jsonObject.toString();
        LuaCallManager.callLua(callbackId, jsonStr);
    }

    @Override
    public void onDenied() {
        PermissionRequester.getInstance().showMessage(LocaleStrings.get("permissions_msg4"));
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        String jsonStr = jsonObject.toString();
        LuaCallManager.callLua(callbackId, jsonStr);
    }

    @Override
    public void onFailure(Exception e) {
        // Failure sends an object holding result -1 to Lua, then prints the stack trace of the
        // original exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", -1);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String str = jsonObject.toString();
        LuaCallManager.callLua(callbackId, str);
        e.printStackTrace();
    }

    public LuaPermissionCallback(int callbackId, int mode) {
        this.mode = mode;
        this.callbackId = callbackId;
    }

    public LuaPermissionCallback(ClientHandle client, int callbackId, int mode) {
        this.mode = mode;
        this.callbackId = callbackId;
    }
}
