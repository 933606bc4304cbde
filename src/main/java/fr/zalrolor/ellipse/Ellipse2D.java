package fr.zalrolor.ellipse;

import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.familly.LinePiece;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ellipse: a center, two radii and the inclination alpha (radians) of the first radius. Its points
 * are center + R(alpha) (radius1 cos t, radius2 sin t).
 */
public class Ellipse2D extends AbstractCloseLine<Ellipse2D> {

    /** The center. */
    private final Point2D center;

    /** The first radius. */
    private final double radius1;

    /** The second radius. */
    private final double radius2;

    /** The inclination of the first radius. */
    private final double alpha;

    /**
     * Constructor.
     *
     * @param aCenter the center
     * @param r1      the first radius
     * @param r2      the second radius
     * @param anAlpha the inclination of the first radius (radians)
     * @throws NotPossibleException if a radius is not positive
     */
    public Ellipse2D(final Point2D aCenter, final double r1, final double r2, final double anAlpha)
            throws NotPossibleException {
        if (!(r1 > 0) || !(r2 > 0)) {
            throw new NotPossibleException();
        }
        this.center = aCenter;
        this.radius1 = r1;
        this.radius2 = r2;
        this.alpha = anAlpha;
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
     * Gets the center.
     *
     * @return the center
     */
    public Point2D getCenter() {
        return center;
    }

    /**
     * Gets the perimeter.
     *
     * @return the length of the ellipse
     */
    public double getPerimetre() {
        return getPieces().get(0).length();
    }

    /**
     * Gets the first radius.
     *
     * @return the radius
     */
    public double getRadius1() {
        return radius1;
    }

    /**
     * Gets the second radius.
     *
     * @return the radius
     */
    public double getRadius2() {
        return radius2;
    }

    /**
     * Gets the exact surface (pi r1 r2).
     *
     * @return the surface
     */
    public double getSurfaceReal() {
        return Math.PI * radius1 * radius2;
    }

    @Override
    public List<LinePiece> getPieces() {
        return Collections.singletonList(LinePiece.conic(center.getAbscisse(), center.getOrdonnee(), radius1, radius2,
                alpha, 0, 2 * Math.PI));
    }

    @Override
    public Ellipse2D transform(final double[] matrix) {
        final double a = isMirror(matrix) ? angle(matrix) - alpha : angle(matrix) + alpha;
        try {
            return new Ellipse2D(map(matrix, center), radius1 * ratio(matrix), radius2 * ratio(matrix), a);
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
                ret.add(new ArcEllipse2D(center, radius1, radius2, cuts.get(i), cuts.get((i + 1) % cuts.size()), alpha));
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
     * Writes {@code <ellipse center radius-1 radius-2 angle>}.
     */
    @Override
    public org.w3c.dom.Element save(final org.w3c.dom.Document document, final List<Point2D> points) {
        final org.w3c.dom.Element ret = document.createElement("ellipse");
        ret.setAttribute("center", index(center, points));
        ret.setAttribute("radius-1", Double.toString(radius1));
        ret.setAttribute("radius-2", Double.toString(radius2));
        ret.setAttribute("angle", Double.toString(alpha));
        return ret;
    }
}
