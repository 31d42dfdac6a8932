package unnamed;

import expo.modules.splashscreen.SplashScreenOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashScreenAction implements Function1 {
    public final int kind;
    public final SplashScreenModule module;

    public SplashScreenAction(SplashScreenModule splashScreenModule, int i) {
        this.kind = i;
        this.module = splashScreenModule;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Object[]) obj).getClass();
                // Marks hiding as user-controlled, so case 1 then leaves keepVisible untouched.
                module.autoHidePrevented = true;
                SplashScreenState.userControlsHide = true;
                return Boolean.TRUE;
            case 1:
                ((Object[]) obj).getClass();
                // Auto-hide happens only if case 0 was never called on this module.
                if (!module.autoHidePrevented) {
                    SplashScreenState.keepVisible = false;
                }
                return Unit.INSTANCE;
            default:
                Object[] objArr = (Object[]) obj;
                objArr.getClass();
                final SplashScreenOptions splashScreenOptions = (SplashScreenOptions) objArr[0];
                // Launches a SuspendTask that carries the options and returns the launch result.
                return CoroutineLaunchers.launch(this.module.getAppContext().mainQueue, null, null, new SuspendTask(3, null, splashScreenOptions), 3);
        }
    }
}
