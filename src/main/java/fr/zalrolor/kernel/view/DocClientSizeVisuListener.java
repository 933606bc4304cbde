/*
 * Handles resizing for the visualization variant: the client's new size is written into the shared
 * DocVisuInfo and the whole client is repainted, while the scroll bars are left untouched, unlike
 * DocClientSizeDefaultListener. A zero width or height skips both steps.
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
public class DocClientSizeVisuListener implements ComponentListener {
    @Override
    public void componentHidden(final ComponentEvent componentEvent) {
    }

    @Override
    public void componentMoved(final ComponentEvent componentEvent) {
    }
    @Override
    public void componentResized(final ComponentEvent componentEvent) {
        try {
            final DocClient docClient = (DocClient) componentEvent.getSource();
            final AbstractDocView docView = docClient.getDocMiddle().getDocView();
            final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
            final Dimension dimension = docClient.getSize();
            if (dimension.width != 0 && dimension.height != 0) {
                docVisuInfo.setWindowInPoints(dimension.width, dimension.height);
                docClient.repaint();
            }
        } catch (final NullRectangle2DException cause) {
            // The exception is wrapped in the unchecked NeverHappendException, since
            // componentResized declares no checked exceptions.
            throw new NeverHappendException(cause);
        }
    }
    @Override
    public void componentShown(final ComponentEvent componentEvent) {
    }
}
