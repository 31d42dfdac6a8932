// Stand-in for the Expo splash-screen package's SplashScreenOptions record: that package is outside
// this project and is not rebuilt here. Only what setOptions receives.
package expo.modules.splashscreen;

public class SplashScreenOptions {
    /** The fade-out duration in ms. */
    public final long duration;
    public final boolean fade;

    public SplashScreenOptions(long duration, boolean fade) {
        this.duration = duration;
        this.fade = fade;
    }
}
