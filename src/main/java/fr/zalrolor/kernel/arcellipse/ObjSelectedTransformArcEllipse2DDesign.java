package fr.zalrolor.kernel.arcellipse;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedTransform;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * This class represents an object to validate, transformation
 * <br>ArcEllipse2D object be a Shape2D object.
 *
 */
final class ObjSelectedTransformArcEllipse2DDesign extends AbstractObjSelectedTransform<ArcEllipse2DDesign> {

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 3289655888640214810L;

	/**
	 * Constructor.
	 */
	ObjSelectedTransformArcEllipse2DDesign() {
		// nothing
	}

	/**
	 * Homothety transformation.
	 * @param ptInvariant point invariant
	 * @param ratio ratio
	 * @return the ArcEllipse2DDesign drawing object
	 */
	@Nullable
	@Override
	public ArcEllipse2DDesign homothety(final Point2D ptInvariant,
			final double ratio) {
		// Each transformation builds a new design object from the transformed shape and the same
		// definition line. It then copies colour and rank so the result keeps the look and list
		// position of the selected object, which is left unchanged.
		ArcEllipse2DDesign ellipseNew;
		ArcEllipse2D arcEllipseNewShape;
		final ArcEllipse2DDesign arcEllipse;
		arcEllipse = getObj();

		try {
			// The cast relies on the homothety of the arc returning an ArcEllipse2D. Any other
			// shape type fails here with ClassCastException.
			arcEllipseNewShape = (ArcEllipse2D) arcEllipse.getArcEllipse().homothety(ptInvariant, ratio);
			ellipseNew = new ArcEllipse2DDesign(arcEllipseNewShape, arcEllipse.getDefLine());
			ellipseNew.setColor(arcEllipse.getColor());
			ellipseNew.setRank(arcEllipse.getRank());
		} catch (ElementBadDefinedtException e) {
			// ElementBadDefinedtException is treated as impossible and rethrown unchecked, so
			// callers of a transformation never handle a checked exception.
			throw new NeverHappendException(e);
		}
		return ellipseNew;
	}

	/**
	 * Homothety transformation on X axis.
	 * @param ptInvariant point invariant
	 * @param ratio ratio
	 * @return the ArcEllipse2DDesign drawing object
	 */
	@Nullable
	@Override
	public ArcEllipse2DDesign homothetyX(final Point2D ptInvariant,
			final double ratio) {
		ArcEllipse2DDesign segmentNew;
		segmentNew = null;
		return segmentNew;
	}

	/**
	 * Homothety transformation on Y axis.
	 * @param ptInvariant point invariant
	 * @param ratio ratio
	 * @return the ArcEllipse2DDesign drawing object
	 */
	@Nullable
	@Override
	public ArcEllipse2DDesign homothetyY(final Point2D ptInvariant,
			final double ratio) {
		ArcEllipse2DDesign segmentNew;
		segmentNew = null;
		return segmentNew;
	}

	/**
	 * rotation.
	 * @param ptInv point
	 * @param angle angle
	 * @return the ArcEllipse2DDesign drawing object
	 */
	@Nullable
	@Override
	public ArcEllipse2DDesign rotate(final Point2D ptInv,
			final double angle) {
		ArcEllipse2DDesign ellipseNew;
        ArcEllipse2D arcEllipseNewShape;
        final AbstractDefLine defLine;

        // ellipseNew is either assigned in the try block or an exception escapes, so this method
        // never returns this initial null.
        ellipseNew = null;
		try {
			final ArcEllipse2DDesign arcEllipse = getObj();
			arcEllipseNewShape = (ArcEllipse2D) arcEllipse.getArcEllipse().rotate(ptInv, angle);
			defLine = arcEllipse.getDefLine();
			ellipseNew = new ArcEllipse2DDesign(arcEllipseNewShape, defLine);
			ellipseNew.setColor(arcEllipse.getColor());
			ellipseNew.setRank(arcEllipse.getRank());
		} catch (ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
		return ellipseNew;
	}

	/**
	 * symetry.
	 * @param line symetry line
	 * @return the ArcEllipse2DDesign drawing object
	 */
	@Nullable
	@Override
	public ArcEllipse2DDesign symetry(final StraightLine2D line) {
		ArcEllipse2D ellipseGeom;
		ArcEllipse2DDesign ellipseNew;
		ellipseNew = null;
		try {
			final ArcEllipse2DDesign ellipse = getObj();
			// The line mirrors the arc and already returns an ArcEllipse2D, so unlike the other
			// transformations no cast is needed.
			ellipseGeom = line.symetry(ellipse.getArcEllipse());
			ellipseNew = new ArcEllipse2DDesign(ellipseGeom, ellipse.getDefLine());
			ellipseNew.setColor(ellipse.getColor());
			ellipseNew.setRank(ellipse.getRank());
		} catch (ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
		return ellipseNew;
	}

	/**
     * Translation transformation.
     * @param deltaX translation value X axis
     * @param deltaY translation value Y axis
     * @return the ArcEllipse2DDesign drawing object
     */
	@Nullable
	@Override
	public ArcEllipse2DDesign translation(final double deltaX,
			final double deltaY) {
		ArcEllipse2D ellipseGeom;
        final ArcEllipse2DDesign arcEllipse;
        ArcEllipse2DDesign ellipseNew;
        final AbstractDefLine defLine;
        ellipseNew = null;

		try {
			arcEllipse = getObj();
			ellipseGeom = (ArcEllipse2D) arcEllipse.getArcEllipse().translation(deltaX, deltaY);
			defLine = arcEllipse.getDefLine();
			ellipseNew = new ArcEllipse2DDesign(ellipseGeom, defLine);
			ellipseNew.setColor(arcEllipse.getColor());
			ellipseNew.setRank(arcEllipse.getRank());
		} catch (ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}

		return ellipseNew;
	}

	/**
     * Translation transformation.
	 * @param vector translation
	 * @return the ArcEllipse2DDesign drawing object
	 */
	@Nullable
	@Override
	public ArcEllipse2DDesign translation(final Vector2D vector) {
        // Delegates to the component form so both translation overloads give identical results.
        // vector must not be null.
        return translation(vector.getAbscisse(), vector.getOrdonnee());
    }
}
