/*
 * Serves as both the job and the block's final completion: the last step resumes it, which ends
 * the job and reports any failure, and getCancellationException then describes that outcome. Its
 * context is the given one plus JOB mapped to this handle.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A launched coroutine's job and the completion of its block: active until the block completes.
 */
public final class JobHandle implements Resumable {
    private final ExecutionContext context;
    private boolean active = true;
    private Throwable failure;

    JobHandle(ExecutionContext context) {
        this.context = context.plus(ContextKeys.JOB, this);
    }

    @Override
    public ExecutionContext getContext() {
        return context;
    }

    public boolean isActive() {
        return active;
    }

    /** Completes the job; a failure goes to ExceptionHandlers. */
    @Override
    public void resumeWith(Object result) {
        active = false;
        if (result instanceof ResultFailure) {
            failure = ((ResultFailure) result).exception;
            ExceptionHandlers.handleCoroutineException(context, failure);
        }
    }

    /** For a completed job: says so, with the failure as cause when it failed. */
    public CancellationException getCancellationException() {
        CancellationException e = new CancellationException(failure == null ? "Job has completed" : "Job has failed");
        // initCause(null) on a fresh exception is allowed and leaves no cause, so success needs no
        // branch.
        e.initCause(failure);
        return e;
    }
}
