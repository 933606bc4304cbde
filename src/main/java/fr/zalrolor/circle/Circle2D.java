package fr.zalrolor.circle;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.familly.LinePiece;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Circle: a center and a radius.
 */
public class Circle2D extends AbstractCloseLine<Circle2D> {

    /** The center. */
    private Point2D center;

    /** The radius. */
    private final double radius;

    /**
     * Constructor.
     *
     * @param aCenter the center
     * @param aRadius the radius
     * @throws NotPossibleException if the radius is not positive
     */
    public Circle2D(final Point2D aCenter, final double aRadius) throws NotPossibleException {
        if (!(aRadius > 0)) {
            throw new NotPossibleException();
        }
        this.center = aCenter;
        this.radius = aRadius;
    }

    /**
     * Gets the center.
     *
     * @return the center
     */
    public Point2D getCenter() {
        return center;
    }

    /**
     * Sets the center (replaced by a point at the same place).
     *
     * @param aCenter the center
     */
    public void setCenter(final Point2D aCenter) {
        this.center = aCenter;
    }

    /**
     * Gets the radius.
     *
     * @return the radius
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Angle of the direction from the center to a point.
     *
     * @param point the point
     * @return the angle in radians, in [0, 2 pi[
     * @throws NullVector2DException if the point is the center
     */
    public double makeAngle(final Point2D point) throws NullVector2DException {
        final double x = point.getAbscisse() - center.getAbscisse();
        final double y = point.getOrdonnee() - center.getOrdonnee();
        if (x == 0 && y == 0) {
            throw new NullVector2DException();
        }
        return LinePiece.normalize(Math.atan2(y, x));
    }

    /**
     * Point of the circle at an angle.
     *
     * @param angle the angle in radians
     * @return the point
     */
    public Point2D makePoint(final double angle) {
        return new Point2D(center.getAbscisse() + radius * Math.cos(angle),
                center.getOrdonnee() + radius * Math.sin(angle));
    }

    @Override
    public List<LinePiece> getPieces() {
        return Collections.singletonList(LinePiece.conic(center.getAbscisse(), center.getOrdonnee(), radius, radius,
                0, 0, 2 * Math.PI));
    }

    @Override
    public Circle2D transform(final double[] matrix) {
        try {
            return new Circle2D(map(matrix, center), radius * ratio(matrix));
        } catch (final NotPossibleException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Cuts into arcs between the points taken counter-clockwise; one point gives a whole arc.
     */
    @Override
    public List<AbstractLine<?>> cut(final List<Point2D> points) {
        final List<Point2D> cuts = cutPoints(getPieces().get(0), points);
        final List<AbstractLine<?>> ret = new ArrayList<>();
        try {
            for (int i = 0; i < cuts.size(); i++) {
                ret.add(new ArcCircle2D(center, radius, cuts.get(i), cuts.get((i + 1) % cuts.size())));
            }
        } catch (final NotPossibleException e) {
            throw new NeverHappendException(e);
        }
        return ret;
    }

    @Override
    public void addPoints(final List<Point2D> points) {
        points.add(center);
    }

    /**
     * Writes {@code <circle center radius>}.
     */
    @Override
    public org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points) {
        final org.w3c.dom.Element ret = document.createElement("circle");
        ret.setAttribute("center", index(center, points));
        ret.setAttribute("radius", Double.toString(radius));
        return ret;
    }
}
