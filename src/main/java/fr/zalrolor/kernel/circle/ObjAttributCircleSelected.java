package fr.zalrolor.kernel.circle;

import fr.zalrolor.kernel.selection.ObjAttributSelected;

/**
 * This class is a container of the objects associated to a circle design in selected attribute.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
class ObjAttributCircleSelected extends ObjAttributSelected<Circle2DDesign> {

    /**
     * Constructor of the object container of the attribute of the circle design.
     *
     */
    ObjAttributCircleSelected() {
        // Each of these five helpers is bound to its circle later, through initObj in the
        // Circle2DDesign constructor.
        super(new ObjectCircleSelected(), new ObjSelectedDrawCircle2DDesign(), new ObjSelectedKeyCircle2DDesign(),
                new ObjSelectedMouseCircle2DDesign(), new ObjSelectedTransformCircle2DDesign());
    }
}
