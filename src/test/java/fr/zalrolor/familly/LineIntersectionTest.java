/*
 * Checks the intersections between the kinds of line (segments, straight and half lines, circles,
 * arcs, ellipses, elliptic arcs, closed lines and rectangles) against answers worked out by hand.
 * check runs the intersection both ways, sorts the points and compares them with expected x, y
 * pairs within 1E-6. With the overlap flag true, lines lying on each other report the ends of
 * their common part; with false, they report nothing. p and seg are also used by
 * LineOperationsTest.
 */
package fr.zalrolor.familly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.around.CloseLine2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Intersections between every kind of line, on cases with known answers. */
class LineIntersectionTest {

    static Point2D p(final double x, final double y) {
        return new Point2D(x, y);
    }

    static Segment2D seg(final double x1, final double y1, final double x2, final double y2) throws Exception {
        return new Segment2D(p(x1, y1), p(x2, y2));
    }

    /** Checks the points of a ∩ b and of b ∩ a, in any order. */
    static void check(final AbstractLine<?> a, final AbstractLine<?> b, final boolean overlap, final double... xy) {
        // Both orders are checked, so each pair of kinds is tested from either side.
        for (final List<Point2D> found : List.of(a.intersection(b, overlap), b.intersection(a, overlap))) {
            final List<Point2D> sorted = new ArrayList<>(found);
            // Sorting by x rounded to 1E-6 and then by y keeps the order stable despite rounding
            // noise: points whose x agree within 1E-6 are ordered by y.
            sorted.sort(Comparator.<Point2D>comparingLong(q -> Math.round(q.getAbscisse() * 1E6))
                    .thenComparingDouble(Point2D::getOrdonnee));
            // xy holds x, y pairs, so half its length is the expected count; the message lists the
            // points actually found.
            assertEquals(xy.length / 2, sorted.size(), () -> "points: " + sorted);
            for (int i = 0; i < sorted.size(); i++) {
                assertEquals(xy[2 * i], sorted.get(i).getAbscisse(), 1E-6);
                assertEquals(xy[2 * i + 1], sorted.get(i).getOrdonnee(), 1E-6);
            }
        }
    }

    @Test
    void straightKinds() throws Exception {
        final StraightLine2D yAxis = new StraightLine2D(p(0, -5), new Vector2D(0, 1));
        final HalfStraightLine2D ray = new HalfStraightLine2D(p(0, 0), new Vector2D(1, 0));
        check(seg(-1, 0, 1, 0), seg(0, -1, 0, 1), false, 0, 0);
        check(seg(0, 0, 1, 0), seg(1, 0, 1, 1), false, 1, 0);
        // Parallel disjoint segments give nothing, even with overlap allowed.
        check(seg(0, 0, 1, 0), seg(0, 1, 1, 1), true);
        // Collinear segments sharing [1, 2] on the x axis report both ends of that part with
        // overlap true, and nothing with false.
        check(seg(0, 0, 2, 0), seg(1, 0, 3, 0), true, 1, 0, 2, 0);
        check(seg(0, 0, 2, 0), seg(1, 0, 3, 0), false);
        check(yAxis, seg(1, -1, 1, 1), false);
        // The y axis misses the vertical segment at x = 1 but crosses the horizontal one at (0,
        // 2).
        check(yAxis, seg(-1, 2, 1, 2), false, 0, 2);
        // The ray from the origin along +x misses the segment at x = −1 but meets the one at x =
        // 2.
        check(ray, seg(-1, -1, -1, 1), false);
        check(ray, seg(2, -1, 2, 1), false, 2, 0);
        check(ray, yAxis, false, 0, 0);
        // Two parallel straight lines share nothing, even with overlap true.
        check(yAxis, new StraightLine2D(p(1, 0), p(1, 1)), true);
    }

    @Test
    void straightAndCurves() throws Exception {
        final Circle2D unit = new Circle2D(p(0, 0), 1);
        final ArcCircle2D upper = new ArcCircle2D(p(0, 0), 1, 0, Math.PI);
        // y = x cuts the unit circle at x = y = ±√0.5.
        check(new StraightLine2D(p(0, 0), p(1, 1)), unit, false, -Math.sqrt(0.5), -Math.sqrt(0.5),
                Math.sqrt(0.5), Math.sqrt(0.5));
        // y = 1 touches the top of the circle at a single point; y = 2 misses it.
        check(new StraightLine2D(p(5, 1), new Vector2D(1, 0)), unit, false, 0, 1);
        check(new StraightLine2D(p(5, 2), new Vector2D(1, 0)), unit, false);
        // Only (1, 0) lies on the segment from 0 to 2; (−1, 0) is outside it.
        check(seg(0, 0, 2, 0), unit, false, 1, 0);
        // The upward ray passes (0, −1), but that point is off the upper arc, so only (0, 1)
        // remains.
        check(new HalfStraightLine2D(p(0, -2), new Vector2D(0, 1)), upper, false, 0, 1);
        final Ellipse2D flat = new Ellipse2D(p(0, 0), 2, 1, 0);
        // The ellipse with half axes 2 and 1 meets the y axis at ±1; turned by π/2, it meets it at
        // ±2.
        check(new StraightLine2D(p(0, 3), p(0, 4)), flat, false, 0, -1, 0, 1);
        check(new StraightLine2D(p(0, 3), p(0, 4)), new Ellipse2D(p(0, 0), 2, 1, Math.PI / 2), false, 0, -2, 0, 2);
        // y = 1 only touches the top of the flat ellipse.
        check(new StraightLine2D(p(-3, 1), p(3, 1)), flat, false, 0, 1);
        // On y = x, x²/4 + x² = 1 gives x = 2/√5.
        final double x = 2 / Math.sqrt(5);
        check(seg(0, 0, 3, 3), new ArcEllipse2D(p(0, 0), 2, 1, 0, Math.PI / 2, 0), false, x, x);
        // The opposite segment reaches the ellipse at (−x, −x), outside the first-quadrant arc.
        check(seg(0, 0, -3, -3), new ArcEllipse2D(p(0, 0), 2, 1, 0, Math.PI / 2, 0), false);
    }

    @Test
    void curves() throws Exception {
        final Circle2D unit = new Circle2D(p(0, 0), 1);
        // Unit circles with centres 1 apart meet at x = 0.5, y = ±√3/2.
        final double h = Math.sqrt(3) / 2;
        check(unit, new Circle2D(p(1, 0), 1), false, 0.5, -h, 0.5, h);
        // Circles touching from outside (centre 2) or from inside (centre 0.5, radius 0.5) give
        // the single point (1, 0).
        check(unit, new Circle2D(p(2, 0), 1), false, 1, 0);
        check(unit, new Circle2D(p(0.5, 0), 0.5), false, 1, 0);
        check(unit, new Circle2D(p(5, 0), 1), false);
        check(unit, new Circle2D(p(0, 0), 1), true);
        check(new ArcCircle2D(p(0, 0), 1, 0, Math.PI), new Circle2D(p(1, 0), 1), false, 0.5, h);
        // The arcs over [0, π] and [π/2, 3π/2] share [π/2, π], whose ends are (0, 1) and (−1, 0).
        check(new ArcCircle2D(p(0, 0), 1, 0, Math.PI), new ArcCircle2D(p(0, 0), 1, Math.PI / 2, 3 * Math.PI / 2), true,
                -1, 0, 0, 1);
        final Ellipse2D flat = new Ellipse2D(p(0, 0), 2, 1, 0);
        // The unit circle touches the flat ellipse at the ends of its minor axis, (0, ±1).
        check(flat, unit, false, 0, -1, 0, 1);
        // From x²/4 + y² = 1 and x² + y² = 2.25: 3x²/4 = 1.25, so x² = 5/3 and y² = 2.25 − 5/3.
        final double cx = Math.sqrt(5.0 / 3);
        final double cy = Math.sqrt(2.25 - 5.0 / 3);
        check(flat, new Circle2D(p(0, 0), 1.5), false, -cx, -cy, -cx, cy, cx, -cy, cx, cy);
        // The ellipse and its quarter-turned copy meet where |x| = |y|, and x²/4 + x² = 1 gives
        // 2/√5.
        final double e = 2 / Math.sqrt(5);
        check(flat, new Ellipse2D(p(0, 0), 2, 1, Math.PI / 2), false, -e, -e, -e, e, e, -e, e, e);
        // The upper half of the flat ellipse keeps only the two intersections with y > 0.
        check(new ArcEllipse2D(p(0, 0), 2, 1, 0, Math.PI, 0), new Ellipse2D(p(0, 0), 1, 2, 0), false, -e, e, e, e);
    }

    @Test
    void closedLines() throws Exception {
        // triangle whose second side is given backwards
        final CloseLine2D triangle = new CloseLine2D(List.of(seg(0, 0, 4, 0), seg(0, 4, 4, 0), seg(0, 4, 0, 0)));
        // y = 1 enters at (0, 1) and leaves through the hypotenuse x + y = 4 at (3, 1), which is
        // the side given backwards.
        check(triangle, new StraightLine2D(p(-1, 1), p(1, 1)), false, 0, 1, 3, 1);
        // Along the base with overlap true, the ends (0, 0) and (4, 0) of the shared side are
        // reported.
        check(triangle, new StraightLine2D(p(-1, 0), p(1, 0)), true, 0, 0, 4, 0);
        final Rectangle2D square = new Rectangle2D(0, 2, 2, 2);
        // The expected points place this square at (0, 0)–(2, 2); the unit circle crosses its left
        // and bottom sides.
        check(square, new Circle2D(p(0, 0), 1), false, 0, 1, 1, 0);
        check(square, new Rectangle2D(1, 3, 2, 2), false, 1, 2, 2, 1);
        // A square lying strictly inside has no side in common, so there are no points.
        check(square, new Rectangle2D(0.5, 1.5, 1, 1), false);
        // With overlap false, the sides lying on each other add nothing of their own; (2, 2) is a
        // square corner lying on the hypotenuse.
        check(square, triangle, false, 0, 0, 0, 2, 2, 0, 2, 2);
    }
}
