/*
 * Starts a coroutine whose job is its block's completion, resuming the first step on the
 * dispatcher of the job's context.
 */
package unnamed;

import kotlin.Unit;

public final class CoroutineLaunchers {
    /**
     * Launches block in scope and returns its job. Bit 1 of defaults leaves context out; start is
     * always the default, dispatched (the only start here), so bit 2 changes nothing.
     */
    public static JobHandle launch(ScopeHandle scope, ExecutionContext context, Object start, SuspendBlock block, int defaults) {
        ExecutionContext jobContext = (defaults & 1) != 0 ? scope.getContext() : scope.getContext().plus(context);
        JobHandle job = new JobHandle(jobContext);
        // On a direct executor the block finishes here, so the job may already be inactive on
        // return.
        new DispatchedResumable(block.create(scope, job)).resumeWith(Unit.INSTANCE);
        return job;
    }
}
