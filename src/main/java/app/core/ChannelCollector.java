/*
 * Two-argument suspend lambda that takes an Emitter and does nothing with it beyond the result
 * check, finishing with Unit. invoke casts the first argument to Emitter and fails on any other
 * type, and create drops the emitter, so each run starts from a new frame with no state.
 */
package app.core;

import app.util.Results;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import resume.Resumable;
import steps.LambdaStep;
import streams.Emitter;

public final class ChannelCollector extends LambdaStep implements Function2 {

    public ChannelCollector(int arity, Resumable completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Emitter emitter = (Emitter) value;
        return ((ChannelCollector) create((Resumable) completion, emitter)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Resumable create(Resumable completion, Object obj) {
        return new ChannelCollector(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Results.checkResult(result);
        return Unit.INSTANCE;
    }
}
