package fr.zalrolor.kernel.clicked;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractGraphicDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Select IsLineDesign interface, walks on all the line around.
 */
public class ActionClickedSelectIsLine extends AbstractActionClicked {

    //====================================================================== Fields for initialization.
    /** The element clicked by the user. */
    private AbstractLineDesign<?> isLine;
    /** The element under the mouse. */
    private AbstractLineDesign<?> isLineSelected;

    /** The point found classic action clicked. */
    private Point2DDesign point2dDesign;


    /**
     * Construct.
     *
     * @param docCtrl the document controller
     */
    public ActionClickedSelectIsLine(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }


    /**
     * Returns the element chosen by the last successful left press, not the hovered one;
     * getElemSelected returns the same value.
     */
    public AbstractLineDesign<?> getElement() {
        return isLine;
    }

    @Override
    public AbstractGraphicDesign<?> getElemSelected() {
        return isLine;
    }

    /**
     * @return the point of the symbol or graphic element when the user has clicked on it.
     */
    @Override
    public Point2DDesign getPointFound() {
        return point2dDesign;
    }

    @Override
    public void init() {
        super.init();
        isLine = null;
        point2dDesign = null;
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
        DocVisuInfo visuDocInfo = view.getDocVisuInfo();
        final List allObjectSelectedBefore = getAllObjectSelectedBefore();
        // The previous hover highlight is cleared only when it is not among the elements selected
        // earlier in this action, so those keep their selected paint. Otherwise the field is
        // simply overwritten below and its flag stays set.
        if (isLineSelected != null && !allObjectSelectedBefore.contains(isLineSelected)) {
        // Clean the old selected element.
            isLineSelected.setSelectedInAction(false);
            // Repaint just the old element's area when it has a clipping, else the whole document.
            RectangleClip2D rectangleClip2D = isLineSelected.getClipping();
            if (rectangleClip2D != null) {
                getDocCtrl().repaint(rectangleClip2D);
            } else {
                getDocCtrl().repaint();
            }
            isLineSelected = null;
        }
        // Map the mouse position to a document point before hit-testing.
        final Point2D point2D = visuDocInfo.getPoint2D(0, event.getPoint());
        // Reassigned on every move; null when no line lies under the cursor.
        isLineSelected = view.select(new Point2DDesign(point2D), AbstractLineDesign.class, 0);
        if (isLineSelected != null) {
            // A element is found, we are going to paint it in SELECTED paint.
            isLineSelected.setSelectedInAction(true);
            // The whole document is repainted here, unlike the clearing branch above, which uses
            // the clipping.
            getDocCtrl().repaint();
        }
    }

    @Override
    public void mousePressed(final MouseEvent event, final AbstractDocView view) {
        final DocVisuInfo visuDocInfo = view.getDocVisuInfo();

        // Only the left button selects; other buttons are ignored with no message.
        if (event.getButton() == MouseEvent.BUTTON1) {
            // The user has clicked on the left button of the mouse.
            final Point2D point2D = visuDocInfo.getPoint2D(0, event.getPoint());
            // Stored before the search, so getPointFound returns the last pressed point even when
            // no line was found there.
            this.point2dDesign = new Point2DDesign(point2D);
            AbstractLineDesign lineFound = view.select(point2dDesign, AbstractLineDesign.class, 0);

            final AbstractDocCtrl docCtrl = getDocCtrl();
            if (lineFound != null) {
                // isLine changes only on a hit; a missed press keeps the previous choice.
                isLine = lineFound;
                docCtrl.log(isLine.selectedText(), "successful");
                // The flag is set before treat() so the listener sees the line as selected; the
                // repaint comes after treat().
                isLine.setSelectedInAction(true);
                treat();
                repaint(docCtrl);
            } else {
                // No line is found.
                final AbstractTranslation translation = AbstractTranslation.getInstance();
                docCtrl.log(translation.translateStr("L’élément n’a pas été trouvé."), "error");
                docCtrl.log(translation.translateStr("Sélectionnez un élément."), "normal");
            }
        }
    }

    @Override
    public void reset() {
        // Clears the clicked line's selected paint before the base reset runs.
        if (isLine != null) {
            // We clean the element if any.
            isLine.setSelectedInAction(false);
            final RectangleClip2D rectangleClip2D = isLine.getClipping();
            if (rectangleClip2D != null) {
                getDocCtrl().repaint(rectangleClip2D);
            } else {
                getDocCtrl().repaint();
            }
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
        ctrl.log(translation.translateStr("Sélectionnez un élément."), "normal");
    }

    /**
     * Repaint the document with all element if no element selected. If an element is selected, just repaint this
     * element.
     * @param docCtrl the document controller
     */
    private void repaint(final AbstractDocCtrl docCtrl) {
        // Falls back to a full repaint when nothing is selected or the line has no clipping.
        if (isLine != null) {
            final RectangleClip2D rectangleClip2D = isLine.getClipping();
            if (rectangleClip2D != null) {
                docCtrl.repaint(rectangleClip2D);
            } else {
                docCtrl.repaint();
            }
        } else {
            docCtrl.repaint();
        }
    }
}
