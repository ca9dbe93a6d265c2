// Stand-in for Play Core's Task: completes once, with update info or an exception, and hands the
// outcome to its listeners on their executors.
package update;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import executor.TaskExecutor;
import results.ResultListener;

/**
 * Listeners added before complete is called wait until it runs; later ones run at once. Each
 * listener posts its callback to its executor only when the outcome matches it.
 */
public class UpdateTask {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private JSONObject result;
    private Exception failure;

    public void complete(JSONObject result, Exception failure) {
        List<Runnable> listeners;
        synchronized (this) {
            this.result = result;
            this.failure = failure;
            complete = true;
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        listeners.forEach(Runnable::run);
    }

    private void whenComplete(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                pending.add(listener);
                return;
            }
        }
        listener.run();
    }

    public UpdateTask addSuccessListener(TaskExecutor executor, ResultCallback callback) {
        whenComplete(() -> {
            if (failure == null) {
                executor.execute(() -> callback.onSuccess(result));
            }
        });
        return this;
    }

    public UpdateTask addFailureListener(TaskExecutor executor, ResultListener listener) {
        whenComplete(() -> {
            if (failure != null) {
                executor.execute(() -> listener.onFailure(failure));
            }
        });
        return this;
    }
}
