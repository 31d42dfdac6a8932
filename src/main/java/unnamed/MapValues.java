/*
 * Values view yielding valueAt per index; contains and remove come from AbstractCollection's
 * linear walk over that iterator.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/** Live values of an ArrayMapBase. */
public final class MapValues extends AbstractCollection<Object> {
    private final ArrayMapBase map;

    public MapValues(ArrayMapBase map) {
        this.map = map;
    }

    @Override
    public Iterator<Object> iterator() {
        return this.map.iterator(this.map::valueAt);
    }

    @Override
    public int size() {
        return this.map.size;
    }
}
