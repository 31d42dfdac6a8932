/*
 * Checks that an ActionContinuation launched on a direct executor runs its action once and
 * completes its job before launch returns, and that a failed input is rethrown without running the
 * action again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.junit.Test;

public class ActionContinuationTest {
    @Test
    public void launchedActionRunsOnceAndFailedInputIsRethrownFirst() {
        int[] runs = {0};
        ActionContinuation block = new ActionContinuation(() -> runs[0]++, null, 0);
        ScopeHandle scope = new ScopeHandle(ExecutionContext.EMPTY.plus(ContextKeys.DISPATCHER, (Executor) Runnable::run));
        // defaults 3 leaves the null context out, and the direct executor finishes the block
        // before launch returns.
        assertFalse(CoroutineLaunchers.launch(scope, null, null, block, 3).isActive());
        assertEquals(1, runs[0]);

        IOException boom = new IOException();
        assertSame(boom, assertThrows(IOException.class, () -> block.invokeSuspend(RuntimeUtils.createFailure(boom))));
        assertEquals(1, runs[0]);
    }
}
