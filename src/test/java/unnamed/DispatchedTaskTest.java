/*
 * Exercises DispatchedResumable and DispatchedTask with a recorder Resumable whose context carries
 * a dispatcher that runs each task inline, so every resumption has finished when the call returns.
 * All recorders append to the one shared results list, so the assertions read it by position in
 * call order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import org.junit.Test;

public class DispatchedTaskTest {
    private final ExecutionContext direct = ExecutionContext.EMPTY.plus(ContextKeys.DISPATCHER, (Executor) Runnable::run);
    /**
     * Each recorded resume adds two entries, the result and then the thread name, so even indexes
     * hold results and odd ones thread names.
     */
    private final List<Object> results = new ArrayList<>();

    /** Records each result with the thread's name; throws a RuntimeException result instead. */
    private Resumable recorder(ExecutionContext context) {
        return new Resumable() {
            @Override
            public ExecutionContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                // Thrown instead of recorded, so a test can make the resumed code fail.
                if (result instanceof RuntimeException) {
                    throw (RuntimeException) result;
                }
                results.add(result);
                results.add(Thread.currentThread().getName());
            }
        };
    }

    @Test
    public void resumesUnderTheCoroutineNameAndReportsThrowsAsFatal() {
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        Resumable named = recorder(direct.plus(ContextKeys.NAME, "splash"));
        IOException failure = new IOException();
        new DispatchedResumable(named).resumeWith("v");
        // The failure wraps a checked IOException, so the recorder records it as a ResultFailure
        // object rather than throwing it.
        new DispatchedResumable(named).resumeWith(RuntimeUtils.createFailure(failure));
        assertEquals("v", results.get(0));
        // The thread carries the NAME entry as a suffix only while the resumption runs; the last
        // assertion checks that the plain name is back.
        assertEquals(name + " @splash", results.get(1));
        assertSame(failure, ((ResultFailure) results.get(2)).exception);

        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        List<Throwable> caught = new ArrayList<>();
        // Catches the reported error here; the finally restores the old handler so later tests
        // keep it.
        thread.setUncaughtExceptionHandler((t, e) -> caught.add(e));
        RuntimeException boom = new RuntimeException();
        try {
            // The thrown exception must not escape: the test expects it reported, wrapped in
            // FatalCoroutineError, to the thread's handler.
            new DispatchedResumable(named).resumeWith(boom);
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
        assertTrue(caught.get(0) instanceof FatalCoroutineError);
        assertSame(boom, caught.get(0).getCause());
        assertEquals(name, thread.getName());
    }

    @Test
    public void inactiveJobResumesWithItsCancellation() {
        JobHandle job = CoroutineLaunchers.launch(new ScopeHandle(direct), null, null, new ActionContinuation(() -> { }, null, 0), 3);
        DispatchedResumable step = new DispatchedResumable(recorder(job.getContext()));
        List<CancellationException> cancellations = new ArrayList<>();
        // Although takeState gives "v", the job in the delegate's context is inactive, so the test
        // expects the delegate to receive that job's cancellation instead.
        new DispatchedTask(1) {
            @Override
            public Resumable delegate() {
                return step;
            }

            @Override
            public Object takeState() {
                return "v";
            }

            @Override
            public void onCancellation(CancellationException e) {
                cancellations.add(e);
            }
        }.run();
        // Same object, not just equal: the exception given to onCancellation is the one resumed
        // into the delegate.
        assertSame(cancellations.get(0), ((ResultFailure) results.get(0)).exception);
    }
}
