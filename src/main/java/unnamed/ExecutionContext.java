/*
 * Copy-on-write element map: both plus forms copy into a fresh HashMap, so a context, EMPTY
 * included, never changes after construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An immutable map of a coroutine's context elements by key (see ContextKeys).
 */
public final class ExecutionContext {
    public static final ExecutionContext EMPTY = new ExecutionContext(new HashMap<>());

    private final Map<Object, Object> elements;

    private ExecutionContext(Map<Object, Object> elements) {
        this.elements = elements;
    }

    /** Returns the element under key, or null. */
    public Object get(Object key) {
        return elements.get(key);
    }

    /** Returns a new context with key set to value. */
    public ExecutionContext plus(Object key, Object value) {
        Map<Object, Object> map = new HashMap<>(elements);
        // Example: EMPTY.plus(NAME, "a").plus(NAME, "b") maps NAME to b and leaves both earlier
        // contexts as they were.
        map.put(key, value);
        return new ExecutionContext(map);
    }

    /** Returns a new context with other's elements over this one's. */
    public ExecutionContext plus(ExecutionContext other) {
        Map<Object, Object> map = new HashMap<>(elements);
        // On a shared key other wins, so launch's context overrides the scope's.
        map.putAll(other.elements);
        return new ExecutionContext(map);
    }
}
