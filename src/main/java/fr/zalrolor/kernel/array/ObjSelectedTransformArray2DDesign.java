/*
 * Builds transformed copies of the Array2DDesign returned by getObj(). The scaling methods
 * (uniform, x-only and y-only) create a new array from a scaled rectangle and copy the column
 * widths and row heights, scaling them where the scaling applies. They then replace every cell of
 * the new array with the matching original cell transformed the same way, reparented to the new
 * array. Translation clones the array, shifts its rectangle and translates the cells in parallel
 * tasks, which get the original, the clone and the offsets through a parameter array; it then
 * rebuilds both clippings. Checked construction exceptions are rethrown wrapped in
 * NeverHappendException.
 */
package fr.zalrolor.kernel.array;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.core.ThreadExecuterSingleton;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedTransform;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class ObjSelectedTransformArray2DDesign encapsulates the array transform's
 * behaviour.
 * </p>
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
final class ObjSelectedTransformArray2DDesign extends AbstractObjSelectedTransform<Array2DDesign> {

    /** serialVersionUID. */
    private static final long serialVersionUID = 3289655888640214810L;

    /**
     * {@inheritDoc}
     */
    @Override
    public @Nullable Array2DDesign homothety(final Point2D ptInv, final double rapport) {
	try {
	    final Array2DDesign pArray2DDesign = getObj();
	    final Rectangle2D rectangle = pArray2DDesign.getRectangle().homothety(ptInv, rapport);
	    final Array2DDesign clone = new Array2DDesign(pArray2DDesign.getNbrLine(), pArray2DDesign.getNbrColumn(), rectangle,
		    pArray2DDesign.getAngle());

	    /**
	     * Set the widths.
	     */
	    for (int m = 0; m < pArray2DDesign.getNbrColumn(); m++) {
		// Widths are indexed by column and heights by row, so each gets its own loop; with rapport
		// 2 a column width of 30 becomes 60.
		clone.getWidths()[m] = pArray2DDesign.getWidths()[m] * rapport;
	    }

	    /**
	     * Set the heights.
	     */
	    for (int m = 0; m < pArray2DDesign.getNbrLine(); m++) {
		clone.getHeights()[m] = pArray2DDesign.getHeights()[m] * rapport;
	    }

	    /** Transform the cells of the clone. */
	    final ArrayCell2DDesign[][] pArrayCell2DDesign = clone.getTab();
	    for (int m = 0; m < pArray2DDesign.getNbrLine(); m++) {
		for (int n = 0; n < pArray2DDesign.getNbrColumn(); n++) {
		    // The source is the original's cell, so the clone's own initial cells are overwritten;
		    // setParent makes the new cell point to the clone instead of the original array.
		    pArrayCell2DDesign[m][n] = pArray2DDesign.getTab()[m][n].homothety(ptInv, rapport);
		    pArrayCell2DDesign[m][n].setParent(clone);
		}
	    }
	    return clone;
	} catch (final NotPossibleException e) {
	    throw new NeverHappendException(e);
	}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @Nullable Array2DDesign homothetyX(final Point2D ptInv, final double rapport) {
	try {
	    final Array2DDesign pArray2DDesign = getObj();
	    final Point2D pt1 = pArray2DDesign.getRectangle().getPointTopLeft();
	    final Point2D pt2 = pArray2DDesign.getRectangle().getPointBottomRight();
	    // The scale factors are rapport for x and 1 for y, so only the corners' abscissas move;
	    // for ptInv at x=0 and rapport 2, a corner at x=10 ends at x=20 while its ordinate is
	    // unchanged.
	    final Point2D ptHomoth1 = pt1.homothety(ptInv, rapport, 1.);
	    final Point2D ptHomoth2 = pt2.homothety(ptInv, rapport, 1.);
	    final Rectangle2D rectangle = new Rectangle2D(ptHomoth1, ptHomoth2, true);
	    final Array2DDesign clone = new Array2DDesign(pArray2DDesign.getNbrLine(), pArray2DDesign.getNbrColumn(), rectangle,
		    pArray2DDesign.getAngle());
	    /**
	     * Set the widths.
	     */
	    for (int m = 0; m < pArray2DDesign.getNbrColumn(); m++) {
		clone.getWidths()[m] = pArray2DDesign.getWidths()[m] * rapport;
	    }
	    /**
	     * Set the heights.
	     */
	    System.arraycopy(pArray2DDesign.getHeights(), 0, clone.getHeights(), 0, pArray2DDesign.getNbrLine());

	    /** Modify the width of the clones. */
	    final ArrayCell2DDesign[][] pArrayCell2DDesign = clone.getTab();
	    for (int m = 0; m < pArray2DDesign.getNbrLine(); m++) {
		for (int n = 0; n < pArray2DDesign.getNbrColumn(); n++) {
		    // Each cell gets the same horizontal scaling about the same ptInv, keeping the cells
		    // aligned with the scaled widths and rectangle.
		    pArrayCell2DDesign[m][n] = pArray2DDesign.getTab()[m][n].homothetyX(ptInv, rapport);
		    pArrayCell2DDesign[m][n].setParent(clone);
		}
	    }
	    return clone;
	} catch (final NullRectangle2DException exception) {
	    throw new NeverHappendException(exception);
	} catch (final NotPossibleException exception) {
	    throw new NeverHappendException(exception);
	}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @Nullable Array2DDesign homothetyY(final Point2D ptInv, final double rapport) {
	try {
	    final Array2DDesign pArray2DDesign = getObj();
	    final Point2D pt1 = pArray2DDesign.getRectangle().getPointTopLeft();
	    final Point2D pt2 = pArray2DDesign.getRectangle().getPointBottomRight();
	    // Here the factors are 1 for x and rapport for y, mirroring homothetyX.
	    final Point2D ptHomoth1 = pt1.homothety(ptInv, 1., rapport);
	    final Point2D ptHomoth2 = pt2.homothety(ptInv, 1., rapport);
	    final Rectangle2D rectangle = new Rectangle2D(ptHomoth1, ptHomoth2, true);
	    final Array2DDesign clone = new Array2DDesign(pArray2DDesign.getNbrLine(), pArray2DDesign.getNbrColumn(), rectangle,
		    pArray2DDesign.getAngle());
	    /**
	     * Set the widths.
	     */
	    System.arraycopy(pArray2DDesign.getWidths(), 0, clone.getWidths(), 0, pArray2DDesign.getNbrColumn());
	    /**
	     * Set the heights.
	     */
	    for (int m = 0; m < pArray2DDesign.getNbrLine(); m++) {
		clone.getHeights()[m] = pArray2DDesign.getHeights()[m] * rapport;
	    }

	    /** Modify the height of the clones. */
	    final ArrayCell2DDesign[][] pArrayCell2DDesign = clone.getTab();
	    for (int m = 0; m < pArray2DDesign.getNbrLine(); m++) {
		for (int n = 0; n < pArray2DDesign.getNbrColumn(); n++) {
		    pArrayCell2DDesign[m][n] = pArray2DDesign.getTab()[m][n].homothetyY(ptInv, rapport);
		    pArrayCell2DDesign[m][n].setParent(clone);
		}
	    }
	    return clone;
	} catch (final NullRectangle2DException exception) {
	    throw new NeverHappendException(exception);
	} catch (final NotPossibleException exception) {
	    throw new NeverHappendException(exception);
	}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @Nullable Array2DDesign rotate(final Point2D ptInv, final double angle) {
	return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @Nullable Array2DDesign symetry(final StraightLine2D straightLine) {
	return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @Nullable Array2DDesign translation(final double dX, final double dY) {
	final Array2DDesign pArrayDesignOrig = getObj();
	// The clone supplies the array structure; its rectangle is then replaced by the translated
	// one, and its cells are replaced by the parallel tasks.
	final Array2DDesign pClone = pArrayDesignOrig.clone();
	/** Set the rectangle. */
	final Rectangle2D rectClone = pArrayDesignOrig.getRectangle().translation(dX, dY);
	pClone.setRectangle(rectClone);
	final int nbrLine = pArrayDesignOrig.getNbrLine();
	final int nbrColumn = pArrayDesignOrig.getNbrColumn();
	final List<Integer> dataList = new ArrayList<Integer>();
	for (int m = 0; m < nbrLine; m++) {
	    for (int n = 0; n < nbrColumn; n++) {
		/**
		 * Adds the rank of the cell.
		 **/
		dataList.add(m * nbrColumn + n);
	    }
	}
	/**
	 * Instantiate the parallel construct.
	 */
	final Parallel<Integer> parallel = new Parallel<Integer>();
	final int nbrIter = dataList.size();
	// The iteration count is the number of cells, nbrLine*nbrColumn, and the task count is derived
	// from it by the executer singleton.
	final int nbrTask = ThreadExecuterSingleton.getInstance().div(nbrIter);
	/**
	 * Wrap by blocked range.
	 */
	final BlockedRange<Integer> range = new BlockedRange<Integer>(parallel, 0, nbrIter, nbrTask, dataList,
		new Object[] { pArrayDesignOrig, pClone, Double.valueOf(dX), Double.valueOf(dY) });
	/**
	 * The parallel, starting and ending index of data to treat and the
	 * data. Parallel execution.
	 */
	parallel.parallelFor(new ParallelListCellArrayTranslation(parallel, range));
	// The clippings below are computed only after the parallel cell translation and this result
	// call, so they reflect the translated rectangle and cells.
	parallel.getResult();

	/**
	 * Sets the clipping of the object and the exact object's clipping.
	 */
	final RectangleClip2D clipping = pClone.makeClipping();
	// Both clippings are computed from the clone before either one is set on it.
	final RectangleClip2D newExact = pClone.makeClippingExactly();
	pClone.setClipping(clipping);
	pClone.setClippingExactly(newExact);
	return pClone;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @Nullable Array2DDesign translation(final Vector2D pVector2D) {
	// Delegates to the scalar version with the vector's abscissa as dX and its ordinate as dY.
	return translation(pVector2D.getAbscisse(), pVector2D.getOrdonnee());
    }

}
