/*
 * Each next() builds a SimpleEntry from keyAt and valueAt, so entries are snapshots whose setValue
 * pushes back through put.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Live entry set of an ArrayMapBase; an entry's setValue writes through to the map. kind picks
 * the view; only 0 (entries) is used.
 */
public final class MapEntrySet extends AbstractSet<Map.Entry<Object, Object>> {
    private final ArrayMapBase map;

    public MapEntrySet(int kind, ArrayMapBase map) {
        this.map = map;
    }

    @Override
    public Iterator<Map.Entry<Object, Object>> iterator() {
        return this.map.iterator(i -> new AbstractMap.SimpleEntry<>(this.map.keyAt(i), this.map.valueAt(i)) {
            @Override
            public Object setValue(Object value) {
                // put finds the existing key and replaces only its value, so no entry moves and
                // the walk is undisturbed.
                MapEntrySet.this.map.put(getKey(), value);
                return super.setValue(value);
            }
        });
    }

    @Override
    public int size() {
        return this.map.size;
    }
}
