/*
 * Checks that FlagsPropertyReference.FLAGS reads a MetadataNode's flags field and reports its name
 * as "flags".
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FlagsPropertyReferenceTest {
    @Test
    public void readsNodeFlags() {
        MetadataNode node = new MetadataNode();
        node.flags = 5;
        assertEquals(5, FlagsPropertyReference.FLAGS.get(node));
        assertEquals("flags", FlagsPropertyReference.FLAGS.getName());
    }
}
