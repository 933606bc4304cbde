package fr.zalrolor.kernel.circle;

import fr.zalrolor.kernel.selection.ObjDefaultSelectedKey;

/**
 * To change the circle with the keyboard
 * 
 */
final class ObjSelectedKeyCircle2DDesign extends ObjDefaultSelectedKey<Circle2DDesign> {
    /**
     * Serial.
     */
    private static final long serialVersionUID = 353737828493732084L;

    /**
     * Constructor.
     */
    public ObjSelectedKeyCircle2DDesign() {
        // There is no state of its own; keyboard handling comes entirely from
        // ObjDefaultSelectedKey.
        super();
        // Nothing to do
    }
}
