// Stand-in for the Cocos2d-x engine helper: keys in the "Cocos2dxPrefsFile" preferences,
// the clipboard in ClipboardManager, visibility from the engine activity's state.
package org.cocos2dx.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
    static boolean sActivityVisible = false;

    private static SharedPreferences prefs() {
        return Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** True from the engine activity's creation or resume until it pauses. */
    public static boolean isActivityVisible() {
        return sActivityVisible;
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void copyToClipboard(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The clipboard's first item as text, or "" when empty. */
    public static String getClipboard() {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        return clip.getItemAt(0).coerceToText(Cocos2dxActivity.getContext()).toString();
    }
}
