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

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Select "point" near to a line, to eliminate a certain number of line.
 */
public class ActionClickedSelectIsLineForDeleteMagic extends AbstractActionClicked {

    //====================================================================== Fields for initialization.

    /** The element under the mouse. */
    private AbstractLineDesign<?> isLine;

    /** The element to remove under the mouse. */
    private AbstractLineDesign<?> removeMagic;

    /** The point found classic action clicked. */
    private Point2DDesign point2dDesign;

    /** Know the location where the action occurs. */
    private AbstractDocView treatView;


    /**
     * Construct.
     *
     * @param docCtrl the document controller
     */
    public ActionClickedSelectIsLineForDeleteMagic(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }


    @Override
    public void draw(final Graphics2D g2d, final AbstractDocView view,
            final RectangleClip2D rectangleClip2D) {
        // Paints the hover preview on top of the document; nothing is drawn while removeMagic is
        // null.
        if (removeMagic != null) {
            final DocVisuInfo visuDocInfo = view.getDocVisuInfo();
        // Draw the element that would be removed, as a visual feedback to the user.
            removeMagic.draw(g2d, 0, null, rectangleClip2D, null,
                    visuDocInfo, true, true);
        }
    }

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

    /**
     * @return the view or the action occurs.
     */
    public AbstractDocView getTreatView() {
        return treatView;
    }

    @Override
    public void init() {
        super.init();
        isLine = null;
        point2dDesign = null;
        treatView = null;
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
    public void mouseMoved(final MouseEvent event, final AbstractDocView view) {
        // Hit-test first, then reuse pointDesign for the part lookup below.
        final Point2D point2D = view.getDocVisuInfo().getPoint2D(0, event.getPoint());
        final Point2DDesign pointDesign = new Point2DDesign(point2D);
        final AbstractLineDesign lineFound = view.select(pointDesign,
                AbstractLineDesign.class, 0);
        // The previous preview is cleared on every move, even when the same line is found again,
        // so a stale part never stays highlighted.
        if (removeMagic != null) {
            // Clear the previous highlighted element.
            removeMagic.setSelectedInAction(false);
            view.repaint(removeMagic.getClipping());
            removeMagic = null;
        }

        if (lineFound != null) {
            // Looks for the portion of lineFound that would be removed at this point; a null
            // result falls back to the whole line.
            removeMagic = view.findElementToRemoveMagic(lineFound, pointDesign);
            if (removeMagic == null) {
                // No part found, the whole line is taken.
                removeMagic = lineFound;
            }
            removeMagic.setSelectedInAction(true);
            // Only the preview's clipping is repainted, not the whole document.
            view.repaint(removeMagic.getClipping());
        }
    }

    /**
     * Acts on release, unlike ActionClickedSelectIsLine, which acts on press.
     */
    @Override
    public void mouseReleased(final MouseEvent event, final AbstractDocView treatView) {
        final DocVisuInfo visuDocInfo = treatView.getDocVisuInfo();

        if (event.getButton() == MouseEvent.BUTTON1) {
            // The user has clicked on the left button of the mouse.
            final Point2D point2D = visuDocInfo.getPoint2D(0, event.getPoint());
            this.point2dDesign = new Point2DDesign(point2D);
            // Overwritten even on a miss, so a release on empty space clears the previous choice
            // and getElement returns null.
            this.isLine = treatView.select(point2dDesign, AbstractLineDesign.class, 0);
            // Stored so getTreatView gives treat() and its listener the view where the release
            // happened.
            this.treatView = treatView;

            final AbstractDocCtrl docCtrl = getDocCtrl();
            if (isLine != null) {
                docCtrl.log(isLine.selectedText(), "successful");
                // Dropping the preview before treat() stops draw from painting it.
                removeMagic = null;
                treat();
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
            getDocCtrl().repaint(rectangleClip2D);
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
}
