package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/**
 * Cet objet permet de calculer l'action sur l'appuie des touches du clavier lorsqu'un ou plusieurs éléments de sélection ont été choisies auparavant.
 */
final class ObjKeyObjectSelected extends AbstractObjTechnicalCut<ObjectDefaultSelected<?>> implements IsTechnicalKey<ObjectDefaultSelected<?>> {

    /**
     * numéro de sérialisation de la classe.
     */
    private static final long serialVersionUID = -1542622421670136681L;

    /**
     * Valeur indiquant si la touche Ctrl est appuyée.
     */
    private boolean bCtrl;

    /**
     * Valeur indiquant si la touche echap est appuyée.
     */
    private boolean bEsc;

    /**
     * Valeur indiquant si la touche shift est appuyée.
     */
    private boolean bShift;

    /**
     * Valeur indiquant si la touche supp est appuyée.
     */
    private boolean bSupp;
    /**
     * Valeur indiquant si la touche espace est appuyée.
     */
    private boolean bSpace;

    /**
     * Cette fonction informe que cette fonction est en mode de copie.
     *
     * @return true si mode de copie, sinon false
     */
    public boolean isCopy() {
        // Copy mode is just the Shift flag, so keyPressed, keyReleased and setCopy all change it.
        return bShift;
    }

    /**
     * Cette fonction indique si la touche Ctrl est appuyée.
     *
     * @return la valeur de <code>bCtrl</code>
     */
    public boolean isCtrl() {
        return bCtrl;
    }

    /**
     * A flag stays set until its key is released, so each press re-applies every mode whose key is
     * still held. For example, pressing Shift while Ctrl is down calls setAround(true) again. This
     * returns true if any branch ran.
     */
    @Override
    public boolean keyPressed(final KeyEvent e, final AbstractDocCtrl ctrl) {

        boolean bModif = false;

        // The flags are updated before the branches so that the key just pressed already counts.
        pressedCtrl(e);
        pressedEsc(e);
        pressedDelete(e);
        pressedShift(e);
        pressedSpace(e);

        final ObjectDefaultSelected<?> obj = getObj();

        final AbstractDocView docView = ctrl.getViewActive();

        final AbstractSelectionData selectionData = obj.getSelectionData();

        if (bShift&&(selectionData!=null)) {
            bModif = true;
            selectionData.setCopy(bShift);
            // Shift puts the element in state 5, and releasing Shift puts it back to 3.
            selectionData.getElement().setSelected(5);

            final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();

            // The repaint covers the selection area plus the element, so both show the copy mode.
            Rectangle clip = selectionData.calculRectangleClipping(docVisuInfo);
            clip = clip.union(KernelUtils.getClippingDesign(docVisuInfo, selectionData.getElement()));
            ctrl.repaint(clip);
        }
        if (bSpace&&(selectionData!=null)) {
            bModif = true;
            selectionData.setSpace(bSpace);

            final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();

            final Rectangle clip = selectionData.calculRectangleClipping(docVisuInfo);
            ctrl.repaint(clip);

        }
        if (bCtrl&&(selectionData!=null)) {
            bModif = true;
            selectionData.setAround(bCtrl);

            final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();

            final Rectangle clip = selectionData.calculRectangleClipping(docVisuInfo);
            ctrl.repaint(clip);
        }

        // Esc is handled after Shift, Space and Ctrl, so those branches still see the selection
        // data on this press.
        if (bEsc&&(selectionData!=null)) {
            bModif = true;
            final IsSelectedDesign elem = selectionData.getElement();
            final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
            // Both regions are measured before the selection data is dropped, so the area it last
            // covered still gets repainted.
            final Rectangle clipElement = KernelUtils.getClippingDesign(docVisuInfo, elem);
            final Rectangle clip = selectionData.calculRectangleClipping(docVisuInfo);

            obj.setSelectionData(null);
            ctrl.repaint(clipElement);
            ctrl.repaint(clip);
        }

        // Delete does not need selection data. It reports a change even when there is no clipping
        // and nothing is deleted.
        if (bSupp) {
            bModif = true;
            if (obj.getClipping()!=null) {

                ctrl.deleteSelectList();
            }
        }

        return bModif;
    }

    /**
     * Every release re-checks all flags. Releasing any key while Shift or Ctrl is up and selection
     * data exists resets copy or around and returns true.
     */
    @Override
    public boolean keyReleased(final KeyEvent e, final AbstractDocCtrl ctrl) {

        boolean bModif = false;

        releasedCtrl(e);
        releasedEsc(e);
        releasedDelete(e);
        releasedShift(e);
        releasedSpace(e);

        if (!bShift&&(getObj().getSelectionData()!=null)) {
            bModif = true;
            getObj().getSelectionData().setCopy(bShift);
            // This puts back the state that a Shift press replaced with 5.
            getObj().getSelectionData().getElement().setSelected(3);

            final DocVisuInfo docVisuInfo = ctrl.getViewActive().getDocVisuInfo();
            Rectangle clip = getObj().getSelectionData().calculRectangleClipping(docVisuInfo);
            clip = clip.union(KernelUtils.getClippingDesign(docVisuInfo, getObj().getSelectionData().getElement()));
            ctrl.repaint(clip);
        }

        // le relâchement de la touche espace ne compte pas comme une modification
        if (!bSpace&&(getObj().getSelectionData()!=null)) {
            getObj().getSelectionData().setSpace(bSpace);

            final DocVisuInfo docVisuInfo = ctrl.getViewActive().getDocVisuInfo();
            final Rectangle clip = getObj().getSelectionData().calculRectangleClipping(docVisuInfo);
            ctrl.repaint(clip);

        }

        if (!bCtrl&&(getObj().getSelectionData()!=null)) {
            bModif = true;
            getObj().getSelectionData().setAround(bCtrl);

            final DocVisuInfo docVisuInfo = ctrl.getViewActive().getDocVisuInfo();
            final Rectangle clip = getObj().getSelectionData().calculRectangleClipping(docVisuInfo);
            ctrl.repaint(clip);
        }

        return bModif;
    }

    @Override
    public boolean keyTyped(final KeyEvent e, final AbstractDocCtrl ctrl) {
        // Typed characters never change the document in this mode.
        return false;
    }

    /**
     * Définie le mode de copie.
     *
     * @param bShift true pour activer le mode de copie, sinon false
     */
    public void setCopy(final boolean bShift) {
        // This writes the same flag as the Shift key, so the next Shift release clears it.
        this.bShift = bShift;
    }

    /**
     * Cette fonction indique si la touche Ctrl est appuyé.
     *
     * @param e KeyEvent
     */
    private void pressedCtrl(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_CONTROL) {
            bCtrl = true;
        }
    }

    /**
     * Cette fonction indique si la touche Suppr est appuyé.
     *
     * @param e KeyEvent
     */
    private void pressedDelete(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_DELETE) {
            bSupp = true;
        }
    }

    /**
     * Cette fonction indique si la touche echap est appuyé.
     *
     * @param e KeyEvent
     */
    private void pressedEsc(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
            bEsc = true;
        }
    }

    /**
     * Cette fonction indique si la touche shift est appuyé.
     *
     * @param e KeyEvent
     */
    private void pressedShift(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_SHIFT) {
            bShift = true;
        }
    }

    /**
     * Cette fonction indique si la touche espace est appuyé.
     *
     * @param e KeyEvent
     */
    private void pressedSpace(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_SPACE) {
            bSpace = true;
        }
    }

    /**
     * Cette fonction indique si la touche Ctrl a été libérée.
     *
     * @param e KeyEvent
     */
    private void releasedCtrl(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_CONTROL) {
            bCtrl = false;
        }
    }

    /**
     * Cette fonction indique si la touche suppr a été libérée.
     *
     * @param e KeyEvent
     */
    private void releasedDelete(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_DELETE) {
            bSupp = false;
        }
    }

    /**
     * Cette fonction indique si la touche esc a été libérée.
     *
     * @param e KeyEvent
     */
    private void releasedEsc(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
            bEsc = false;
        }
    }

    /**
     * Cette fonction indique si la touche shift a été libérée.
     *
     * @param e KeyEvent
     */
    private void releasedShift(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_SHIFT) {
            bShift = false;
        }
    }

    /**
     * Cette fonction indique si la touche espace a été libérée.
     *
     * @param e KeyEvent
     */
    private void releasedSpace(final KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_SPACE) {
            bSpace = false;
        }
    }
}
