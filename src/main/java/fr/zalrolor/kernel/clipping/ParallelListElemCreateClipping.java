package fr.zalrolor.kernel.clipping;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.kernel.familly.AbstractElementDesign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * ParallelListElemCreateClipping class.
 *
 */
public class ParallelListElemCreateClipping extends AbstractParallelTask<AbstractElementDesign<?>> {

    /**
     * The parallel task receiving the results.
     */
    private final Parallel<AbstractElementDesign<?>> parallel;

    /**
     * <p>
     * Constructor for ParallelListElemCreateClipping.
     * </p>
     *
     * @param task
     *            the parallel task receiving the results
     * @param range
     *            the range of elements to process
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
    public ParallelListElemCreateClipping(final Parallel<AbstractElementDesign<?>> task,
	    final BlockedRange<AbstractElementDesign<?>> range) {
	super(range);
	this.parallel = task;
    }

    /**
     * Adds the elements of the range to the clipping given as first parameter.
     *
     * @param range
     *            the range
     */
    @Override
    public void service(final BlockedRange<AbstractElementDesign<?>> range) {

	final List<AbstractElementDesign<?>> it = range.getData();
	// The first extra parameter of the range must be the Clipping that receives the elements.
	final Clipping clipp = (Clipping) range.getPars()[0];
	// Only [begin, end) of the shared list belongs to this task.
	final List<AbstractElementDesign<?>> sublist = it.subList(range.getBegin(), range.getEnd());
	// Copying detaches the loop from the subList view. Iterating that view would throw
	// ConcurrentModificationException if the backing list were structurally changed meanwhile.
	final ArrayList<AbstractElementDesign<?>> copylist = new ArrayList<>(sublist);
	final Iterator<AbstractElementDesign<?>> iterator = copylist.iterator();

	while (iterator.hasNext()) {

	    final AbstractElementDesign<?> elements = iterator.next();
	    clipp.addElem(elements);
	}
	// Each block reports an empty list; the work done is the side effect on the clipping.
	final List<Object> results = new ArrayList<>();
	this.parallel.setResult(this, results);
    }

    /** {@inheritDoc} */
    @Override
    public @Nullable Object summarize(final List<Object> childData) {
	// The children's data is ignored, and 0 is returned.
	return 0;
    }
}
