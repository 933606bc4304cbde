package fr.zalrolor.kernel.view;

import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;

/**
 * This interface is used to draw the grid.
 */
interface IsDrawGrid {
    /**
     * The margin in millimeters around the displayed rectangle.
     */
    double GRID_BORDER = 1.;

    /**
     * The visu margin.
     */
    double VISU_MARGIN = 2F;

    /**
     * To draw the grid of the document.
     * @param graphics2d The graphical data
     * @param scaleRectangle The rectangle which contains all the segment to display
     */
    void drawGrid(Graphics2D graphics2d, RectangleClip2D scaleRectangle);
}
