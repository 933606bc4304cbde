/*
 * Lets the user pick an IsCurveDesign element on layer 0, using separate state for hover and for
 * choice. isLineSelected only tracks the hover highlight: mouseMoved unmarks the previous one,
 * unless an earlier action selected it, then marks whatever lies under the cursor. A button-1
 * press converts the click to document coordinates in ptDes and looks up a curve there. A hit is
 * stored in isLine, logged, marked and repainted within its clipping rectangle; a miss logs an
 * error and the prompt again. treat() runs on the button-1 release, and only if isLine is set, so
 * the choice completes on release rather than on press.
 */
package fr.zalrolor.kernel.clicked;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.familly.IsCurveDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * This ActionListener enables to select a graphical object that implements the
 * interface IsCurveDesign.
 *
 *
 */
public class ActionClickedSelectIsCurveLine extends AbstractActionClicked {

    /**
     * The isLine found.
     */
    private IsCurveDesign<?> isLine;

    /**
     * The isLine selected.
     */
    private IsCurveDesign<?> isLineSelected;

    /**
     * The point2D to found.
     */
    private Point2DDesign ptDes;

    /**
     * The constructor.
     *
     * @param docCtrl The document's controller.
     */
    public ActionClickedSelectIsCurveLine(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }

    @Override
    public IsCurveDesign<?> getElemSelected() {
        return this.isLine;
    }

    @Override
    public Point2DDesign getPointFound() {
        // ptDes is replaced on every button-1 press, hit or miss, so it can be set while isLine is
        // still null.
        return this.ptDes;
    }

    @Override
    public void init() {
        super.init();
        // The hover field isLineSelected is not touched here; mouseMoved alone manages it.
        this.isLine = null;
        this.ptDes = null;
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

        // Unmarking repaints only that element's clipping rectangle instead of the whole document.
        if (this.isLineSelected != null && !elements.contains(this.isLineSelected)) {
            // Unselected the element.
            this.isLineSelected.setSelectedInAction(false);
            final RectangleClip2D clipping = this.isLineSelected.getClipping();
            // Refresh the element.
            getDocCtrl().repaint(clipping);
            // Reset the element.
            this.isLineSelected = null;
        }
        final Point pt = event.getPoint();
        final int layerNumber = 0;
        final Point2D point2D = docVisuInfo.getPoint2D(layerNumber, pt);

        final Point2DDesign ptDes1 = new Point2DDesign(point2D);
        // Reassigned on every move, so it is null whenever the cursor is over no curve.
        this.isLineSelected = docView.select(ptDes1, IsCurveDesign.class, layerNumber);

        if (this.isLineSelected != null) {
            this.isLineSelected.setSelectedInAction(true);
            // Marking a new hover repaints the whole document, unlike the clipping-only repaint
            // used when unmarking.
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

            // Kept in a field, not a local, so getPointFound can return the click location to the
            // caller.
            this.ptDes = new Point2DDesign(point2D);

            final IsCurveDesign<?> isCurveLineSelected = docView.select(this.ptDes, IsCurveDesign.class, layerNumber);

            final AbstractDocCtrl docCtrl = getDocCtrl();
            // On a miss isLine keeps its previous value, which is null after init.
            if (isCurveLineSelected != null) {
                this.isLine = isCurveLineSelected;
                docCtrl.log(this.isLine.selectedText(), "successful"); //$NON-NLS-1$
                this.isLine.setSelectedInAction(true);
                docCtrl.repaint(this.isLine.getClipping());
            } else {
                // No isLine selected.
                final AbstractTranslation tr = AbstractTranslation.getInstance();
                docCtrl.log(tr.translateStr("L’élément n’a pas été trouvé."), "error"); //$NON-NLS-1$ //$NON-NLS-2$
                // The second line repeats the prompt so the user knows the action is still
                // waiting.
                docCtrl.log(tr.translateStr("Sélectionnez un élément."), "normal"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    @Override
    public void mouseReleased(final MouseEvent event, final AbstractDocView docView) {
        // The superclass release handling runs before any treat() call.
        super.mouseReleased(event, docView);
        // Example: after init, a left press on empty space leaves isLine null, so the release does
        // nothing; a right-button release never triggers treat().
        if (event.getButton() == MouseEvent.BUTTON1 && this.isLine != null) {
            treat();
        }
    }

    @Override
    public void reset() {
        // Unmarks the chosen curve and repaints its area before the superclass reset, so no
        // highlight stays behind.
        if (this.isLine != null) {
            this.isLine.setSelectedInAction(false);
            getDocCtrl().repaint(this.isLine.getClipping());
        }
        super.reset();
    }

    @Override
    protected void printMsg() {
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Sélectionnez un élément."), //$NON-NLS-1$
                    "normal"); //$NON-NLS-1$
    }
}
