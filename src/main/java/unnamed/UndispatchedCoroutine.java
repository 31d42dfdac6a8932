package unnamed;

/**
 * A coroutine started undispatched, which restores a step's thread context itself as it
 * completes. Nothing here starts one.
 */
public interface UndispatchedCoroutine extends Resumable {
    /** Keeps the context and old state that the running step installed. */
    void saveThreadContext(ExecutionContext ctx, Object oldState);

    /** True when the caller must restore the thread context now; false when it was restored here. */
    boolean clearThreadContext();
}
