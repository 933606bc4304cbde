/*
 * Adds one slice of a point list to a clipping, as one task of a parallel loop. service reads the
 * target clipping from the range's first parameter and adds each point from begin to end. It then
 * reports 0, and summarize also returns 0, so the only outcome is the change to the clipping.
 */
package fr.zalrolor.kernel.clipping;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.kernel.point.Point2DDesign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * parallel task adding a range of points to a clipping
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public class ParallelListPointCreateClipping extends AbstractParallelTask<Point2DDesign> {
	
	public ParallelListPointCreateClipping(final Parallel<Point2DDesign> parallel, final BlockedRange<Point2DDesign> range) {
		super(range);
		this.parallel = parallel;
	}

	@Override
	public void service(final BlockedRange<Point2DDesign> range) {
		final List<Point2DDesign> oldList = range.getData();
		final Clipping clipping = (Clipping) range.getPars()[0];
		final List<Point2DDesign> list = oldList.subList(range.getBegin(), range.getEnd());
		// The slice is copied before the loop, so the loop walks a fixed snapshot of these points
		// rather than a live view of the range's list.
		final List<Point2DDesign> listBis = new ArrayList<>(list);
		for (final Iterator<Point2DDesign> it = listBis.iterator(); it.hasNext();) {
			final Point2DDesign point = it.next();
			clipping.addPoint(point);
		}
		
		// The 0 carries no information; it only marks this task's slice as done.
		this.parallel.setResult(this, 0);
	}

	@Override
	public Object summarize(final List<Object> results) {
		return 0;
	}
	
	private final Parallel<Point2DDesign> parallel;
}
