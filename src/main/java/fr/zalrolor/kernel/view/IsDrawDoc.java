package fr.zalrolor.kernel.view;

import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;

/**
 * This interface is used to draw some data.
 */
interface IsDrawDoc {
    /**
     * To draw the document.
     * @param graphics2d The graphical data
     * @param source The source clip
     */
    void drawDoc(Graphics2D graphics2d, RectangleClip2D source);
}
