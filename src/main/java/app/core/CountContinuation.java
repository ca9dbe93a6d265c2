/*
 * Resumption frame for StateStore.count: resuming saves the result, sets the top bit of label and
 * calls count on the owner with this frame. The count field is not read in this class.
 */
package app.core;

import steps.ResumableStep;

public final class CountContinuation extends ResumableStep {
    public Object result;
    public int label;
    public int count;
    public final StateStore owner;

    public CountContinuation(StateStore owner, ResumableStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.count(this);
    }
}
