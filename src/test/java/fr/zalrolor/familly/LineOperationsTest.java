/*
 * Checks, on hand-worked cases, the line operations other than intersection: distances, lengths
 * and bounding boxes, and splitting a line by another. It also covers rotation, homothety,
 * translation and mirror images, inside tests and areas of closed lines and of surfaces with
 * holes, and the XML written by save. Points and segments come from the helpers p and seg of
 * LineIntersectionTest, and float results are compared within a tolerance.
 */
package fr.zalrolor.familly;

import static fr.zalrolor.familly.LineIntersectionTest.p;
import static fr.zalrolor.familly.LineIntersectionTest.seg;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.around.CloseLine2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.data.SplitDataObj;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

/** Distances, lengths, clippings, splits, transformations, insides and saving of the lines. */
class LineOperationsTest {

    private static void assertPoint(final double x, final double y, final Point2D point) {
        assertEquals(x, point.getAbscisse(), 1E-6);
        assertEquals(y, point.getOrdonnee(), 1E-6);
    }

    @Test
    void distancesLengthsAndClippings() throws Exception {
        // (4, 4) lies past the segment's end (1, 0), so the distance is to that end, √(9 + 16) =
        // 5; the straight line through it gives just the height, 4.
        assertEquals(5, seg(0, 0, 1, 0).distance(p(4, 4)), 1E-9);
        assertEquals(4, new StraightLine2D(p(0, 0), p(1, 0)).distance(p(4, 4)), 1E-9);
        assertEquals(0.5, new Circle2D(p(0, 0), 1).distance(p(0.5, 0)), 1E-9);
        final ArcCircle2D upper = new ArcCircle2D(p(0, 0), 1, 0, Math.PI);
        // (0, −1) is below the upper arc, so the nearest points are its ends (±1, 0), at √2.
        assertEquals(Math.sqrt(2), upper.distance(p(0, -1)), 1E-9);
        // From the centre of the flat ellipse, the nearest points are the ends of its minor axis,
        // at distance 1.
        assertEquals(1, new Ellipse2D(p(0, 0), 2, 1, 0).distance(p(0, 0)), 1E-6);
        assertEquals(Math.PI, upper.length(), 1E-9);
        assertPoint(0, 1, upper.getMiddlePoint());
        // Ramanujan's approximation π(3(a+b) − √((3a+b)(a+3b))) with a = 2 and b = 1; the tilt of
        // 1 must not change it, within 1E-3.
        final double ramanujan = Math.PI * (3 * 3 - Math.sqrt((3 * 2 + 1) * (2 + 3 * 1)));
        assertEquals(ramanujan, new Ellipse2D(p(0, 0), 2, 1, 1).getPerimetre(), 1E-3);
        // The left half (angles π/2 to 3π/2) of the 2 by 1 ellipse, turned by π/2, spans x in [−1,
        // 1] and y in [−2, 0], with the top-left corner at the larger y.
        final RectangleClip2D clip = new ArcEllipse2D(p(0, 0), 2, 1, Math.PI / 2, 3 * Math.PI / 2, Math.PI / 2)
                .getClipping();
        assertPoint(-1, 0, clip.getPointTopLeft());
        assertPoint(1, -2, clip.getPointBottomRight());
        // An unbounded straight line has no bounding box.
        assertEquals(null, new StraightLine2D(p(0, 0), p(1, 0)).getClipping());
    }

    @Test
    void splits() throws Exception {
        final Segment2D segment = seg(0, 0, 2, 0);
        // getObjOne describes what the cut does to the segment: remove it and create two pieces,
        // the first ending at the cut (1, 0).
        final SplitDataObj one = segment.split(new StraightLine2D(p(1, -1), p(1, 1)), false).getObjOne();
        assertEquals(List.of(segment), one.getToRemove());
        assertEquals(2, one.getToCreate().size());
        assertPoint(1, 0, ((Segment2D) one.getToCreate().get(0)).getSecondPoint());
        // cutting at an end changes nothing
        assertTrue(segment.split(seg(2, 0, 2, 1), false).getObjOne().getToCreate().isEmpty());
        // The diameter y = x splits the unit circle into two half arcs, each of length π.
        final List<AbstractLine<?>> arcs = new Circle2D(p(0, 0), 1)
                .split(new StraightLine2D(p(0, 0), p(1, 1)), false).getObjOne().getToCreate();
        assertEquals(2, arcs.size());
        assertEquals(Math.PI, ((ArcCircle2D) arcs.get(0)).length(), 1E-9);
        // The x axis cut by the unit circle at x = ±1 gives three pieces; the middle one is the
        // segment of length 2.
        final List<AbstractLine<?>> pieces = new StraightLine2D(p(0, 0), p(1, 0))
                .split(new Circle2D(p(0, 0), 1), false).getObjOne().getToCreate();
        assertEquals(3, pieces.size());
        assertEquals(2, ((Segment2D) pieces.get(1)).length(), 1E-9);
        // A single cut point on the closed ellipse opens it into one arc, whose end angle is 2π
        // rather than 0.
        final List<AbstractLine<?>> parts = new Ellipse2D(p(0, 0), 2, 1, 0).cut(List.of(p(2, 0)));
        assertEquals(1, parts.size());
        assertEquals(2 * Math.PI, ((ArcEllipse2D) parts.get(0)).getAngleEnd(), 1E-9);
    }

    @Test
    void transformations() throws Exception {
        // A quarter turn about the origin takes (1, 0) to (0, 1) and the segment's angle to π/2.
        final Segment2D turned = seg(1, 0, 2, 0).rotate(p(0, 0), Math.PI / 2);
        assertPoint(0, 1, turned.getFirstPoint());
        assertEquals(Math.PI / 2, turned.getAngle(), 1E-9);
        // Ratio −2 sends the centre (1, 0) to (−2, 0) and makes the radius |−2|·1 = 2.
        final Circle2D scaled = new Circle2D(p(1, 0), 1).homothety(p(0, 0), -2);
        assertPoint(-2, 0, scaled.getCenter());
        assertEquals(2, scaled.getRadius(), 1E-9);
        // The arc starts at (1, 0), so translating by (1, 1) puts its first point at (2, 1).
        final ArcCircle2D moved = new ArcCircle2D(p(0, 0), 1, 0, Math.PI / 2).translation(1, 1);
        assertPoint(2, 1, moved.getFirstPoint());
        // the symmetric arc stays counter-clockwise: its ends are swapped
        final ArcCircle2D mirror = new StraightLine2D(p(0, 0), p(1, 0))
                .symetry(new ArcCircle2D(p(0, 0), 1, 0, Math.PI / 2));
        // The quarter arc from (1, 0) to (0, 1), mirrored in the x axis, covers (1, 0) to (0, −1);
        // swapped, it starts at (0, −1).
        assertPoint(0, -1, mirror.getFirstPoint());
        assertPoint(1, 0, mirror.getSecondPoint());
        assertEquals(Math.PI / 2, mirror.length(), 1E-9);
        // The first-quadrant arc from (2, 0) to (0, 1), turned by π/2, gets tilt π/2 and runs from
        // (0, 2) to (−1, 0).
        final ArcEllipse2D arc = new ArcEllipse2D(p(0, 0), 2, 1, 0, Math.PI / 2, 0).rotate(p(0, 0), Math.PI / 2);
        assertEquals(Math.PI / 2, arc.getAlpha(), 1E-9);
        assertPoint(0, 2, arc.getFirstPoint());
        assertPoint(-1, 0, arc.getSecondPoint());
        // The turn is recorded as the rectangle's angle, while its width stays 2.
        final Rectangle2D rect = new Rectangle2D(0, 1, 2, 1).rotate(p(0, 1), -Math.PI / 2);
        assertEquals(-Math.PI / 2, rect.getAngle(), 1E-9);
        assertEquals(2, rect.getWidth(), 1E-9);
        assertPoint(-1, 1, rect.getPt4());
    }

    @Test
    void insidesAndSurfaces() throws Exception {
        // half disc: diameter given backwards, then the upper half circle
        final CloseLine2D halfDisc = new CloseLine2D(List.of(seg(1, 0, -1, 0),
                new ArcCircle2D(p(0, 0), 1, 0, Math.PI)));
        assertTrue(halfDisc.inside(p(0, 0.5)));
        assertTrue(halfDisc.inside(p(0.9, 0.1)));
        assertFalse(halfDisc.inside(p(0, 1.5)));
        // (0, −0.1) is just below the diameter, hence outside.
        assertFalse(halfDisc.inside(p(0, -0.1)));
        // Half of the unit disc: π/2.
        assertEquals(Math.PI / 2, halfDisc.getSurface(), 1E-9);
        assertEquals(61, halfDisc.makePointsList(60).size());
        final Rectangle2D square = new Rectangle2D(-2, 2, 4, 4);
        assertTrue(square.inside(p(1, 1)));
        assertFalse(square.inside(p(3, 1)));
        // Turned by π/2, the ellipse's long axis is vertical, so (0, 1.5) is inside.
        assertTrue(new Ellipse2D(p(0, 0), 2, 1, Math.PI / 2).inside(p(0, 1.5)));
        final Surface2D surface = new Surface2D(square);
        final CloseLineList<AbstractCloseLine<?>> holes = new CloseLineList<>();
        holes.add(new Circle2D(p(0, 0), 1));
        // The circle is a hole, so the area is the 4 by 4 square minus π.
        surface.setLinesClosesInside(holes);
        assertEquals(16 - Math.PI, surface.getSurface(), 1E-9);
        // Rotating the whole surface about an outside point keeps that area.
        assertEquals(16 - Math.PI, surface.rotate(p(5, 5), 1).getSurface(), 1E-9);
        final List<AbstractLine<?>> lines = List.of(seg(-1, -1, 1, 1), seg(-1, 0, 3, 0), seg(3, 3, 4, 4));
        // Only the segment wholly inside is kept: the second one crosses the side x = 2, and the
        // third lies outside.
        assertEquals(List.of(lines.get(0)), square.getElementInside(lines));
    }

    @Test
    void savesWithPointIndexes() throws Exception {
        final org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        final ArcCircle2D arc = new ArcCircle2D(p(0, 0), 1, 0, Math.PI);
        final List<Point2D> points = new ArrayList<>();
        arc.addPoints(points);
        for (int i = 0; i < points.size(); i++) {
            // Indexes start at 1; the attributes below show the arc's list as first point, then
            // second point, then centre.
            points.get(i).setIndex(i + 1);
        }
        final org.w3c.dom.Element element = new CloseLine2D(List.of(arc, seg(-1, 0, 1, 0))).save(doc, points);
        assertEquals("close-line", element.getTagName());
        final org.w3c.dom.Element saved = (org.w3c.dom.Element) element.getFirstChild();
        assertEquals("arc-circle", saved.getTagName());
        assertEquals("3", saved.getAttribute("center"));
        assertEquals("1", saved.getAttribute("point-1"));
        // The segment's first point (−1, 0) is the arc's second point, so it is saved as index 2.
        assertEquals("2", ((org.w3c.dom.Element) element.getLastChild()).getAttribute("point-1"));
        // addPoints put the arc's own centre instance into the list.
        assertSame(points.get(2), arc.getCenter());
    }
}
