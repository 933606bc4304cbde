package fr.zalrolor.kernel.clicked;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.familly.AbstractGraphicDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Allows the user to select a point.
 */

public class ActionClickedSelectIsPoint extends AbstractActionClicked {

    //====================================================================== Fields for initialization.
    /** The element under the mouse. */
    private Point2DDesign point2D;


    /**
     * Construct.
     *
     * @param docCtrl the document controller
     */
    public ActionClickedSelectIsPoint(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }


    /**
     * The Point2DDesign itself is returned as the selected graphic element; null until a left
     * release.
     */
    @Override
    public AbstractGraphicDesign<?> getElemSelected() {
        return this.point2D;
    }


    /**
     * @return the point of the symbol or graphic element when the user has clicked on it.
     */
    @Override
    public Point2DDesign getPointFound() {
        return point2D;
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
    public void mouseClicked(final MouseEvent event, final AbstractDocView view) {
        // Not used.
    }

    @Override
    public void mouseDragged(final MouseEvent event, final AbstractDocView view) {
        // Not used.
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        // Not implemented.
    }

    @Override
    public void mouseExited(MouseEvent event) {
        // Not implemented.
    }

    @Override
    public void mouseReleased(final MouseEvent event, final AbstractDocView view) {

        // Only the left button selects.
        if (event.getButton() == MouseEvent.BUTTON1) {
            // The user has clicked on the left button of the mouse.
            this.point2D = super.getPointFound();
            final boolean pointInfo = super.isPointInfo();
            // The point is found or not.
            final AbstractDocCtrl docCtrl = getDocCtrl();
            final AbstractTranslation translation = AbstractTranslation.getInstance();
            if (pointInfo) {
                // Relies on point2D being non-null whenever isPointInfo() is true. Only the
                // point's location is repainted.
                point2D.setSelectedInAction(true);
                view.repaint(point2D.getPoint());
                docCtrl.log(translation.translateStr("Le point a été trouvé."), "successful");
                // The base release handling runs on both branches; on a hit it runs before
                // treat().
                super.mouseReleased(event, view);
                treat();
            } else {
                // No point is found.
                docCtrl.log(translation.translateStr("Le point n’a pas été trouvé."), "error");
                super.mouseReleased(event, view);
            }
        }
    }

    @Override
    public void reset() {
        // Clears the selected paint before the base reset; the repaint is limited to the point's
        // location.
        if (point2D != null) {
            // We clean the element if any.
            point2D.setSelectedInAction(false);
            final AbstractDocCtrl ctrl = getDocCtrl();
            ctrl.repaint(point2D.getPoint());
        }
        super.reset();
    }

    //============================================================== Methods for computing.
    /**
     * Print a message.
     */
    @Override
    protected void printMsg() {
        final AbstractDocCtrl ctrl = getDocCtrl();
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        ctrl.log(translation.translateStr("Cliquez pour sélectionner un point."), "normal");
    }
}
