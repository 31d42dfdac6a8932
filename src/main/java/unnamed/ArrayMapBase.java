/*
 * Map in two parallel arrays ordered by key hash: lookups binary-search hashes and scan the run of
 * equal hashes, while put and removeAt shift both arrays one slot to keep that order. Pairs past
 * size are kept null. The views iterate by index through iterator and remove through removeAt, so
 * they stay live.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.IntFunction;

/**
 * Map storage in two arrays: the keys' hashes kept sorted (found by binary search, a null key
 * hashes to 0) and the keys and values interleaved, key i at 2i and its value at 2i+1.
 * isEmpty, containsValue, equals, hashCode and toString come from AbstractMap over the
 * subclass's entrySet().
 */
public abstract class ArrayMapBase extends AbstractMap {
    /**
     * Ascending over [0, size); values past size are leftovers that binarySearch never sees.
     */
    public int[] hashes;

    public Object[] array;

    public int size;

    public ArrayMapBase(int capacity) {
        this.hashes = new int[capacity];
        this.array = new Object[capacity << 1];
    }

    /** Returns the key's index, or ~ the index where it would be inserted. */
    final int indexOf(Object key) {
        int hash = Objects.hashCode(key);
        int i = Arrays.binarySearch(this.hashes, 0, this.size, hash);
        // A miss already comes back as ~insertionPoint, since binarySearch returns -(point) - 1,
        // so it is passed on as is.
        if (i < 0) {
            return i;
        }
        // Keys with equal hashes sit side by side: search the whole run.
        while (i > 0 && this.hashes[i - 1] == hash) {
            i--;
        }
        // Example: hashes [3, 5, 5, 9] and an unseen key of hash 5: the search lands on a 5, backs
        // up to index 1, scans 1 and 2, and returns ~3, so the key goes in at the run's end.
        for (; i < this.size && this.hashes[i] == hash; i++) {
            if (Objects.equals(key, this.array[i << 1])) {
                return i;
            }
        }
        return ~i;
    }

    @Override
    public Object get(Object key) {
        int i = indexOf(key);
        return i >= 0 ? this.array[(i << 1) + 1] : null;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public Object put(Object key, Object value) {
        int i = indexOf(key);
        if (i >= 0) {
            return setValueAt(i, value);
        }
        i = ~i;
        if (this.size == this.hashes.length) {
            // Grows only when full, by half, to at least 4: size 0 goes to 4, 4 to 6, 6 to 9.
            ensureCapacity(this.size < 4 ? 4 : this.size + (this.size >> 1));
        }
        // Open slot i by shifting entries i..size-1 right in both arrays; arraycopy handles the
        // overlap.
        ArrayCopies.copyInts(i + 1, i, this.size, this.hashes, this.hashes);
        ArrayCopies.copyObjects(this.array, this.array, (i + 1) << 1, i << 1, this.size << 1);
        this.hashes[i] = Objects.hashCode(key);
        this.array[i << 1] = key;
        this.array[(i << 1) + 1] = value;
        this.size++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        int i = indexOf(key);
        return i >= 0 ? removeAt(i) : null;
    }

    /** Removes entry i and returns its value. */
    final Object removeAt(int i) {
        Object old = this.array[(i << 1) + 1];
        int n = --this.size;
        // n is the new size, so the copies end at the old size n + 1.
        ArrayCopies.copyInts(i, i + 1, n + 1, this.hashes, this.hashes);
        ArrayCopies.copyObjects(this.array, this.array, i << 1, (i + 1) << 1, (n + 1) << 1);
        this.array[n << 1] = null;
        this.array[(n << 1) + 1] = null;
        return old;
    }

    @Override
    public void clear() {
        Arrays.fill(this.array, 0, this.size << 1, null);
        this.size = 0;
    }

    @Override
    public int size() {
        return this.size;
    }

    /** Grows both arrays to hold n entries, keeping the current ones. */
    public final void ensureCapacity(int n) {
        if (n > this.hashes.length) {
            this.hashes = Arrays.copyOf(this.hashes, n);
            this.array = Arrays.copyOf(this.array, n << 1);
        }
    }

    public final Object keyAt(int i) {
        return this.array[i << 1];
    }

    public final Object valueAt(int i) {
        return this.array[(i << 1) + 1];
    }

    final Object setValueAt(int i, Object value) {
        Object old = this.array[(i << 1) + 1];
        this.array[(i << 1) + 1] = value;
        return old;
    }

    /** Iterates the indexes 0..size-1 yielding at(i); remove() removes that entry from the map. */
    final <T> Iterator<T> iterator(IntFunction<T> at) {
        return new Iterator<T>() {
            // next is the index to yield; last is the index just yielded, or -1 before next and
            // after remove.
            int next;

            int last = -1;

            @Override
            public boolean hasNext() {
                return this.next < size;
            }

            @Override
            public T next() {
                if (this.next >= size) {
                    throw new NoSuchElementException();
                }
                return at.apply(this.last = this.next++);
            }

            @Override
            public void remove() {
                if (this.last < 0) {
                    throw new IllegalStateException();
                }
                removeAt(this.last);
                // Removal shifts the following entry into last's slot, so next steps back onto it;
                // otherwise that entry would be skipped.
                this.next = this.last;
                this.last = -1;
            }
        };
    }
}
