package fr.zalrolor.kernel.halfstraightline;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

/**
 * class for the selected in action state of the half straight line 2D.
 *
 */
//CHECKSTYLE.OFF: FinalClass|HideUtilityClassConstructor
final class ObjInActionHalfStraightLine2DDesign 
extends AbstractObjSelectedInActionDesign<HalfStraightLine2DDesign> {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 8439251385175626870L;
}
//CHECKSTYLE.ON: FinalClass|HideUtilityClassConstructor
