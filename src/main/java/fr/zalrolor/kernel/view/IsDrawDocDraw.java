package fr.zalrolor.kernel.view;

import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;

/**
 * This interface is used to draw the sheet.
 */
interface IsDrawDocDraw {
    /**
     * To draw the cartouche frame of the document.
     * @param graphics2d The graphical data
     * @param strokePool The stroke pool
     * @param scaleRectangle The rectangle which contains all the segment to display
     * @param standardColor true when the standard colors are used, false when not
     */
    void drawCartouche(Graphics2D graphics2d, StrokePool strokePool, RectangleClip2D scaleRectangle, boolean standardColor);

    /**
     * To draw the document draw.
     * @param graphics2d The graphical data
     * @param strokePool The stroke pool
     * @param scaleRectangle The rectangle which contains all the segment to display
     */
    void drawDocDraw(Graphics2D graphics2d, StrokePool strokePool, RectangleClip2D scaleRectangle);
}
