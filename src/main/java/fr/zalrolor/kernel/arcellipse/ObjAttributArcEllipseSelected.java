package fr.zalrolor.kernel.arcellipse;

import fr.zalrolor.kernel.selection.ObjAttributSelected;

/**
 * This class stores attributs that define the capacities of the ellipse design when an ellipse design is selected.<br>
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
class ObjAttributArcEllipseSelected extends ObjAttributSelected<ArcEllipse2DDesign> {
    /**
     * Constructor<br>
     * The selection of an ellipse design is composed of :<br>
     * - <code>ObjectArcEllipseSelected</code> : The class that represents the design object when it is selected. <br>
     * When an object is selected, it is to apply a functionality on it. <br>
     * It can be of move type, for example. <br>
     * - <code>ObjSelectedDrawArcEllipse2DDesign</code> : The class that draw the selection rectangle. <br>
     * - <code>ObjSelectedKeyArcEllipse2DDesign</code> : The class that takes into account the key events. <br>
     * - <code>ObjSelectedMouseArcEllipse2DDesign</code> : The class that managers the mouse events. <br>
     * - <code>ObjSelectedTransformArcEllipse2DDesign</code> : The class that transforms ellipse design.
     */
    ObjAttributArcEllipseSelected() {
        // Each part is created per instance, so selections of two arcs never share state.
        super(new ObjectArcEllipseSelected(), new ObjSelectedDrawArcEllipse2DDesign(), new ObjSelectedKeyArcEllipse2DDesign(),
                new ObjSelectedMouseArcEllipse2DDesign(), new ObjSelectedTransformArcEllipse2DDesign());
    }
}
