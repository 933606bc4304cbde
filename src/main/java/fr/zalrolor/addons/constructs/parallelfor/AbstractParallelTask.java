package fr.zalrolor.addons.constructs.parallelfor;

import java.util.List;

/**
 * The body of a parallel loop.
 * <p>
 * {@link Parallel#parallelFor(AbstractParallelTask)} calls {@link #service(BlockedRange)} once per part of
 * the range given to the constructor, possibly at the same time in several threads; each call gives its
 * partial result with {@link Parallel#setResult(AbstractParallelTask, Object)}. Then
 * {@link #summarize(List)} merges the partial results, in the order of the parts, into the result
 * of the loop.
 *
 * @param <T> type of the data
 */
public abstract class AbstractParallelTask<T> {

    /** The whole range to process. */
    private final BlockedRange<T> range;

    /**
     * @param rangeIn the whole range to process
     */
    public AbstractParallelTask(final BlockedRange<T> rangeIn) {
        this.range = rangeIn;
    }

    /**
     * Processes one part: the indexes from range.getBegin() to range.getEnd() of range.getData().
     *
     * @param partRange the range of the part
     */
    public abstract void service(final BlockedRange<T> partRange);

    /**
     * Merges the partial results. By default the result is the list of the partial results.
     *
     * @param results the partial results, in the order of the parts
     * @return the result of the loop
     */
    public Object summarize(final List<Object> results) {
        return results;
    }

    /**
     * @return the whole range to process
     */
    BlockedRange<T> getRange() {
        return range;
    }
}
