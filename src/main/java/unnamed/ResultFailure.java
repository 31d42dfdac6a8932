/*
 * A distinct type, so instanceof tells a failed result from any ordinary value.
 */
package unnamed;

/**
 * A failed result, passed to Resumable.resumeWith in place of a value.
 */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
