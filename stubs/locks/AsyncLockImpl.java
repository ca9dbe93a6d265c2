// Replacement for the coroutine Mutex: unlock hands the lock to the first queued waiter and resumes it.
package locks;

import java.util.ArrayDeque;

import markers.SuspendState;
import resume.Resumable;

public final class AsyncLockImpl implements AsyncLock {
    private final ArrayDeque<Resumable> waiters = new ArrayDeque<>();
    private boolean locked;

    @Override
    public synchronized Object lock(Resumable waiter) {
        if (!locked) {
            locked = true;
            return this;
        }
        waiters.add(waiter);
        return SuspendState.COROUTINE_SUSPENDED;
    }

    @Override
    public void unlock() {
        Resumable next;
        synchronized (this) {
            next = waiters.poll();
            locked = next != null;
        }
        if (next != null)
            next.resumeWith(this);
    }
}
