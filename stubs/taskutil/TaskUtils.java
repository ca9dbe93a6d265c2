// Stand-in for Play Core's Tasks helper.
package taskutil;

import com.google.android.play.core.install.InstallException;

import update.UpdateTask;

/**
 * Returns a task that has already failed.
 */
public class TaskUtils {
    public static UpdateTask failed(InstallException e) {
        UpdateTask task = new UpdateTask();
        task.complete(null, e);
        return task;
    }
}
