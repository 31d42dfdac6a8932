/*
 * A DispatchedTask that is its own Resumable: delegate returns this, getContext and the thread
 * name come from the wrapped continuation, and takeState returns what the latest resumeWith
 * stored.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Resumes its continuation on the dispatcher of the continuation's context.
 */
public final class DispatchedResumable extends DispatchedTask implements Resumable {
    public final Resumable continuation;
    /** The thread element: the coroutine's name, or null. */
    public final Object countOrElement;
    private Object state;

    public DispatchedResumable(Resumable continuation) {
        super(1);
        this.continuation = continuation;
        // The name is read once, at construction.
        this.countOrElement = continuation.getContext().get(ContextKeys.NAME);
    }

    @Override
    public ExecutionContext getContext() {
        return continuation.getContext();
    }

    /** Keeps the result (a failure as CompletedFailure) and runs this task on the dispatcher. */
    @Override
    public void resumeWith(Object result) {
        // State is set before execute, as a direct executor may run the task before execute
        // returns.
        state = result instanceof ResultFailure ? new CompletedFailure(((ResultFailure) result).exception) : result;
        ((Executor) getContext().get(ContextKeys.DISPATCHER)).execute(this);
    }

    @Override
    public Resumable delegate() {
        return this;
    }

    @Override
    public Object takeState() {
        return state;
    }
}
