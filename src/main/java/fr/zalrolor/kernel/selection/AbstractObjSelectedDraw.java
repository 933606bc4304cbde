package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Cet objet dessine un élément sélectionnable, sélectionné ou non.
 * Chaque type d'élément en donne le dessin.
 *
 * @param <T> le type de l'élément.
 */
public abstract class AbstractObjSelectedDraw<T extends IsSelectedDesign<T>> extends AbstractObjTechnicalCut<T> {

    /**
     * L'état de sélection de l'élément.
     */
    private ObjectDefaultSelected<T> objSelected;

    /**
     * Dessine l'élément.
     *
     * @param graphics2D       The Graphics2D.
     * @param focusOfCanvas    The rank of the projection.
     * @param strokePool       The pool of strokes.
     * @param clippingWindow   The clip.
     * @param stroke           The stroke of the element.
     * @param documentVisuInfo The doc information.
     * @param p1IsClip         If the start point has to be seen.
     * @param p2IsClip         If the end point has to be seen.
     */
    public abstract void draw(final Graphics2D graphics2D, final int focusOfCanvas, final StrokePool strokePool,
            final RectangleClip2D clippingWindow, final Stroke stroke, final DocVisuInfo documentVisuInfo, final boolean p1IsClip,
            final boolean p2IsClip);

    /**
     * Dessine l'élément sélectionné avec ses poignées.
     *
     * @param graphics2D         The Graphics2D.
     * @param focusOfCanvas      The rank.
     * @param strokePool         The pool of strokes.
     * @param docView            The view.
     * @param clippingWindow     The clip.
     * @param stroke             The base stroke.
     * @param manySelectedInside If a selected element is inside an other one.
     * @param isToRemove         True is the element has to be removed.
     */
    public abstract void drawSelected(final Graphics2D graphics2D, final int focusOfCanvas, final StrokePool strokePool,
            final AbstractDocView docView, final RectangleClip2D clippingWindow, final Stroke stroke, final boolean manySelectedInside,
            final boolean isToRemove);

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
}
