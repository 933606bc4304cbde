package fr.zalrolor.kernel.circle;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

/**
 * This class is in action object for circle design.
 */
final class ObjInActionCircle2DDesign extends AbstractObjSelectedInActionDesign<Circle2DDesign> {

    /**
     * Serial // NOPMD
     */
    private static final long serialVersionUID = 8439251385175626870L;
}
