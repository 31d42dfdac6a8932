/*
 * Wraps a no-argument Action as a two-argument suspendable function. invoke builds a fresh copy
 * bound to the given completion and drives it once through invokeSuspend. invokeSuspend rethrows a
 * failed resume result and otherwise runs the action and returns Unit. Both kind values lead to
 * the same behavior.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionContinuation extends SuspendBlock implements Function2 {
    public final int kind;
    public final Action action;

    public ActionContinuation(Action action, Resumable completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        // Each call yields a new instance tied to the new completion, so one instance is not
        // resumed twice; the incoming value is ignored.
        switch (kind) {
            case 0:
                return new ActionContinuation(action, completion, 0);
            default:
                return new ActionContinuation(this.action, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Object copy;
        switch (this.kind) {
            case 0:
                copy = create((ScopeHandle) scope, (Resumable) completion);
                break;
            default:
                copy = create((ScopeHandle) scope, (Resumable) completion);
        }
        return ((ActionContinuation) copy).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                // A failure result passed in is rethrown before the action can run.
                RuntimeUtils.throwOnFailure(result);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                RuntimeUtils.throwOnFailure(result);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
