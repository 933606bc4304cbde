package fr.zalrolor.kernel.view;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * It is the graphical client document. It contains 2 parts : the client part and the scroll bar.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public final class DocMiddle extends JPanel {
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The object to display.
     */
    private final DocClient clientDocPanel;

    /**
     * The horizontal scroll bar.
     */
    private final JScrollBar scrollBarHor;

    /**
     * The vertical scroll bar.
     */
    private final JScrollBar scrollBarVer;

    /**
     * Constructor.
     * @param clientDocPanel The document client part
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
    public DocMiddle(final DocClient clientDocPanel) {
        super();
        this.clientDocPanel = clientDocPanel;
        this.scrollBarHor = new JScrollBar(Adjustable.HORIZONTAL);
        this.scrollBarVer = new JScrollBar(Adjustable.VERTICAL);
        this.setLayout(new BorderLayout());
        // The listeners find this panel through the client's parent at event time, so they only
        // work once the client is added below.
        this.scrollBarVer.addAdjustmentListener(new DocClientVerScrollBarListener(this.clientDocPanel));
        this.scrollBarHor.addAdjustmentListener(new DocClientHorScrollBarListener(this.clientDocPanel));
        // Vertical bar on the right, horizontal bar at the bottom, and the client taking all
        // remaining space in the centre.
        this.add(this.scrollBarVer, BorderLayout.EAST);
        this.add(this.scrollBarHor, BorderLayout.SOUTH);
        this.add(this.clientDocPanel, BorderLayout.CENTER);
    }

    /**
     * To get the document.
     * @return the document client panel
     */
    public DocClient getDocClient() {
        return this.clientDocPanel;
    }

    /**
     * To get the parent container that is the {@link AbstractDocView} object.
     * @return the parent container
     */
    public AbstractDocView getDocView() {
        // Returns null when this panel is not placed directly inside an AbstractDocView.
        AbstractDocView docView = null;
        final Container container = this.getParent();
        if (container instanceof AbstractDocView) {
            docView = (AbstractDocView) container;
        }
        return docView;
    }

    /**
     * To get the horizontal scroll bar.
     * @return the horizontal scroll bar
     */
    public JScrollBar getScrollBarHor() {
        return this.scrollBarHor;
    }

    /**
     * To get the vertical scroll bar.
     * @return the vertical scroll bar
     */
    public JScrollBar getScrollBarVer() {
        return this.scrollBarVer;
    }

    @Override
    public void repaint(final Rectangle rectangle) {
        // A repaint request for a region goes to the client with the same rectangle, not to this
        // panel.
        this.clientDocPanel.draw(rectangle);
    }

    /**
     * To modify the rendering of the scroll bar.
     * @param displayScrollBar the new state of the scroll bar component.
     */
    public void setScrollVisible(final boolean displayScrollBar) {
        // Hiding the vertical bar also turns off mouse wheel scrolling, since
        // MouseWheelMouseThread only acts while that bar is visible.
        this.scrollBarHor.setVisible(displayScrollBar);
        this.scrollBarVer.setVisible(displayScrollBar);
    }
}
