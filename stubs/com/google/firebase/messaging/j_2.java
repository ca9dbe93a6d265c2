// Stand-in for RemoteMessage.Notification (R8 name j_2): a = title, b = body.
package com.google.firebase.messaging;

public class j_2 {
    public final Object a;
    public final Object b;

    public j_2(p params) {
        a = params.getString("title");
        b = params.getString("body");
    }
}
