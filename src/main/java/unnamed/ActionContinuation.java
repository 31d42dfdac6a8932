package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that runs its Action once; both kinds act the same, and create keeps the kind.
 */
public final class ActionContinuation extends SuspendBlock implements Function2 {
    public final int kind;
    public final Action action;

    public ActionContinuation(Action action, Resumable completion, int i) {
        super(2, completion);
        this.kind = i;
        this.action = action;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        switch (kind) {
            case 0:
                return new ActionContinuation(action, completion, 0);
            default:
                return new ActionContinuation(this.action, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        switch (this.kind) {
            case 0:
                obj3 = create((ScopeHandle) obj, (Resumable) obj2);
                break;
            default:
                obj3 = create((ScopeHandle) obj, (Resumable) obj2);
        }
        // Each call runs a fresh copy, so this instance's own state is never resumed.
        return ((ActionContinuation) obj3).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // A failed result is rethrown before the action runs.
                RuntimeUtils.throwOnFailure(obj);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                RuntimeUtils.throwOnFailure(obj);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
