/*
 * Checks PermissionsResponse value semantics: equal status and canAskAgain give equal objects and
 * hash codes, and toString names statuses 1, 2 and 3 as GRANTED, UNDETERMINED and DENIED.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PermissionsResponseTest {
    @Test
    public void comparesPrintsAndRefusesZero() {
        PermissionsResponse granted = new PermissionsResponse(1, true);
        assertEquals(granted, new PermissionsResponse(1, true));
        assertEquals(granted.hashCode(), new PermissionsResponse(1, true).hashCode());
        assertNotEquals(granted, new PermissionsResponse(3, true));
        assertEquals("PermissionsResponse(status=GRANTED, canAskAgain=true)", granted.toString());
        assertEquals("PermissionsResponse(status=UNDETERMINED, canAskAgain=false)",
                new PermissionsResponse(2, false).toString());
        assertEquals("PermissionsResponse(status=DENIED, canAskAgain=false)",
                new PermissionsResponse(3, false).toString());
        // Status 0 must be refused at construction with a NullPointerException.
        assertThrows(NullPointerException.class, () -> new PermissionsResponse(0, true));
    }
}
