/*
 * Resumption frame for StorageConnection.fetch: on resume it saves the result, sets the top bit of
 * label and calls fetch with null and itself. The session and hasResult fields are not read here.
 */
package app.core;

import steps.ResumableStep;

public final class FetchContinuation extends ResumableStep {
    public Object result;
    public int label;
    public FileHandle session;
    public boolean hasResult;
    public final StorageConnection owner;

    public FetchContinuation(StorageConnection owner, ResumableStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.fetch(null, this);
    }
}
