// Replacement for the Kotlin continuation base: resuming re-runs invokeSuspend and hands a finished result
// (or the failure) on to the completion.
package steps;

import app.util.Results;
import markers.SuspendState;
import resume.Resumable;

public abstract class ResumableStep implements Resumable {
    public final Resumable completion;

    public ResumableStep(Resumable completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable t) {
            outcome = new Results.Failure(t);
        }
        if (outcome != SuspendState.COROUTINE_SUSPENDED && completion != null)
            completion.resumeWith(outcome);
    }
}
