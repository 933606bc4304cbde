package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * AbstractSelectionData calls drawSelected with lastModif 0 and with a null strokePool and stroke.
 * Implementations therefore have to accept null for both.
 */
interface IsSelectedDraw {
    /**
     * Dessin de l'élément sélectionné.
     *
     * @param graphics      le graphique
     * @param lastModif     la dernière modification.
     * @param strokePool    le stroke pool
     * @param docView       la vue du document
     * @param selectAll     pour une sélection globale
     */
    void drawSelected(final Graphics2D graphics, final int lastModif, final StrokePool strokePool, final AbstractDocView docView,RectangleClip2D clipping,Stroke stroke,
                      final boolean clip, final boolean selectAll);

}
