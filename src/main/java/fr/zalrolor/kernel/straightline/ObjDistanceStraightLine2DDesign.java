package fr.zalrolor.kernel.straightline;

import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.familly.AbstractObjDistanceDesign;
import fr.zalrolor.point.Point2D;

/**
 * Cette classe gère la distance entre un point et une ligne droite
 *
 */
final class ObjDistanceStraightLine2DDesign
        extends AbstractObjDistanceDesign<StraightLine2DDesign> {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8439251385175626870L;

    /**
     * Détermine la distance entre un point et une ligne droite
     *
     * @param point Point
     * @return distance
     */
    @Override
    public double distance(final Point2D point) {
        // The distance comes from the geometric line returned by getElement, not from the drawn
        // and clipped segment, so it is measured to the infinite line.
        final StraightLine2DDesign strait = getObj();
        final AbstractLine<?> straightLine = strait.getElement();
        return straightLine.distance(point);
    }

}
