/*
 * Resumption frame for StateStore.retryRead: resuming saves the result, sets the top bit of label
 * and calls retryRead with the owner, false and this frame. The state and hasResult fields are not
 * read here.
 */
package app.core;

import resume.Resumable;
import steps.ResumableStep;

public final class RetryContinuation extends ResumableStep {
    public Object result;
    public int label;
    public StoreState state;
    public boolean hasResult;
    public final StateStore owner;

    public RetryContinuation(StateStore owner, Resumable completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return StateStore.retryRead(owner, false, this);
    }
}
