package fr.zalrolor.kernel.familly;

/**
 * A straight element: straight line, half straight line or segment.
 * 
 * @param <T> The element class.
 */
public interface IsStraightDesign<T> extends IsGraphicDesign<T> {

    /**
     * To get the angle of the direction of the element.
     * 
     * @return The angle (radian).
     */
    double getAngle();
}
