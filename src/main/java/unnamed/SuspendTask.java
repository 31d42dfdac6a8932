/*
 * Running it stores payload as SplashScreenState.options and yields Unit; create makes a fresh
 * instance for each new completion.
 */
package unnamed;

import expo.modules.splashscreen.SplashScreenOptions;

import kotlin.Unit;

/**
 * Suspend block that the splash screen launches; create keeps the kind and payload.
 */
public final class SuspendTask extends SuspendBlock {
    public final int kind;
    public final Object payload;

    public SuspendTask(int kind, Resumable completion, Object payload) {
        super(2, completion);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        return new SuspendTask(kind, completion, payload);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed input is rethrown before anything is stored, and SuspendBlock turns it back
        // into a failure for the completion.
        RuntimeUtils.throwOnFailure(obj);
        // Kind 3, the only kind, applies its SplashScreenOptions.
        SplashScreenState.options = (SplashScreenOptions) payload;
        return Unit.INSTANCE;
    }
}
