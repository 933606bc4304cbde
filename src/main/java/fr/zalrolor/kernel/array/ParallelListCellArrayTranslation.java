package fr.zalrolor.kernel.array;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * The parallel services of the translation of the cells of an array object
 * from the data list.
 * </p>
 */
public class ParallelListCellArrayTranslation extends AbstractParallelTask<Integer> {

    /** The parallel that has created this.*/
    private final Parallel<Integer> parallel;

    /**
     * Constructs a ParallelListCellArrayTranslation from a range
     * @param parallel the parallel objet
     * @param range the range to treat
     */
    public ParallelListCellArrayTranslation(final Parallel<Integer> parallel, final BlockedRange<Integer> range) {
	// The range carries the shared rank list, the bounds of this task and the pars array.
	super(range);
	this.parallel = parallel;
    }

    /**
     * Translates the cells of the range into the clone of the array.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
    public void service(final BlockedRange<Integer> range) {
	final List<Integer> listIndexes = range.getData();
	final Object[] pArray1 = range.getPars();
	// The pars are read by position: index 0 is the original, 1 the clone, 2 and 3 the boxed dX
	// and dY. A different order fails on these casts.
	final Array2DDesign pArrayDesignOrig = (Array2DDesign) pArray1[0];
	final Array2DDesign pArrayDesignClone = (Array2DDesign) pArray1[1];
	final double dX = ((Double) pArray1[2]).doubleValue();
	final double dY = ((Double) pArray1[3]).doubleValue();
	final ArrayCell2DDesign[][] patArrayCell2DClone = pArrayDesignClone.getTab();
	final ArrayCell2DDesign[][] patArrayCell2DOrig = pArrayDesignOrig.getTab();

	final int nbrColumn = pArrayDesignOrig.getNbrColumn();

	/** A copy of a part of the whole list. */
	final List<Integer> partlistIndexes = listIndexes.subList(range.getBegin(), range.getEnd());
	for (final Integer integer : new ArrayList<Integer>(partlistIndexes)) {
	    // Decodes the row-major rank. Rank 5 with 3 columns gives row 1, column 2. With zero
	    // columns the list is empty, so this division never runs.
	    final int iRow = integer.intValue() / nbrColumn;
	    final int iColumn = integer.intValue() % nbrColumn;
	    // Every rank occurs once in the list, so no two iterations write the same cell of the
	    // clone.
	    patArrayCell2DClone[iRow][iColumn] = patArrayCell2DOrig[iRow][iColumn].translation(dX, dY);
	    patArrayCell2DClone[iRow][iColumn].setParent(pArrayDesignClone);
	}
	/**
	 * Sends back the results and because he has finished his task,
	 * himself.
	 */
	parallel.setResult(this, new ArrayList<Object>());
    }

    /**
     * {@inheritDoc}
     */
    public Object summarize(final List<Object> result) {
	/**
	 * Return an identity int fix key.
	 */
	return Integer.valueOf(0);
    }

}
