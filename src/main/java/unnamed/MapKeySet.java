/*
 * Key view whose iterator yields keyAt per index and removes through the map; contains uses the
 * map's hash search instead of AbstractSet's linear scan.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/** Live key set of an ArrayMapBase. */
public final class MapKeySet extends AbstractSet<Object> {
    private final ArrayMapBase map;

    public MapKeySet(ArrayMapBase map) {
        this.map = map;
    }

    @Override
    public Iterator<Object> iterator() {
        return this.map.iterator(this.map::keyAt);
    }

    @Override
    public int size() {
        return this.map.size;
    }

    @Override
    public boolean contains(Object key) {
        return this.map.containsKey(key);
    }
}
