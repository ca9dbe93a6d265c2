// Replacement for the coroutine channel: an unbounded queue used from one thread; send or close resumes
// a cursor waiting on it.
package queues;

import java.util.ArrayDeque;

import cursors.QueueCursor;
import markers.SuspendState;
import resume.Resumable;

public final class MessageQueue implements QueueCursor {
    private final ArrayDeque<Object> items = new ArrayDeque<>();
    private ClosedMarker closed;
    private Resumable waiter;

    public void send(Object element) {
        items.add(element);
        wake(Boolean.TRUE);
    }

    /** Closes once; what is queued can still be taken. */
    public void close(Throwable cause, boolean cancel) {
        if (closed != null)
            return;
        closed = new ClosedMarker();
        wake(Boolean.FALSE);
    }

    public Object poll() {
        Object element = items.poll();
        return element != null ? element : closed;
    }

    @Override
    public Object hasNext(Resumable waiter) {
        if (!items.isEmpty() || closed != null)
            return !items.isEmpty();
        this.waiter = waiter;
        return SuspendState.COROUTINE_SUSPENDED;
    }

    @Override
    public Object next() {
        return items.poll();
    }

    private void wake(Object answer) {
        Resumable w = waiter;
        waiter = null;
        if (w != null)
            w.resumeWith(answer);
    }
}
