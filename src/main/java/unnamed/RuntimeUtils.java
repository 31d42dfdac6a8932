/*
 * Helpers for results that are either a value or a ResultFailure: createFailure wraps,
 * throwOnFailure unwraps by throwing.
 */
package unnamed;

public final class RuntimeUtils {
    /** Class-initialization flag words; EmptyIntArrays marks word 0. */
    public static final long[] classInitBits = new long[1];

    public static Object createFailure(Throwable exception) {
        return new ResultFailure(exception);
    }

    /** Rethrows the exception of a ResultFailure as is; does nothing for a value. */
    public static void throwOnFailure(Object result) {
        if (result instanceof ResultFailure) {
            RuntimeUtils.<RuntimeException>sneakyThrow(((ResultFailure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
