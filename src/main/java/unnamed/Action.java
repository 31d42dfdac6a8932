/*
 * A single no-argument callback with no result, run only for its side effect.
 */
package unnamed;

/**
 * The work an ActionContinuation runs.
 */
public interface Action {
    void invoke();
}
