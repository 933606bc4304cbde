/*
 * Draws the document client: the Graphics handed over by DocClient.draw is switched to quality
 * rendering (antialiasing for shapes and text, fractional metrics, dithering) and the painting is
 * delegated to the AbstractDocView found through the client's DocMiddle.
 */
package fr.zalrolor.kernel.view;

import fr.zalrolor.obj.AbstractObjTechnicalCut;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * This class manages the drawing of the document. It is a technical draw.
 */
class ObjDrawDocClient extends AbstractObjTechnicalCut<DocClient> implements IsTechnicalDraw<DocClient> {
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public void draw(final Graphics graphics) {
        // Only Graphics2D accepts rendering hints, so any other Graphics draws nothing. The hints
        // stay on the graphics that DocClient.paint disposes afterwards.
        if (graphics instanceof Graphics2D) {
            final Graphics2D graphics2d = (Graphics2D) graphics;
            graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            graphics2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            graphics2d.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
            this.getObj().getDocMiddle().getDocView().drawView(graphics2d);
        }
    }
}
