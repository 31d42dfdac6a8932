package unnamed;

/**
 * Keys of ExecutionContext elements.
 */
public enum ContextKeys {
    /** The coroutine's JobHandle. */
    JOB,
    /** The java.util.concurrent.Executor the coroutine's steps run on. */
    DISPATCHER,
    /** The coroutine's name, shown in the thread's name while a step runs. */
    NAME
}
