/*
 * Resumption frame for StateStore.receive: on resume it saves the result, sets the top bit of
 * label and calls the static receive with its owner and itself. The lock field is not read here.
 */
package app.core;

import locks.AsyncLockImpl;
import steps.ResumableStep;

public final class ReceiveContinuation extends ResumableStep {
    public Object result;
    public int label;
    public AsyncLockImpl lock;
    public final StateStore owner;

    public ReceiveContinuation(StateStore owner, ResumableStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return StateStore.receive(owner, this);
    }
}
