package fr.zalrolor.kernel.clicked;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractGraphicDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This ActionListener enables to enter a point by mouse with the mouse's.
 *
 *
 */
public class ActionClickedIsPoint extends AbstractActionClicked {

    /**
     * The current point.
     */
    private Point2D point2D;

    /**
     * The constructor.
     *
     * @param docCtrl The document's controller.
     */
    public ActionClickedIsPoint(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }

    /**
     * All drawing is delegated to the mother's listener, which keeps its feedback visible while a
     * point is entered.
     */
    @Override
    public void draw(final Graphics2D graphics, final AbstractDocView docView, final RectangleClip2D clipping) {
        // The draw of mother's action listener.
        getActionListener().draw(graphics, docView, clipping);
    }

    @Nullable
    @Override
    public AbstractGraphicDesign<?> getElemSelected() {
        // Never reports an element; the result is a plain position read through getPoint().
        return null;
    }

    /**
     * This method returns the point found.
     *
     * @return The point found.
     */
    public Point2D getPoint() {
        // Null after init() until a left press.
        return this.point2D;
    }

    @Override
    public void init() {
        super.init();
        this.point2D = null;
    }

    @Override
    public boolean keyTyped(final KeyEvent event) {
        return false;
    }

    @Override
    public void mouseClicked(final MouseEvent event, final AbstractDocView docView) {
        // Nothing to do
    }

    @Override
    public void mouseDragged(final MouseEvent event, final AbstractDocView docView) {
        // Nothing to do
    }

    @Override
    public void mouseEntered(final MouseEvent event) {
        // Nothing to do
    }

    @Override
    public void mouseExited(final MouseEvent event) {
        // Nothing to do
    }

    /**
     * Moves go to the mother's listener through moveTreat(), so its tracking continues during this
     * action.
     */
    @Override
    public void mouseMoved(final MouseEvent event, final AbstractDocView docView) {
        // The mother's mouse moved.
        getActionListener().moveTreat();
    }

    @Override
    public void mousePressed(final MouseEvent event, final AbstractDocView docView) {
        // The mouse's pressed.
        if (event.getButton() == MouseEvent.BUTTON1) {
            final Point pt = event.getPoint();
            final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
            // Only layer 0 is used, and no element is looked up, so the point is a free position
            // in document coordinates.
            this.point2D = docVisuInfo.getPoint2D(0, pt);
            // Only the left button records a point and calls treat(); other buttons are ignored.
            treat();
        }
    }

    @Override
    protected void printMsg() {
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Veuillez cliquer."), //$NON-NLS-1$
                    "normal"); //$NON-NLS-1$
    }
}
