// Stand-in for the measurement client's wrapper that carries an event listener to the service.
package com.google.android.gms.internal.measurement;

import events.EventListener;

public final class h0_2 {
    public final EventListener listener;

    public h0_2(EventListener listener) {
        this.listener = listener;
    }
}
