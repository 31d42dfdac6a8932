/*
 * Map built on ArrayMapBase's hash and key/value arrays. The entry, key and value views are made
 * on first request and cached in the public fields, so later calls return the same view objects
 * backed by this map. The bulk helpers use the base's containsKey, remove and put.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends ArrayMapBase implements Map {
    public MapEntrySet entrySetCache;

    public MapKeySet keySetCache;

    public MapValues valuesCache;

    public ArrayMap(int capacity) {
        super(capacity);
    }

    @Override
    public final Set entrySet() {
        MapEntrySet entries = this.entrySetCache;
        if (entries == null) {
            entries = new MapEntrySet(0, this);
            this.entrySetCache = entries;
        }
        return entries;
    }

    /**
     * Returns true for an empty collection and stops at the first key that is not present.
     */
    public final boolean containsAllKeys(Collection collection) {
        for (Object key : collection) {
            if (!super.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public final boolean removeAllKeys(Collection collection) {
        int size = this.size;
        for (Object key : collection) {
            super.remove(key);
        }
        // A change is detected by comparing the size before and after, so keys that were absent or
        // repeated in the collection add nothing.
        return size != this.size;
    }

    @Override
    public final Set keySet() {
        MapKeySet keys = this.keySetCache;
        if (keys == null) {
            keys = new MapKeySet(this);
            this.keySetCache = keys;
        }
        return keys;
    }

    @Override
    public final void putAll(Map map) {
        // Grows storage once for the worst case, where no key already exists, instead of resizing
        // during each put.
        ensureCapacity(map.size() + this.size);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        MapValues mapValues = this.valuesCache;
        if (mapValues == null) {
            mapValues = new MapValues(this);
            this.valuesCache = mapValues;
        }
        return mapValues;
    }

    public ArrayMap(ArrayMapBase source) {
        super(0);
        int i = 0;
        int sourceSize = source.size;
        ensureCapacity(this.size + sourceSize);
        // A new map starts with size 0, so the source's arrays are copied directly. Hashes take
        // one int per entry, while keys and values sit interleaved in array and so need twice the
        // count; for example, 3 entries copy 6 slots.
        if (this.size == 0) {
            if (sourceSize > 0) {
                ArrayCopies.copyInts(0, 0, sourceSize, source.hashes, this.hashes);
                ArrayCopies.copyObjects(source.array, array, 0, 0, sourceSize << 1);
                this.size = sourceSize;
            }
            return;
        }
        // Otherwise each pair is inserted through put.
        while (i < sourceSize) {
            put(source.keyAt(i), source.valueAt(i));
            i++;
        }
    }
}
