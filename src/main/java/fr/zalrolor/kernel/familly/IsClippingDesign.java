package fr.zalrolor.kernel.familly;

import fr.zalrolor.interfaces.IsFinish;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Rectangle;

/**
 * An element with a clipping rectangle (with the line thickness) and an exact clipping rectangle (the geometry only).
 */
public interface IsClippingDesign extends IsFinish {

    /**
     * To get the exact clipping rectangle (document coordinates).
     * 
     * @return The rectangle.
     */
    RectangleClip2D getClippingExactly();

    /**
     * To get the exact clipping rectangle in pixels.
     * 
     * @param docInfo The visualisation information of the document.
     * @return The rectangle.
     */
    Rectangle getClippingExactly(final DocVisuInfo docInfo);

    /**
     * To compute the exact clipping rectangle of the element.
     * 
     * @return The rectangle.
     */
    RectangleClip2D makeClippingExactly();
}
