/*
 * Draws a selection by handing each call to the object that the held ObjectDefaultSelected returns
 * from its own getObj(), passing every argument unchanged. The class keeps no drawing state of its
 * own, so a selection must be set on it before drawing.
 */
package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Cet objet permet de dessiner des informations relatif à la sélection d'éléments de design.
 *
 */
final class ObjDrawObjectSelected extends AbstractObjTechnicalCut<ObjectDefaultSelected<?>> implements IsTechnicalDraw<ObjectDefaultSelected<?>>
        , IsSelectedDraw {

    /**
     * numéro de sérialisation de la classe.
     */
    private static final long serialVersionUID = -2588200121791385825L;

    @Override
    public void draw(final Graphics2D g2d, final int nbRenderingHints, final StrokePool pathPool, final RectangleClip2D clip, final Stroke stroke
            , final DocVisuInfo docVisuInfo, final boolean bConnect, final boolean bTech) {
        // Two steps: the first getObj() gives the selection holder, and the second gives the
        // object that really draws.
        getObj().getObj().draw(g2d, nbRenderingHints, pathPool, clip, stroke, docVisuInfo, bConnect, bTech);
    }

    @Override
    public void drawSelected(final Graphics2D g2d, final int nbRenderingHints, final StrokePool pathPool, final AbstractDocView docView
            , final RectangleClip2D clip, final Stroke stroke, final boolean bInGeomZone, final boolean bFocusObj) {
        // The view and the zone and focus flags reach the drawn object unchanged.
        getObj().getObj().drawSelected(g2d, nbRenderingHints, pathPool, docView, clip, stroke, bInGeomZone, bFocusObj);
    }
}
