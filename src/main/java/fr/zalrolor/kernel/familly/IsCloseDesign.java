package fr.zalrolor.kernel.familly;

/**
 * A closed curve: circle, ellipse.
 * 
 * @param <T> The element class.
 */
public interface IsCloseDesign<T> extends IsCurveDesign<T> {

    /**
     * To get the surface inside the curve.
     * 
     * @return The surface.
     */
    double getSurface();
}
