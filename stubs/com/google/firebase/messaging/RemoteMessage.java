// Stand-in for the Firebase RemoteMessage (R8 names): d = the message bundle, b() = its data map
// (keys not reserved by FCM), i = the notification part, filled in on demand by the caller.
package com.google.firebase.messaging;

import android.os.Bundle;

import collection.DataMap;

public class RemoteMessage {
    public Bundle d;
    public j_2 i;

    public RemoteMessage(Bundle bundle) {
        d = bundle;
    }

    public DataMap b() {
        DataMap data = new DataMap();
        for (String key : d.keySet()) {
            Object value = d.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
