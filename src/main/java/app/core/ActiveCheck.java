/*
 * Suspend lambda of two arguments that tests a StoreState and yields true unless it is a
 * FinalState. invoke builds a fresh copy through create, stores the value on that copy, and runs
 * invokeSuspend on it at once, so the state of the instance that invoke is called on is never
 * read. create always passes arity 2.
 */
package app.core;

import app.util.Results;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import resume.Resumable;
import steps.LambdaStep;

public final class ActiveCheck extends LambdaStep implements Function2 {
    public Object state;

    public ActiveCheck(int arity, Resumable completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StoreState current = (StoreState) value;
        return ((ActiveCheck) create((Resumable) completion, current)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Resumable create(Resumable completion, Object obj) {
        ActiveCheck check = new ActiveCheck(2, completion);
        check.state = obj;
        return check;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Results.checkResult(result);
        return !(((StoreState) this.state) instanceof FinalState);
    }
}
