package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.segment.ObjAttributGraphicDesign;

/**
 * This class is a container of the objects associated to the attributes of a straight dimension design.
 */
class ObjAttributDimStraight2DDesign extends ObjAttributGraphicDesign<DimensionStraight2DDesign> {

    /**
     * Constructor of the object container of the attribute of the design.
     */
    ObjAttributDimStraight2DDesign() {
        super(new ObjDistanceDimStraight2DDesign(), new ObjInActionDimStraight2DDesign(), new ObjMessageDimStraight2DDesign(),
                new ObjDichotomySearchDimStraight2DDesign());
    }
}
