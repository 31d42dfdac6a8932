/*
 * getContext delegates to completion, so each block in a chain reports the context of the chain's
 * end, the job's when launched by CoroutineLaunchers. Each resume passes exactly one outcome to
 * completion.
 */
package unnamed;

/**
 * A suspend block as a Resumable: each resume runs invokeSuspend and hands its value, or what it
 * threw as a failure, to the completion.
 */
public abstract class SuspendBlock implements Resumable {
    public final int arity;
    public final Resumable completion;

    public SuspendBlock(int arity, Resumable completion) {
        this.arity = arity;
        this.completion = completion;
    }

    /** Returns the block's first step, which resumes completion when it ends. */
    public abstract Resumable create(Object value, Resumable completion);

    public abstract Object invokeSuspend(Object result);

    @Override
    public ExecutionContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        // Catching Throwable passes errors as well as exceptions on as a failure instead of out of
        // resumeWith.
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable th) {
            outcome = RuntimeUtils.createFailure(th);
        }
        completion.resumeWith(outcome);
    }
}
