package fr.zalrolor.kernel.clipping;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * <p>Buffer class.</p>
 *
 */
public class Buffer extends RectangleClip2D {

    /**
     * <p>serialVersionUID : long.</p>
     */
    private static final long serialVersionUID = 1L;

    /**
     * <p>elems : List<AbstractElementDesign<?>>.</p>
     */
    private final List<AbstractElementDesign<?>> elems;

    /**
     * <p>points : List<Point2DDesign>.</p>
     */
    private final List<Point2DDesign> points = Collections
	    .synchronizedList(new LinkedList<Point2DDesign>());

    /**
     * <p>fac : double.</p>
     */
    private double fac;

    /**
     * <p>Constructor for Buffer.</p>
     *
     * @param abscisse
     * a double.
     * @param ordonnee
     * a double.
     * @param width
     * a double.
     * @param height
     * a double.
     * @param fac
     * a double.
     * @throws fr.zalrolor.exception.NullRectangle2DException if any.
     */
    Buffer(final double abscisse, final double ordonnee, final double width, final double height, final double fac)
	    throws NullRectangle2DException {
	// The rectangle is kept in unscaled coordinates. Lookups compare against scale(this, fac), so
	// fac decides where stored elements and points fall.
	super(abscisse, ordonnee, width, height);
	// The list is synchronized because parallel tasks add elements to the same leaf. Compound
	// steps such as contains-then-add still need the list's own lock to be one step.
	this.elems = java.util.Collections.synchronizedList(new LinkedList<AbstractElementDesign<?>>());
	this.fac = fac;
    }

    /**
     * <p>equals.</p>
     *
     * @param obj
     * a {@link java.lang.Object} object.
     * @return a boolean.
     */
    @Override
    public boolean equals(final Object obj) {
	return super.equals(obj);
    }

    /**
     * <p>Getter for the field <code>elems</code>.</p>
     *
     * @return a {@link java.util.List} object.
     */
    public List<AbstractElementDesign<?>> getElems() {
	// This returns the live list, not a copy. Iterate it while holding the list's lock when other
	// threads may write to it.
	return this.elems;
    }

    /**
     * <p>Getter for the field <code>fac</code>.</p>
     *
     * @return a double.
     */
    public double getFac() {
	return this.fac;
    }

    /**
     * <p>getRecToScale.</p>
     *
     * @return a {@link fr.zalrolor.obj.RectangleClip2D} object.
     */
    @Nullable
    public RectangleClip2D getRecToScale() {
	try {
	    return scale(this, this.fac);
	} catch (final NullRectangle2DException e) {
	    // NullRectangle2DException is checked, so it is rethrown unchecked and this getter needs
	    // no throws clause.
	    throw new NeverHappendException(e);
	}
    }

    /**
     * <p>hashCode.</p>
     *
     * @return a int.
     */
    @Override
    public int hashCode() {
	// A constant hash stays consistent with the inherited equals whatever that compares. Every
	// Buffer falls into the same hash bucket.
	return 0;
    }

    /**
     * <p>Setter for the field <code>fac</code>.</p>
     *
     * @param fac
     * a double.
     */
    public void setFac(final double fac) {
	this.fac = fac;
    }

    /**
     * <p>Getter for the field <code>points</code>.</p>
     *
     * @return a {@link java.util.List} object.
     */
    List<Point2DDesign> getPoints() {
	return this.points;
    }

    /**
     *
     * Scale.
     *
     * @param rectangle
     * a {@link fr.zalrolor.obj.RectangleClip2D} object.
     * @param fac
     * a double.
     * @return a {@link fr.zalrolor.obj.RectangleClip2D} object.
     * @throws fr.zalrolor.exception.NullRectangle2DException if any.
     */
    @Nullable
    protected static RectangleClip2D scale(final RectangleClip2D rectangle, final double fac)
	    throws NullRectangle2DException {
	final Point2D point = new Point2D(0., 0.);
	final Point2D pointTopLeft = rectangle.getPointTopLeft();
	final Point2D pointBottomRight = rectangle.getPointBottomRight();

	// The ratio is the inverse of fac, centred on the origin. A fac of 0 gives 1./0., which is
	// Infinity in double arithmetic, not an ArithmeticException.
	final Point2D topLeft = pointTopLeft.homothety(point, 1. / fac);
	final Point2D bottomRight = pointBottomRight.homothety(point, 1. / fac);

	return new RectangleClip2D(topLeft, bottomRight, false);
    }
}
