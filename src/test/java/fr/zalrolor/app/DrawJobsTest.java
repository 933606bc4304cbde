/*
 * Checks the drawing jobs by starting each from its menu item and feeding it clicks and drags in
 * page millimetres. The geometry of the elements the document then holds is read back with a
 * tolerance of MM. Lines are checked by their distance from sample points. One test checks a
 * painted pixel after a new document format.
 */
package fr.zalrolor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.app.document.NewDocument;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.awt.Color;
import java.awt.Point;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs that draw with clicks and drags only: the document holds what the mouse drew.
 */
class DrawJobsTest extends AbstractAppTest {

    /** The only straight line of the document. */
    private StraightLine2D line() {
        final List<StraightLine2DDesign> lines = elements(StraightLine2DDesign.class);
        assertEquals(1, lines.size());
        // Exactly one straight line must exist; its element is cast to StraightLine2D.
        return (StraightLine2D) lines.get(0).getElement();
    }

    /** Whether the line goes through that point. */
    private static boolean through(final StraightLine2D line, final double x, final double y) {
        // A point within MM of the line counts as on it.
        return line.distance(new Point2D(x, y)) < MM;
    }

    @Test
    void segmentFromPressToRelease() {
        segment(-60, 100, 20, 100);
        final Segment2D s = elements(Segment2DDesign.class).get(0).getElement();
        // Pressed at -60 and released at 20: length 80, middle at -20.
        assertEquals(80, s.length(), MM);
        assertEquals(-20, s.getMiddlePoint().getAbscisse(), MM);
    }

    @Test
    void segmentAwayFromTheCentreShownAtScaleOneToTwo() {
        // A new A4 portrait document takes the scale arguments 1 and 2, so pixel() below maps
        // through the new scale.
        onEdt(() -> new NewDocument(app.getFrame(), app.getCtrl()).apply(
                NewDocument.createFormat(SizeDocument.FORMAT_A4, DocFormat.FORMAT_PORTRAIT, true,
                        DocFormat.FRAME_CARTRIDGE, "mm", 1, 2)));
        segment(150, 0, 190, 0);
        final Point middle = pixel(170, 0);
        // The pixel at the segment's middle, (170, 0), must be painted black.
        assertEquals(Color.BLACK.getRGB(), paint().getRGB(middle.x, middle.y));
    }

    @Test
    void rectangleOfFourSegments() {
        start(fr.zalrolor.app.speed.Rectangle.class);
        drag(-60, 20, 0, 60);
        double perimeter = 0;
        for (final Segment2DDesign s : elements(Segment2DDesign.class)) {
            perimeter += s.getElement().length();
        }
        assertEquals(4, elements(Segment2DDesign.class).size());
        // A 60 by 40 box has a perimeter of 2 * (60 + 40) = 200; each of the four sides may be off
        // by MM.
        assertEquals(200, perimeter, 4 * MM);
    }

    @Test
    void circleFromCentreToRadius() {
        start(fr.zalrolor.app.speed.Circle.class);
        // The drag starts at the centre and ends 50 - 30 = 20 mm away on the same line, which is
        // the radius.
        drag(30, 40, 50, 40);
        final Circle2D c = (Circle2D) elements(Circle2DDesign.class).get(0).getElement();
        assertEquals(20, c.getRadius(), MM);
        assertEquals(30, c.getCenter().getAbscisse(), MM);
    }

    @Test
    void ellipseInDraggedBox() {
        start(fr.zalrolor.app.speed.Ellipse.class);
        // The dragged box is 30 by 20 mm, so the centre is (-25, -30) and the half sizes are 15
        // and 10.
        drag(-40, -20, -10, -40);
        final Ellipse2D e = elements(Ellipse2DDesign.class).get(0).getElement();
        assertEquals(-25, e.getCenter().getAbscisse(), MM);
        assertEquals(-30, e.getCenter().getOrdonnee(), MM);
        assertEquals(15, e.getRadius1(), MM);
        assertEquals(10, e.getRadius2(), MM);
    }

    @Test
    void quickStraightLine() {
        start(fr.zalrolor.app.speed.StraightLine.class);
        // Both ends of the drag must lie on the line.
        drag(-50, 10, 30, 50);
        final StraightLine2D line = line();
        assertTrue(through(line, -50, 10) && through(line, 30, 50));
    }

    @Test
    void horizontalThroughPoint() {
        point(20, 30);
        start(fr.zalrolor.app.speed.StraightLineHorizontal.class);
        // The click picks the point placed at (20, 30); the horizontal line through it also passes
        // through (-50, 30).
        click(20, 30);
        assertTrue(through(line(), -50, 30));
    }

    @Test
    void verticalThroughPoint() {
        point(20, 30);
        start(fr.zalrolor.app.speed.StraightLineVertical.class);
        click(20, 30);
        // A vertical through (20, 30) keeps the abscissa 20 at any ordinate.
        assertTrue(through(line(), 20, -50));
    }

    @Test
    void pointAtMouseAndMiddle() {
        point(-40, 20);
        assertTrue(hasPoint(-40, 20));
        point(40, 60);
        start(fr.zalrolor.app.point.PointMiddle.class);
        click(-40, 20);
        click(40, 60);
        // The middle of (-40, 20) and (40, 60) is ((-40 + 40) / 2, (20 + 60) / 2) = (0, 40).
        assertTrue(hasPoint(0, 40));
    }

    @Test
    void throughTwoPoints() {
        point(-40, 20);
        point(40, 60);
        start(fr.zalrolor.app.straightline.StraightLineTwoPoints.class);
        click(-40, 20);
        click(40, 60);
        // (0, 40) lies halfway between the two points, so it is on the line through them.
        assertTrue(through(line(), 0, 40));
    }

    @Test
    void mediatorOfTwoPoints() {
        point(-40, 20);
        point(40, 20);
        start(fr.zalrolor.app.straightline.StraightLineMediator.class);
        click(-40, 20);
        click(40, 20);
        // Both points have ordinate 20, so their mediator is the vertical x = 0, which holds (0,
        // 80).
        assertTrue(through(line(), 0, 80));
    }

    @Test
    void parallelThroughPoint() {
        segment(-60, 20, 20, 20);
        point(0, 60);
        start(fr.zalrolor.app.straightline.StraightLineParallel.class);
        // The first click picks the segment on y = 20 and the second the point, so the parallel is
        // y = 60.
        click(-20, 20);
        click(0, 60);
        assertTrue(through(line(), 50, 60));
    }

    @Test
    void orthogonalThroughPoint() {
        segment(-60, 20, 20, 20);
        point(0, 60);
        start(fr.zalrolor.app.straightline.StraightLineOrthogonal.class);
        click(-20, 20);
        click(0, 60);
        // The perpendicular to the horizontal segment through (0, 60) is the vertical x = 0.
        assertTrue(through(line(), 0, 100));
    }

    @Test
    void bisectorOfTwoSegments() {
        segment(-40, 20, 40, 20);
        segment(-40, 20, -40, 100);
        start(fr.zalrolor.app.straightline.StraightLineBissector.class);
        // The segments meet at (-40, 20), one going right and one going up. The bisector between
        // the clicked parts is y = x + 60, which holds (0, 60).
        click(0, 20);
        click(-40, 60);
        assertTrue(through(line(), 0, 60));
    }
}
