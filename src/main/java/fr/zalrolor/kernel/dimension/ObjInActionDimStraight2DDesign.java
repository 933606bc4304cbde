package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

/**
 * La cote en cours de création
 */
final class ObjInActionDimStraight2DDesign extends AbstractObjSelectedInActionDesign<DimensionStraight2DDesign> {

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 8439251385175626870L;

}
