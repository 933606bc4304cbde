package fr.zalrolor.kernel.maker;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

/**
 * This class builds the circles tangent to design elements.
 */
public final class Tangent2dDesignMaker {

    /**
     * The distance under which two centers are the same.
     */
    private static final double PRECISION = 1.0e-06;

    /**
     * Private constructor: this class only holds static methods.
     */
    private Tangent2dDesignMaker() {
        super();
    }

    /**
     * Makes the circles of a given radius tangent to two elements.<br>
     * The center of such a circle is at the radius from both elements: it is an intersection of an
     * element shifted by plus or minus the radius ({@link AbstractLineDesign#decaler(double)}) with the other
     * element shifted the same way. The shifted elements are taken whole (straight lines, whole circles).
     *
     * @param lineOne the first element
     * @param lineTwo the second element
     * @param radius the radius of the circles
     * @return the tangent circles, without duplicates
     * @throws NotPossibleException if the radius is not positive or if there is no such circle
     */
    public static List<Circle2D> makeCircleTwoTangent(final AbstractLineDesign<?> lineOne, final AbstractLineDesign<?> lineTwo, final double radius)
            throws NotPossibleException {
        if (radius <= 0.0) {
            throw new NotPossibleException();
        }
        final List<AbstractLineDesign<?>> shiftsOne = makeShifts(lineOne, radius);
        final List<AbstractLineDesign<?>> shiftsTwo = makeShifts(lineTwo, radius);
        final List<Point2D> centers = new ArrayList<>();
        for (final AbstractLineDesign<?> shiftOne : shiftsOne) {
            for (final AbstractLineDesign<?> shiftTwo : shiftsTwo) {
                final AbstractLine<?> fullOne = shiftOne.getFullElementDesign().getElement();
                final AbstractLine<?> fullTwo = shiftTwo.getFullElementDesign().getElement();
                for (final Point2D center : fullOne.intersection(fullTwo, true)) {
                    addCenter(centers, center);
                }
            }
        }
        if (centers.isEmpty()) {
            throw new NotPossibleException();
        }
        final List<Circle2D> circles = new ArrayList<>(centers.size());
        for (final Point2D center : centers) {
            circles.add(new Circle2D(center, radius));
        }
        return circles;
    }

    /**
     * Adds a center if no center of the list is at the same place.
     *
     * @param centers the centers
     * @param center the new center
     */
    private static void addCenter(final List<Point2D> centers, final Point2D center) {
        for (final Point2D other : centers) {
            if (other.distance(center) < PRECISION) {
                return;
            }
        }
        centers.add(center);
    }

    /**
     * Makes the element shifted by plus and minus the radius, when such a shift exists.
     *
     * @param line the element
     * @param radius the radius
     * @return the shifted elements
     */
    private static List<AbstractLineDesign<?>> makeShifts(final AbstractLineDesign<?> line, final double radius) {
        final List<AbstractLineDesign<?>> shifts = new ArrayList<>(2);
        for (final double offset : new double[] {radius, -radius}) {
            try {
                final AbstractLineDesign<?> shift = line.decaler(offset);
                if (shift != null) {
                    shifts.add(shift);
                }
            } catch (final NotPossibleException e) {
                // No element at this distance on this side.
            }
        }
        return shifts;
    }
}
