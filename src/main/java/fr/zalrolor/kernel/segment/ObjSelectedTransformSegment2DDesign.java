/*
 * Builds transformed copies of the wrapped segment: full homothety, homothety restricted to one
 * axis, rotation, symmetry about a line and translation. Each method computes a new Segment2D
 * geometrically, then wraps it in a new Segment2DDesign with the original's definition line, color
 * and rank. A constructor ElementBadDefinedtException is rethrown wrapped in
 * NeverHappendException.
 */
package fr.zalrolor.kernel.segment;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedTransform;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * A class to transform a segment. specialization with segment.
 */
final class ObjSelectedTransformSegment2DDesign extends AbstractObjSelectedTransform<Segment2DDesign> {

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = 3289655888640214810L;

	/**
	 * Constructor.
	 */
	ObjSelectedTransformSegment2DDesign() {
		super();
	}

	@Nullable
	@Override
	public Segment2DDesign homothety(final Point2D point, final double rapport) {
		try {
			final Segment2DDesign obj = this.getObj();
			// The cast narrows the homothety result back to a Segment2D.
			final Segment2D segment = (Segment2D) (obj.getSegment().homothety(point, rapport));
			final Segment2DDesign element = new Segment2DDesign(segment, obj.getDefLine());
			element.setColor(this.getObj().getColor());
			// Color and rank are copied so the new element carries the same attributes as the
			// source.
			element.setRank(this.getObj().getRank());
			return element;
		} catch (final ElementBadDefinedtException elementBadDefinedtException) {
			throw new NeverHappendException(elementBadDefinedtException);
		}
	}

	@Nullable
	@Override
	public Segment2DDesign homothetyX(final Point2D point, final double rapport) {
		// Scales horizontally only: a full homothety is applied, then each end point gets its
		// original ordinate back; e.g. centre (0,0), ratio 3, end (2,4) becomes (6,12), then
		// (6,4).
		try {
			final Segment2DDesign obj = this.getObj();
			final Segment2D segment = obj.getSegment();
			final Segment2D segmentHomothetic = (Segment2D) (segment.homothety(point, rapport));
			final Point2D firstPoint = segmentHomothetic.getFirstPoint();
			final Point2D secondPoint = segmentHomothetic.getSecondPoint();
			// The ordinates are reset on the scaled segment's end points before that segment is
			// wrapped.
			firstPoint.setOrdonnee(segment.getFirstPoint().getOrdonnee());
			secondPoint.setOrdonnee(segment.getSecondPoint().getOrdonnee());
			final Segment2DDesign element = new Segment2DDesign(segmentHomothetic, obj.getDefLine());
			element.setColor(this.getObj().getColor());
			element.setRank(this.getObj().getRank());
			return element;
		} catch (final ElementBadDefinedtException elementBadDefinedtException) {
			throw new NeverHappendException(elementBadDefinedtException);
		}
	}

	@Override
	public Segment2DDesign homothetyY(final Point2D point, final double rapport) {
		// Scales vertically only by restoring the original abscissas; e.g. centre (1,1), ratio 2,
		// end (3,5) becomes (5,9), then (3,9).
		try {
			final Segment2DDesign obj = this.getObj();
			final Segment2D segment = obj.getSegment();
			final Segment2D segmentHomothetic = (Segment2D) (segment.homothety(point, rapport));
			final Point2D firstPoint = segmentHomothetic.getFirstPoint();
			final Point2D secondPoint = segmentHomothetic.getSecondPoint();
			firstPoint.setAbscisse(segment.getFirstPoint().getAbscisse());
			secondPoint.setAbscisse(segment.getSecondPoint().getAbscisse());
			final Segment2DDesign element = new Segment2DDesign(segmentHomothetic, obj.getDefLine());
			element.setColor(this.getObj().getColor());
			element.setRank(this.getObj().getRank());
			return element;
		} catch (final ElementBadDefinedtException elementBadDefinedtException) {
			throw new NeverHappendException(elementBadDefinedtException);
		}
	}

	@Override
	public Segment2DDesign rotate(final Point2D point, final double angle) {
		// Declared outside the try so it can be returned after the block.
		Segment2DDesign element = null;
		try {
			final Segment2D segment = this.getObj().getSegment().rotate(point, angle);
			final AbstractDefLine defLine = this.getObj().getDefLine();
			element = new Segment2DDesign(segment, defLine);
			element.setColor(this.getObj().getColor());
			element.setRank(this.getObj().getRank());
		} catch (final ElementBadDefinedtException elementBadDefinedtException) {
			throw new NeverHappendException(elementBadDefinedtException);
		}
		return element;
	}

	@Nullable
	@Override
	public Segment2DDesign symetry(final StraightLine2D line) {
		try {
			// The reflection is computed by the line itself, given the source segment.
			final Segment2D segment = line.symetry(this.getObj().getSegment());
			final Segment2DDesign element = new Segment2DDesign(segment, this.getObj().getDefLine());
			element.setColor(this.getObj().getColor());
			element.setRank(this.getObj().getRank());
			return element;
		} catch (final ElementBadDefinedtException elementBadDefinedtException) {
			throw new NeverHappendException(elementBadDefinedtException);
		}
	}

	@Nullable
	@Override
	public Segment2DDesign translation(final double dx, final double dy) {
		// Stays null only if the try block fails, in which case the exception is rethrown and
		// nothing is returned.
		Segment2DDesign element = null;
		try {
			final Segment2D segment = this.getObj().getSegment().translation(dx, dy);
			final AbstractDefLine defLine = this.getObj().getDefLine();
			element = new Segment2DDesign(segment, defLine);
			element.setColor(this.getObj().getColor());
			element.setRank(this.getObj().getRank());
		} catch (final ElementBadDefinedtException elementBadDefinedtException) {
			throw new NeverHappendException(elementBadDefinedtException);
		}
		return element;
	}

	@Override
	public Segment2DDesign translation(final Vector2D vecteur) {
		// Delegates with the vector's two components, so both translation overloads produce the
		// same result.
		return this.translation(vecteur.getAbscisse(), vecteur.getOrdonnee());
	}

}
