/*
 * Suspend lambda bound to an owner StoreState that reports whether a given state is a DataState
 * whose version is no newer than the owner's. For example, with an owner at version 5, a state at
 * version 5 gives true, a state at version 6 gives false, and any state that is not a DataState
 * gives false.
 */
package app.core;

import app.util.Results;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import resume.Resumable;
import steps.LambdaStep;

public final class ClosedCheck extends LambdaStep implements Function2 {
    public Object state;
    public final StoreState owner;

    public ClosedCheck(StoreState owner, Resumable completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StoreState current = (StoreState) value;
        return ((ClosedCheck) create((Resumable) completion, current)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Resumable create(Resumable completion, Object obj) {
        ClosedCheck check = new ClosedCheck(owner, completion);
        check.state = obj;
        return check;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Results.checkResult(result);
        StoreState current = (StoreState) this.state;
        if (!(current instanceof DataState))
            return false;
        DataState currentData = (DataState) current;
        // When the state is a DataState, the owner must be one too, or this cast throws
        // ClassCastException.
        DataState ownerData = (DataState) owner;
        return currentData.version <= ownerData.version;
    }
}
