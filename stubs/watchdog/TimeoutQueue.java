// Replacement for the I/O library's watchdog queue: timeouts ordered by deadline behind WatchdogTimeout.head.
package watchdog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

import app.util.WorkerThread;
import timeout.WatchdogTimeout;

public final class TimeoutQueue {
    /** How long the queue may stay empty before the watchdog ends. */
    public static long idleNanos = TimeUnit.SECONDS.toNanos(60);
    private static final Condition changed = WatchdogTimeout.lock.newCondition();

    /** Queues timeout to fire after delayNanos; starts the watchdog when there is no head. */
    public static void enter(WatchdogTimeout timeout, long delayNanos) {
        WatchdogTimeout.lock.lock();
        try {
            if (WatchdogTimeout.head == null) {
                WatchdogTimeout.head = new WatchdogTimeout();
                WorkerThread watchdog = new WorkerThread("Watchdog");
                watchdog.setDaemon(true);
                watchdog.start();
            }
            timeout.deadline = System.nanoTime() + delayNanos;
            WatchdogTimeout prev = WatchdogTimeout.head;
            while (prev.next != null && prev.next.deadline - timeout.deadline <= 0)
                prev = prev.next;
            timeout.next = prev.next;
            prev.next = timeout;
            if (prev == WatchdogTimeout.head)
                changed.signal();
        } finally {
            WatchdogTimeout.lock.unlock();
        }
    }

    /**
     * Called with the lock held. Returns the first timeout once its deadline has passed (taking it off
     * the queue), null after waiting without one falling due, or the head when the queue stayed empty
     * for idleNanos.
     */
    public static WatchdogTimeout awaitNext() throws InterruptedException {
        WatchdogTimeout first = WatchdogTimeout.head.next;
        if (first == null) {
            long start = System.nanoTime();
            changed.await(idleNanos, TimeUnit.NANOSECONDS);
            return WatchdogTimeout.head.next == null && System.nanoTime() - start >= idleNanos ? WatchdogTimeout.head : null;
        }
        long wait = first.deadline - System.nanoTime();
        if (wait > 0) {
            changed.await(wait, TimeUnit.NANOSECONDS);
            return null;
        }
        WatchdogTimeout.head.next = first.next;
        first.next = null;
        return first;
    }
}
