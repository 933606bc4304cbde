package fr.zalrolor.kernel.halfstraightline;

import fr.zalrolor.kernel.familly.AbstractObjDistanceDesign;
import fr.zalrolor.point.Point2D;

/**
 * class for distance management of the half straight line 2D.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
//CHECKSTYLE.OFF: FinalClass|HideUtilityClassConstructor
final class ObjDistanceHalfStraightLine2DDesign extends AbstractObjDistanceDesign<HalfStraightLine2DDesign> {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 8439251385175626870L;

    @Override 
    public double distance(final Point2D point) {
        // Delegates to the geometric half-line returned by getElement rather than computing here.
        return this.getObj().getElement().distance(point);
    }
}
//CHECKSTYLE.ON: FinalClass|HideUtilityClassConstructor
