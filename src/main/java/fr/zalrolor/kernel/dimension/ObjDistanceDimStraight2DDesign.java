package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.familly.AbstractObjDistanceDesign;
import fr.zalrolor.point.Point2D;

/**
 * This class is object that compute distance.
 */
final class ObjDistanceDimStraight2DDesign extends AbstractObjDistanceDesign<DimensionStraight2DDesign> {

    /**
     * Serial // NOPMD
     */
    private static final long serialVersionUID = 8439251385175626870L;

    /**
     * This method permits to compute the distance to a point : the nearest of the legs and the head.
     *
     * @param paramPoint is point.
     * @return the distance with point in params
     */
    @Override
    public double distance(final Point2D paramPoint) {
        final DimensionStraight2DDesign dimension = this.getObj();
        return Math.min(dimension.getLegs().distance(paramPoint), dimension.getHead().distance(paramPoint));
    }
}
