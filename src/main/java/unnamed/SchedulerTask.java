/*
 * Runnable base carrying a submission time and a blocking flag, both fixed at construction for a
 * scheduler to read.
 */
package unnamed;

/**
 * A task for a dispatcher to run.
 */
public abstract class SchedulerTask implements Runnable {
    public final long submissionTime;
    public final boolean blocking;

    public SchedulerTask(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
