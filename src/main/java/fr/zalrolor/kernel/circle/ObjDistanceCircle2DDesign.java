package fr.zalrolor.kernel.circle;

import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.familly.AbstractObjDistanceDesign;
import fr.zalrolor.point.Point2D;

/**
 * This class is object that compute distance.
 */
final class ObjDistanceCircle2DDesign extends AbstractObjDistanceDesign<Circle2DDesign> {

    /**
     * Serial // NOPMD
     */
    private static final long serialVersionUID = 8439251385175626870L;

    /**
     * This method permits to compute the distance to a point.
     *
     * @param paramPoint is point.
     * @return the distance with point in params
     */
    @Override
    public double distance(final Point2D paramPoint) {
        // The distance is delegated to the Circle2D returned by getElement, so this result is
        // exactly that geometry's distance.
        final Circle2DDesign circleDesign = this.getObj();
        final AbstractLine<?> cercle = circleDesign.getElement();
        return cercle.distance(paramPoint);
    }
}
