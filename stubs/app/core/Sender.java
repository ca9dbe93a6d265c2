// Replacement for a channel sender: queues the element for the store, then returns once no other
// operation holds the store's lock.
package app.core;

import kotlin.Unit;
import locks.AsyncLock;
import steps.ResumableStep;

public final class Sender {
    public final StateStore store;

    public Sender(StateStore store) {
        this.store = store;
    }

    public Object send(Object element, ResumableStep completion) {
        SendContinuation f = completion instanceof SendContinuation c && c.label < 0 ? c : new SendContinuation(this, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            store.queue.send(element);
            f.label = 1;
            if ((f.value = store.lock.lock(f)) == StateStore.SUSPENDED)
                return StateStore.SUSPENDED;
        }
        ((AsyncLock) f.value).unlock();
        return Unit.INSTANCE;
    }
}
