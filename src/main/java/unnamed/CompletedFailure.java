/*
 * Wraps a failure's Throwable so stored state can be told apart from a plain value.
 */
package unnamed;

/**
 * The state a DispatchedResumable keeps for a failed result.
 */
public final class CompletedFailure {
    public final Throwable cause;

    public CompletedFailure(Throwable cause) {
        this.cause = cause;
    }
}
