/*
 * Immutable holder of a context; launch reads it to seed each job's context.
 */
package unnamed;

/**
 * A scope to launch coroutines in; its context carries their dispatcher.
 */
public final class ScopeHandle {
    private final ExecutionContext context;

    public ScopeHandle(ExecutionContext context) {
        this.context = context;
    }

    public ExecutionContext getContext() {
        return context;
    }
}
