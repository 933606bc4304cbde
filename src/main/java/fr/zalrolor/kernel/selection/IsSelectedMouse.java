package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;

import java.awt.event.MouseEvent;

/**
 * Cet objet contient les contrats de gestion de la sélection et des touches souris.
 *
 */
interface IsSelectedMouse {
    /**
     * Calcul l'action lorsque la souris a cliqué.
     * @param e MouseEvent
     * @param ctrl AbstractDocCtrl
     * @return true si modification du document, sinon false
     */
    boolean mouseClicked(final MouseEvent e, final AbstractDocCtrl ctrl);
    /**
     * Calcul l'action lorsqu'un bouton de la souris est maintenu.
     * @param e MouseEvent
     * @param ctrl AbstractDocCtrl
     * @param view AbstractDocView
     * @return true si modification du document, sinon false
     */
    boolean mouseDragged(final MouseEvent e, final AbstractDocCtrl ctrl, AbstractDocView view);
    /**
     * Calcul l'action lorsque la souris bouge.
     * @param e MouseEvent
     * @param view AbstractDocView
     * @return true si modification du document, sinon false
     */
    boolean mouseMoved(final MouseEvent e, final AbstractDocView view);
    /**
     * Calcul l'action sur l'appuie d'un bouton de la souris.
     * @param e MouseEvent
     * @param view AbstractDocView
     * @return true si modification du document, sinon false
     */
    boolean mousePressed(final MouseEvent e, AbstractDocView view);
    /**
     * Calcul l'action sur le relâchement d'un bouton de la souris.
     * @param e MouseEvent
     * @param ctrl AbstractDocCtrl
     * @param view AbstractDocView
     * @return true si modification du document, sinon false
     */
    boolean mouseReleased(final MouseEvent e, final AbstractDocCtrl ctrl, final AbstractDocView view);
    /**
     * Fonction finalisant l'action sur le relâchement d'un bouton de la souris.
     * @param e MouseEvent
     * @param ctrl AbstractDocCtrl
     * @param view AbstractDocView
     */
    void mouseReleasedEnd(final MouseEvent e, final AbstractDocCtrl ctrl, final AbstractDocView view);
}
