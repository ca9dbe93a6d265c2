/*
 * Resumption frame for AccessGate.read: resuming stores the result, sets the top bit of label and
 * calls read on the owning gate, with this frame as its only argument.
 */
package app.core;

import access.AccessGate;
import steps.ResumableStep;

public final class ReadContinuation extends ResumableStep {
    public Object result;
    public int label;
    public final AccessGate owner;

    public ReadContinuation(AccessGate owner, ResumableStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.read(this);
    }
}
