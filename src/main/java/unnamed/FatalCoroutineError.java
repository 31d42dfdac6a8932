/*
 * An Error rather than an Exception, so catch (Exception) blocks do not take it.
 */
package unnamed;

/**
 * A fault in the coroutine machinery itself.
 */
public final class FatalCoroutineError extends Error {
    public FatalCoroutineError(String message, Throwable cause) {
        super(message, cause);
    }
}
