package strings;

import org.json.JSONObject;

/** The string table Lua hands over (initString). */
public final class NativeStrings {
    public static JSONObject strings = new JSONObject();
}
