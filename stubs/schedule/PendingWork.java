// Stand-in for a library's scheduled background job.
package schedule;

public final class PendingWork {
    public static final PendingWork instance = new PendingWork();

    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
