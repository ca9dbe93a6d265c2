/*
 * Resumption frame for AccessGate.sync: on resume it saves the result, sets the top bit of label
 * and calls sync on the owning gate with itself. The lock field is not read here.
 */
package app.core;

import access.AccessGate;
import locks.AsyncLock;
import steps.ResumableStep;

public final class SyncContinuation extends ResumableStep {
    public Object result;
    public int label;
    public AsyncLock lock;
    public final AccessGate owner;

    public SyncContinuation(AccessGate owner, ResumableStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.sync(this);
    }
}
