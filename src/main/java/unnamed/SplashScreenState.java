/*
 * Process-wide static state for the splash screen's callers; keepVisible starts true, so the
 * splash is kept up until something clears it.
 */
package unnamed;

import expo.modules.splashscreen.SplashScreenOptions;

/**
 * The splash screen's state: the host keeps its splash screen up while keepVisible is true.
 */
public final class SplashScreenState {
    /** Set once JavaScript takes over hiding (preventAutoHideAsync). */
    public static boolean userControlsHide = false;
    public static boolean keepVisible = true;
    /** The options last applied by setOptions, or null. */
    public static SplashScreenOptions options;
}
