/*
 * Drives ArrayMap through the raw Map interface: growth, colliding hashes and the null key, views
 * that stay live and remove mid-walk, and the bulk key helpers and copy constructor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;

@SuppressWarnings("unchecked") // ArrayMap is a raw Map
public class ArrayMapTest {
    @Test
    public void putGetRemove() {
        ArrayMap map = new ArrayMap(2);
        assertNull(map.put(null, "n"));
        List<String> sameHash = Arrays.asList("AaAa", "AaBB", "BBAa", "BBBB"); // one hash
        for (int i = 0; i < 20; i++) {
            map.put(i * 300007 - 50, i); // grows past the first capacity
            if (i < 4) {
                // Each colliding string is new, so put returns null: an equal hash alone must not
                // count as a match.
                assertNull(map.put(sameHash.get(i), i));
            }
        }
        for (int i = 0; i < 4; i++) {
            // Re-putting replaces in place, returning the old i and leaving size unchanged.
            assertEquals(i, map.put(sameHash.get(i), i + 10));
        }
        // The null key, 20 integers and 4 strings.
        assertEquals(25, map.size());
        assertEquals("n", map.get(null));
        // AaBB now maps to 1 + 10.
        assertEquals(11, map.remove("AaBB"));
        assertNull(map.remove("AaBB"));
        assertFalse(map.containsKey("AaBB"));
        // BBBB, later in the same run, is still found after AaBB has left it.
        assertEquals(13, map.get("BBBB"));
        assertEquals("n", map.remove(null));
        assertEquals(23, map.size());
        for (int i = 0; i < 20; i++) {
            assertEquals(i, map.get(i * 300007 - 50));
        }
    }

    @Test
    public void viewsAreLive() {
        // Capacity 0: the first put grows to 4.
        ArrayMap map = new ArrayMap(0);
        map.putAll(Map.of("a", 1, "b", 2, "c", 3, "d", 4));
        assertTrue(map.keySet().contains("b"));
        assertTrue(map.values().contains(3));
        assertEquals(4, map.entrySet().size());
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            e.setValue((Integer) e.getValue() * 10);
        }
        assertEquals(Map.of("a", 10, "b", 20, "c", 30, "d", 40), map);
        // a and b are neighbours: after removing a the walk must still reach b
        for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
            if (Arrays.asList("a", "b").contains(it.next())) {
                it.remove();
            }
        }
        assertEquals(Map.of("c", 30, "d", 40), map);
        // Removing through the values view drops the whole entry, here c.
        for (Iterator it = map.values().iterator(); it.hasNext(); ) {
            if (it.next().equals(30)) {
                it.remove();
            }
        }
        Iterator entries = map.entrySet().iterator();
        assertEquals("d", ((Map.Entry) entries.next()).getKey());
        entries.remove();
        assertTrue(map.isEmpty());
        assertFalse(map.keySet().iterator().hasNext());
    }

    @Test
    public void bulkOperationsAndCopy() {
        ArrayMap map = new ArrayMap(0);
        map.putAll(Map.of("a", 1, "b", 2, "c", 3));
        assertTrue(map.containsAllKeys(Arrays.asList("a", "c")));
        assertFalse(map.containsAllKeys(Arrays.asList("a", "x")));
        // The copy is independent: the changes below leave map as it was.
        ArrayMap copy = new ArrayMap(map);
        // A HashMap on the other side shows equality is by contents, not by map type.
        assertEquals(new HashMap<>(Map.of("a", 1, "b", 2, "c", 3)), copy);
        // removeAllKeys reports whether anything went; unknown keys alone remove nothing.
        assertFalse(copy.removeAllKeys(Arrays.asList("x", "y")));
        assertTrue(copy.removeAllKeys(Arrays.asList("a", "x")));
        copy.put("b", 9);
        assertEquals(Map.of("b", 9, "c", 3), copy);
        assertEquals(Map.of("a", 1, "b", 2, "c", 3), map);
    }
}
