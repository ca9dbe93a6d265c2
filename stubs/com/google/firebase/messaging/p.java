// Stand-in for Firebase's NotificationParams (R8 name p): the "gcm.n.*" keys of a message bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

public class p {
    public final Bundle bundle;

    public p(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Whether the bundle carries a notification part ("gcm.n.e" is "1"). */
    public static boolean j(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"));
    }

    public String getString(String key) {
        return bundle.getString("gcm.n." + key);
    }
}
