package fr.zalrolor.kernel.familly;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * An object that can be drawn in a view.
 */
public interface IsDraw {

    /**
     * To draw the object.
     * 
     * @param graphics2D       The Graphics2D.
     * @param focusOfCanvas    The rank of the projection (0 for the screen).
     * @param strokePool       The pool of strokes.
     * @param clippingWindow   The clipping window (document coordinates).
     * @param stroke           The stroke of the element.
     * @param documentVisuInfo The visualisation information of the document.
     * @param p1IsClip         If the start point has to be seen.
     * @param p2IsClip         If the end point has to be seen.
     */
    void draw(final Graphics2D graphics2D, final int focusOfCanvas, final StrokePool strokePool, final RectangleClip2D clippingWindow,
            final Stroke stroke, final DocVisuInfo documentVisuInfo, final boolean p1IsClip, final boolean p2IsClip);
}
