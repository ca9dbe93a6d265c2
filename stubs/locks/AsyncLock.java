// Replacement for the coroutine Mutex interface.
package locks;

import resume.Resumable;

public interface AsyncLock {
    /** Returns this lock once held, or COROUTINE_SUSPENDED after queueing waiter, which is resumed with the lock. */
    Object lock(Resumable waiter);

    void unlock();
}
