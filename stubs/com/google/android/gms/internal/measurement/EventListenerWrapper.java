// Stand-in for the measurement client's wrapper that carries an event listener to the service.
package com.google.android.gms.internal.measurement;

import events.EventListener;

public final class EventListenerWrapper {
    public final EventListener listener;

    public EventListenerWrapper(EventListener listener) {
        this.listener = listener;
    }
}
