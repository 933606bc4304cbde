package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.awt.event.KeyEvent;

/**
 * Cet objet contient les contrats de gestion de la sélection et des clavier.
 *
 */
interface IsSelectedKey {
    /**
     * calcul l'action sur l'appuie d'une touche clavier.
     * @param e KeyEvent
     * @param ctrl AbstractDocCtrl
     * @return true si modification du document, sinon false
     */
    boolean keyPressed(final KeyEvent e, final AbstractDocCtrl ctrl);
    /**
     * calcul l'action sur le relachement d'une touche clavier.
     * @param e KeyEvent
     * @param ctrl AbstractDocCtrl
     * @return true si modification du document, sinon false
     */
    boolean keyReleased(final KeyEvent e, final AbstractDocCtrl ctrl);
    /**
     * calcul l'action sur la presence d'une touche clavier.
     * @param e KeyEvent
     * @param ctrl AbstractDocCtrl
     * @return true si modification du document, sinon false
     */
    boolean keyTyped(final KeyEvent e, final AbstractDocCtrl ctrl);
}
