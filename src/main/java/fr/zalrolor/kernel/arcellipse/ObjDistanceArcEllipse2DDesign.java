package fr.zalrolor.kernel.arcellipse;

import fr.zalrolor.kernel.familly.AbstractObjDistanceDesign;
import fr.zalrolor.point.Point2D;

/**
 * The class that gives the distance between an ellipse arc design and a point.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
final class ObjDistanceArcEllipse2DDesign extends AbstractObjDistanceDesign<ArcEllipse2DDesign> {
    /**
     * This serial verison uid.
     */
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    public double distance(final Point2D point) {
        // The owner is cast to an ellipse arc design, and the geometry arc measures the distance.
        return ((ArcEllipse2DDesign) getObj()).getElement().distance(point);
    }
}
