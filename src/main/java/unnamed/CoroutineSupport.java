/*
 * Walks a continuation's completion chain past nested SuspendBlocks to its end and, only if that
 * end is an UndispatchedCoroutine, hands it the thread state to restore later.
 */
package unnamed;

public final class CoroutineSupport {
    /**
     * Returns the UndispatchedCoroutine ending continuation's completion chain, keeping ctx and
     * oldState in it, or null.
     */
    public static UndispatchedCoroutine undispatchedCompletion(Resumable continuation, ExecutionContext ctx, Object oldState) {
        Resumable completion = continuation;
        // With no SuspendBlock in the chain, completion stays the continuation itself.
        while (completion instanceof SuspendBlock) {
            completion = ((SuspendBlock) completion).completion;
        }
        if (!(completion instanceof UndispatchedCoroutine)) {
            return null;
        }
        UndispatchedCoroutine undispatched = (UndispatchedCoroutine) completion;
        undispatched.saveThreadContext(ctx, oldState);
        return undispatched;
    }
}
