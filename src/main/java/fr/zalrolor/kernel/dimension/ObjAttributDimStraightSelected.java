package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.selection.ObjAttributSelected;

/**
 * This class is a container of the objects associated to a straight dimension design in selected attribute.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
class ObjAttributDimStraightSelected extends ObjAttributSelected<DimensionStraight2DDesign> {

    /**
     * Constructor of the object container of the attribute of the straight dimension design.
     */
    ObjAttributDimStraightSelected() {
        super(new ObjectDimStraightSelected(), new ObjSelectedDrawDimStraight2DDesign(), new ObjSelectedKeyDimStraight2DDesign(),
                new ObjSelectedMouseDimStraight2DDesign(), new ObjSelectedTransformDimStraight2DDesign());
    }
}
