/*
 * Scrolls the document client horizontally by shifting the already painted pixels with copyArea
 * and repainting only the strip that becomes uncovered. The shift comes from the shared
 * DocVisuInfo, reached through the client's DocMiddle and AbstractDocView, and nothing happens
 * while that object's scroll-bar-repaint flag is off.
 */
package fr.zalrolor.kernel.view;

import fr.zalrolor.kernel.document.DocVisuInfo;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

/**
 * It manages the horizontal scroll bar.
 */
class DocClientHorScrollBarListener implements AdjustmentListener {
    /**
     * The border in points.
     */
    private static final int BORDER = 1;

    /**
     * It is the client to draw the document.
     */
    private final DocClient docClient;

    /**
     * Constructor.
     * @param docClient The document client
     */
    DocClientHorScrollBarListener(final DocClient docClient) {
        this.docClient = docClient;
    }

    @Override
    public void adjustmentValueChanged(final AdjustmentEvent adjustementEvent) {
        final DocVisuInfo docVisuInfo = this.docClient.getDocMiddle().getDocView().getDocVisuInfo();
        // DocClientSizeDefaultListener turns the flag off while it reinitializes the scroll bars
        // after a resize, so those adjustments copy nothing.
        if (!docVisuInfo.isScrollBarRepaint()) {
            return;
        }
        final JScrollBar scrollBar = (JScrollBar) adjustementEvent.getSource();
        final int displacementX = docVisuInfo.deltaPointX(scrollBar.getValue());
        final Rectangle rectangle = this.docClient.getBounds();
        final Graphics graphics = this.docClient.getGraphics();
        graphics.copyArea(rectangle.x, rectangle.y, rectangle.width, rectangle.height, -displacementX, 0);
        graphics.dispose();
        final Rectangle rectangleToPaint;
        // A negative displacement moves pixels right and uncovers the left edge; otherwise the
        // right edge is uncovered. E.g. width 500, displacement 20: repaint from x + 479 with
        // width 21, one point being BORDER.
        if (displacementX < 0) {
            rectangleToPaint = new Rectangle(rectangle.x, rectangle.y, Math.abs(displacementX) + BORDER, rectangle.height);
        } else {
            rectangleToPaint = new Rectangle(rectangle.x + rectangle.width - Math.abs(displacementX) - BORDER, rectangle.y,
                    Math.abs(displacementX) + BORDER, rectangle.height);
        }
        this.docClient.repaint(rectangleToPaint);
    }
}
