/*
 * Highlights an IsBuildBisector element under the cursor on layer 0 and selects one with a left
 * press. mouseMoved first unmarks the element hovered last time, unless an earlier action already
 * selected it, then looks up the element under the cursor and marks it. mousePressed repeats the
 * lookup at the press point; on a hit it logs the element's selectedText, marks it, repaints and
 * calls treat(), and on a miss it logs an error. Hover and press both write the single
 * buildBisector field, which getElemSelected returns and reset unmarks, so a later hover replaces
 * the value set by a press.
 */
package fr.zalrolor.kernel.clicked;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.familly.IsBuildBisector;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * This ActionListener enables to select an element on which a bisector can be built.
 *
 *
 */
public class ActionClickedSelectBuildBisector extends AbstractActionClicked {

    /**
     * The element found.
     */
    private IsBuildBisector<?> buildBisector;

    /**
     * The constructor.
     *
     * @param docCtrl The document's controller.
     */
    public ActionClickedSelectBuildBisector(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }

    @Override
    public IsBuildBisector<?> getElemSelected() {
        return this.buildBisector;
    }

    @Override
    public void init() {
        super.init();
        this.buildBisector = null;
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

    @Override
    public void mouseMoved(final MouseEvent event, final AbstractDocView docView) {
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        final List<IsGraphicDesign<?>> elements = getAllObjectSelectedBefore();
        // Elements returned by getAllObjectSelectedBefore keep their mark; only an element that is
        // highlighted by hovering alone is unmarked, followed by a full document repaint.
        if (this.buildBisector != null && !elements.contains(this.buildBisector)) {
            // Unselected the element.
            this.buildBisector.setSelectedInAction(false);
            // Repaint
            getDocCtrl().repaint();
            // Reset the element.
            this.buildBisector = null;
        }
        final Point pt = event.getPoint();
        final int layerNumber = 0;
        // The screen position is converted to document coordinates on layer 0 and wrapped in a
        // Point2DDesign, which is the form select takes.
        final Point2D point2D = docVisuInfo.getPoint2D(layerNumber, pt);
        final Point2DDesign ptDes = new Point2DDesign(point2D);
        // Gives null when no IsBuildBisector lies under the cursor, so the field stays null and
        // nothing is marked.
        this.buildBisector = docView.select(ptDes, IsBuildBisector.class, layerNumber);
        if (this.buildBisector != null) {
            this.buildBisector.setSelectedInAction(true);
            // Re-paint the document.
            getDocCtrl().repaint();
        }
    }

    @Override
    public void mousePressed(final MouseEvent event, final AbstractDocView docView) {
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        if (event.getButton() == MouseEvent.BUTTON1) {
            final Point pt = event.getPoint();
            final int layerNumber = 0;
            final Point2D point2D = docVisuInfo.getPoint2D(layerNumber, pt);
            final Point2DDesign ptDes = new Point2DDesign(point2D);
            // The press does a fresh lookup at the exact press point rather than reusing the
            // hovered element.
            this.buildBisector = docView.select(ptDes, IsBuildBisector.class, layerNumber);
            if (this.buildBisector != null) {
                getDocCtrl().log(this.buildBisector.selectedText(), "successful"); //$NON-NLS-1$
                this.buildBisector.setSelectedInAction(true);
                getDocCtrl().repaint();
                treat();
            } else {
                // On a miss the field is left null and treat() is not called, so the action keeps
                // waiting for another click.
                getDocCtrl().log(AbstractTranslation.getInstance().translateStr("L’élément n’a pas été trouvé."), //$NON-NLS-1$
                        "error"); //$NON-NLS-1$
            }
        }
    }

    @Override
    public void reset() {
        // Null when nothing is hovered or selected, so there is nothing to unmark or repaint.
        if (this.buildBisector != null) {
            this.buildBisector.setSelectedInAction(false);
            getDocCtrl().repaint();
        }
        super.reset();
    }

    @Override
    protected void printMsg() {
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Sélectionnez un segment ou une demi-droite."), //$NON-NLS-1$
                    "normal"); //$NON-NLS-1$
    }
}
