package fr.zalrolor.kernel.actionlistener;

/**
 * Progress callbacks for long treatments. They are implemented by the thread-based action
 * listeners.
 */
interface WaitInterface {

    /**
     * Advance the progress bar.
     */
    void step();

    /**
     * Work is finish.
     */
    void endWork();

    /**
     * Abort the work.
     */
    void abort();

    /**
     * Report the work progress.
     *
     * @param progress
     *            the progress
     */
    void progressWork(double progress);
}
