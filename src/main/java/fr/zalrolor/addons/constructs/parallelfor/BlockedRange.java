package fr.zalrolor.addons.constructs.parallelfor;

import java.util.List;

/**
 * A range [begin, end) of a data list, to be processed by a parallel loop in a given number of parts,
 * with the parameters shared by all the parts.
 * <p>
 * The task receives in {@link AbstractParallelTask#service(BlockedRange)} one range per part: same data
 * and parameters, its own begin and end.
 *
 * @param <T> type of the data
 */
public class BlockedRange<T> {

    /** The loop this range belongs to. */
    private final Parallel<?> parallel;

    /** First index processed. */
    private final int begin;

    /** Index after the last one processed. */
    private final int end;

    /** Number of parts the range is split into. */
    private final int parts;

    /** The data, shared by all the parts. */
    private final List<T> data;

    /** The parameters, shared by all the parts. */
    private final Object[] pars;

    /**
     * @param parallelIn the loop this range belongs to
     * @param beginIn first index processed
     * @param endIn index after the last one processed
     * @param partsIn number of parts to split the range into (see ThreadExecuterSingleton.div)
     * @param dataIn the data
     * @param parsIn the parameters given to every part
     */
    public BlockedRange(final Parallel<?> parallelIn, final int beginIn, final int endIn, final int partsIn,
            final List<T> dataIn, final Object... parsIn) {
        this.parallel = parallelIn;
        this.begin = beginIn;
        this.end = endIn;
        this.parts = Math.max(1, partsIn);
        this.data = dataIn;
        this.pars = parsIn;
    }

    /**
     * @return first index processed
     */
    public int getBegin() {
        return begin;
    }

    /**
     * @return index after the last one processed
     */
    public int getEnd() {
        return end;
    }

    /**
     * @return the whole data list (not only the range)
     */
    public List<T> getData() {
        return data;
    }

    /**
     * @return the parameters shared by the parts
     */
    public Object[] getPars() {
        return pars;
    }

    /**
     * Splits the range into its parts, of sizes differing by one at most; empty parts are left out.
     *
     * @return the ranges of the parts, in order
     */
    List<BlockedRange<T>> split() {
        final int size = Math.max(0, end - begin);
        final int count = Math.min(parts, size);
        final List<BlockedRange<T>> result = new java.util.ArrayList<>(count);
        int start = begin;
        for (int i = 0; i < count; i++) {
            final int stop = start + size / count + (i < size % count ? 1 : 0);
            result.add(new BlockedRange<>(parallel, start, stop, 1, data, pars));
            start = stop;
        }
        return result;
    }
}
