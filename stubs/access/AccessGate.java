// Replacement for the data store's single-process coordinator: a lock and a version counter.
package access;

import app.core.ReadContinuation;
import app.core.SyncContinuation;
import locks.AsyncLockImpl;
import markers.SuspendState;
import steps.ResumableStep;

public final class AccessGate {
    public final AsyncLockImpl lock = new AsyncLockImpl();
    public int version;

    /** The version, read under the lock. */
    public Object read(ResumableStep completion) {
        ReadContinuation f = completion instanceof ReadContinuation c && c.label < 0 ? c : new ReadContinuation(this, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            f.label = 1;
            if (lock.lock(f) == SuspendState.COROUTINE_SUSPENDED)
                return SuspendState.COROUTINE_SUSPENDED;
        }
        int current = version;
        lock.unlock();
        return current;
    }

    /** Raises the version under the lock and returns it. */
    public Object sync(ResumableStep completion) {
        SyncContinuation f = completion instanceof SyncContinuation c && c.label < 0 ? c : new SyncContinuation(this, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            f.lock = lock;
            f.label = 1;
            if (f.lock.lock(f) == SuspendState.COROUTINE_SUSPENDED)
                return SuspendState.COROUTINE_SUSPENDED;
        }
        int raised = ++version;
        f.lock.unlock();
        return raised;
    }
}
