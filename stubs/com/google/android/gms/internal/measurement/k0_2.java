// Stand-in for the measurement client inside Firebase Analytics (R8 name): keeps event listeners and
// queues tasks until a measurement service is bound; they run in order once one is.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import events.EventListener;

public class k0_2 {

    /** The remote measurement service. */
    public interface Service {
        void setUserId(String userId) throws RemoteException;

        void registerOnMeasurementEventListener(h0_2 listener) throws RemoteException;
    }

    /** Registered listeners with their wrappers. */
    public final List<Pair<EventListener, h0_2>> c = new ArrayList<>();
    /** Tasks waiting for the service. */
    public final List<Runnable> d = new ArrayList<>();
    /** The bound service; none is bound by itself. */
    public Service f;

    public void a(Runnable task) {
        Log.i("FA", "task " + task);
        List<Runnable> ready;
        synchronized (d) {
            d.add(task);
            if (f == null) {
                return;
            }
            ready = new ArrayList<>(d);
            d.clear();
        }
        for (Runnable r : ready) {
            r.run();
        }
    }
}
