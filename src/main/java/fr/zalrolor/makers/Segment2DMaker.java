package fr.zalrolor.makers;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;
import java.util.ArrayList;
import java.util.List;

/**
 * Factory of segments: between two points, crosses and tangent segments between circles.
 */
public final class Segment2DMaker {

    /**
     * Relative tolerance under which two contact points are the same.
     */
    private static final double EPSILON = 1e-9;

    /**
     * Not instantiable.
     */
    private Segment2DMaker() {
    }

    /**
     * Build the segment between two points.
     *
     * @param first the first point.
     * @param second the second point.
     * @return the segment.
     * @throws NullVector2DException if the two points are the same.
     */
    public static Segment2D makeSimpleSegment(final Point2D first, final Point2D second) throws NullVector2DException {
        return new Segment2D(first, second);
    }

    /**
     * Build a cross centred on a point: a horizontal segment of the given width and a vertical
     * segment of the given height, both with their middle on the point.
     * A null width or height gives no segment in that direction.
     *
     * @param center the centre of the cross.
     * @param width the length of the horizontal segment.
     * @param height the length of the vertical segment.
     * @return the segments of the cross, horizontal first.
     */
    public static List<Segment2D> makeCrossSegment(final Point2D center, final double width, final double height) {
        final double x = center.getAbscisse();
        final double y = center.getOrdonnee();
        final List<Segment2D> result = new ArrayList<>(2);
        try {
            if (width != 0.) {
                result.add(new Segment2D(new Point2D(x - width / 2., y), new Point2D(x + width / 2., y)));
            }
            if (height != 0.) {
                result.add(new Segment2D(new Point2D(x, y - height / 2.), new Point2D(x, y + height / 2.)));
            }
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
        return result;
    }

    /**
     * Build the common tangent segments of two circles, from the contact point on the first circle
     * to the contact point on the second one: outer ones then inner ones. A tangent whose
     * contact points are the same (touching circles) gives no segment.
     *
     * @param first the first circle.
     * @param second the second circle.
     * @return the tangent segments.
     * @throws NotPossibleException if there is no tangent segment.
     */
    public static List<Segment2D> makeTangentTwoCircleSegment(final Circle2D first, final Circle2D second) throws NotPossibleException {
        return toSegments(StraightLine2DMaker.commonTangents(first.getCenter(), first.getRadius(),
            second.getCenter(), second.getRadius()), first.getRadius(), second.getRadius());
    }

    /**
     * Build the common tangent segments of a circle and an arc of circle, keeping those
     * whose contact point belongs to the arc.
     *
     * @param circle the circle.
     * @param arc the arc of circle.
     * @return the tangent segments, from the circle to the arc.
     * @throws NotPossibleException if there is no tangent segment.
     */
    public static List<Segment2D> makeTangentTwoCircleSegment(final Circle2D circle, final ArcCircle2D arc) throws NotPossibleException {
        return toSegments(StraightLine2DMaker.commonTangents(circle, arc), circle.getRadius(), arc.getRadius());
    }

    /**
     * Convert tangents given by their contact points into segments.
     *
     * @param tangents the tangents {x1, y1, x2, y2, dx, dy}.
     * @param radius1 the first radius.
     * @param radius2 the second radius.
     * @return the segments.
     * @throws NotPossibleException if there is none.
     */
    private static List<Segment2D> toSegments(final List<double[]> tangents, final double radius1, final double radius2) throws NotPossibleException {
        final List<Segment2D> result = new ArrayList<>(tangents.size());
        for (final double[] t : tangents) {
            final double eps = EPSILON * Math.max(1., Math.max(radius1, radius2));
            if (Math.hypot(t[2] - t[0], t[3] - t[1]) > eps) {
                try {
                    result.add(new Segment2D(new Point2D(t[0], t[1]), new Point2D(t[2], t[3])));
                } catch (final NullVector2DException e) {
                    throw new NeverHappendException(e);
                }
            }
        }
        if (result.isEmpty()) {
            throw new NotPossibleException();
        }
        return result;
    }
}
