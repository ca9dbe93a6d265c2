// Replacement for a suspend iteration helper: takes and gives back each lock of source in turn, waiting
// while one is held, so it returns once every earlier holder has let go.
package com.google.android.gms.internal.measurement;

import java.io.Serializable;

import app.core.IteratorContinuation;
import kotlin.Unit;
import locks.AsyncLock;
import markers.SuspendState;
import resume.Resumable;

public final class LockBarrier {
    public static Object awaitAll(Serializable source, Object unused, Resumable completion) {
        IteratorContinuation f = completion instanceof IteratorContinuation c && c.label < 0 ? c : new IteratorContinuation(completion);
        boolean resumed = (f.label &= Integer.MAX_VALUE) != 0;
        if (!resumed) {
            f.source = source;
            f.iterator = ((Iterable<?>) source).iterator();
        }
        f.label = 1;
        for (Object held = resumed ? f.result : null; held != SuspendState.COROUTINE_SUSPENDED; ) {
            if (held != null)
                ((AsyncLock) held).unlock();
            if (!f.iterator.hasNext())
                return Unit.INSTANCE;
            held = ((AsyncLock) f.iterator.next()).lock(f);
        }
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
