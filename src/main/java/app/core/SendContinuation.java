/*
 * Resumption frame for Sender.send: it keeps the resumed value in value, sets the top bit of label
 * and calls send with null and this frame.
 */
package app.core;

import resume.Resumable;
import steps.ResumableStep;

public final class SendContinuation extends ResumableStep {
    public Object value;
    public int label;
    public final Sender owner;

    public SendContinuation(Sender owner, Resumable completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.label |= 0x80000000;
        return owner.send(null, this);
    }
}
