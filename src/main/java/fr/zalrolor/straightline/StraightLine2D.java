package fr.zalrolor.straightline;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.familly.LinePiece;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Straight line: a point and a director vector.
 */
public class StraightLine2D extends AbstractLine<StraightLine2D> {

    /** A point of the line. */
    private Point2D point;

    /** Unit director vector, abscissa. */
    private final double dirX;

    /** Unit director vector, ordinate. */
    private final double dirY;

    /**
     * Constructor.
     *
     * @param aPoint a point of the line
     * @param vector the director vector (not null)
     */
    public StraightLine2D(final Point2D aPoint, final Vector2D vector) {
        this(aPoint, vector.getAbscisse(), vector.getOrdonnee());
    }

    /**
     * Line through two points.
     *
     * @param first  the first point
     * @param second the second point, giving the direction
     * @throws NullVector2DException if the points are at the same place
     */
    public StraightLine2D(final Point2D first, final Point2D second) throws NullVector2DException {
        this(first, check(second.getAbscisse() - first.getAbscisse(), second.getOrdonnee() - first.getOrdonnee()),
                second.getOrdonnee() - first.getOrdonnee());
    }

    /**
     * Constructor.
     *
     * @param aPoint a point
     * @param vx     direction abscissa
     * @param vy     direction ordinate
     */
    private StraightLine2D(final Point2D aPoint, final double vx, final double vy) {
        final double n = Math.hypot(vx, vy);
        this.point = aPoint;
        this.dirX = vx / n;
        this.dirY = vy / n;
    }

    /**
     * Checks that a vector is not null.
     *
     * @param vx abscissa
     * @param vy ordinate
     * @return the abscissa
     * @throws NullVector2DException if null
     */
    private static double check(final double vx, final double vy) throws NullVector2DException {
        if (vx == 0 && vy == 0) {
            throw new NullVector2DException();
        }
        return vx;
    }

    /**
     * Gets the angle of the director vector.
     *
     * @return the angle in radians, in ]-pi, pi]
     */
    public double getAngle() {
        return Math.atan2(dirY, dirX);
    }

    /**
     * Gets the unit director vector.
     *
     * @return the vector
     */
    public Vector2D getDirectorVector() {
        try {
            return new Vector2D(dirX, dirY);
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Gets the point of the line.
     *
     * @return the point
     */
    public Point2D getPoint() {
        return point;
    }

    /**
     * Sets the point of the line (replaced by a point at the same place).
     *
     * @param aPoint the point
     */
    public void setPoint(final Point2D aPoint) {
        this.point = aPoint;
    }

    /**
     * Symmetric of a line with respect to this straight line.
     *
     * @param line the line
     * @param <L>  the type of the line
     * @return the symmetric line
     */
    public <L extends AbstractLine<L>> L symetry(final L line) {
        final double a = dirX * dirX - dirY * dirY;
        final double b = 2 * dirX * dirY;
        final double px = point.getAbscisse();
        final double py = point.getOrdonnee();
        return line.transform(new double[] {a, b, px - a * px - b * py, b, -a, py - b * px + a * py});
    }

    @Override
    public List<LinePiece> getPieces() {
        return Collections.singletonList(LinePiece.linear(point.getAbscisse(), point.getOrdonnee(), dirX, dirY,
                Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY));
    }

    @Override
    public StraightLine2D transform(final double[] matrix) {
        return new StraightLine2D(map(matrix, point), matrix[0] * dirX + matrix[1] * dirY,
                matrix[3] * dirX + matrix[4] * dirY);
    }

    /**
     * Cuts into two half-lines at the ends and segments between the points.
     */
    @Override
    public List<AbstractLine<?>> cut(final List<Point2D> points) {
        final List<Point2D> cuts = cutPoints(getPieces().get(0), points);
        final List<AbstractLine<?>> ret = new ArrayList<>();
        if (!cuts.isEmpty()) {
            try {
                ret.add(new HalfStraightLine2D(cuts.get(0), new Vector2D(-dirX, -dirY)));
                for (int i = 1; i < cuts.size(); i++) {
                    ret.add(new Segment2D(cuts.get(i - 1), cuts.get(i)));
                }
                ret.add(new HalfStraightLine2D(cuts.get(cuts.size() - 1), new Vector2D(dirX, dirY)));
            } catch (final NullVector2DException e) {
                throw new NeverHappendException(e);
            }
        }
        return ret;
    }

    @Override
    public void addPoints(final List<Point2D> points) {
        points.add(point);
    }

    /**
     * Writes {@code <straight-line point-1 angle>} (angle of the director vector in radians).
     */
    @Override
    public org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points) {
        final org.w3c.dom.Element ret = document.createElement("straight-line");
        ret.setAttribute("point-1", index(point, points));
        ret.setAttribute("angle", Double.toString(getAngle()));
        return ret;
    }
}
