package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.IsClippingDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.popup.PopupMenuObject;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.util.List;

/**
 * Marque reconnaissance interface pour objet de dessin aptent à être sélectionné.
 */
public interface IsSelectedDesign<T extends IsSelectedDesign<T>>
        extends IsGraphicDesign<T>, IsClippingDesign, IsSelectedDraw, IsSelectedKey, IsSelectedMouse, IsSelectedTransform<T>, PopupMenuObject {

    /**
     * La couleur des segements en cours de selection pour un groupe
     */
    Color COLOR_SELEC_GROUP = new Color(200, 200, 200);

    /**
     * La couleur des segements en cours de selection
     */
    Color COLOR_SELECTED = Color.BLACK;

    /**
     * pour dessiner les poignées le basic stroke.
     */
    int LENGHT_SELECTION = 10;

    /**
     * Définit le statut d'élément sélectionné.
     *
     * @see #getSelected()
     */
    int SELECTED_NO = 0;
    /**
     * Définit le statut d'élément sélectionné.
     *
     * @see #getSelected()
     */
    int SELECTED = 1;
    /**
     * Définit le statut d'élément sélectionné.
     *
     * @see #getSelected()
     */
    int SELECTED_GROUP = 2;
    /**
     * Définit le statut d'élément sélectionné.
     *
     * @see #getSelected()
     */
    int SELECTED_DRAG = 3;
    /**
     * Définit le statut d'élément sélectionné.
     *
     * @see #getSelected()
     */
    int SELECTED_DRAG_GROUP = 4;
    /**
     * Définit le statut d'élément sélectionné.
     *
     * @see #getSelected()
     */
    int SELECTED_COPY = 5;
    /**
     * Définit le statut d'élément sélectionné.
     *
     * @see #getSelected()
     */
    int SELECTED_IN_GROUP = 6;
    /**
     * Définit le statut d'élément sélectionné.
     *
     * @see #getSelected()
     */
    int SELECTED_IN_DRAG_GROUP = 7;

    /**
     * Ajoute l'objet au document.
     *
     * @param document le document
     */
    void addElement(final Document document);

    /**
     * Elément du menu spécifique.
     */
    void addSpecificMenu();

    /**
     * Supprime l'objet du document.
     *
     * @param document le document
     */
    void delete(final Document document);

    /**
     * La liste des éléments.
     *
     * @return la liste des éléments
     */
    List<IsSelectedDesign<?>> getElementList();

    /**
     * Pour récupérer un nouvel objet. Voir {@link #setNewObject(fr.zalrolor.kernel.selection.IsSelectedDesign,
     * fr.zalrolor.kernel.view.AbstractDocView)}
     * <p>
     * Voir les classes dérivées.
     * </p>
     *
     * @return le nouvel objet créé
     */
    IsSelectedDesign<T> getNewObject();

    /**
     * Pour récupérer les propriétés ajoutées à votre objet.
     *
     * @return l'élément des objets sélectionés
     */
    ObjectDefaultSelected<T> getObjSelected();

    /**
     * Returns the points of the element. Nothing here fixes their order, whether the list may be
     * empty, or whether changing it affects the element, so callers should rely on none of these.
     */
    List<Point2D> getPointList();

    /**
     * Pour savoir dans quel état EST l'élement.
     *
     * @return selected ou not selected.
     */
    int getSelected();


    /**
     * Pour transporter un élément de l'ancien objet au nouveau objet
     *
     * @param newObject le nouvel objet
     * @param docView   la vue du document
     */
    void setNewObject(final T newObject, final AbstractDocView docView);

    /**
     * Pour ajouter de nouvelles propriétés à votre objet.
     *
     * @param objSelected les objets sélectionnés
     */
    void setObjSelected(final ObjectDefaultSelected<?> objSelected);

    /**
     * Pour modifier l'élement.
     *
     * @param selected : selected ou pas
     */
    void setSelected(final int selected);

}
