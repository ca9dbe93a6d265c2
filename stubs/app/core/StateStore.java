// Replacement for the data store behind app/core: a state guarded by an AsyncLockImpl and a queue of
// incoming values. Each operation returns its result, or COROUTINE_SUSPENDED while it waits; its frame
// re-enters it (label with the top bit set) to go on from the fields it saved.
package app.core;

import app.util.Results;
import kotlin.Unit;
import locks.AsyncLockImpl;
import markers.SuspendState;
import queues.MessageQueue;
import resume.Resumable;
import steps.ResumableStep;

public final class StateStore {
    static final Object SUSPENDED = SuspendState.COROUTINE_SUSPENDED;
    public StoreState state;
    public final AsyncLockImpl lock = new AsyncLockImpl();
    public final MessageQueue queue = new MessageQueue();

    /** Under the lock, ends the store with a FinalState. */
    public static Object cancel(StateStore store, ResumableStep completion) {
        CancelContinuation f = completion instanceof CancelContinuation c && c.label < 0 ? c : new CancelContinuation(store, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            f.lock = store.lock;
            f.label = 1;
            if (f.lock.lock(f) == SUSPENDED)
                return SUSPENDED;
        }
        store.state = new FinalState();
        f.lock.unlock();
        return Unit.INSTANCE;
    }

    /** The state, read under the lock. */
    public static Object receive(StateStore store, ResumableStep completion) {
        ReceiveContinuation f = completion instanceof ReceiveContinuation c && c.label < 0 ? c : new ReceiveContinuation(store, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            f.lock = store.lock;
            f.label = 1;
            if (f.lock.lock(f) == SUSPENDED)
                return SUSPENDED;
        }
        StoreState current = store.state;
        f.lock.unlock();
        return current;
    }

    /** The stored value, read under the lock (null without a DataState). */
    public static Object retryRead(StateStore store, boolean unused, Resumable completion) {
        RetryContinuation f = completion instanceof RetryContinuation c && c.label < 0 ? c : new RetryContinuation(store, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            f.label = 1;
            if ((f.result = receive(store, f)) == SUSPENDED)
                return SUSPENDED;
        }
        Results.checkResult(f.result);
        f.state = (StoreState) f.result;
        f.hasResult = f.state instanceof DataState;
        return f.hasResult ? ((DataState) f.state).value : null;
    }

    /** Takes every queued value until the queue is closed, each one becoming the next DataState; returns the last state. */
    public static Object process(StateStore store, Object unused, ResumableStep completion) {
        ProcessContinuation f = completion instanceof ProcessContinuation c && c.label < 0 ? c : new ProcessContinuation(store, completion);
        boolean resumed = (f.label &= Integer.MAX_VALUE) != 0;
        if (!resumed) {
            f.store = store;
            f.channel = store.queue;
        }
        f.label = 1;
        for (Object more = resumed ? f.result : f.channel.hasNext(f); more != SUSPENDED; more = f.channel.hasNext(f)) {
            if (!(Boolean) more)
                return f.store.state;
            f.element = f.channel.next();
            f.store.state = new DataState(f.store.state instanceof DataState data ? data.version + 1 : 1, f.element);
        }
        return SUSPENDED;
    }

    /** Counts the values taken from the queue until it is closed. */
    public Object count(ResumableStep completion) {
        CountContinuation f = completion instanceof CountContinuation c && c.label < 0 ? c : new CountContinuation(this, completion);
        boolean resumed = (f.label &= Integer.MAX_VALUE) != 0;
        f.label = 1;
        for (Object more = resumed ? f.result : queue.hasNext(f); more != SUSPENDED; more = queue.hasNext(f)) {
            if (!(Boolean) more)
                return f.count;
            queue.next();
            f.count++;
        }
        return SUSPENDED;
    }
}
