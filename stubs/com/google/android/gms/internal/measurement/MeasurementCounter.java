// Stand-in for a measurement counter.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class MeasurementCounter {
    public static final AtomicInteger count = new AtomicInteger();
}
