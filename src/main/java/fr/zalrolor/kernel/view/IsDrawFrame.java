package fr.zalrolor.kernel.view;

import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;

/**
 * This interface is used to draw the frame.
 */
public interface IsDrawFrame {
    /**
     * The margin in millimeters around the displayed rectangle.
     */
    double FRAME_MARGIN = 6.;

    /**
     * The visu margin.
     */
    double VISU_MARGIN = 5F;

    /**
     * To draw the frame of the document.
     * @param graphics2d The graphical data
     * @param scaleRectangle The rectangle which contains all the segment to display
     */
    void drawFrame(Graphics2D graphics2d, RectangleClip2D scaleRectangle);
}
