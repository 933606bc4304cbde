package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.awt.event.KeyEvent;

/**
 * Cet objet défini les actions des touches clavier en mode de sélection.
 *
 */
public class ObjDefaultSelectedKey<T extends IsSelectedDesign<T>> extends AbstractObjSelectedKey<T> {

    /**
     * numéro de sérialisation de la fonction.
     */
    private static final long serialVersionUID = 8095076706887345941L;

    /**
     * Each key method forwards to the selected object set through initObj. The returned flag tells
     * whether the document changed.
     */
    @Override
    public boolean keyPressed(final KeyEvent e, final AbstractDocCtrl ctrl) {
        return getObjSelected().keyPressed(e, ctrl);
    }

    @Override
    public boolean keyReleased(final KeyEvent e, final AbstractDocCtrl ctrl) {
        return getObjSelected().keyReleased(e, ctrl);
    }

    @Override
    public boolean keyTyped(final KeyEvent e, final AbstractDocCtrl ctrl) {
        return getObjSelected().keyTyped(e, ctrl);
    }

}
