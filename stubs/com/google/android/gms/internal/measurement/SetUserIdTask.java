// Stand-in for the measurement client's set-user-id task (kind 1).
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

/**
 * Passes userId to the bound service's setUserId; kind is unused.
 */
public final class SetUserIdTask implements Runnable {
    public final MeasurementClient client;
    public final String userId;

    public SetUserIdTask(MeasurementClient client, String userId, int kind) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            client.service.setUserId(userId);
        } catch (RemoteException e) {
            Log.w("FA", "setUserId failed", e);
        }
    }

    @Override
    public String toString() {
        return "setUserId " + userId;
    }
}
