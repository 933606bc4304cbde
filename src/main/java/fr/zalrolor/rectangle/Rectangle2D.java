package fr.zalrolor.rectangle;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.familly.LinePiece;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

/**
 * Rectangle, possibly turned by an angle around its first point. Its corners are pt1 (top left),
 * pt2 (top right), pt3 (bottom right) and pt4 (bottom left) before the rotation; its sides are
 * seg1 (top), seg2 (right), seg3 (bottom) and seg4 (left).
 */
public class Rectangle2D extends AbstractCloseLine<Rectangle2D> {

    /** The corners pt1 to pt4. */
    private final Point2D[] corners;

    /**
     * Rectangle from its top left corner and its sizes (a negative size is taken from the other side).
     *
     * @param left   abscissa of the top left corner
     * @param top    ordinate of the top left corner
     * @param width  the width
     * @param height the height (towards the bottom)
     * @throws NullRectangle2DException if a size is zero
     */
    public Rectangle2D(final double left, final double top, final double width, final double height)
            throws NullRectangle2DException {
        this(new Point2D(left, top), new Point2D(left + width, top - height), true);
    }

    /**
     * Rectangle from two opposite corners.
     *
     * @param corner1    the top left corner (any corner if anyCorners)
     * @param corner2    the bottom right corner (the opposite corner if anyCorners)
     * @param anyCorners true if the two corners may be any pair of opposite corners; false if they are the top left
     *                   and bottom right corners, which a turn may have swapped (the kernel passes those of a turned
     *                   dimension): either way the not turned rectangle spanning them is made
     * @throws NullRectangle2DException if a size is zero
     */
    public Rectangle2D(final Point2D corner1, final Point2D corner2, final boolean anyCorners)
            throws NullRectangle2DException {
        final double x1 = Math.min(corner1.getAbscisse(), corner2.getAbscisse());
        final double y1 = Math.max(corner1.getOrdonnee(), corner2.getOrdonnee());
        final double x2 = Math.max(corner1.getAbscisse(), corner2.getAbscisse());
        final double y2 = Math.min(corner1.getOrdonnee(), corner2.getOrdonnee());
        if (!(x2 > x1) || !(y1 > y2)) {
            throw new NullRectangle2DException();
        }
        this.corners = new Point2D[] {new Point2D(x1, y1), new Point2D(x2, y1), new Point2D(x2, y2),
            new Point2D(x1, y2)};
    }

    /**
     * Rectangle of a clipping zone.
     *
     * @param clip the clipping zone
     * @throws NullRectangle2DException if a size is zero
     */
    public Rectangle2D(final RectangleClip2D clip) throws NullRectangle2DException {
        this(clip.getPointTopLeft(), clip.getPointBottomRight(), false);
    }

    /**
     * Rectangle from its four corners.
     *
     * @param points the corners pt1 to pt4
     */
    private Rectangle2D(final Point2D[] points) {
        this.corners = points;
    }

    /**
     * Makes the rectangle enlarged by a border on each side.
     *
     * @param border the border (negative to shrink)
     * @return the new rectangle
     * @throws NullRectangle2DException if the rectangle vanishes
     */
    public Rectangle2D addBorder(final double border) throws NullRectangle2DException {
        if (!(getWidth() + 2 * border > 0) || !(getHeight() + 2 * border > 0)) {
            throw new NullRectangle2DException();
        }
        final double c = Math.cos(getAngle());
        final double s = Math.sin(getAngle());
        // unit vectors along the width (u) and towards the top (v = u turned of a quarter).
        final double[][] moves = {{-1, 1}, {1, 1}, {1, -1}, {-1, -1}};
        final Point2D[] points = new Point2D[4];
        for (int i = 0; i < 4; i++) {
            final double mu = moves[i][0] * border;
            final double mv = moves[i][1] * border;
            points[i] = new Point2D(corners[i].getAbscisse() + mu * c - mv * s, corners[i].getOrdonnee() + mu * s + mv * c);
        }
        return new Rectangle2D(points);
    }

    /**
     * Gets the angle of rotation (direction from pt1 to pt2).
     *
     * @return the angle in radians
     */
    public double getAngle() {
        return Math.atan2(corners[1].getOrdonnee() - corners[0].getOrdonnee(),
                corners[1].getAbscisse() - corners[0].getAbscisse());
    }

    /**
     * Gets the center.
     *
     * @return the middle of the diagonal
     */
    public Point2D getCenter() {
        return new Point2D((corners[0].getAbscisse() + corners[2].getAbscisse()) / 2,
                (corners[0].getOrdonnee() + corners[2].getOrdonnee()) / 2);
    }

    /**
     * Gets the height (length of the left side).
     *
     * @return the height
     */
    public double getHeight() {
        return corners[0].distance(corners[3]);
    }

    /**
     * Gets the width (length of the top side).
     *
     * @return the width
     */
    public double getWidth() {
        return corners[0].distance(corners[1]);
    }

    /**
     * Gets the bottom left corner (pt4).
     *
     * @return the point
     */
    public Point2D getPointBottomLeft() {
        return corners[3];
    }

    /**
     * Gets the bottom right corner (pt3).
     *
     * @return the point
     */
    public Point2D getPointBottomRight() {
        return corners[2];
    }

    /**
     * Gets the top left corner (pt1).
     *
     * @return the point
     */
    public Point2D getPointTopLeft() {
        return corners[0];
    }

    /**
     * Gets the top right corner (pt2).
     *
     * @return the point
     */
    public Point2D getPointTopRight() {
        return corners[1];
    }

    /**
     * Gets the top left corner.
     *
     * @return the point
     */
    public Point2D getPt1() {
        return corners[0];
    }

    /**
     * Gets the top right corner.
     *
     * @return the point
     */
    public Point2D getPt2() {
        return corners[1];
    }

    /**
     * Gets the bottom right corner.
     *
     * @return the point
     */
    public Point2D getPt3() {
        return corners[2];
    }

    /**
     * Gets the bottom left corner.
     *
     * @return the point
     */
    public Point2D getPt4() {
        return corners[3];
    }

    /**
     * Gets the top side, from pt1 to pt2.
     *
     * @return the segment
     */
    public Segment2D getSeg1() {
        return side(0);
    }

    /**
     * Gets the right side, from pt2 to pt3.
     *
     * @return the segment
     */
    public Segment2D getSeg2() {
        return side(1);
    }

    /**
     * Gets the bottom side, from pt3 to pt4.
     *
     * @return the segment
     */
    public Segment2D getSeg3() {
        return side(2);
    }

    /**
     * Gets the left side, from pt4 to pt1.
     *
     * @return the segment
     */
    public Segment2D getSeg4() {
        return side(3);
    }

    /**
     * Gets a side.
     *
     * @param i index of the first corner
     * @return the segment from corner i to the next one
     */
    private Segment2D side(final int i) {
        try {
            return new Segment2D(corners[i], corners[(i + 1) % 4]);
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Gets the smallest not turned rectangle holding this one and another one.
     *
     * @param other the other rectangle
     * @return the union
     */
    public Rectangle2D getUnion(final Rectangle2D other) {
        try {
            return new Rectangle2D(getClipping().getUnion(other.getClipping()));
        } catch (final NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    @Override
    public List<AbstractLine<?>> getElements() {
        return new ArrayList<>(List.of(getSeg1(), getSeg2(), getSeg3(), getSeg4()));
    }

    @Override
    public List<LinePiece> getPieces() {
        final List<LinePiece> ret = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ret.add(side(i).getPieces().get(0));
        }
        return ret;
    }

    @Override
    public Rectangle2D transform(final double[] matrix) {
        final Point2D[] points = new Point2D[4];
        for (int i = 0; i < 4; i++) {
            points[i] = map(matrix, corners[i]);
        }
        if (isMirror(matrix)) {
            return new Rectangle2D(new Point2D[] {points[1], points[0], points[3], points[2]});
        }
        return new Rectangle2D(points);
    }

    /**
     * Cuts the sides: the result is the four sides, the cut ones replaced by their parts.
     */
    @Override
    public List<AbstractLine<?>> cut(final List<Point2D> points) {
        final List<AbstractLine<?>> ret = new ArrayList<>();
        boolean isCut = false;
        for (final AbstractLine<?> side : getElements()) {
            final List<AbstractLine<?>> parts = side.cut(points);
            if (parts.isEmpty()) {
                ret.add(side);
            } else {
                isCut = true;
                ret.addAll(parts);
            }
        }
        if (!isCut) {
            ret.clear();
        }
        return ret;
    }

    @Override
    public void addPoints(final List<Point2D> points) {
        points.addAll(List.of(corners));
    }

    /**
     * Writes {@code <close-line>} with the four sides inside.
     */
    @Override
    public org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points) {
        final org.w3c.dom.Element ret = document.createElement("close-line");
        for (final AbstractLine<?> side : getElements()) {
            ret.appendChild(side.save(document, points));
        }
        return ret;
    }
}
