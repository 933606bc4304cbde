/*
 * Forwards key presses and releases on a selected straight dimension to its head. A press reports
 * the head's own answer, while a release is always reported as handled.
 */
package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.selection.ObjDefaultSelectedKey;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.awt.event.KeyEvent;

/**
 * The straight dimension selected : keys are passed to its head.
 */
final class ObjSelectedKeyDimStraight2DDesign extends ObjDefaultSelectedKey<DimensionStraight2DDesign> {

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 353737828493732084L;

    
    @Override
    public boolean keyPressed(KeyEvent keyEvent, AbstractDocCtrl docCtrl) {
        final DimensionStraight2DDesign dimStraight2DDesign = (DimensionStraight2DDesign) getObj();
        return dimStraight2DDesign.getHead().keyPressed(keyEvent, docCtrl); 
    }

    @Override
    public boolean keyReleased(KeyEvent keyEvent, AbstractDocCtrl docCtrl) {
        final DimensionStraight2DDesign dimStraight2DDesign = (DimensionStraight2DDesign) getObj();
        dimStraight2DDesign.getHead().keyReleased(keyEvent, docCtrl); 
        // The head's result is not read here, so the release counts as consumed even when the head
        // did nothing with it.
        return true;
    }
}
