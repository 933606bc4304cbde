/*
 * Measures the distance from a design point to a given point by delegating to the point it wraps.
 */
package fr.zalrolor.kernel.point;

import fr.zalrolor.interfaces.IsTechnicalDistance;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.point.Point2D;

final class ObjDistancePoint2DDesign extends AbstractObjTechnicalCut<Point2DDesign>
        implements IsTechnicalDistance<Point2DDesign> {
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    public double distance(Point2D pt) {
        // selectSelected turns such distances into pixels to pick the nearest object.
        return getObj().getPoint().distance(pt);
    }

}
