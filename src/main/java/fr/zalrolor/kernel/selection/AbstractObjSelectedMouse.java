package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

import java.awt.event.MouseEvent;

/**
 * Cet objet traite la souris sur un élément sélectionné. Par défaut, les évènements sont confiés
 * à l'état de sélection de l'élément (déplacement, rotation, poignées du cadre) ; chaque type
 * d'élément peut les traiter à sa façon.
 *
 * @param <T> le type de l'élément.
 */
public abstract class AbstractObjSelectedMouse<T extends IsSelectedDesign<T>> extends AbstractObjTechnicalCut<T> {

    /**
     * L'état de sélection de l'élément.
     */
    private ObjectDefaultSelected<T> objSelected;

    /**
     * Fin du relâchement de la souris : l'élément modifié remplace (ou complète) l'élément sélectionné.
     *
     * @param evt     évènement.
     * @param docCtrl contrôleur du document.
     * @param docView vue du document.
     */
    public void mouseReleasedEnd(final MouseEvent evt, final AbstractDocCtrl docCtrl, final AbstractDocView docView) {
        getObjSelected().mouseReleasedEnd(evt, docCtrl, docView);
    }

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
     * Traitement du clic de souris.
     *
     * @param evt  évènement.
     * @param ctrl contrôleur du document.
     * @return vrai si évènement géré.
     */
    public boolean mouseClicked(final MouseEvent evt, final AbstractDocCtrl ctrl) {
        return getObjSelected().mouseClicked(evt, ctrl);
    }

    /**
     * Traitement du drag de souris.
     *
     * @param evt     évènement.
     * @param ctrl    contrôleur du document.
     * @param docView vue du document.
     * @return vrai si évènement géré.
     */
    public boolean mouseDragged(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView docView) {
        return getObjSelected().mouseDragged(evt, ctrl, docView);
    }

    /**
     * Traitement du déplacement de la souris.
     *
     * @param evt     évènement.
     * @param docView vue du document.
     * @return vrai si évènement géré.
     */
    public boolean mouseMoved(final MouseEvent evt, final AbstractDocView docView) {
        return getObjSelected().mouseMoved(evt, docView);
    }

    /**
     * Traitement de l'appui sur la souris.
     *
     * @param evt     évènement.
     * @param docView vue du document.
     * @return vrai si évènement géré.
     */
    public boolean mousePressed(final MouseEvent evt, final AbstractDocView docView) {
        return getObjSelected().mousePressed(evt, docView);
    }

    /**
     * Traitement du relâchement de la souris.
     *
     * @param evt     évènement.
     * @param ctrl    contrôleur du document.
     * @param docView vue du document.
     * @return vrai si évènement géré.
     */
    public boolean mouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView docView) {
        return getObjSelected().mouseReleased(evt, ctrl, docView);
    }
}
