// Stand-in for the measurement client inside Firebase Analytics: keeps event listeners and
// queues tasks until a measurement service is bound; they run in order once one is.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import events.EventListener;

public class MeasurementClient {

    /** The remote measurement service. */
    public interface Service {
        void setUserId(String userId) throws RemoteException;

        void registerOnMeasurementEventListener(EventListenerWrapper listener) throws RemoteException;
    }

    /** Registered listeners with their wrappers. */
    public final List<Pair<EventListener, EventListenerWrapper>> listeners = new ArrayList<>();
    /** Tasks waiting for the service. */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /** The bound service; none is bound by itself. */
    public Service service;

    public void enqueue(Runnable task) {
        Log.i("FA", "task " + task);
        List<Runnable> ready;
        synchronized (pendingTasks) {
            pendingTasks.add(task);
            if (service == null) {
                return;
            }
            ready = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
        }
        for (Runnable r : ready) {
            r.run();
        }
    }
}
