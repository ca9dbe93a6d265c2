/*
 * Resumption frame for StoreCoordinator.store: resuming saves the result, sets the top bit of
 * label and calls store with null and this frame. The lock and value fields are not read in this
 * class.
 */
package app.core;

import locks.AsyncLockImpl;
import steps.ResumableStep;

public final class StoreContinuation extends ResumableStep {
    public Object result;
    public int label;
    public AsyncLockImpl lock;
    public Object value;
    public final StoreCoordinator owner;

    public StoreContinuation(StoreCoordinator owner, ResumableStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.store(null, this);
    }
}
