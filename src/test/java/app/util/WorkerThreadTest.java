/*
 * Checks three threading helpers: the TimeoutQueue watchdog, a WorkerThread that parks until
 * interrupted, and a per-thread DateFormatHolder.
 */
package app.util;

import static org.junit.Assert.*;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import timeout.WatchdogTimeout;
import watchdog.TimeoutQueue;

@RunWith(RobolectricTestRunner.class)
public class WorkerThreadTest {

    // Due timeouts fire in deadline order outside the lock, then the watchdog ends once idle.
    @Test
    public void watchdogTimesOutThenEndsWhenIdle() throws Exception {
        // A short idle time lets the watchdog end 200 ms after its queue runs empty, so head
        // becomes null within the wait below.
        TimeoutQueue.idleNanos = TimeUnit.MILLISECONDS.toNanos(200);
        List<String> fired = Collections.synchronizedList(new ArrayList<>());
        // "late" is entered first with 120 ms and "early" second with 20 ms, so firing order must
        // come from the deadlines, not from insertion order.
        TimeoutQueue.enter(timeout("late", fired), TimeUnit.MILLISECONDS.toNanos(120));
        TimeoutQueue.enter(timeout("early", fired), TimeUnit.MILLISECONDS.toNanos(20));
        // Polls for up to 5 seconds until the queue head is cleared.
        long end = System.currentTimeMillis() + 5000;
        while (WatchdogTimeout.head != null && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertNull(WatchdogTimeout.head);
        // "locked" would appear in the list if onTimedOut ran while the watchdog lock was held.
        assertEquals(List.of("early", "late"), fired);
    }

    private static WatchdogTimeout timeout(String name, List<String> fired) {
        return new WatchdogTimeout() {
            @Override
            public void onTimedOut() {
                fired.add(WatchdogTimeout.lock.isHeldByCurrentThread() ? "locked" : name);
            }
        };
    }

    @Test
    public void parkingThreadEndsOnInterrupt() throws Exception {
        WorkerThread parked = new WorkerThread(new ThreadGroup("g"), "parked");
        parked.start();
        // The interrupt is sent straight after start; the thread must end within 2 seconds whether
        // it had parked yet or not.
        parked.interrupt();
        parked.join(2000);
        assertFalse(parked.isAlive());
    }

    @Test
    public void dateFormatsArePerThreadStrictAndInGmt() throws Exception {
        // Mode 1 gives a DateFormat in GMT; new Date(0) formats as "Thu, 01 Jan 1970 00:00:00
        // GMT".
        DateFormatHolder holder = new DateFormatHolder(1);
        DateFormat format = (DateFormat) holder.get();
        assertEquals("Thu, 01 Jan 1970 00:00:00 GMT", format.format(new Date(0)));
        Object[] other = new Object[1];
        Thread t = new Thread(() -> other[0] = holder.get());
        t.start();
        t.join();
        // Another thread gets its own instance, while the same thread gets the same one again.
        assertNotSame(format, other[0]);
        assertSame(format, holder.get());
        // Day 32 is rejected instead of rolling over into February, so the format is not lenient.
        assertThrows(ParseException.class, () -> format.parse("Thu, 32 Jan 1970 00:00:00 GMT"));
        // Mode 0 gives 0L instead of a formatter.
        assertEquals(0L, new DateFormatHolder(0).get());
    }
}
