package fr.zalrolor.halfstraightline;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.familly.LinePiece;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Half straight line: it starts at a point and goes along a vector.
 */
public class HalfStraightLine2D extends AbstractLine<HalfStraightLine2D> {

    /** The start point. */
    private Point2D point;

    /** The vector given at the construction. */
    private final Vector2D vect;

    /**
     * Constructor.
     *
     * @param start  the start point
     * @param vector the direction (not null)
     */
    public HalfStraightLine2D(final Point2D start, final Vector2D vector) {
        this.point = start;
        this.vect = vector;
    }

    /**
     * Gets the angle of the direction.
     *
     * @return the angle in radians, in ]-pi, pi]
     */
    public double getAngle() {
        return Math.atan2(vect.getOrdonnee(), vect.getAbscisse());
    }

    /**
     * Gets the unit director vector.
     *
     * @return the vector
     */
    public Vector2D getDirectorVector() {
        final double n = Math.hypot(vect.getAbscisse(), vect.getOrdonnee());
        try {
            return new Vector2D(vect.getAbscisse() / n, vect.getOrdonnee() / n);
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Gets the start point.
     *
     * @return the point
     */
    public Point2D getPoint() {
        return point;
    }

    /**
     * Gets the direction vector as given at the construction.
     *
     * @return the vector
     */
    public Vector2D getVect() {
        return vect;
    }

    /**
     * Sets the start point (replaced by a point at the same place).
     *
     * @param start the point
     */
    public void setPoint(final Point2D start) {
        this.point = start;
    }

    @Override
    public List<LinePiece> getPieces() {
        return Collections.singletonList(LinePiece.linear(point.getAbscisse(), point.getOrdonnee(),
                vect.getAbscisse(), vect.getOrdonnee(), 0, Double.POSITIVE_INFINITY));
    }

    @Override
    public HalfStraightLine2D transform(final double[] matrix) {
        final double vx = vect.getAbscisse();
        final double vy = vect.getOrdonnee();
        try {
            return new HalfStraightLine2D(map(matrix, point),
                    new Vector2D(matrix[0] * vx + matrix[1] * vy, matrix[3] * vx + matrix[4] * vy));
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Cuts into segments from the start point and a half-line after the last point.
     */
    @Override
    public List<AbstractLine<?>> cut(final List<Point2D> points) {
        final List<Point2D> cuts = cutPoints(getPieces().get(0), points);
        final List<AbstractLine<?>> ret = new ArrayList<>();
        if (!cuts.isEmpty()) {
            try {
                Point2D start = point;
                for (final Point2D p : cuts) {
                    ret.add(new Segment2D(start, p));
                    start = p;
                }
            } catch (final NullVector2DException e) {
                throw new NeverHappendException(e);
            }
            ret.add(new HalfStraightLine2D(cuts.get(cuts.size() - 1), vect));
        }
        return ret;
    }

    @Override
    public void addPoints(final List<Point2D> points) {
        points.add(point);
    }

    /**
     * Writes {@code <half-straight-line point-1 angle>} (angle of the direction in radians).
     */
    @Override
    public org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points) {
        final org.w3c.dom.Element ret = document.createElement("half-straight-line");
        ret.setAttribute("point-1", index(point, points));
        ret.setAttribute("angle", Double.toString(getAngle()));
        return ret;
    }
}
