package unnamed;

/**
 * Holds one shared zero-length int array, reusable wherever an empty array is needed.
 */
public abstract class EmptyIntArrays {
    static {
        long[] bits = RuntimeUtils.classInitBits;
        // Sets the low byte of the first flag word
        bits[0] = bits[0] & (-256) | 255;
    }

    public static final int[] EMPTY = new int[0];
}
