package app.core;

import cursors.QueueCursor;
import steps.ResumableStep;

/**
 * Frame for resuming StateStore.process; the cursor, store and an element are kept across a suspension.
 */
public final class ProcessContinuation extends ResumableStep {
    public Object result;
    public int label;
    public QueueCursor channel;
    public StateStore store;
    public Object element;
    public final StateStore owner;

    public ProcessContinuation(StateStore owner, ResumableStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resumption rather than a fresh call.
        this.label |= 0x80000000;
        return StateStore.process(owner, null, this);
    }
}
