package fr.zalrolor.kernel.circle;

import fr.zalrolor.kernel.selection.AbstractObjSelectedMouse;

/**
 * To manage which point is selected.
 * 
 */
final class ObjSelectedMouseCircle2DDesign extends AbstractObjSelectedMouse<Circle2DDesign> {
    /**
     * Serial.
     */
    private static final long serialVersionUID = -8096297170023154245L;

    /**
     * Constructor.
     */
    public ObjSelectedMouseCircle2DDesign() {
        // There is no state of its own; mouse handling comes entirely from
        // AbstractObjSelectedMouse.
        super();
        // Nothing to do
    }
}
