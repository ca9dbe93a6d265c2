// Replacement for the channel's closed token: poll answers it once the queue is closed and empty.
package queues;

public final class ClosedMarker {
    public final Throwable cause;

    public ClosedMarker(Throwable cause) {
        this.cause = cause;
    }
}
