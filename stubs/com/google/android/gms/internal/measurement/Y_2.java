// Stand-in for the measurement client's register-listener task.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public final class Y_2 implements Runnable {
    public final k0_2 client;
    public final h0_2 listener;

    public Y_2(k0_2 client, h0_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            client.f.registerOnMeasurementEventListener(listener);
        } catch (RemoteException e) {
            Log.w("FA", "registerOnMeasurementEventListener failed", e);
        }
    }
}
