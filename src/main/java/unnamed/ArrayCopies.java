/*
 * Half-open-range wrappers over System.arraycopy for int and Object arrays: the length copied is
 * end - start, so equal bounds copy nothing.
 */
package unnamed;

/**
 * Copies src[start, end) into dst at destOffset (overlapping ranges in one array are fine).
 */
public final class ArrayCopies {
    public static void copyInts(int destOffset, int start, int end, int[] src, int[] dst) {
        System.arraycopy(src, start, dst, destOffset, end - start);
    }

    public static void copyObjects(Object[] src, Object[] dst, int destOffset, int start, int end) {
        System.arraycopy(src, start, dst, destOffset, end - start);
    }
}
