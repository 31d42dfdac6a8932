/*
 * Returns the int itself, the same as Integer.hashCode gives for that value.
 */
package unnamed;

public final class UnboxedEnums {
    /** Hash of a status kept as an int: equal statuses hash alike. */
    public static int hashCode(int status) {
        return status;
    }
}
