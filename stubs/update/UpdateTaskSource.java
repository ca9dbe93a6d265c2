// Stand-in for Play Core's TaskCompletionSource.
package update;

public class UpdateTaskSource {
    public final UpdateTask task = new UpdateTask();
}
