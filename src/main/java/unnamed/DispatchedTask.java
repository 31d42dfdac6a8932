/*
 * Scheduler task that resumes a coroutine continuation on the thread running it. run takes the
 * pending state from the subclass and installs the continuation's thread context elements. It then
 * resumes with a cancellation, a failure or the unboxed value, and finally restores the previous
 * thread context. Subclasses supply delegate, which must be a DispatchedResumable, and takeState;
 * exceptionOf and unboxState can be overridden to interpret the state.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask extends SchedulerTask {
    /**
     * In run, modes 1 and 2 check the job for cancellation, while other values resume regardless
     * of the job's state.
     */
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        super(0L, false);
        this.resumeMode = resumeMode;
    }

    public abstract Resumable delegate();

    public void onCancellation(CancellationException cancellationException) {
    }

    public Throwable exceptionOf(Object obj) {
        // Only CompletedFailure states carry an exception; any other state, null included, yields
        // null.
        CompletedFailure failure = obj instanceof CompletedFailure ? (CompletedFailure) obj : null;
        if (failure != null) {
            return failure.cause;
        }
        return null;
    }

    public Object unboxState(Object obj) {

        return obj;
    }

    /**
     * Wraps the throwable so the context's exception handler sees it together with this task's
     * description.
     */
    public final void handleFatalException(Throwable th) {
        FatalCoroutineError ex = new FatalCoroutineError(
                "Fatal exception in coroutines machinery for "
                        + this
                        + ". Please read KDoc to 'handleFatalException' method and report"
                        + " this incident"
                        + " to maintainers",
                th);
        ExceptionHandlers.handleCoroutineException(delegate().getContext(), ex);
    }

    @Override
    public final void run() {
        UndispatchedCoroutine undispatched;
        try {
            // Lets the checked DispatchException be caught below
            if (false) {
                throw (DispatchException) null;
            }
            ExecutionContext context;
            boolean cancellable;
            Resumable delegate = delegate();
            delegate.getClass();
            DispatchedResumable dispatched = (DispatchedResumable) delegate;
            Resumable continuation = dispatched.continuation;
            Object countOrElement = dispatched.countOrElement;
            context = continuation.getContext();
            // oldState is what restoreThreadContext needs to undo this update.
            Object oldState = ThreadContexts.updateThreadContext(context, countOrElement);
            if (oldState != ThreadContexts.NO_THREAD_ELEMENTS) {
                // When thread elements were installed, an undispatched completion may take over
                // restoring them, and its clearThreadContext decides this below.
                undispatched = CoroutineSupport.undispatchedCompletion(continuation, context, oldState);
            } else {
                undispatched = null;
            }
            try {
                ExecutionContext context2 = continuation.getContext();
                Object state = takeState();
                Throwable exception = exceptionOf(state);
                // A failed state skips the job check, so its exception is delivered even if the
                // job is already cancelled.
                if (exception != null || (this.resumeMode != 1 && this.resumeMode != 2)) {
                    cancellable = false;
                } else {
                    cancellable = true;
                }
                JobHandle job = cancellable ? (JobHandle) context2.get(ContextKeys.JOB) : null;
                // Resuming an inactive job with its CancellationException ends the coroutine with
                // that cause instead of running it with the pending value.
                if (job != null && !job.isActive()) {
                    CancellationException cancellation = job.getCancellationException();
                    onCancellation(cancellation);
                    continuation.resumeWith(RuntimeUtils.createFailure(cancellation));
                } else if (exception != null) {
                    continuation.resumeWith(new ResultFailure(exception));
                } else {
                    continuation.resumeWith(unboxState(state));
                }
            } catch (Throwable th) {
                // The context is restored before the exception propagates, so the worker thread
                // does not keep this coroutine's elements.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContexts.restoreThreadContext(context, oldState);
                }
                throw th;
            }
            if (undispatched == null || undispatched.clearThreadContext()) {
                ThreadContexts.restoreThreadContext(context, oldState);
                return;
            }
        } catch (DispatchException e) {
            // Dispatch errors go to the context's handler as their cause, while any other
            // throwable is treated as fatal.
            ExceptionHandlers.handleCoroutineException(delegate().getContext(), e.cause);
        } catch (Throwable th) {
            handleFatalException(th);
        }
    }

    public abstract Object takeState();
}
