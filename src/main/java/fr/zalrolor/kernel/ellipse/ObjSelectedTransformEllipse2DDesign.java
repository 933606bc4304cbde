/*
 * Builds transformed copies of the selected ellipse design. Each method reads the ellipse from
 * getObj(), applies a geometric transform, and wraps the result in a new Ellipse2DDesign. The new
 * design keeps the original's definition line, colour and rank. Checked exceptions are rethrown as
 * NeverHappendException. homothetyX and homothetyY handle only ellipses whose angle is exactly 0,
 * π/2, π or 3π/2, and return null for any other angle.
 */
package fr.zalrolor.kernel.ellipse;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedTransform;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * The class in charge of transformation of a selected ellipse.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
final class ObjSelectedTransformEllipse2DDesign extends AbstractObjSelectedTransform<Ellipse2DDesign> {

	/**
	 * the uid.
	 */
	private static final long	serialVersionUID	= 3289655888640214810L;

	/**
	 * default constructor.
	 */
	ObjSelectedTransformEllipse2DDesign() {
		super();
	}

	/**{@inheritDoc}*/
	@Override
	public Ellipse2DDesign homothety(final Point2D pt, final double ratio) {
		try {
			// The transformed shape is cast back to Ellipse2D, so homothety must return an
			// Ellipse2D here or a ClassCastException follows.
			Ellipse2D ell = ((Ellipse2D) this.getObj().getEllipse().homothety(pt, ratio));
			Ellipse2DDesign lts = new Ellipse2DDesign(ell, this.getObj().getDefLine());
			// Colour and rank are copied by hand because the new design is built only from the
			// ellipse and the definition line.
			lts.setColor(this.getObj().getColor());
			lts.setRank(this.getObj().getRank());
			return lts;
		} catch (ElementBadDefinedtException e) {
			// ElementBadDefinedtException is checked, so it is wrapped in an unchecked exception
			// to keep the method signature free of throws.
			throw new NeverHappendException(e);
		}
	}

	/**{@inheritDoc}*/
	@Override
	public Ellipse2DDesign homothetyX(final Point2D pt, final double ratio) {
		// Stays null unless alpha matches one of the four exact angles below.
		Ellipse2DDesign circleResult = null;
		try {
			double r1 = this.getObj().getEllipse().getRadius1();
			double r2 = this.getObj().getEllipse().getRadius2();
			double alpha = this.getObj().getEllipse().getAlpha();
			// Only the x coordinate of the centre is scaled, since the y ratio is 1; for example,
			// centre (4,2), pt (0,0) and ratio 2 give (8,2).
			Point2D p = this.getObj().getEllipse().getCenter().homothety(pt, ratio, 1);
			// Double.compare tests exact equality, so an angle only close to π falls through to
			// neither branch. At 0 or π, radius1 is scaled: r1 3, r2 1 and ratio 2 give r1 6 and
			// r2 1.
			if (Double.compare(alpha, 0) == 0 || Double.compare(alpha, Math.PI) == 0) {
				Ellipse2D ell = new Ellipse2D(p, r1 * ratio, r2, alpha);
				circleResult = new Ellipse2DDesign(ell, this.getObj().getDefLine());
				circleResult.setColor(this.getObj().getColor());
				circleResult.setRank(this.getObj().getRank());
			} else if (Double.compare(alpha, Math.PI / 2) == 0 || Double.compare(alpha, (Math.PI * 3) / 2) == 0) {
				Ellipse2D ell = new Ellipse2D(p, r1, r2 * ratio, alpha);
				circleResult = new Ellipse2DDesign(ell, this.getObj().getDefLine());
				circleResult.setColor(this.getObj().getColor());
				circleResult.setRank(this.getObj().getRank());
			}
		} catch (NotPossibleException e) {
			throw new NeverHappendException(e);
		} catch (ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
		// Returns null when the ellipse is tilted at any other angle.
		return circleResult;
	}

	/**{@inheritDoc}*/
	@Override
	public Ellipse2DDesign homothetyY(final Point2D pt, final double ratio) {
		Ellipse2DDesign ellipseResult = null;
		try {
			double r1 = this.getObj().getEllipse().getRadius1();
			double r2 = this.getObj().getEllipse().getRadius2();
			double alpha = this.getObj().getEllipse().getAlpha();
			// Mirrors homothetyX: only the y coordinate of the centre is scaled.
			Point2D p = this.getObj().getEllipse().getCenter().homothety(pt, 1, ratio);
			// At 0 or π, radius2 is the y extent and is scaled: r2 1 and ratio 3 give 3.
			if (Double.compare(alpha, 0) == 0 || Double.compare(alpha, Math.PI) == 0) {
				Ellipse2D ell = new Ellipse2D(p, r1, r2 * ratio, alpha);
				ellipseResult = new Ellipse2DDesign(ell, this.getObj().getDefLine());
				ellipseResult.setColor(this.getObj().getColor());
				ellipseResult.setRank(this.getObj().getRank());
			} else if (Double.compare(alpha, Math.PI / 2) == 0 || Double.compare(alpha, (Math.PI * 3) / 2) == 0) {
				Ellipse2D ell = new Ellipse2D(p, r1 * ratio, r2, alpha);
				ellipseResult = new Ellipse2DDesign(ell, this.getObj().getDefLine());
				ellipseResult.setColor(this.getObj().getColor());
				ellipseResult.setRank(this.getObj().getRank());
			}
		} catch (NotPossibleException e) {
			throw new NeverHappendException(e);
		} catch (ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
		return ellipseResult;
	}

	/**{@inheritDoc}*/
	@Override
	public Ellipse2DDesign rotate(final Point2D pt, final double angle) {
		Ellipse2D el = null;
		try {
			// Rotates the ellipse about pt by angle, then rewraps it with the same attributes.
			el = ((Ellipse2D) this.getObj().getEllipse().rotate(pt, angle));
			AbstractDefLine dl = this.getObj().getDefLine();
			Ellipse2DDesign c = new Ellipse2DDesign(el, dl);
			c.setColor(this.getObj().getColor());
			c.setRank(this.getObj().getRank());
			return c;
		} catch (ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
	}

	/**{@inheritDoc}*/
	@Override
	public Ellipse2DDesign symetry(final StraightLine2D line) {
		Ellipse2D el = null;
		try {
			// The line performs the reflection and returns a shape that must be an Ellipse2D.
			el = (Ellipse2D) line.symetry(this.getObj().getEllipse());
			Ellipse2DDesign c = new Ellipse2DDesign(el, this.getObj().getDefLine());
			c.setColor(this.getObj().getColor());
			c.setRank(this.getObj().getRank());
			return c;
		} catch (ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
	}

	/**{@inheritDoc}*/
	@Override
	public Ellipse2DDesign translation(final double x,
									   final double y) {
		Ellipse2D el = null;
		try {
			// Shifts the ellipse by x and y, then rebuilds the design around the moved ellipse.
			el = ((Ellipse2D) this.getObj().getEllipse().translation(x, y));
			AbstractDefLine dl = this.getObj().getDefLine();
			Ellipse2DDesign c = new Ellipse2DDesign(el, dl);
			c.setColor(this.getObj().getColor());
			c.setRank(this.getObj().getRank());
			return c;
		} catch (ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
	}

	/**{@inheritDoc}*/
	@Override
	@Nullable
	public Ellipse2DDesign translation(final Vector2D vector) {
		// Delegates to the two-coordinate overload using the vector's components.
		return translation(vector.getAbscisse(), vector.getOrdonnee());
	}

}
