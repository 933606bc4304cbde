/*
 * Checks the parallel loop against a plain loop. squares() splits a list into parts and runs
 * Squares on each part. For each non-zero value, a part starts its own nested loop through run(),
 * which sums a one-element list with Sum and adds an offset. Each task hands its result to the
 * Parallel with setResult, and summarize joins the results, so getResult gives the whole. The
 * tests cover a fixed and a computed number of parts, the empty list, and an exception thrown
 * inside a part.
 */
package fr.zalrolor.addons.constructs.parallelfor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.zalrolor.core.ThreadExecuterSingleton;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ParallelTest {

    /** Squares the numbers of its part, starting an inner loop for each one; results concatenated. */
    private static final class Squares extends AbstractParallelTask<Integer> {
        private final Parallel<Integer> parallel;

        Squares(final Parallel<Integer> parallel, final BlockedRange<Integer> range) {
            super(range);
            this.parallel = parallel;
        }

        @Override
        public void service(final BlockedRange<Integer> range) {
            final List<Integer> part = new ArrayList<>();
            // Only the indices from begin up to end belong to this part; the list itself is shared
            // by all parts.
            for (final Integer value : range.getData().subList(range.getBegin(), range.getEnd())) {
                if (value < 0) {
                    throw new IllegalStateException("negative");
                }
                // The inner loop sums the one-element list and adds the range's first extra
                // parameter, the 1 that squares passes. So 3 gives 3 + 1 = 4, and the stored value
                // is 9 + 4 = 13. Zero skips the inner loop.
                final int inner = (Integer) (value == 0 ? 0 : run(List.of(value), (Integer) range.getPars()[0]));
                part.add(value * value + inner);
            }
            parallel.setResult(this, part);
        }

        @Override
        public Object summarize(final List<Object> results) {
            final List<Integer> all = new ArrayList<>();
            for (final Object result : results) {
                all.addAll((List<Integer>) result);
            }
            return all;
        }
    }

    /** Adds the numbers; the inner loop of {@link Squares}. */
    private static final class Sum extends AbstractParallelTask<Integer> {
        private final Parallel<Integer> parallel;

        Sum(final Parallel<Integer> parallel, final BlockedRange<Integer> range) {
            super(range);
            this.parallel = parallel;
        }

        @Override
        public void service(final BlockedRange<Integer> range) {
            int sum = 0;
            for (int i = range.getBegin(); i < range.getEnd(); i++) {
                sum += range.getData().get(i);
            }
            parallel.setResult(this, sum);
        }

        @Override
        public Object summarize(final List<Object> results) {
            int sum = 0;
            for (final Object result : results) {
                sum += (Integer) result;
            }
            return sum;
        }
    }

    private static Object run(final List<Integer> data, final int offset) {
        final Parallel<Integer> parallel = new Parallel<>();
        final BlockedRange<Integer> range = new BlockedRange<>(parallel, 0, data.size(),
                ThreadExecuterSingleton.getInstance().div(data.size()), data, offset);
        parallel.parallelFor(new Sum(parallel, range));
        // The summarized sum plus the offset: for data [5] and offset 1, 5 + 1 = 6.
        return (Integer) parallel.getResult() + offset;
    }

    private static List<Integer> squares(final List<Integer> data, final int parts) {
        final Parallel<Integer> parallel = new Parallel<>();
        final BlockedRange<Integer> range = new BlockedRange<>(parallel, 0, data.size(), parts, data, 1);
        parallel.parallelFor(new Squares(parallel, range));
        return (List<Integer>) parallel.getResult();
    }

    @Test
    void sameResultAsPlainLoopWithNestedLoops() {
        final List<Integer> data = new ArrayList<>();
        final List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            data.add(i);
            // The expected value is built without the parallel code, as traced in Squares: i * i +
            // i + 1, or 0 for i = 0.
            expected.add(i * i + (i == 0 ? 0 : i + 1));
        }
        assertEquals(expected, squares(data, 7));
        assertEquals(expected, squares(data, ThreadExecuterSingleton.getInstance().div(data.size())));
        // With no data, div(0) gives the parts for an empty list, and the result must be an empty
        // list.
        assertEquals(List.of(), squares(List.of(), ThreadExecuterSingleton.getInstance().div(0)));
    }

    @Test
    void failureOfAPartReachesTheCaller() {
        final List<Integer> data = new ArrayList<>(List.of(1, 2, 3, 4, 5, 6, 7, 8));
        // The sixth value becomes negative, so the part holding it throws, and that exception must
        // come out of squares.
        data.set(5, -1);
        assertThrows(IllegalStateException.class, () -> squares(data, 4));
    }
}
