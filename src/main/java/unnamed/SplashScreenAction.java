/*
 * Runs one of three splash-screen commands chosen by kind, each taking its arguments as an Object
 * array. Kind 0 marks auto-hide as prevented on the module and in shared state. Kind 1 lets the
 * splash hide unless auto-hide was prevented, and other kinds launch a task with the given options
 * on the app's main queue.
 */
package unnamed;

import expo.modules.splashscreen.SplashScreenOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashScreenAction implements Function1 {
    public final int kind;
    public final SplashScreenModule module;

    public SplashScreenAction(SplashScreenModule module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object invoke(Object arguments) {
        switch (this.kind) {
            case 0:
                ((Object[]) arguments).getClass();
                module.autoHidePrevented = true;
                SplashScreenState.userControlsHide = true;
                return Boolean.TRUE;
            case 1:
                ((Object[]) arguments).getClass();
                // Once prevention has been set, this call leaves the splash visible.
                if (!module.autoHidePrevented) {
                    SplashScreenState.keepVisible = false;
                }
                return Unit.INSTANCE;
            default:
                Object[] args = (Object[]) arguments;
                args.getClass();
                final SplashScreenOptions splashScreenOptions = (SplashScreenOptions) args[0];
                // Returns the launched job, with the options handed to a SuspendTask of kind 3.
                return CoroutineLaunchers.launch(this.module.getAppContext().mainQueue, null, null, new SuspendTask(3, null, splashScreenOptions), 3);
        }
    }
}
