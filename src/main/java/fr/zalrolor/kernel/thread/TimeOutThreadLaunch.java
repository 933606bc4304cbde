package fr.zalrolor.kernel.thread;

/**
 * Manage a time out before launch an action. After the last click before, action is launch (see {@link Runnable}).
 * By defaut, the thread of action is automatically launch.
 */
public class TimeOutThreadLaunch {
    /** Action to executed. */
    private final Runnable runnable;
    /** Thread to execute {@link #runnable}. */
    private Thread thread;
    /** Runnable to test time between mouse events. */
    private final Runnable timeOutRunnable;
    /** Thread for the {@link #timeOutRunnable} task. */
    private Thread timeOutThread;
    /** Action mouse has append. */
    private boolean actionMouse;
    /** Indicate if actions are on hold (between {@link #waitLaunch()} and {@link #waitFinish()}). */
    private boolean actionWait;

    /**
     * Creates action.
     *
     * @param runnableP action to execute
     */
    public TimeOutThreadLaunch(final Runnable runnableP) {
        runnable = runnableP;
        timeOutRunnable = new TimeOutThread();
    }

    /**
     * Interrupt the time out and the action threads.
     */
    public void finish() {
        // A sleeping timeout thread leaves through InterruptedException without starting the
        // action.
        if (timeOutThread != null) {
            timeOutThread.interrupt();
        }

        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Launch the time out. The action is launch after {@link TimeOutThread#SLEEP} if no action.
     */
    public void launch() {
        // Every call marks activity, so the timeout thread keeps waiting. A running action is
        // interrupted because new input supersedes it.
        actionMouse = true;
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }

        // Only one timeout thread runs at a time. Further calls just set the flag again.
        if (timeOutThread == null || !timeOutThread.isAlive()) {
            timeOutThread = new Thread(timeOutRunnable);
            timeOutThread.start();
        }
    }

    /**
     * Stop action.
     */
    public void waitFinish() {
        actionWait = false;
    }

    /**
     * Start to action.
     */
    public void waitLaunch() {
        // While on hold, the running action is interrupted and the timeout thread will not start a
        // new one. waitFinish does not relaunch it.
        actionWait = true;
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
            actionMouse = false;
        }
    }

    /**
     * @return the runnable
     */
    Runnable getRunnable() {
        return runnable;
    }

    /**
     * @return the thread
     */
    Thread getThread() {
        return thread;
    }

    /**
     * @return the actionMouse
     */
    boolean isActionMouse() {
        return actionMouse;
    }

    /**
     * @return the actionWait
     */
    boolean isActionWait() {
        return actionWait;
    }

    /**
     * @param actionMouseP the actionMouse to set
     */
    void setActionMouse(final boolean actionMouseP) {
        actionMouse = actionMouseP;
    }

    /**
     * @param threadP the thread to set
     */
    void setThread(final Thread threadP) {
        thread = threadP;
    }

    /**
     * Time out thread.
     */
    private class TimeOutThread implements Runnable {
        /** Time to sleep. */
        private static final int SLEEP = 250;

        @Override
        public void run() {
            try {
                // The flag is cleared, then the thread sleeps 250 ms. If launch set the flag
                // during the sleep, the loop repeats. The action therefore starts 250 to 500 ms
                // after the last call.
                do {
                    setActionMouse(false);
                    Thread.sleep(TimeOutThread.SLEEP);
                } while (isActionMouse());

                // The action starts only if none is running and no hold is active. Otherwise this
                // round's action is dropped rather than deferred.
                if ((getThread() == null || !getThread().isAlive()) && !isActionWait()) {
                    setThread(new Thread(getRunnable()));
                    getThread().start();
                }
            } catch (final InterruptedException ignored) {
            }
        }
    }
}
