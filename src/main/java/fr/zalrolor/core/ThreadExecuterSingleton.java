package fr.zalrolor.core;

import java.util.concurrent.ForkJoinPool;

/**
 * The pool of threads running the parallel loops, and the number of parts a loop is split into.
 * <p>
 * It is a work-stealing pool, so a parallel loop may start another one inside one of its parts
 * (the clipping inside the hatching) without blocking the pool.
 */
public final class ThreadExecuterSingleton {

    /** The single instance. */
    private static final ThreadExecuterSingleton INSTANCE = new ThreadExecuterSingleton();

    /** The pool of threads. */
    private final ForkJoinPool pool;

    /** Builds the pool: one thread per processor. */
    private ThreadExecuterSingleton() {
        pool = new ForkJoinPool(Runtime.getRuntime().availableProcessors());
    }

    /**
     * @return the single instance
     */
    public static ThreadExecuterSingleton getInstance() {
        return INSTANCE;
    }

    /**
     * @return the pool running the parts of the parallel loops
     */
    public ForkJoinPool getPool() {
        return pool;
    }

    /**
     * Number of parts to split a loop into: one per thread of the pool, never more than the number
     * of iterations, at least one.
     *
     * @param size the number of iterations of the loop
     * @return the number of parts
     */
    public int div(final int size) {
        return Math.max(1, Math.min(size, pool.getParallelism()));
    }
}
