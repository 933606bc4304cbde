package fr.zalrolor.arcellipse;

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
 * Arc of ellipse, counter-clockwise from its first point to its second point (the same point gives the
 * whole ellipse). The angles are parametric: the point of angle t is
 * center + R(alpha) (radiusOne cos t, radiusTwo sin t).
 */
public class ArcEllipse2D extends AbstractExtremityLine<ArcEllipse2D> {

    /** The center. */
    private Point2D center;

    /** The first radius. */
    private final double radiusOne;

    /** The second radius. */
    private final double radiusTwo;

    /** The inclination of the first radius. */
    private final double alpha;

    /**
     * Arc between two parametric angles.
     *
     * @param aCenter    the center
     * @param r1         the first radius
     * @param r2         the second radius
     * @param angleStart the angle of the first point
     * @param angleEnd   the angle of the second point
     * @param anAlpha    the inclination of the first radius (radians)
     * @throws NotPossibleException if a radius is not positive
     */
    public ArcEllipse2D(final Point2D aCenter, final double r1, final double r2, final double angleStart,
            final double angleEnd, final double anAlpha) throws NotPossibleException {
        this(aCenter, r1, r2, point(aCenter, r1, r2, anAlpha, angleStart), point(aCenter, r1, r2, anAlpha, angleEnd),
                anAlpha);
    }

    /**
     * Arc between two points.
     *
     * @param aCenter the center
     * @param r1      the first radius
     * @param r2      the second radius
     * @param first   the first point
     * @param second  the second point
     * @param anAlpha the inclination of the first radius (radians)
     * @throws NotPossibleException if a radius is not positive or a point is the center
     */
    public ArcEllipse2D(final Point2D aCenter, final double r1, final double r2, final Point2D first,
            final Point2D second, final double anAlpha) throws NotPossibleException {
        super(first, second);
        if (!(r1 > 0) || !(r2 > 0) || aCenter.distance(first) == 0 || aCenter.distance(second) == 0) {
            throw new NotPossibleException();
        }
        this.center = aCenter;
        this.radiusOne = r1;
        this.radiusTwo = r2;
        this.alpha = anAlpha;
    }

    /**
     * Point of the ellipse at a parametric angle.
     *
     * @param c the center
     * @param r1 the first radius
     * @param r2 the second radius
     * @param a the inclination
     * @param t the angle
     * @return the point
     */
    private static Point2D point(final Point2D c, final double r1, final double r2, final double a, final double t) {
        final double[] p = LinePiece.conic(c.getAbscisse(), c.getOrdonnee(), r1, r2, a, 0, 2 * Math.PI).at(t);
        return new Point2D(p[0], p[1]);
    }

    /**
     * Gets the inclination of the first radius.
     *
     * @return the angle in radians
     */
    public double getAlpha() {
        return alpha;
    }

    /**
     * Gets the parametric angle of the second point, greater than the start angle by at most two pi.
     *
     * @return the angle in radians
     */
    public double getAngleEnd() {
        final double start = getAngleStart();
        final double sweep = LinePiece.normalize(makeAngle(getSecondPoint()) - start);
        return start + (sweep < 1E-12 ? 2 * Math.PI : sweep);
    }

    /**
     * Gets the parametric angle of the first point.
     *
     * @return the angle in radians, in [0, 2 pi[
     */
    public double getAngleStart() {
        return makeAngle(getFirstPoint());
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
     * Gets the first radius.
     *
     * @return the radius
     */
    public double getRadiusOne() {
        return radiusOne;
    }

    /**
     * Gets the second radius.
     *
     * @return the radius
     */
    public double getRadiusTwo() {
        return radiusTwo;
    }

    /**
     * Parametric angle of a point of the ellipse.
     *
     * @param point the point
     * @return the angle in radians, in [0, 2 pi[
     */
    public double makeAngle(final Point2D point) {
        return LinePiece.normalize(LinePiece.conic(center.getAbscisse(), center.getOrdonnee(), radiusOne, radiusTwo,
                alpha, 0, 2 * Math.PI).param(point.getAbscisse(), point.getOrdonnee()));
    }

    @Override
    public List<LinePiece> getPieces() {
        final double start = getAngleStart();
        return Collections.singletonList(LinePiece.conic(center.getAbscisse(), center.getOrdonnee(), radiusOne,
                radiusTwo, alpha, start, getAngleEnd() - start));
    }

    @Override
    public ArcEllipse2D transform(final double[] matrix) {
        final Point2D a = map(matrix, getFirstPoint());
        final Point2D b = map(matrix, getSecondPoint());
        final double k = ratio(matrix);
        final Point2D c = map(matrix, center);
        try {
            return isMirror(matrix) ? new ArcEllipse2D(c, radiusOne * k, radiusTwo * k, b, a, angle(matrix) - alpha)
                    : new ArcEllipse2D(c, radiusOne * k, radiusTwo * k, a, b, angle(matrix) + alpha);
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
                    ret.add(new ArcEllipse2D(center, radiusOne, radiusTwo, start, p, alpha));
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
     * Writes {@code <arc-ellipse center point-1 point-2 radius-1 radius-2 angle>}.
     */
    @Override
    public org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points) {
        final org.w3c.dom.Element ret = document.createElement("arc-ellipse");
        ret.setAttribute("center", index(center, points));
        ret.setAttribute("point-1", index(getFirstPoint(), points));
        ret.setAttribute("point-2", index(getSecondPoint(), points));
        ret.setAttribute("radius-1", Double.toString(radiusOne));
        ret.setAttribute("radius-2", Double.toString(radiusTwo));
        ret.setAttribute("angle", Double.toString(alpha));
        return ret;
    }
}
