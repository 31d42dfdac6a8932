/*
 * updateThreadContext and restoreThreadContext bracket a step: the first tags the thread name and
 * returns what the second needs, and the marker makes restore do nothing when no name was
 * installed.
 */
package unnamed;

/**
 * Installs a coroutine's thread element, its name, in the current thread's name while a step runs.
 */
public final class ThreadContexts {
    /** The old state when there is no element to install. */
    public static final MarkerSymbol NO_THREAD_ELEMENTS = new MarkerSymbol("NO_THREAD_ELEMENTS");

    /** Appends " @name" to the thread's name and returns the old name, or NO_THREAD_ELEMENTS. */
    public static Object updateThreadContext(ExecutionContext ctx, Object countOrElement) {
        if (countOrElement == null) {
            return NO_THREAD_ELEMENTS;
        }
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        // Example: thread worker-1 running coroutine load is renamed worker-1 @load, and worker-1
        // is returned.
        thread.setName(oldName + " @" + countOrElement);
        return oldName;
    }

    public static void restoreThreadContext(ExecutionContext ctx, Object oldState) {
        if (oldState != NO_THREAD_ELEMENTS) {
            Thread.currentThread().setName((String) oldState);
        }
    }
}
