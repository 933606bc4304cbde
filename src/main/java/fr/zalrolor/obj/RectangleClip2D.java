package fr.zalrolor.obj;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * An axis-aligned rectangle of the drawing: the bounding (clipping) rectangle of an element, of a
 * view or of a buffer of the clipping structure.
 * <p>
 * The drawing's ordinates go upwards, so the top left corner has the smallest abscissa and the
 * largest ordinate, and the bottom is the top minus the height. A rectangle may be flat (the
 * clipping of a horizontal segment) but never negative nor reduced to a single point.
 * Borders belong to the rectangle. The top left and bottom right corners are the rectangle itself:
 * moving them in place moves the rectangle (the view's window is moved that way).
 */
public class RectangleClip2D implements Cloneable {

    /** The top left corner. */
    private Point2D topLeft;

    /** The bottom right corner. */
    private Point2D bottomRight;

    /**
     * Builds the rectangle from its top left corner and its size.
     *
     * @param leftIn abscissa of the top left corner
     * @param topIn ordinate of the top left corner
     * @param widthIn the width
     * @param heightIn the height (the bottom is at topIn - heightIn)
     * @throws NullRectangle2DException if a size is negative or both sizes are zero
     */
    public RectangleClip2D(final double leftIn, final double topIn, final double widthIn, final double heightIn)
            throws NullRectangle2DException {
        init(leftIn, topIn, widthIn, heightIn);
    }

    /**
     * Builds the rectangle from two opposite corners.
     *
     * @param corner1 the top left corner, or any corner if anyCorners
     * @param corner2 the bottom right corner, or the corner opposite to corner1 if anyCorners
     * @param anyCorners true if the two points are any two opposite corners (a dragged rectangle, an
     *            image by a transformation): they are sorted; false if they are already the top left and
     *            the bottom right corners
     * @throws NullRectangle2DException if both points are at the same place, or, when not anyCorners,
     *             if the points are not the top left and bottom right corners
     */
    public RectangleClip2D(final Point2D corner1, final Point2D corner2, final boolean anyCorners)
            throws NullRectangle2DException {
        final double x1 = corner1.getAbscisse();
        final double y1 = corner1.getOrdonnee();
        final double x2 = corner2.getAbscisse();
        final double y2 = corner2.getOrdonnee();
        if (anyCorners) {
            init(Math.min(x1, x2), Math.max(y1, y2), Math.abs(x2 - x1), Math.abs(y1 - y2));
        } else {
            init(x1, y1, x2 - x1, y1 - y2);
        }
    }

    /**
     * Builds a rectangle whose geometry is known to be valid (union, move of valid rectangles).
     *
     * @param leftIn left side
     * @param topIn top side
     * @param widthIn width
     * @param heightIn height
     * @return the rectangle
     */
    private static RectangleClip2D valid(final double leftIn, final double topIn, final double widthIn,
            final double heightIn) {
        try {
            return new RectangleClip2D(leftIn, topIn, widthIn, heightIn);
        } catch (final NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Checks and stores the geometry.
     *
     * @param leftIn left side
     * @param topIn top side
     * @param widthIn width
     * @param heightIn height
     * @throws NullRectangle2DException if the rectangle is null
     */
    private void init(final double leftIn, final double topIn, final double widthIn, final double heightIn)
            throws NullRectangle2DException {
        // negated tests so that NaN sizes are rejected too
        if (!(widthIn >= 0.) || !(heightIn >= 0.) || (widthIn == 0. && heightIn == 0.)) {
            throw new NullRectangle2DException();
        }
        this.topLeft = new Point2D(leftIn, topIn);
        this.bottomRight = new Point2D(leftIn + widthIn, topIn - heightIn);
    }

    /**
     * @return abscissa of the left side
     */
    private double left() {
        return topLeft.getAbscisse();
    }

    /**
     * @return ordinate of the top side
     */
    private double top() {
        return topLeft.getOrdonnee();
    }

    /**
     * @return a copy of this rectangle (same class)
     */
    @Override
    public RectangleClip2D clone() {
        try {
            final RectangleClip2D copy = (RectangleClip2D) super.clone();
            copy.topLeft = new Point2D(left(), top());
            copy.bottomRight = new Point2D(bottomRight.getAbscisse(), bottomRight.getOrdonnee());
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * @param border the margin added on each side (negative to shrink)
     * @return the grown rectangle
     * @throws NullRectangle2DException if a negative border shrinks the rectangle to nothing
     */
    public RectangleClip2D addBorder(final double border) throws NullRectangle2DException {
        return new RectangleClip2D(left() - border, top() + border, getWidth() + 2 * border,
                getHeight() + 2 * border);
    }

    /**
     * @return the center of the rectangle
     */
    public Point2D getCenter() {
        return new Point2D(left() + getWidth() / 2., top() - getHeight() / 2.);
    }

    /**
     * @return the height
     */
    public double getHeight() {
        return top() - bottomRight.getOrdonnee();
    }

    /**
     * @return the width
     */
    public double getWidth() {
        return bottomRight.getAbscisse() - left();
    }

    /**
     * @return the corner of smallest abscissa and smallest ordinate
     */
    public Point2D getPointBottomLeft() {
        return new Point2D(left(), top() - getHeight());
    }

    /**
     * @return the corner of largest abscissa and smallest ordinate, moved in place with the rectangle
     */
    public Point2D getPointBottomRight() {
        return bottomRight;
    }

    /**
     * @return the corner of smallest abscissa and largest ordinate, moved in place with the rectangle
     */
    public Point2D getPointTopLeft() {
        return topLeft;
    }

    /**
     * @return the corner of largest abscissa and largest ordinate
     */
    public Point2D getPointTopRight() {
        return new Point2D(left() + getWidth(), top());
    }

    /**
     * @return the area
     */
    public double getSurface() {
        return getWidth() * getHeight();
    }

    /**
     * @param other another rectangle, or null
     * @return the smallest rectangle holding both; a copy of this one if other is null
     */
    public RectangleClip2D getUnion(final RectangleClip2D other) {
        if (other == null) {
            return valid(left(), top(), getWidth(), getHeight());
        }
        final double unionLeft = Math.min(left(), other.left());
        final double unionTop = Math.max(top(), other.top());
        final double right = Math.max(left() + getWidth(), other.left() + other.getWidth());
        final double bottom = Math.min(top() - getHeight(), other.top() - other.getHeight());
        return valid(unionLeft, unionTop, right - unionLeft, unionTop - bottom);
    }

    /**
     * @param other another rectangle, or null
     * @return true if the other rectangle lies inside this one, borders included; false for null
     */
    public boolean inside(final RectangleClip2D other) {
        return other != null && other.left() >= left() && other.left() + other.getWidth() <= left() + getWidth()
                && other.top() <= top() && other.top() - other.getHeight() >= top() - getHeight();
    }

    /**
     * @param point a point
     * @return true if the point lies inside this rectangle, borders included
     */
    public boolean inside(final Point2D point) {
        final double x = point.getAbscisse();
        final double y = point.getOrdonnee();
        return x >= left() && x <= left() + getWidth() && y <= top() && y >= top() - getHeight();
    }

    /**
     * Tells whether something clipped by this rectangle may show in another rectangle (a view, a buffer).
     *
     * @param other the other rectangle
     * @return true if the two rectangles overlap or touch, or if the other has no clipping (an infinite line)
     */
    public boolean isDraw(final RectangleClip2D other) {
        return other == null || left() <= other.left() + other.getWidth() && other.left() <= left() + getWidth()
                && top() - getHeight() <= other.top() && other.top() - other.getHeight() <= top();
    }

    /**
     * @param center the center of the homothety
     * @param ratio the ratio
     * @return the image of this rectangle
     * @throws NullRectangle2DException if the ratio is zero
     */
    public RectangleClip2D scale(final Point2D center, final double ratio) throws NullRectangle2DException {
        return new RectangleClip2D(topLeft.homothety(center, ratio), bottomRight.homothety(center, ratio), true);
    }

    /**
     * @param dx the move along the abscissa
     * @param dy the move along the ordinate
     * @return the moved rectangle
     */
    public RectangleClip2D translation(final double dx, final double dy) {
        return valid(left() + dx, top() + dy, getWidth(), getHeight());
    }

    /**
     * @param obj an object
     * @return true if the object is a rectangle of the same class with the same corners
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final RectangleClip2D other = (RectangleClip2D) obj;
        return Double.compare(left(), other.left()) == 0 && Double.compare(top(), other.top()) == 0
                && Double.compare(getWidth(), other.getWidth()) == 0
                && Double.compare(getHeight(), other.getHeight()) == 0;
    }

    /**
     * @return a hash code of the corners
     */
    @Override
    public int hashCode() {
        int hash = Double.hashCode(left());
        hash = 31 * hash + Double.hashCode(top());
        hash = 31 * hash + Double.hashCode(getWidth());
        return 31 * hash + Double.hashCode(getHeight());
    }

    /**
     * @return the geometry, for debugging
     */
    @Override
    public String toString() {
        return "RectangleClip2D[left=" + left() + ", top=" + top() + ", width=" + getWidth() + ", height=" + getHeight() + "]";
    }
}
