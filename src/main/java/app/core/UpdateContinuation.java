/*
 * Resumption frame for StorageConnection.update: resuming stores the result, sets the top bit of
 * label and calls update with null and this frame. The session, data and previous fields are not
 * read here.
 */
package app.core;

import steps.ResumableStep;

public final class UpdateContinuation extends ResumableStep {
    public Object result;
    public int label;
    public FileSession session;
    public Object data;
    public Object previous;
    public final StorageConnection owner;

    public UpdateContinuation(StorageConnection owner, ResumableStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.update(null, this);
    }
}
