// Stand-in for a library's scheduled background job: nothing is scheduled, so there is nothing to cancel.
package schedule;

public final class PendingWork {
    public static final PendingWork instance = new PendingWork();

    public void cancel() {
    }
}
