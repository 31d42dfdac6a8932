/*
 * Builds the splash-screen module, takes its JavaScript functions from the definition and calls
 * them directly, checking their effect on the static SplashScreenState. Because that state
 * outlives each test, the @Before method restores its start values every time, and each test
 * builds a fresh module.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;
import expo.modules.splashscreen.SplashScreenOptions;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenModuleTest {
    @Before
    public void reset() {
        SplashScreenState.userControlsHide = false;
        SplashScreenState.keepVisible = true;
        SplashScreenState.options = null;
    }

    /**
     * The app context must be set before definition() is read, because the module's functions use
     * it.
     */
    private static Map<String, Function1<Object[], Object>> functions() {
        SplashScreenModule module = new SplashScreenModule();
        module.setAppContext(new AppContext(new ReactApplicationContext(RuntimeEnvironment.getApplication())));
        return module.definition().getFunctions();
    }

    @Test
    public void maybeHideClearsKeepVisibleUnlessPrevented() {
        functions().get("internalMaybeHideAsync").invoke(new Object[0]);
        assertFalse(SplashScreenState.keepVisible);

        SplashScreenState.keepVisible = true;
        Map<String, Function1<Object[], Object>> functions = functions();
        // Sets userControlsHide, after which the maybe-hide call leaves keepVisible set.
        functions.get("preventAutoHideAsync").invoke(new Object[0]);
        functions.get("internalMaybeHideAsync").invoke(new Object[0]);
        assertTrue(SplashScreenState.keepVisible);
        assertTrue(SplashScreenState.userControlsHide);
    }

    @Test
    public void setOptionsAppliesThemOnTheMainLooper() {
        SplashScreenOptions options = new SplashScreenOptions(500, true);
        functions().get("setOptions").invoke(new Object[] {options});
        // setOptions only posts its work to the main Looper, so nothing is stored until that
        // looper runs.
        assertNull(SplashScreenState.options);
        // Runs the queued main-thread tasks, one of which stores the options.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(options, SplashScreenState.options);
    }
}
