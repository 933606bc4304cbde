/*
 * Lets the user pick a straight element in a document view. On each mouse move, the view's select
 * call, filtered to IsStraightDesign, finds the element under the cursor, which is flagged as
 * selected-in-action so it paints highlighted. A left-button release selects again at the release
 * point, logs the outcome and calls treat on success. Hover and release share the single
 * isStraightLine field, so reset unflags whichever element was found last.
 */
package fr.zalrolor.kernel.clicked;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.familly.IsStraightDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Select IsStraightDesign interface, walks on all the line around.
 */
public class ActionClickedSelectIsStraightLine extends AbstractActionClicked {

    //====================================================================== Fields for initialization.
    /** The element under the mouse. */
    private IsStraightDesign<?> isStraightLine;


    /**
     * Construct.
     *
     * @param docCtrl the document controller
     */
    public ActionClickedSelectIsStraightLine(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }


    @Override
    public IsStraightDesign<?> getElemSelected() {
        return this.isStraightLine;
    }

    @Override
    public void init() {
        super.init();
        // Only forgets the element here; its highlight flag is turned off in reset.
        this.isStraightLine = null;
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
    public void mouseMoved(MouseEvent event, AbstractDocView view) {
        final List list = getAllObjectSelectedBefore();
        // Elements chosen in earlier steps are kept highlighted; only a hover highlight outside
        // that list is cleared before searching again.
        if (isStraightLine != null && !list.contains(isStraightLine)) {
        // Clean the old selected element.
            isStraightLine.setSelectedInAction(false);
            // Full repaint, because no clipping rectangle is used for straight elements here.
            getDocCtrl().repaint();
            isStraightLine = null;
        }
        // Converts the event's screen point into a document point through the view's visualization
        // info.
        final Point2D point2D = view.getDocVisuInfo().getPoint2D(0, event.getPoint());
        // Null when nothing straight lies under the point, and the field then stays null until the
        // next move.
        isStraightLine = view.select(new Point2DDesign(point2D), IsStraightDesign.class, 0);
        if (isStraightLine != null) {
            // A element is found, we are going to paint it in SELECTED paint.
            isStraightLine.setSelectedInAction(true);
            getDocCtrl().repaint();
        }
    }

    @Override
    public void mouseReleased(final MouseEvent event, final AbstractDocView view) {

        // Other buttons are ignored and nothing is logged.
        if (event.getButton() == MouseEvent.BUTTON1) {
            // The user has clicked on the left button of the mouse.
            final Point2D point2D = view.getDocVisuInfo().getPoint2D(0, event.getPoint());

            // Selects again at the release point instead of reusing the hover result, so the
            // element matches where the button was released.
            isStraightLine = view.select(new Point2DDesign(point2D), IsStraightDesign.class, 0);

            final AbstractDocCtrl docCtrl = getDocCtrl();
            if (isStraightLine != null) {
                docCtrl.log(isStraightLine.selectedText(), "successful");
                // The element is flagged and repainted before treat, so it shows as selected when
                // treat runs.
                isStraightLine.setSelectedInAction(true);
                docCtrl.repaint();
                treat();
            } else {
                // No straight element is found.
                final AbstractTranslation translation = AbstractTranslation.getInstance();
                docCtrl.log(translation.translateStr("L’élément n’a pas été trouvé."), "error");
                docCtrl.log(translation.translateStr("Sélectionnez un élément rectiligne."), "normal");
            }
        }
    }

    @Override
    public void reset() {
        if (isStraightLine != null) {
            // We clean the element if any.
            isStraightLine.setSelectedInAction(false);
            // Unflags the element before super.reset, while the field still refers to it.
            getDocCtrl().repaint();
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
        ctrl.log(translation.translateStr("Sélectionnez un élément rectiligne."), "normal");
    }
}
