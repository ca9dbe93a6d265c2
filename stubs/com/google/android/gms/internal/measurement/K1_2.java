// Stand-in for a measurement counter (R8 name).
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class K1_2 {
    public static final AtomicInteger i = new AtomicInteger();
}
