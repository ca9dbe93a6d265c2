/*
 * Thread with two behaviours chosen by constructor. The name-only constructor sets mode 1, which
 * runs the watchdog loop. The group constructor sets mode 0, which parks the thread at the lowest
 * priority until it is interrupted. The watchdog loop takes WatchdogTimeout.lock, waits for the
 * next expired entry and calls onTimedOut only after releasing the lock, so callbacks from this
 * thread never run while the lock is held.
 */
package app.util;

import java.util.concurrent.locks.ReentrantLock;

import timeout.WatchdogTimeout;
import watchdog.TimeoutQueue;

public final class WorkerThread extends Thread {
    public final int mode;

    public WorkerThread(String name) {
        super(name);
        mode = 1;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Parks the thread at the lowest priority until it is interrupted.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                // An interrupt ends the wait and the thread simply returns.
                return;
            default:
                // An interrupt during the wait is swallowed and the outer loop starts waiting
                // again, so only the head check ends this mode.
                while (true) {
                    try {
                        while (true) {
                            ReentrantLock lock = WatchdogTimeout.lock;
                            lock.lock();
                            WatchdogTimeout timedOut;
                            try {
                                timedOut = TimeoutQueue.awaitNext();
                                // Only the head left means nothing is waiting any more.
                                if (timedOut == WatchdogTimeout.head) {
                                    WatchdogTimeout.head = null;
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            // A null result means nothing has expired yet, and the loop goes back
                            // to wait again.
                            if (timedOut != null) {
                                timedOut.onTimedOut();
                            }
                        }
                    } catch (InterruptedException e) {
                    }
                }
        }
    }

    public WorkerThread(ThreadGroup group, String name) {
        super(group, name);
        mode = 0;
    }
}
