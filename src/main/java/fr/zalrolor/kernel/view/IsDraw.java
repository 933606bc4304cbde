package fr.zalrolor.kernel.view;

import java.awt.Graphics;

/**
 * This interface is used to draw some data.
 */
interface IsDraw {
    /**
     * To draw the data.
     * @param graphics The graphical data
     */
    void draw(Graphics graphics);
}
