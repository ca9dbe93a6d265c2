// Replacement for the Kotlin suspend-lambda base: create binds a new step to its argument and completion.
package steps;

import resume.Resumable;

public abstract class LambdaStep extends ResumableStep {
    public LambdaStep(int arity, Resumable completion) {
        super(completion);
    }

    public abstract Resumable create(Resumable completion, Object value);
}
