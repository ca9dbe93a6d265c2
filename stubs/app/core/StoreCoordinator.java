// Replacement for the data store's coordinator: under its lock it versions the values it stores and can be closed.
package app.core;

import kotlin.Unit;
import locks.AsyncLockImpl;
import steps.ResumableStep;

public final class StoreCoordinator {
    public final StateStore target;
    public final AsyncLockImpl lock = new AsyncLockImpl();
    public int version;
    public boolean closed;

    public StoreCoordinator(StateStore target) {
        this.target = target;
    }

    /** Makes value the target's next DataState; a closed coordinator refuses. */
    public Object store(Object value, ResumableStep completion) {
        StoreContinuation f = completion instanceof StoreContinuation c && c.label < 0 ? c : new StoreContinuation(this, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            f.value = value;
            f.lock = lock;
            f.label = 1;
            if (f.lock.lock(f) == StateStore.SUSPENDED)
                return StateStore.SUSPENDED;
        }
        try {
            if (closed)
                throw new IllegalStateException("closed");
            return target.state = new DataState(++version, f.value);
        } finally {
            f.lock.unlock();
        }
    }

    /** True when this call closed the coordinator, false when it was closed already. */
    public Object close(Object unused, ResumableStep completion) {
        CloseContinuation f = completion instanceof CloseContinuation c && c.label < 0 ? c : new CloseContinuation(this, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            f.lock = lock;
            f.label = 1;
            if (f.lock.lock(f) == StateStore.SUSPENDED)
                return StateStore.SUSPENDED;
        }
        f.closed = closed;
        closed = true;
        f.lock.unlock();
        return !f.closed;
    }
}
