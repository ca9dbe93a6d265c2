// Stand-in for a Play Games API task: it is finished when made, with a result or an exception, and
// tells listeners at once.
package play;

import achievement.AchievementsUiListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GamesTask extends Task<Object> {
    private final Object result;
    private final Exception exception;

    public GamesTask(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    public GamesTask addOnCompleteListener(OnCompleteListener<Object> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Hands a successful result to the listener (addOnSuccessListener). */
    public GamesTask then(AchievementsUiListener listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }
}
