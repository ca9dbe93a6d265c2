/*
 * Drives StateStore's suspending operations, the state checks and ErrorHandler directly, without a
 * coroutine runtime. The shared done list receives every value the lock holder or the completion
 * step hands back, so its contents and order show when and in what sequence each waiting operation
 * finished. The first test holds the store's lock while two operations suspend, then releases it
 * and checks what reached done. The last test closes a MessageQueue through ErrorHandler and
 * expects every queued element to be handed to the callback with the cause.
 */
package app.core;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.messaging.ChannelCoroutine;

import kotlin.Unit;
import markers.SuspendState;
import org.junit.Test;
import queues.ClosedMarker;
import queues.MessageQueue;
import steps.ResumableStep;

public class CoreStepsTest {
    /**
     * Filled through done::add by the lock owner and by completion; it stays empty for as long as
     * the lock is held.
     */
    private final List<Object> done = new ArrayList<>();
    /**
     * Built with done::add, while invokeSuspend returns its input unchanged, so an operation
     * resumed through this step is expected to put its own result into done.
     */
    private final ResumableStep completion = new ResumableStep(done::add) {
        @Override
        public Object invokeSuspend(Object result) {
            return result;
        }
    };

    // Waiting operations resume through their frames, in lock order, from the saved state.
    @Test
    public void framesResumeIntoTheirOperations() {
        StateStore store = new StateStore();
        store.state = new DataState(1, "a");
        // A first owner takes the lock, so the read and the cancel below find it busy and must
        // wait for the unlock.
        store.lock.lock(done::add);
        // Both calls return COROUTINE_SUSPENDED instead of a value because they cannot get the
        // lock yet.
        assertSame(SuspendState.COROUTINE_SUSPENDED, StateStore.retryRead(store, false, completion));
        assertSame(SuspendState.COROUTINE_SUSPENDED, StateStore.cancel(store, completion));
        assertTrue(done.isEmpty());
        store.lock.unlock();
        // The read finishes first, but the cancel it lets in completes inside its unlock.
        assertEquals(List.of(Unit.INSTANCE, "a"), done);
        // ActiveCheck(2) answers true for DataState(1, ...) and for null in the next test, so
        // false here shows that the cancel has replaced the saved state.
        assertEquals(false, new ActiveCheck(2, null).invoke(store.state, null));
    }

    @Test
    public void checksAnswerAsWritten() {
        assertEquals(true, new ActiveCheck(2, null).invoke(new DataState(1, null), null));
        assertEquals(true, new ActiveCheck(2, null).invoke(null, null));
        // ClosedCheck compares the number in the state it is given with that of DataState(5): 5
        // gives true, while 6 and a FinalState give false.
        ClosedCheck check = new ClosedCheck(new DataState(5, null), null);
        assertEquals(true, check.invoke(new DataState(5, null), null));
        assertEquals(false, check.invoke(new DataState(6, null), null));
        assertEquals(false, check.invoke(new FinalState(), null));
        // With null input the collector still completes, returning Unit.
        assertEquals(Unit.INSTANCE, new ChannelCollector(2, null).invoke(null, null));
    }

    @Test
    public void errorHandlerClosesAndDrainsToTheHandler() {
        MessageQueue queue = new MessageQueue();
        queue.send("a");
        queue.send("b");
        Exception cause = new Exception("gone");
        List<Object> seen = new ArrayList<>();
        // ErrorHandler gets seen::add, a ChannelCoroutine over the queue and a per-element
        // callback; invoke(cause) first hands the cause to seen, then passes each queued element
        // together with the cause, giving "a:gone" and "b:gone".
        new ErrorHandler(seen::add, new ChannelCoroutine(queue), (e, t) -> seen.add(e + ":" + t.getMessage())).invoke(cause);
        assertEquals(List.of(cause, "a:gone", "b:gone"), seen);
        // After the drain the queue is closed, so poll yields the ClosedMarker rather than an
        // element.
        assertTrue(queue.poll() instanceof ClosedMarker);
    }
}
