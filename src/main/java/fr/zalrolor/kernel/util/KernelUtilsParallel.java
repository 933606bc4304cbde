/*
 * Filters a list of lines down to those whose clipping box is absent or is drawn within a given
 * clipping rectangle. getElemsClipping filters short lists directly and splits longer ones over
 * index ranges. On the split path a BlockedRange carries the whole list plus the clipping as its
 * first extra parameter, and each task's service filters its own sub-range with elemClipping and
 * reports the partial list to the shared Parallel. summarize concatenates the partial lists it is
 * given, and getResult returns that list.
 */
package fr.zalrolor.kernel.util;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.core.ThreadExecuterSingleton;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.obj.RectangleClip2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Code parallelise.
 */
public final class KernelUtilsParallel {

	/**
	 * Lists below this size are filtered on the calling thread: 99 elements stay sequential, while
	 * 100 or more are split into ranges.
	 */
	private static final int PARALLEL_SEUIL = 100;

	private KernelUtilsParallel() {
		// Nothing
	}

	/**
	 * @param <T> type d'elements a traiter
	 * @param list liste d'elements a tester
	 * @param clipping clipping a tester
	 * @return List liste d'elements echappant au clipping
	 */
	@Nullable
	public static <T extends AbstractLine<?>> List<T> getElemsClipping(final List<T> list, final RectangleClip2D clipping) {
		final int size = list.size();
		List<T> result;
		if (size < PARALLEL_SEUIL) {
			result = ParallelListElemClipping.elemClipping(list, clipping);
		} else {
			final Parallel<T> parallelListElemClipping = new Parallel<>();
			final ThreadExecuterSingleton threadExecuterService = ThreadExecuterSingleton.getInstance();
			// The split argument for BlockedRange comes from the executor singleton and depends on
			// the list size.
			final int div = threadExecuterService.div(size);
			// The range spans indices 0 to size, and the clipping is wrapped in an Object array so
			// service can read it back at index 0.
			final BlockedRange<T> range = new BlockedRange<T>(parallelListElemClipping, 0, size, div, list, new Object[]{clipping});
			parallelListElemClipping.parallelFor(new ParallelListElemClipping<>(parallelListElemClipping, range));
			// Unchecked cast; it holds because summarize builds a List of T.
			result = (List<T>) parallelListElemClipping.getResult();
		}
		return result;
	}

	/**
	 * Gestion du clipping des liste de ligne.
	 * @param <T> type d'elements a traiter
	 */
	public static class ParallelListElemClipping<T extends AbstractLine<?>> extends AbstractParallelTask<T> {

		private final Parallel<T> parallel;

		/**
		 * @param parallel
		 * @param range
		 */
		public ParallelListElemClipping(final Parallel<T> parallel, final BlockedRange<T> range) {
			super(range);
			this.parallel = parallel;
		}

		@Override
		public void service(final BlockedRange<T> range) {
			final List<T> data = range.getData();
			// Index 0 of the parameters must be a RectangleClip2D, as set up in getElemsClipping,
			// or this cast throws ClassCastException.
			final RectangleClip2D clipping = (RectangleClip2D) range.getPars()[0];
			// subList is a view on the shared list for this task's begin to end range; it is
			// copied into a new LinkedList before filtering.
			final List<T> tmp = data.subList(range.getBegin(), range.getEnd());
			final List<T> result = elemClipping(new LinkedList<>(tmp), clipping);
			parallel.setResult(this, result);
		}

		@Override
		public Object summarize(final List<Object> objs) {
			// Each object is cast to a List and appended in the order objs supplies them.
			final List<T> result = new LinkedList<>();
			for (final Iterator<?> it = objs.iterator(); it.hasNext();) {
				final List<?> elem = (List<?>) it.next();
				result.addAll((List<T>) elem);
			}
			return result;
		}

		public static <T extends AbstractLine<?>> List<T> elemClipping(final List<T> list, final RectangleClip2D clipping) {
			final List<T> out = new LinkedList<>();
			for (final Iterator<T> it = list.iterator(); it.hasNext();) {
				final T elem = it.next();
				final RectangleClip2D elemClipping = elem.getClipping();
				// Elements with no clipping are always kept, so a line whose extent is unknown is
				// never filtered out.
				if ((elemClipping == null) || (elemClipping.isDraw(clipping))) {
					out.add(elem);
				}
			}
			return out;
		}

	}
}
