package app.core;

import com.google.firebase.messaging.u_2;

import callbacks.ErrorCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import queues.ClosedMarker;
import queues.MessageQueue;
import resume.UndeliveredHandler;

/**
 * On failure, notifies the callback, closes the queue with the same cause and drains what remains.
 */
public final class ErrorHandler implements Function1 {
    public final u_2 channel;
    public final UndeliveredHandler handler;
    public final ErrorCallback onError;

    public ErrorHandler(ErrorCallback onError, u_2 channel, UndeliveredHandler handler) {
        this.onError = onError;
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object t) {
        Throwable throwable = (Throwable) t;
        // The callback hears of the failure before the queue is closed.
        onError.invoke(throwable);
        MessageQueue closed = (MessageQueue) channel.c;
        closed.close(throwable, false);
        // Hands every element still queued to the handler together with the cause.
        while (true) {
            Object element = ((MessageQueue) channel.c).poll();
            // A closed marker ends the drain just as an empty poll does.
            if (element instanceof ClosedMarker)
                element = null;
            if (element == null)
                break;
            handler.handle(element, throwable);
        }
        return Unit.INSTANCE;
    }
}
