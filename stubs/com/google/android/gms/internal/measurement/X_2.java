// Stand-in for the measurement client's set-user-id task (R8-merged; kind 1).
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public final class X_2 implements Runnable {
    public final k0_2 client;
    public final String userId;

    public X_2(k0_2 client, String userId, int kind) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            client.f.setUserId(userId);
        } catch (RemoteException e) {
            Log.w("FA", "setUserId failed", e);
        }
    }

    @Override
    public String toString() {
        return "setUserId " + userId;
    }
}
