package locale;

import android.content.Context;

import app.ActivityHolder;
import strings.NativeStrings;

/** A text by key: from Lua's string table, else the app's string resource of that name, else "". */
public final class LocaleStrings {
    public static String get(String key) {
        String text = NativeStrings.strings.optString(key, null);
        if (text != null) {
            return text;
        }
        Context context = ActivityHolder.getInstance().getContext();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
