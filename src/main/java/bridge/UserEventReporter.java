/*
 * Turns a Lua JSON event into a Firebase Analytics event. Each params entry is copied into a
 * Bundle by its type, and the event is then logged under eventName with the application context.
 */
package bridge;

import android.content.Context;
import android.os.Bundle;

import app.ActivityHolder;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a Lua custom event {"eventName":..,"params":{..}} to Firebase Analytics; params values go
 * into the Bundle as numbers or text.
 */
public class UserEventReporter {
    public static void report(String json) {
        try {
            JSONObject event = new JSONObject(json);
            Bundle bundle = new Bundle();
            // optJSONObject gives null when params is missing or is not an object, and the event
            // is then logged with an empty Bundle.
            JSONObject params = event.optJSONObject("params");
            if (params != null) {
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = params.get(key);
                    // Integer and Long go in as long, and other Numbers such as 1.5 as double;
                    // booleans, strings and nested JSON go in as text, so {"won":true} becomes
                    // "true".
                    if (value instanceof Integer || value instanceof Long) {
                        bundle.putLong(key, ((Number) value).longValue());
                    } else if (value instanceof Number) {
                        bundle.putDouble(key, ((Number) value).doubleValue());
                    } else {
                        bundle.putString(key, String.valueOf(value));
                    }
                }
            }
            FirebaseAnalytics.getInstance((Context) ActivityHolder.getInstance().application)
                    .logEvent(event.getString("eventName"), bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
