// Replacement for the coroutine channel iterator.
package cursors;

import resume.Resumable;

public interface QueueCursor {
    /** TRUE when an element is ready, FALSE once closed and empty, else COROUTINE_SUSPENDED (waiter resumed later). */
    Object hasNext(Resumable waiter);

    Object next();
}
