package app.core;

import com.google.android.gms.internal.measurement.LockBarrier;

import java.io.Serializable;
import java.util.Iterator;

import resume.Resumable;
import steps.ResumableStep;

/**
 * Frame for resuming LockBarrier.awaitAll; the source and its iterator are kept across a suspension.
 */
public final class IteratorContinuation extends ResumableStep {
    public Object result;
    public int label;
    public Serializable source;
    public Iterator iterator;

    public IteratorContinuation(Resumable completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resumption rather than a fresh call.
        this.label |= 0x80000000;
        return LockBarrier.awaitAll(null, null, this);
    }
}
