package fr.zalrolor.kernel.view;

import java.awt.Rectangle;

import javax.swing.JScrollBar;

/**
 * It scrolls the document view vertically depending on the mouse wheel.
 */
public class MouseWheelMouseThread implements Runnable {
    /**
     * The number of position to move in clicks.
     */
    private final int unitsToScroll;

    /**
     * The view.
     */
    private final AbstractDocView view;

    /**
     * Constructor.
     * @param view The current view
     * @param unitsToScroll The number of position to increment the scroll bar
     */
    public MouseWheelMouseThread(final AbstractDocView view, final int unitsToScroll) {
        this.view = view;
        this.unitsToScroll = unitsToScroll;
    }

    @Override
    public void run() {
        final DocMiddle docMiddle = this.view.getDocMiddle();
        final DocClient docClient = docMiddle.getDocClient();
        final JScrollBar scrollBar = docMiddle.getScrollBarVer();
        // With the vertical bar hidden the wheel does nothing.
        if (scrollBar.isVisible()) {
            int moveValue = 0;
            final int currentValue = scrollBar.getValue();
            final int amount = scrollBar.getMaximum();
            final int blockIncrement = scrollBar.getBlockIncrement();
            // The value is kept at most maximum - blockIncrement, the block increment standing for
            // the visible part. With maximum 1000, block 100, value 850 and 60 units, 1010 >=
            // 1000, so the value becomes 900.
            if (currentValue + blockIncrement + this.unitsToScroll >= amount) {
                this.treat(docClient, scrollBar, amount - blockIncrement);
                return;
            }
            final int valueMin = scrollBar.getMinimum();
            // With minimum 0, value 20 and -30 units, the value becomes 0.
            if (currentValue + this.unitsToScroll <= valueMin) {
                this.treat(docClient, scrollBar, valueMin);
                return;
            }
            this.treat(docClient, scrollBar, currentValue + this.unitsToScroll);
        }
    }

    /**
     * To move the current document view.
     * @param docClient The document client
     * @param scrollBar The scroll bar to increase
     * @param positionMouse The new value of the scroll bar
     */
    private void treat(final DocClient docClient, final JScrollBar scrollBar, final int positionMouse) {
        // The scroll bar is moved before the view info is asked which area to redraw; a null
        // answer repaints the whole client.
        scrollBar.setValue(positionMouse);
        final Rectangle rectangle = this.view.getDocVisuInfo().mouseWheel(docClient, positionMouse);
        if (rectangle != null) {
            docClient.repaint(rectangle);
        } else {
            docClient.repaint();
        }
    }
}
