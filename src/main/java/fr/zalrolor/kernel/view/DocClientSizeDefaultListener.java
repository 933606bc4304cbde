/*
 * Recomputes the document view when the client panel is resized. The new pixel size is stored in
 * the shared DocVisuInfo, both scroll bars are reinitialized, and the whole client is repainted;
 * moves, shows and hides are ignored. The event source is cast to DocClient and followed through
 * its DocMiddle to the AbstractDocView, so the listener expects a client placed inside that
 * hierarchy.
 */
package fr.zalrolor.kernel.view;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * It manages the size modification.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public class DocClientSizeDefaultListener implements ComponentListener {
    @Override
    public void componentHidden(final ComponentEvent componentEvent) {
    }

    @Override
    public void componentMoved(final ComponentEvent componentEvent) {
    }
    @Override
    public void componentResized(final ComponentEvent componentEvent) {
        final DocClient docClient = (DocClient) componentEvent.getSource();
        DocClientSizeDefaultListener.treatResize(docClient);
        docClient.repaint();
    }
    @Override
    public void componentShown(final ComponentEvent componentEvent) {
    }
    /**
     * To calculate the view depending of the current document coordinates and the client size.
     * @param docClient The document client
     */
    private static void treatResize(final DocClient docClient) {
        try {
            final AbstractDocView abstractDocView = docClient.getDocMiddle().getDocView();
            final DocVisuInfo docVisuInfo = abstractDocView.getDocVisuInfo();
            final Dimension dimension = docClient.getSize();
            if (dimension.width > 0 && dimension.height > 0) {
                docVisuInfo.setWindowInPoints(dimension.width, dimension.height);
                // Scroll-bar repaint stays off during the reinitialization, so adjustment events
                // it fires skip the scroll listeners' copyArea and partial repaint; the full
                // repaint in componentResized follows instead.
                docVisuInfo.setScrollBarRepaint(false);
                abstractDocView.initDocumentHorScrollBar();
                abstractDocView.initDocumentVerScrollBar();
                docVisuInfo.setScrollBarRepaint(true);
            }
        } catch (final NullRectangle2DException cause) {
            throw new NeverHappendException(cause);
        }
    }
}
