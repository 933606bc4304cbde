package fr.zalrolor.kernel.halfstraightline;

import fr.zalrolor.kernel.segment.ObjAttributGraphicDesign;

//CHECKSTYLE.OFF: HideUtilityClassConstructor
/**
 * class for attributes of the half straight line 2D.
 *
 */
class ObjAttributHalfStraightLine2DDesign extends ObjAttributGraphicDesign<HalfStraightLine2DDesign> {

    /**
     * Constructor.
     */
    ObjAttributHalfStraightLine2DDesign() {
        // The four helpers specific to half-lines; the owning design attaches itself later in its
        // own constructor.
        super(new ObjDistanceHalfStraightLine2DDesign(), new ObjInActionHalfStraightLine2DDesign(), new ObjMessageHalfStraightLine2DDesign(), new ObjDichotomySearchHalfStraightLine2DDesign());
    }
}
//CHECKSTYLE.ON: HideUtilityClassConstructor
