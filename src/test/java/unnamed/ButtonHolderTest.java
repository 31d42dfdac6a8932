/*
 * Builds a ButtonHolder under Robolectric and checks that its view is dimmed to the expected alpha
 * and that clicking it calls the dismiss callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonHolderTest {
    @Test
    public void dimsAndDismissesOnClick() {
        boolean[] dismissed = {false};
        ViewContext context = new ViewContext(RuntimeEnvironment.getApplication());
        ButtonHolder holder = new ButtonHolder(context, () -> dismissed[0] = true);
        // The delta of 0 demands the exact float.
        assertEquals(0.3f, holder.view.getAlpha(), 0f);
        holder.view.performClick();
        assertTrue(dismissed[0]);
    }
}
