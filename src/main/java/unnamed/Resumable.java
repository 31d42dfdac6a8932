/*
 * The single resume entry point: callers tell a failure from a value by checking for
 * ResultFailure.
 */
package unnamed;

/**
 * A coroutine step or completion that can be resumed with a result: a value or a ResultFailure.
 */
public interface Resumable {
    ExecutionContext getContext();

    void resumeWith(Object result);
}
