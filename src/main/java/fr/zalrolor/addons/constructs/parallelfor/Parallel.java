package fr.zalrolor.addons.constructs.parallelfor;

import fr.zalrolor.core.ThreadExecuterSingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.RecursiveAction;

/**
 * A parallel for loop: runs a task over the parts of its range in the threads of
 * {@link ThreadExecuterSingleton} and gathers the result.
 *
 * @param <T> type of the data of the loops run
 */
public class Parallel<T> {

    /** The part run by the current thread, while a part is running. */
    private final ThreadLocal<Integer> currentPart = new ThreadLocal<>();

    /** The partial results, by part; null where the part has given none. */
    private Object[] partResults = new Object[0];

    /** Whether each part has given its result. */
    private boolean[] given = new boolean[0];

    /** Results given outside of a running part. */
    private final List<Object> otherResults = new ArrayList<>();

    /** The merged result of the last loop. */
    private Object result;

    /**
     * Builds a loop runner.
     */
    public Parallel() {
        super();
    }

    /**
     * Runs the task over every part of its range and waits for the end. The result is then given by
     * {@link #getResult()}. An exception raised by a part is raised again here.
     *
     * @param task the task
     */
    public void parallelFor(final AbstractParallelTask<?> task) {
        run(task);
    }

    /**
     * Typed body of {@link #parallelFor(AbstractParallelTask)}.
     *
     * @param <D> type of the data of the task
     * @param task the task
     */
    private <D> void run(final AbstractParallelTask<D> task) {
        final List<BlockedRange<D>> parts = task.getRange().split();
        final int count = parts.size();
        synchronized (this) {
            partResults = new Object[count];
            given = new boolean[count];
            otherResults.clear();
            result = null;
        }
        final List<RecursiveAction> actions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            final int part = i;
            actions.add(new RecursiveAction() {
                private static final long serialVersionUID = 1L;

                @Override
                protected void compute() {
                    final Integer previous = currentPart.get();
                    currentPart.set(part);
                    try {
                        task.service(parts.get(part));
                    } finally {
                        if (previous == null) {
                            currentPart.remove();
                        } else {
                            currentPart.set(previous);
                        }
                    }
                }
            });
        }
        if (count == 1) {
            actions.get(0).invoke();
        } else if (count > 1) {
            if (ForkJoinTask.inForkJoinPool()) {
                ForkJoinTask.invokeAll(actions);
            } else {
                ThreadExecuterSingleton.getInstance().getPool().invoke(new RecursiveAction() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected void compute() {
                        invokeAll(actions);
                    }
                });
            }
        }
        final List<Object> results = new ArrayList<>(count);
        synchronized (this) {
            for (int i = 0; i < count; i++) {
                if (given[i]) {
                    results.add(partResults[i]);
                }
            }
            results.addAll(otherResults);
        }
        final Object merged = task.summarize(results);
        synchronized (this) {
            result = merged;
        }
    }

    /**
     * @return the merged result of the last loop run (what the task's summarize returned)
     */
    public synchronized Object getResult() {
        return result;
    }

    /**
     * Gives the partial result of the part run by the calling thread.
     *
     * @param task the task running
     * @param partResult the partial result
     */
    public synchronized void setResult(final AbstractParallelTask<?> task, final Object partResult) {
        final Integer part = currentPart.get();
        if (part != null && part < partResults.length) {
            partResults[part] = partResult;
            given[part] = true;
        } else {
            otherResults.add(partResult);
        }
    }
}
