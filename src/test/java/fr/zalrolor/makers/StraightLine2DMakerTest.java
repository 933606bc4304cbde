/*
 * Checks the line constructions of StraightLine2DMaker: through points, at an angle, mediator,
 * orthogonal, parallel, bisector and tangents. Lines are compared by geometry, not by their stored
 * point or vector. The assertLine helper passes when the line goes through (x, y) and its director
 * vector is parallel to (dx, dy), so any point on the line and any length or sign of the vector
 * are accepted. It builds on dist, the distance from a point to a line.
 */
package fr.zalrolor.makers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Tests of {@link StraightLine2DMaker}.
 */
class StraightLine2DMakerTest {

    private static final double EPS = 1e-9;

    private static Point2D pt(final double x, final double y) {
        return new Point2D(x, y);
    }

    /** Distance of (x, y) to the line. */
    private static double dist(final StraightLine2D line, final double x, final double y) {
        // Computes |(P − p) × v| / |v|; for example, the line through (0, 0) along (1, 0) and the
        // point (3, 2) give |3·0 − 2·1| / 1 = 2.
        final Vector2D v = line.getDirectorVector();
        final Point2D p = line.getPoint();
        return Math.abs((x - p.getAbscisse()) * v.getOrdonnee() - (y - p.getOrdonnee()) * v.getAbscisse())
            / Math.hypot(v.getAbscisse(), v.getOrdonnee());
    }

    /** The line goes through (x, y) and is parallel to (dx, dy). */
    private static void assertLine(final StraightLine2D line, final double x, final double y, final double dx, final double dy) {
        assertEquals(0., dist(line, x, y), EPS, "point");
        final Vector2D v = line.getDirectorVector();
        // A zero cross product means the two directions are parallel, whichever way either vector
        // points.
        assertEquals(0., v.getAbscisse() * dy - v.getOrdonnee() * dx, EPS, "direction");
    }

    @Test
    void linesThroughPoints() throws Exception {
        // At the angle π/3 the direction is (1/2, √3/2), which is parallel to (1, √3).
        assertLine(StraightLine2DMaker.makeStraightLine(pt(1, 1), Math.PI / 3), 1, 1, 1, Math.sqrt(3));
        assertLine(StraightLine2DMaker.makeStraightLine(pt(1, 1), pt(3, 2)), 3, 2, 2, 1);
        assertLine(StraightLine2DMaker.makeStraightLineHorizontal(pt(1, 2)), 5, 2, 1, 0);
        assertLine(StraightLine2DMaker.makeStraightLineVertical(pt(1, 2)), 1, 7, 0, 1);
        // The mediator of (0, 0) and (2, 2) passes through the midpoint (1, 1) and is
        // perpendicular to (2, 2), that is, along (-1, 1).
        assertLine(StraightLine2DMaker.makeMediatorStraightLine(pt(0, 0), pt(2, 2)), 1, 1, -1, 1);
        final StraightLine2D line = StraightLine2DMaker.makeStraightLine(pt(0, 0), pt(2, 1));
        final Segment2D segment = new Segment2D(pt(0, 0), pt(2, 1));
        final HalfStraightLine2D half = new HalfStraightLine2D(pt(0, 0), new Vector2D(2, 1));
        // (-1, 2) is perpendicular to (2, 1); the result must be the same whether the reference is
        // a line, a segment or a half line.
        assertLine(StraightLine2DMaker.makeOrthogonalStraightLine(pt(3, 3), line), 3, 3, -1, 2);
        assertLine(StraightLine2DMaker.makeOrthogonalStraightLine(pt(3, 3), segment), 3, 3, -1, 2);
        assertLine(StraightLine2DMaker.makeOrthogonalStraightLine(pt(3, 3), half), 3, 3, -1, 2);
        assertLine(StraightLine2DMaker.makeParallelStraightLine(pt(3, 3), line), 3, 3, 2, 1);
        assertLine(StraightLine2DMaker.makeParallelStraightLine(pt(3, 3), segment), 3, 3, 2, 1);
        assertLine(StraightLine2DMaker.makeParallelStraightLine(pt(3, 3), half), 3, 3, 2, 1);
    }

    @Test
    void parallelsAtDistanceOneOnEachSide() throws Exception {
        // At distance 2 from a segment on the x axis, the lines are y = 2 and then y = -2, in that
        // order.
        final List<StraightLine2D> lines = StraightLine2DMaker.makeParallelStraightLine(2., new Segment2D(pt(1, 0), pt(4, 0)));
        assertEquals(2, lines.size());
        assertLine(lines.get(0), 0, 2, 1, 0);
        assertLine(lines.get(1), 0, -2, 1, 0);
        final List<StraightLine2D> others = StraightLine2DMaker.makeParallelStraightLine(1.,
            new HalfStraightLine2D(pt(0, 0), new Vector2D(1, 1)));
        // The first parallel lies 1 from the half line, and the two parallels lie 2 apart, so they
        // are on opposite sides.
        assertEquals(1., dist(others.get(0), 0, 0), EPS);
        assertEquals(2., dist(others.get(0), others.get(1).getPoint().getAbscisse(), others.get(1).getPoint().getOrdonnee()), EPS);
    }

    @Test
    void bisectorSplitsTheAngleWhereTheElementsAre() throws Exception {
        // Half lines from the origin along x and along y give the bisector y = x.
        assertLine(StraightLine2DMaker.makeBisectorStraightLine(new HalfStraightLine2D(pt(0, 0), new Vector2D(1, 0)),
            new HalfStraightLine2D(pt(0, 0), new Vector2D(0, 1))), 0, 0, 1, 1);
        // the half-line starts after the vertex, the segment is above it
        assertLine(StraightLine2DMaker.makeBisectorStraightLine(new HalfStraightLine2D(pt(2, 0), new Vector2D(1, 0)),
            new Segment2D(pt(0, 3), pt(0, 1))), 0, 0, 1, 1);
        // the second segment is below the vertex, the first one crosses it: its longer part decides
        assertLine(StraightLine2DMaker.makeBisectorStraightLine(new Segment2D(pt(3, 0), pt(-1, 0)),
            new Segment2D(pt(0, -1), pt(0, -5))), 0, 0, 1, -1);
        // parallel segments: the midway parallel
        assertLine(StraightLine2DMaker.makeBisectorStraightLine(new Segment2D(pt(0, 0), pt(1, 0)),
            new Segment2D(pt(5, 2), pt(3, 2))), 7, 1, 1, 0);
    }

    @Test
    void tangentsFromAPoint() throws Exception {
        final Circle2D circle = new Circle2D(pt(0, 0), 1);
        // Seen from (2, 0), the contacts on the unit circle have cos = r / d = 1/2, so they are
        // (1/2, ±√3/2); the upper one comes first, and (1.5, -√3/2) is its direction to (2, 0).
        final List<StraightLine2D> two = StraightLine2DMaker.makeTangentCircleStraightLine(pt(2, 0), circle);
        assertEquals(2, two.size());
        assertLine(two.get(0), 0.5, Math.sqrt(3) / 2, 1.5, -Math.sqrt(3) / 2);
        assertLine(two.get(1), 0.5, -Math.sqrt(3) / 2, 1.5, Math.sqrt(3) / 2);
        // A point on the circle gives one tangent, here x = 1.
        final List<StraightLine2D> one = StraightLine2DMaker.makeTangentCircleStraightLine(pt(1, 0), circle);
        assertEquals(1, one.size());
        assertLine(one.get(0), 1, 0, 0, 1);
        // (0.5, 0) lies inside the circle, so no tangent passes through it.
        assertThrows(NotPossibleException.class, () -> StraightLine2DMaker.makeTangentCircleStraightLine(pt(0.5, 0), circle));
    }

    @Test
    void commonTangentsOfTwoCircles() throws Exception {
        final Circle2D circle = new Circle2D(pt(0, 0), 1);
        // The outer tangents come first, y = -1 and then y = 1; with equal radii both inner
        // tangents cross at the midpoint (2, 0) and lie 1 from the first centre.
        final List<StraightLine2D> four = StraightLine2DMaker.makeTangentTwoCircleStraightLine(circle, new Circle2D(pt(4, 0), 1));
        assertEquals(4, four.size());
        assertLine(four.get(0), 0, -1, 1, 0);
        assertLine(four.get(1), 0, 1, 1, 0);
        for (final StraightLine2D inner : four.subList(2, 4)) {
            assertEquals(0., dist(inner, 2, 0), EPS);
            assertEquals(1., dist(inner, 0, 0), EPS);
        }
        // externally touching: the two inner tangents are one
        final List<StraightLine2D> three = StraightLine2DMaker.makeTangentTwoCircleStraightLine(circle, new Circle2D(pt(3, 0), 2));
        // The circles touch at (1, 0), where the single inner tangent x = 1 comes third.
        assertEquals(3, three.size());
        assertLine(three.get(2), 1, 0, 0, 1);
        // The centre distance 0.5 is less than 3 − 1, so the unit circle lies inside the other and
        // no tangent is common.
        assertThrows(NotPossibleException.class,
            () -> StraightLine2DMaker.makeTangentTwoCircleStraightLine(circle, new Circle2D(pt(0.5, 0), 3)));
        // arc: upper half of the second circle keeps the upper outer tangent and one inner tangent
        final List<StraightLine2D> arc = StraightLine2DMaker.makeTangentTwoCircleStraightLine(circle,
            new ArcCircle2D(pt(4, 0), 1, 0, Math.PI));
        assertEquals(2, arc.size());
        // The upper outer tangent touches the arc at (4, 1); the inner tangent that is kept
        // touches it at (4 − 0.5, √3/2), the upper of its two contacts.
        assertLine(arc.get(0), 4, 1, 1, 0);
        assertEquals(0., dist(arc.get(1), 3.5, Math.sqrt(3) / 2), EPS);
    }
}
