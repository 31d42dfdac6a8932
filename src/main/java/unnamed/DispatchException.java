/*
 * Checked exception carrying the dispatcher's Throwable both as the standard cause and as a public
 * field.
 */
package unnamed;

/**
 * A dispatcher failed to dispatch a task; cause is what it threw.
 */
public final class DispatchException extends Exception {
    public final Throwable cause;

    public DispatchException(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
