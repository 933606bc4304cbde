package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

import java.awt.event.KeyEvent;

/**
 * Cet objet traite les touches du clavier sur un élément sélectionné.
 *
 * @param <T> le type de l'élément.
 */
public abstract class AbstractObjSelectedKey<T extends IsSelectedDesign<T>> extends AbstractObjTechnicalCut<T> {

    /**
     * L'état de sélection de l'élément.
     */
    private ObjectDefaultSelected<T> objSelected;

    /**
     * Retourne l'état de sélection de l'élément.
     *
     * @return l'objet de sélection.
     */
    public ObjectDefaultSelected<T> getObjSelected() {
        return objSelected;
    }

    /**
     * Affecte l'état de sélection de l'élément.
     *
     * @param selected l'objet de sélection.
     */
    public void setObjSelected(final ObjectDefaultSelected<T> selected) {
        this.objSelected = selected;
    }

    /**
     * Traitement d'une touche appuyée.
     *
     * @param evt  évènement.
     * @param ctrl contrôleur du document.
     * @return vrai si évènement géré.
     */
    public abstract boolean keyPressed(final KeyEvent evt, final AbstractDocCtrl ctrl);

    /**
     * Traitement d'une touche relâchée.
     *
     * @param evt  évènement.
     * @param ctrl contrôleur du document.
     * @return vrai si évènement géré.
     */
    public abstract boolean keyReleased(final KeyEvent evt, final AbstractDocCtrl ctrl);

    /**
     * Traitement d'une touche tapée.
     *
     * @param evt  évènement.
     * @param ctrl contrôleur du document.
     * @return vrai si évènement géré.
     */
    public abstract boolean keyTyped(final KeyEvent evt, final AbstractDocCtrl ctrl);
}
