package fr.zalrolor.kernel.familly;

import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.util.List;

/**
 * A straight element from which parallel straight lines can be built.
 * 
 * @param <T> The element class.
 */
public interface IsBuildParallel<T> extends IsStraightDesign<T> {

    /**
     * To build the two straight lines parallel to this element at a distance.
     * 
     * @param distance The distance.
     * @return The parallel straight lines (one on each side).
     */
    List<StraightLine2D> buildParallel(final double distance);

    /**
     * To build the straight line parallel to this element through a point.
     * 
     * @param point The point.
     * @return The parallel straight line.
     */
    StraightLine2D buildParallel(final Point2D point);
}
