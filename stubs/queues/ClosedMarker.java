// Replacement for the channel's closed token: poll answers it once the queue is closed and empty.
package queues;

public final class ClosedMarker {
}
