package fr.zalrolor.kernel.clipping;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.kernel.document.ElementStruct;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.obj.RectangleClip2D;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * parallel task collecting the elements to draw from a range of clippings
 */
public class ParallelListElemOptimize extends AbstractParallelTask<Clipping> {
	/**
	 * 
	 * @param parallel parallel
	 * @param range range
	 */
	public ParallelListElemOptimize(final Parallel<Clipping> parallel, final BlockedRange<Clipping> range) {
		// Each task handles one block of the shared clipping list; the parallel object collects
		// the block's result through setResult.
		super(range);
		this.parallel = parallel;
	}

	/**
	 * 
	 * @param range range
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
	@Override
	public void service(final BlockedRange<Clipping> range) {
		final List<Object> result = new LinkedList<>();
		final List<Clipping> oldList = range.getData();
		// getPars() must hold the visible document rectangle at index 0 and the ElementStruct at
		// index 1, or the casts throw ClassCastException.
		final RectangleClip2D dimDocument = (RectangleClip2D) range.getPars()[0];
		final ElementStruct elementStruct = (ElementStruct) range.getPars()[1];
		// Covers the indices begin (inclusive) to end (exclusive) of the shared list; the copy
		// below is what gets iterated.
		final List<Clipping> list = oldList.subList(range.getBegin(), range.getEnd());
		// on en fait une autre liste pour ne pas etre embeté par des saisies pendant son parcours
		final List<Clipping> listBis = new ArrayList<>(list);
		// on la parcourt
		for (int i = 0; i < listBis.size(); i++) {
			final Clipping clipping = listBis.get(i);
			// se sont les elements
			final List<AbstractElementDesign<?>> elems = clipping.getElems();
			for (int j = 0; j < elems.size(); j++) {
				final AbstractElementDesign elem = elems.get(j);
				final RectangleClip2D clipStruct = elem.getClipping();
				boolean select;
				// on determine si l'element se retrouve dans la vue affichée
				boolean isDraw = true;
				// An element without a clip rectangle counts as drawable.
				if (clipStruct != null) {
					final boolean b = clipStruct.isDraw(dimDocument);
					isDraw = b;
				}
				// si l'element est affichable
				if (isDraw) {
					// on teste si l'element est dans un clipping
					final boolean b1 = clipping.inside(clipStruct);
					// Outside the clipping, an element with a rectangle is kept only if it is an
					// IsSelectedDesign with getSelected() == 0. An element without one is kept
					// whatever its selection state.
					if (!b1) {
						if (clipStruct != null) {
							if (elem instanceof IsSelectedDesign) {
								select = ((IsSelectedDesign) elem).getSelected() == 0;
								if (select) {
									// An element enters this block's result only when
									// elementStruct.add returns true, so one it refuses is never
									// reported.
									if (elementStruct.add(elem)) {
										result.add(elem);
									}
								}
							}
						} else {
							if (elementStruct.add(elem)) {
								result.add(elem);
							}
						}
					} else if (elem instanceof IsSelectedDesign) {
						select = ((IsSelectedDesign) elem).getSelected() == 0;
						if (select && elementStruct.add(elem)) {
							result.add(elem);
						}
					}
				}
			}
		}
		// on ajoute la liste des elements effectivement dans le range
		this.parallel.setResult(this, result);
	}

 	@Nullable
	@Override
	public Object summarize(final List<Object> results) {
		// Concatenates the block results in the order they are given, e.g. [[a, b], [c]] gives [a,
		// b, c].
		final List<AbstractElementDesign> res = new LinkedList<>();
		// Each result must be the list passed to setResult by service.
		final List<List<AbstractElementDesign>> resTemp = (List<List<AbstractElementDesign>>) (List<?>) results;
		for (final List<AbstractElementDesign> liste : resTemp) {
			res.addAll(liste);
		}
		
		return res;
	}
	
	private final Parallel<Clipping> parallel;
}
