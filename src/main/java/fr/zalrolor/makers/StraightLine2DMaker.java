package fr.zalrolor.makers;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;
import java.util.ArrayList;
import java.util.List;

/**
 * Factory of straight lines: through points, horizontal, vertical, at an angle, parallel,
 * orthogonal, mediator, bisector and tangents to circles and arcs of circle.
 */
public final class StraightLine2DMaker {

    /**
     * Relative tolerance used to decide tangency and parallelism.
     */
    private static final double EPSILON = 1e-9;

    /**
     * Not instantiable.
     */
    private StraightLine2DMaker() {
    }

    /**
     * Build the straight line through a point with an angle.
     *
     * @param point a point of the line.
     * @param angle the angle of the line with the abscissa axis, in radians (counterclockwise).
     * @return the straight line.
     */
    public static StraightLine2D makeStraightLine(final Point2D point, final double angle) {
        // Cosine and sine give a unit direction, which is never null.
        return line(point.getAbscisse(), point.getOrdonnee(), Math.cos(angle), Math.sin(angle));
    }

    /**
     * Build the straight line through two points.
     *
     * @param first the first point.
     * @param second the second point.
     * @return the straight line, directed from the first point to the second one.
     * @throws NullVector2DException if the two points are the same.
     */
    public static StraightLine2D makeStraightLine(final Point2D first, final Point2D second) throws NullVector2DException {
        // The first point is copied so that the line does not share the caller's Point2D; the
        // direction goes from the first point to the second.
        return new StraightLine2D(copy(first), new Vector2D(second.getAbscisse() - first.getAbscisse(),
            second.getOrdonnee() - first.getOrdonnee()));
    }

    /**
     * Build the horizontal straight line through a point.
     *
     * @param point the point.
     * @return the horizontal straight line.
     */
    public static StraightLine2D makeStraightLineHorizontal(final Point2D point) {
        return line(point.getAbscisse(), point.getOrdonnee(), 1., 0.);
    }

    /**
     * Build the vertical straight line through a point.
     *
     * @param point the point.
     * @return the vertical straight line.
     */
    public static StraightLine2D makeStraightLineVertical(final Point2D point) {
        return line(point.getAbscisse(), point.getOrdonnee(), 0., 1.);
    }

    /**
     * Build the mediator (perpendicular bisector) of two points.
     *
     * @param first the first point.
     * @param second the second point.
     * @return the straight line through the middle of the points, orthogonal to them.
     * @throws NullVector2DException if the two points are the same.
     */
    public static StraightLine2D makeMediatorStraightLine(final Point2D first, final Point2D second) throws NullVector2DException {
        final double dx = second.getAbscisse() - first.getAbscisse();
        final double dy = second.getOrdonnee() - first.getOrdonnee();
        final Point2D middle = new Point2D((first.getAbscisse() + second.getAbscisse()) / 2.,
            (first.getOrdonnee() + second.getOrdonnee()) / 2.);
        // (-dy, dx) is the vector between the points turned a quarter turn counterclockwise: for
        // (0, 0) and (2, 0) the mediator goes through (1, 0) with direction (0, 2).
        return new StraightLine2D(middle, new Vector2D(-dy, dx));
    }

    /**
     * Build the straight line through a point orthogonal to a half straight line.
     *
     * @param point the point.
     * @param halfLine the half straight line.
     * @return the orthogonal straight line.
     */
    public static StraightLine2D makeOrthogonalStraightLine(final Point2D point, final HalfStraightLine2D halfLine) {
        return orthogonal(point, direction(halfLine.getDirectorVector()));
    }

    /**
     * Build the straight line through a point orthogonal to a segment.
     *
     * @param point the point.
     * @param segment the segment.
     * @return the orthogonal straight line.
     */
    public static StraightLine2D makeOrthogonalStraightLine(final Point2D point, final Segment2D segment) {
        return orthogonal(point, direction(segment));
    }

    /**
     * Build the straight line through a point orthogonal to a straight line.
     *
     * @param point the point.
     * @param straightLine the straight line.
     * @return the orthogonal straight line.
     */
    public static StraightLine2D makeOrthogonalStraightLine(final Point2D point, final StraightLine2D straightLine) {
        return orthogonal(point, direction(straightLine.getDirectorVector()));
    }

    /**
     * Build the two straight lines parallel to a half straight line at a distance.
     *
     * @param distance the distance between the half straight line and the parallels.
     * @param halfLine the half straight line.
     * @return the two parallels, one on each side.
     */
    public static List<StraightLine2D> makeParallelStraightLine(final double distance, final HalfStraightLine2D halfLine) {
        return parallels(distance, halfLine.getPoint(), direction(halfLine.getDirectorVector()));
    }

    /**
     * Build the two straight lines parallel to a segment at a distance.
     *
     * @param distance the distance between the segment's line and the parallels.
     * @param segment the segment.
     * @return the two parallels, one on each side.
     */
    public static List<StraightLine2D> makeParallelStraightLine(final double distance, final Segment2D segment) {
        return parallels(distance, segment.getFirstPoint(), direction(segment));
    }

    /**
     * Build the two straight lines parallel to a straight line at a distance.
     *
     * @param distance the distance between the straight line and the parallels.
     * @param straightLine the straight line.
     * @return the two parallels, one on each side.
     */
    public static List<StraightLine2D> makeParallelStraightLine(final double distance, final StraightLine2D straightLine) {
        return parallels(distance, straightLine.getPoint(), direction(straightLine.getDirectorVector()));
    }

    /**
     * Build the straight line through a point parallel to a half straight line.
     *
     * @param point the point.
     * @param halfLine the half straight line.
     * @return the parallel straight line.
     */
    public static StraightLine2D makeParallelStraightLine(final Point2D point, final HalfStraightLine2D halfLine) {
        final double[] dir = direction(halfLine.getDirectorVector());
        return line(point.getAbscisse(), point.getOrdonnee(), dir[0], dir[1]);
    }

    /**
     * Build the straight line through a point parallel to a segment.
     *
     * @param point the point.
     * @param segment the segment.
     * @return the parallel straight line.
     */
    public static StraightLine2D makeParallelStraightLine(final Point2D point, final Segment2D segment) {
        final double[] dir = direction(segment);
        return line(point.getAbscisse(), point.getOrdonnee(), dir[0], dir[1]);
    }

    /**
     * Build the straight line through a point parallel to a straight line.
     *
     * @param point the point.
     * @param straightLine the straight line.
     * @return the parallel straight line.
     */
    public static StraightLine2D makeParallelStraightLine(final Point2D point, final StraightLine2D straightLine) {
        final double[] dir = direction(straightLine.getDirectorVector());
        return line(point.getAbscisse(), point.getOrdonnee(), dir[0], dir[1]);
    }

    /**
     * Build the bisector of the angle made by two half straight lines: it goes through the
     * intersection of their lines and splits the angle between their two directions.
     * If they are parallel, it is the parallel midway between them.
     *
     * @param first the first half straight line.
     * @param second the second half straight line.
     * @return the bisector.
     */
    public static StraightLine2D makeBisectorStraightLine(final HalfStraightLine2D first, final HalfStraightLine2D second) {
        final Arm arm1 = new Arm(first.getPoint(), direction(first.getDirectorVector()), null, null);
        final Arm arm2 = new Arm(second.getPoint(), direction(second.getDirectorVector()), null, null);
        return bisector(arm1, arm2);
    }

    /**
     * Build the bisector of the angle made by a half straight line and a segment: it goes through
     * the intersection of their lines and splits the angle between the half straight line's direction
     * and the segment seen from the intersection. If they are parallel, it is the parallel midway.
     *
     * @param halfLine the half straight line.
     * @param segment the segment.
     * @return the bisector.
     */
    public static StraightLine2D makeBisectorStraightLine(final HalfStraightLine2D halfLine, final Segment2D segment) {
        final Arm arm1 = new Arm(halfLine.getPoint(), direction(halfLine.getDirectorVector()), null, null);
        return bisector(arm1, arm(segment));
    }

    /**
     * Build the bisector of the angle made by two segments: it goes through the intersection of
     * their lines and splits the angle in which the segments are seen from the intersection.
     * If they are parallel, it is the parallel midway.
     *
     * @param first the first segment.
     * @param second the second segment.
     * @return the bisector.
     */
    public static StraightLine2D makeBisectorStraightLine(final Segment2D first, final Segment2D second) {
        return bisector(arm(first), arm(second));
    }

    /**
     * Build the tangents to a circle through a point.
     *
     * @param point the point.
     * @param circle the circle.
     * @return two tangents if the point is outside the circle, one if it is on it.
     * @throws NotPossibleException if the point is inside the circle.
     */
    public static List<StraightLine2D> makeTangentCircleStraightLine(final Point2D point, final Circle2D circle) throws NotPossibleException {
        final double cx = circle.getCenter().getAbscisse();
        final double cy = circle.getCenter().getOrdonnee();
        final double radius = circle.getRadius();
        final double px = point.getAbscisse();
        final double py = point.getOrdonnee();
        final double dist = Math.hypot(px - cx, py - cy);
        // The tolerance is relative to the radius and never below 1e-9.
        final double eps = EPSILON * Math.max(1., radius);
        final List<StraightLine2D> result = new ArrayList<>(2);
        // Points within the tolerance on either side of the circle take this branch, so a point
        // just inside still gets one tangent.
        if (Math.abs(dist - radius) <= eps) {
            // le point est sur le cercle : une seule tangente orthogonale au rayon
            result.add(line(px, py, -(py - cy), px - cx));
        } else if (dist > radius) {
            final double theta = Math.atan2(py - cy, px - cx);
            // The radius is orthogonal to the tangent at the contact point, so alpha is the angle
            // at the center between the point and a contact point: for radius 1 and distance 2 it
            // is π/3. The contact at theta + alpha is added first.
            final double alpha = Math.acos(radius / dist);
            for (final double angle : new double[] {theta + alpha, theta - alpha}) {
                final double tx = cx + radius * Math.cos(angle);
                final double ty = cy + radius * Math.sin(angle);
                result.add(line(tx, ty, px - tx, py - ty));
            }
        } else {
            throw new NotPossibleException();
        }
        return result;
    }

    /**
     * Build the common tangents to two circles: outer ones then inner ones.
     *
     * @param first the first circle.
     * @param second the second circle.
     * @return the common tangents (up to four).
     * @throws NotPossibleException if the circles have no common tangent.
     */
    public static List<StraightLine2D> makeTangentTwoCircleStraightLine(final Circle2D first, final Circle2D second) throws NotPossibleException {
        return toLines(commonTangents(first.getCenter(), first.getRadius(), second.getCenter(), second.getRadius()));
    }

    /**
     * Build the common tangents to a circle and an arc of circle that touch the arc.
     *
     * @param circle the circle.
     * @param arc the arc of circle.
     * @return the common tangents whose contact point belongs to the arc.
     * @throws NotPossibleException if there is no such tangent.
     */
    public static List<StraightLine2D> makeTangentTwoCircleStraightLine(final Circle2D circle, final ArcCircle2D arc) throws NotPossibleException {
        return toLines(commonTangents(circle, arc));
    }

    /**
     * Common tangents to a circle and an arc whose contact point on the arc belongs to the arc.
     *
     * @param circle the circle.
     * @param arc the arc of circle.
     * @return the tangents as {x1, y1, x2, y2, dx, dy}: contact points (circle, arc) and direction.
     */
    static List<double[]> commonTangents(final Circle2D circle, final ArcCircle2D arc) {
        final Point2D center = arc.getCenter();
        final List<double[]> all = commonTangents(circle.getCenter(), circle.getRadius(), center, arc.getRadius());
        final List<double[]> result = new ArrayList<>(all.size());
        for (final double[] tangent : all) {
            // The arc is passed as the second circle, so indices 2 and 3 hold the contact point on
            // it; only that point's angle around the arc center is tested.
            final double angle = Math.atan2(tangent[3] - center.getOrdonnee(), tangent[2] - center.getAbscisse());
            if (onArc(angle, arc.getAngleStart(), arc.getAngleEnd())) {
                result.add(tangent);
            }
        }
        return result;
    }

    /**
     * Compute the common tangents to two circles, outer ones first then inner ones.
     * A tangent is given by its contact point on each circle and its direction,
     * {x1, y1, x2, y2, dx, dy}; both contact points are the same for touching circles.
     *
     * @param center1 the first center.
     * @param radius1 the first radius.
     * @param center2 the second center.
     * @param radius2 the second radius.
     * @return the tangents (empty if none or if the circles are concentric).
     */
    static List<double[]> commonTangents(final Point2D center1, final double radius1, final Point2D center2, final double radius2) {
        final double x1 = center1.getAbscisse();
        final double y1 = center1.getOrdonnee();
        final double x2 = center2.getAbscisse();
        final double y2 = center2.getOrdonnee();
        final double dist = Math.hypot(x2 - x1, y2 - y1);
        final List<double[]> result = new ArrayList<>(4);
        // The tolerance grows with the larger radius so that it stays relative for big circles and
        // is 1e-9 below radius 1.
        final double eps = EPSILON * Math.max(1., Math.max(radius1, radius2));
        // Concentric or identical circles give no direction u to divide by, so the empty list is
        // returned; the public overloads turn it into NotPossibleException.
        if (dist <= eps) {
            return result;
        }
        final double ux = (x2 - x1) / dist;
        final double uy = (y2 - y1) / dist;
        // sign = 1 : tangentes extérieures, sign = -1 : tangentes intérieures
        for (final int sign : new int[] {1, -1}) {
            // normale n de la tangente : n.u = k, point de contact T = C - r n
            final double k = (sign * radius2 - radius1) / dist;
            // The tangent's unit normal n must satisfy n·u = k, so k*k + h*h = 1 and slack is h*h,
            // the part of n along u turned a quarter turn. For radii 1 and 1 at distance 4, the
            // outer pass gives k = 0 and h = 1, the inner pass k = -0.5 and h = sqrt(0.75).
            final double slack = 1. - k * k;
            // A negative slack means no tangent of this kind: one circle lies inside the other for
            // the outer pass, or the circles overlap for the inner pass. This tolerance is not
            // scaled because k is a ratio of lengths.
            if (slack < -EPSILON) {
                continue;
            }
            // Within the tolerance the circles touch and the two tangents merge, so it is added
            // once with h forced to 0. For radii 1 and 1 at distance 2, the inner pass gives k =
            // -1 and one tangent whose two contact points are both C1 + u.
            final boolean single = slack <= EPSILON;
            final double h = single ? 0. : Math.sqrt(slack);
            for (final double side : single ? new double[] {h} : new double[] {h, -h}) {
                // n is k along u plus side along u turned a quarter turn counterclockwise, which
                // keeps its length at 1 because k*k + h*h = 1.
                final double nx = k * ux - side * uy;
                final double ny = k * uy + side * ux;
                final double t1x = x1 - radius1 * nx;
                final double t1y = y1 - radius1 * ny;
                // On the second circle the contact point moves by sign * r2, so for inner tangents
                // it lies on the side of C2 opposite to the one taken on C1.
                final double t2x = x2 - sign * radius2 * nx;
                final double t2y = y2 - sign * radius2 * ny;
                // The direction is n turned a quarter turn; the second contact point is kept so
                // that the arc filter can test it.
                result.add(new double[] {t1x, t1y, t2x, t2y, -ny, nx});
            }
        }
        return result;
    }

    /**
     * Tell if an angle is on an arc going counterclockwise from a start angle to an end angle.
     *
     * @param angle the angle, in radians.
     * @param start the start angle of the arc, in radians.
     * @param end the end angle of the arc, in radians.
     * @return true if the angle is on the arc.
     */
    static boolean onArc(final double angle, final double start, final double end) {
        final double full = 2. * Math.PI;
        double extent = end - start;
        // An extent of a full turn or more covers every angle; it is tested before the modulo,
        // which would bring 2π back to 0.
        if (extent >= full) {
            return true;
        }
        // Java's % keeps the sign of the dividend, hence adding full and taking % again to land in
        // [0, 2π). A negative extent is thus read counterclockwise too: start 3π/2 and end π/2
        // give an extent of π, and angle 0 gives relative π/2, on the arc.
        extent = ((extent % full) + full) % full;
        final double relative = (((angle - start) % full) + full) % full;
        // The second test lets an angle just before start count as on the arc, since its relative
        // value wraps to nearly 2π.
        return relative <= extent + EPSILON || relative >= full - EPSILON;
    }

    /**
     * Convert tangents given by a contact point and a direction into straight lines.
     *
     * @param tangents the tangents {x1, y1, x2, y2, dx, dy}.
     * @return the straight lines.
     * @throws NotPossibleException if there is no tangent.
     */
    private static List<StraightLine2D> toLines(final List<double[]> tangents) throws NotPossibleException {
        // An empty list, from concentric circles, circles with no common tangent or tangents all
        // off the arc, is reported as NotPossibleException rather than returned.
        if (tangents.isEmpty()) {
            throw new NotPossibleException();
        }
        final List<StraightLine2D> result = new ArrayList<>(tangents.size());
        for (final double[] t : tangents) {
            result.add(line(t[0], t[1], t[4], t[5]));
        }
        return result;
    }

    /**
     * One side of an angle: a point of the line, its direction from the angle's vertex
     * and for a segment its two ends, to choose the direction once the vertex is known.
     */
    private static final class Arm {
        /** A point of the line. */
        private final Point2D point;
        /** The direction {dx, dy}. */
        private final double[] dir;
        /** The first end of a segment, or null. */
        private final Point2D first;
        /** The second end of a segment, or null. */
        private final Point2D second;

        /**
         * Constructor.
         *
         * @param point a point of the line.
         * @param dir the direction.
         * @param first the first end of a segment or null.
         * @param second the second end of a segment or null.
         */
        Arm(final Point2D point, final double[] dir, final Point2D first, final Point2D second) {
            this.point = point;
            this.dir = dir;
            this.first = first;
            this.second = second;
        }

        /**
         * The unit direction of this side seen from the vertex (x, y): the half-line's own
         * direction, or toward the segment's end that is the farthest from the vertex.
         *
         * @param x abscissa of the vertex.
         * @param y ordinate of the vertex.
         * @return the unit direction.
         */
        double[] from(final double x, final double y) {
            double dx = this.dir[0];
            double dy = this.dir[1];
            // Half straight lines keep their own direction, even if the vertex lies behind their
            // start point.
            if (this.first != null) {
                final double d1 = Math.hypot(this.first.getAbscisse() - x, this.first.getOrdonnee() - y);
                final double d2 = Math.hypot(this.second.getAbscisse() - x, this.second.getOrdonnee() - y);
                // The farthest end picks the part of the segment's line the angle opens on, even
                // when the vertex falls between the ends; on a tie the second end is used. For a
                // segment from (1, 0) to (3, 0) seen from (0, 0) the direction is (1, 0).
                final Point2D far = d1 > d2 ? this.first : this.second;
                dx = far.getAbscisse() - x;
                dy = far.getOrdonnee() - y;
            }
            final double norm = Math.hypot(dx, dy);
            return new double[] {dx / norm, dy / norm};
        }
    }

    /**
     * The side of an angle given by a segment.
     *
     * @param segment the segment.
     * @return the side.
     */
    private static Arm arm(final Segment2D segment) {
        // The stored direction only serves to find the vertex; from() replaces it with the
        // direction toward the farthest end.
        return new Arm(segment.getFirstPoint(), direction(segment), segment.getFirstPoint(), segment.getSecondPoint());
    }

    /**
     * Bisector of the angle made by two sides.
     *
     * @param arm1 the first side.
     * @param arm2 the second side.
     * @return the bisector.
     */
    private static StraightLine2D bisector(final Arm arm1, final Arm arm2) {
        final double ax = arm1.point.getAbscisse();
        final double ay = arm1.point.getOrdonnee();
        final double bx = arm2.point.getAbscisse();
        final double by = arm2.point.getOrdonnee();
        final double[] d1 = arm1.dir;
        final double[] d2 = arm2.dir;
        final double cross = d1[0] * d2[1] - d1[1] * d2[0];
        // The cross product of two unit directions is the sine of their angle, so this absolute
        // tolerance bounds the angle itself. When parallel, the midpoint of a point on each line
        // lies on the line midway between them, kept with the first side's direction.
        if (Math.abs(cross) <= EPSILON) {
            // droites parallèles : la parallèle à mi-distance
            return line((ax + bx) / 2., (ay + by) / 2., d1[0], d1[1]);
        }
        // Solving A + t d1 = B + s d2 by crossing both sides with d2 gives t = ((B - A) × d2) /
        // (d1 × d2). With A = (0, 0), d1 = (1, 0), B = (2, -1), d2 = (0, 1): cross = 1, t = 2,
        // vertex (2, 0).
        final double t = ((bx - ax) * d2[1] - (by - ay) * d2[0]) / cross;
        final double ix = ax + t * d1[0];
        final double iy = ay + t * d1[1];
        final double[] u1 = arm1.from(ix, iy);
        final double[] u2 = arm2.from(ix, iy);
        // The sum of the two unit vectors seen from the vertex lies halfway between them, which is
        // the bisector's direction.
        return line(ix, iy, u1[0] + u2[0], u1[1] + u2[1]);
    }

    /**
     * The two parallels at a distance of a line.
     *
     * @param distance the distance.
     * @param point a point of the line.
     * @param dir the unit direction of the line.
     * @return the two parallels.
     */
    private static List<StraightLine2D> parallels(final double distance, final Point2D point, final double[] dir) {
        // The offset is the direction turned a quarter turn counterclockwise times the distance,
        // so the first parallel lies to the left of the direction and the second to the right: for
        // direction (1, 0) and distance 2 the offsets are (0, 2) and (0, -2). A distance of 0
        // gives the same line twice and a negative one swaps the order.
        final double ox = -dir[1] * distance;
        final double oy = dir[0] * distance;
        final List<StraightLine2D> result = new ArrayList<>(2);
        result.add(line(point.getAbscisse() + ox, point.getOrdonnee() + oy, dir[0], dir[1]));
        result.add(line(point.getAbscisse() - ox, point.getOrdonnee() - oy, dir[0], dir[1]));
        return result;
    }

    /**
     * The straight line through a point orthogonal to a direction.
     *
     * @param point the point.
     * @param dir the direction.
     * @return the orthogonal straight line.
     */
    private static StraightLine2D orthogonal(final Point2D point, final double[] dir) {
        return line(point.getAbscisse(), point.getOrdonnee(), -dir[1], dir[0]);
    }

    /**
     * Unit direction of a vector.
     *
     * @param vector the vector.
     * @return {dx, dy} of length 1.
     */
    private static double[] direction(final Vector2D vector) {
        final double norm = Math.hypot(vector.getAbscisse(), vector.getOrdonnee());
        return new double[] {vector.getAbscisse() / norm, vector.getOrdonnee() / norm};
    }

    /**
     * Unit direction of a segment, from its first point to its second point.
     *
     * @param segment the segment.
     * @return {dx, dy} of length 1.
     */
    private static double[] direction(final Segment2D segment) {
        final double dx = segment.getSecondPoint().getAbscisse() - segment.getFirstPoint().getAbscisse();
        final double dy = segment.getSecondPoint().getOrdonnee() - segment.getFirstPoint().getOrdonnee();
        final double norm = Math.hypot(dx, dy);
        return new double[] {dx / norm, dy / norm};
    }

    /**
     * A new point at the same place.
     *
     * @param point the point.
     * @return the copy.
     */
    private static Point2D copy(final Point2D point) {
        return new Point2D(point.getAbscisse(), point.getOrdonnee());
    }

    /**
     * The straight line through (x, y) with a direction that is known not to be null.
     *
     * @param x abscissa of a point of the line.
     * @param y ordinate of a point of the line.
     * @param dx abscissa of the direction.
     * @param dy ordinate of the direction.
     * @return the straight line.
     */
    private static StraightLine2D line(final double x, final double y, final double dx, final double dy) {
        // The checked exception is wrapped into NeverHappendException so that callers, which pass
        // directions taken as non-null, need not declare it.
        try {
            return new StraightLine2D(new Point2D(x, y), new Vector2D(dx, dy));
        } catch (final NullVector2DException e) {
            throw new NeverHappendException(e);
        }
    }
}
