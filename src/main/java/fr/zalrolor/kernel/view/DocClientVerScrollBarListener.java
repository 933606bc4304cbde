/*
 * Scrolls the document client vertically: on each scroll-bar change the painted pixels are shifted
 * with copyArea by the offset DocVisuInfo derives from the new value, and only the uncovered strip
 * plus a one-point BORDER is repainted. Nothing happens while DocVisuInfo's scroll-bar-repaint
 * flag is off.
 */
package fr.zalrolor.kernel.view;

import fr.zalrolor.kernel.document.DocVisuInfo;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

/**
 * It manages the vertical scroll bar.
 */
class DocClientVerScrollBarListener implements AdjustmentListener {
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
    DocClientVerScrollBarListener(final DocClient docClient) {
        this.docClient = docClient;
    }

    @Override
    public void adjustmentValueChanged(final AdjustmentEvent adjustementEvent) {
        final DocVisuInfo docVisuInfo = this.docClient.getDocMiddle().getDocView().getDocVisuInfo();
        if (!docVisuInfo.isScrollBarRepaint()) {
            return;
        }
        final JScrollBar verScrollBar = (JScrollBar) adjustementEvent.getSource();
        int verPosition = verScrollBar.getValue();
        verPosition = docVisuInfo.deltaPointY(verPosition);
        final Rectangle rectangle = this.docClient.getBounds();
        final Graphics graphics = this.docClient.getGraphics();
        // Unlike the horizontal listener, the offset is passed without negation: a positive value
        // moves pixels down.
        graphics.copyArea(rectangle.x, rectangle.y, rectangle.width, rectangle.height, 0, verPosition);
        graphics.dispose();
        final Rectangle rectangleFinal;
        // Positive offsets uncover the top rows, negative ones the bottom rows. E.g. height 400,
        // offset -30: repaint from y + 369 with height 31.
        if (verPosition > 0) {
            rectangleFinal = new Rectangle(rectangle.x, rectangle.y - BORDER, rectangle.width, verPosition + BORDER);
        } else {
            rectangleFinal = new Rectangle(rectangle.x, rectangle.y + rectangle.height + verPosition - BORDER, rectangle.width,
                    -verPosition + BORDER);
        }
        this.docClient.repaint(rectangleFinal);
    }
}
