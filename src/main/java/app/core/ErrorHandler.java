/*
 * Failure callback for a channel. Given a Throwable, it reports it to onError, closes the
 * channel's queue with that cause, and then drains the queue, handing each remaining element to
 * the undelivered handler.
 */
package app.core;

import com.google.firebase.messaging.ChannelCoroutine;

import callbacks.ErrorCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import queues.ClosedMarker;
import resume.UndeliveredHandler;

public final class ErrorHandler implements Function1 {
    public final ChannelCoroutine channel;
    public final UndeliveredHandler handler;
    public final ErrorCallback onError;

    public ErrorHandler(ErrorCallback onError, ChannelCoroutine channel, UndeliveredHandler handler) {
        this.onError = onError;
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object t) {
        Throwable throwable = (Throwable) t;
        onError.invoke(throwable);
        channel.queue.close(throwable, false);
        // Hands every element still queued to the handler together with the cause.
        while (true) {
            Object element = channel.queue.poll();
            // A ClosedMarker is treated like an empty poll, so it stops the loop and is never
            // passed to the handler.
            if (element instanceof ClosedMarker)
                element = null;
            if (element == null)
                break;
            handler.handle(element, throwable);
        }
        return Unit.INSTANCE;
    }
}
