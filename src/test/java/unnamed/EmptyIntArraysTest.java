/*
 * Reading EmptyIntArrays.EMPTY first loads that class, after which all low eight bits of
 * classInitBits[0] must be set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EmptyIntArraysTest {
    @Test
    public void emptyAndLoadingMarksWordZero() {
        assertEquals(0, EmptyIntArrays.EMPTY.length);
        assertEquals(0xFF, RuntimeUtils.classInitBits[0] & 0xFF);
    }
}
