// Replacement for the watchdog-driven timeout of the I/O library: a node of the deadline-ordered queue
// (see watchdog.TimeoutQueue) that WorkerThread serves; head is the queue's marker while the watchdog runs.
package timeout;

import java.util.concurrent.locks.ReentrantLock;

public class WatchdogTimeout {
    public static final ReentrantLock lock = new ReentrantLock();
    public static WatchdogTimeout head;
    public WatchdogTimeout next;
    public long deadline;

    /** Runs on the watchdog thread once the deadline has passed. */
    public void onTimedOut() {
    }
}
