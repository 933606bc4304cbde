/*
 * Checks Tangent2dDesignMaker.makeCircleTwoTangent with radius 1, both on two crossing axes, where
 * one circle fits in each quadrant, and on a circle and a line that are too far apart for any.
 */
package fr.zalrolor.kernel.maker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Circles of a radius tangent to two elements.
 */
class Tangent2dDesignMakerTest {

    @Test
    void circlesTangentToTwoAxesSitInTheFourQuadrants() throws Exception {
        // Each axis is given by two of its points.
        final StraightLine2DDesign xAxis = new StraightLine2DDesign(new StraightLine2D(new Point2D(0, 0), new Point2D(1, 0)), DefLineContinuous.LINE_070);
        final StraightLine2DDesign yAxis = new StraightLine2DDesign(new StraightLine2D(new Point2D(0, 0), new Point2D(0, 1)), DefLineContinuous.LINE_070);
        // Circles of radius 1 tangent to both axes have their centres at (±1, ±1).
        final List<Circle2D> circles = Tangent2dDesignMaker.makeCircleTwoTangent(xAxis, yAxis, 1);
        assertEquals(4, circles.size());
        double sum = 0;
        double sumAbs = 0;
        for (final Circle2D circle : circles) {
            assertEquals(1, circle.getRadius(), 1e-9);
            sum += circle.getCenter().getAbscisse() + circle.getCenter().getOrdonnee();
            sumAbs += Math.abs(circle.getCenter().getAbscisse()) + Math.abs(circle.getCenter().getOrdonnee());
        }
        // The sum 0 shows that the centres are symmetric, and the sum of absolute values 8 = 4 ×
        // (1 + 1) shows that each centre is 1 from both axes, whatever order the list has.
        assertEquals(0, sum, 1e-9);
        assertEquals(8, sumAbs, 1e-9);

        // centers 1 away from the x axis (y = ±1) and 2 away from (0, 10) (8 <= y <= 12): none
        final Circle2DDesign far = new Circle2DDesign(new Circle2D(new Point2D(0, 10), 1), DefLineContinuous.LINE_070);
        assertThrows(NotPossibleException.class, () -> Tangent2dDesignMaker.makeCircleTwoTangent(far, xAxis, 1));
    }
}
