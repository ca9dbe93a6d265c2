package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.ActivityHolder;

import com.lanveria.entity.luaManager.LuaCallManager;

import org.json.JSONException;
import org.json.JSONObject;

import tools.DeviceInfo;

/** Sharing and the store page. */
public final class AppUtils {
    public static boolean hasClass(String className) {
        return DeviceInfo.hasClass(className);
    }

    /**
     * Offers the text content to other apps (type is not used). The handler gets {"result":1} once
     * the chooser is started.
     */
    public static void shareContent(int type, int handler, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        ((Activity) ActivityHolder.getInstance().currentActivity).startActivity(Intent.createChooser(intent, null));
        LuaCallManager.callLua(handler, "{\"result\":1}");
    }

    /**
     * Opens the store page of {"packageName"} (default: this app) in the store app, or in the
     * browser when no store app is there.
     */
    public static void openStore(String json) {
        Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
        String packageName = activity.getPackageName();
        try {
            packageName = new JSONObject(json).optString("packageName", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
