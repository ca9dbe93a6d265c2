// Stand-in for the measurement client's register-listener task.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

/**
 * Registers the listener with the client's bound service, logging any RemoteException.
 */
public final class RegisterListenerTask implements Runnable {
    public final MeasurementClient client;
    public final EventListenerWrapper listener;

    public RegisterListenerTask(MeasurementClient client, EventListenerWrapper listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            client.service.registerOnMeasurementEventListener(listener);
        } catch (RemoteException e) {
            Log.w("FA", "registerOnMeasurementEventListener failed", e);
        }
    }
}
