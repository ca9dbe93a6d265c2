// Stand-in for Play Core's TaskExecutors.
package update;

import executor.TaskExecutor;

public class UpdateExecutors {
    public static final TaskExecutor mainThread = new TaskExecutor();
}
