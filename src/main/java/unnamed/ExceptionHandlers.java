/*
 * Routes a coroutine failure to whatever uncaught-exception handler the current thread reports;
 * ctx is not consulted.
 */
package unnamed;

public final class ExceptionHandlers {
    /** Hands t to the current thread's uncaught-exception handler. */
    public static void handleCoroutineException(ExecutionContext ctx, Throwable t) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
    }
}
