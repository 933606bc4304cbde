package fr.zalrolor.arccircle;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.familly.LinePiece;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Arc of circle, counter-clockwise from its first point to its second point (the same point gives the
 * whole circle).
 */
public class ArcCircle2D extends AbstractExtremityLine<ArcCircle2D> {

    /** The center. */
    private final Point2D center;

    /** The radius. */
    private final double radius;

    /**
     * Arc between two angles.
     *
     * @param aCenter    the center
     * @param aRadius    the radius
     * @param angleStart the angle of the first point (radians)
     * @param angleEnd   the angle of the second point (radians)
     * @throws NotPossibleException if the radius is not positive
     */
    public ArcCircle2D(final Point2D aCenter, final double aRadius, final double angleStart, final double angleEnd)
            throws NotPossibleException {
        this(aCenter, aRadius, point(aCenter, aRadius, angleStart), point(aCenter, aRadius, angleEnd));
    }

    /**
     * Arc between two points.
     *
     * @param aCenter the center
     * @param aRadius the radius
     * @param first   the first point
     * @param second  the second point
     * @throws NotPossibleException if the radius is not positive or a point is the center
     */
    public ArcCircle2D(final Point2D aCenter, final double aRadius, final Point2D first, final Point2D second)
            throws NotPossibleException {
        super(first, second);
        if (!(aRadius > 0) || aCenter.distance(first) == 0 || aCenter.distance(second) == 0) {
            throw new NotPossibleException();
        }
        this.center = aCenter;
        this.radius = aRadius;
    }

    /**
     * Point of the circle at an angle.
     *
     * @param c     the center
     * @param r     the radius
     * @param angle the angle
     * @return the point
     */
    private static Point2D point(final Point2D c, final double r, final double angle) {
        return new Point2D(c.getAbscisse() + r * Math.cos(angle), c.getOrdonnee() + r * Math.sin(angle));
    }

    /**
     * Angle of a point seen from the center.
     *
     * @param p the point
     * @return the angle in [0, 2 pi[
     */
    private double angleOf(final Point2D p) {
        return LinePiece.normalize(Math.atan2(p.getOrdonnee() - center.getOrdonnee(),
                p.getAbscisse() - center.getAbscisse()));
    }

    /**
     * Gets the angle of the second point, greater than the start angle by at most two pi.
     *
     * @return the angle in radians
     */
    public double getAngleEnd() {
        final double start = getAngleStart();
        final double sweep = LinePiece.normalize(angleOf(getSecondPoint()) - start);
        return start + (sweep < 1E-12 ? 2 * Math.PI : sweep);
    }

    /**
     * Gets the angle of the first point.
     *
     * @return the angle in radians, in [0, 2 pi[
     */
    public double getAngleStart() {
        return angleOf(getFirstPoint());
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
     * Gets the radius.
     *
     * @return the radius
     */
    public double getRadius() {
        return radius;
    }

    @Override
    public List<LinePiece> getPieces() {
        final double start = getAngleStart();
        return Collections.singletonList(LinePiece.conic(center.getAbscisse(), center.getOrdonnee(), radius, radius,
                0, start, getAngleEnd() - start));
    }

    @Override
    public ArcCircle2D transform(final double[] matrix) {
        final Point2D a = map(matrix, getFirstPoint());
        final Point2D b = map(matrix, getSecondPoint());
        try {
            return isMirror(matrix) ? new ArcCircle2D(map(matrix, center), radius * ratio(matrix), b, a)
                    : new ArcCircle2D(map(matrix, center), radius * ratio(matrix), a, b);
        } catch (final NotPossibleException e) {
            throw new NeverHappendException(e);
        }
    }

    @Override
    public List<AbstractLine<?>> cut(final List<Point2D> points) {
        final List<Point2D> cuts = cutPoints(getPieces().get(0), points);
        final List<AbstractLine<?>> ret = new ArrayList<>();
        if (!cuts.isEmpty()) {
            Point2D start = getFirstPoint();
            cuts.add(getSecondPoint());
            try {
                for (final Point2D p : cuts) {
                    ret.add(new ArcCircle2D(center, radius, start, p));
                    start = p;
                }
            } catch (final NotPossibleException e) {
                throw new NeverHappendException(e);
            }
        }
        return ret;
    }

    @Override
    public void addPoints(final List<Point2D> points) {
        super.addPoints(points);
        points.add(center);
    }

    /**
     * Writes {@code <arc-circle center point-1 point-2 radius>}.
     */
    @Override
    public org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points) {
        final org.w3c.dom.Element ret = document.createElement("arc-circle");
        ret.setAttribute("center", index(center, points));
        ret.setAttribute("point-1", index(getFirstPoint(), points));
        ret.setAttribute("point-2", index(getSecondPoint(), points));
        ret.setAttribute("radius", Double.toString(radius));
        return ret;
    }
}
