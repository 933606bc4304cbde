/*
 * Lets the user pick any IsGraphicDesign element on layer 0, tracking hover and choice separately.
 * isGraphicSelected follows the cursor: mouseMoved unmarks the previous hover, unless an earlier
 * action selected it, then marks the element now under the cursor. A button-1 press stores its
 * document-coordinate location in ptDes and looks up an element there. A hit goes into graphic,
 * which getElement and getElemSelected both return, and is logged and marked; a miss logs an error
 * and the prompt again. treat() runs on the button-1 release only if graphic is set. Every repaint
 * goes through refresh, which chooses the area to redraw from the element's type.
 */
package fr.zalrolor.kernel.clicked;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.familly.IsPointDesign;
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
 * This ActionListener enables to select a graphic item with the mouse.
 *
 *
 */
public class ActionClickedSelectIsGraphic extends AbstractActionClicked {

    /**
     * The current graphic item.
     */
    private IsGraphicDesign<?> graphic;

    /**
     * The current item selected in action.
     */
    private IsGraphicDesign<?> isGraphicSelected;

    /**
     * The point.
     */
    private Point2DDesign ptDes;

    /**
     * The constructor.
     *
     * @param docCtrl The document's controller.
     */
    public ActionClickedSelectIsGraphic(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }

    /**
     * This methods returns the graphic item previously entered.
     *
     * @return The graphic item previously entered.
     */
    public IsGraphicDesign<?> getElement() {
        return this.graphic;
    }

    @Override
    public IsGraphicDesign<?> getElemSelected() {
        return this.graphic;
    }

    @Override
    public Point2DDesign getPointFound() {
        // ptDes is replaced on every button-1 press, even when no element is found.
        return this.ptDes;
    }

    @Override
    public void init() {
        super.init();
        this.graphic = null;
        // isGraphicSelected is not cleared here; mouseMoved manages the hover state on its own.
        this.ptDes = null;
    }

    @Override
    public boolean keyTyped(final KeyEvent event) {
        // Nothing to do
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

        // Elements from getAllObjectSelectedBefore keep their mark; only an element highlighted by
        // hovering alone is unmarked.
        if (this.isGraphicSelected != null && !elements.contains(this.isGraphicSelected)) {
            // Unselected the element.
            this.isGraphicSelected.setSelectedInAction(false);
            // Refresh the element.
            refresh(this.isGraphicSelected);
            // Reset the element.
            this.isGraphicSelected = null;
        }
        final Point pt = event.getPoint();
        final int layerNumber = 0;
        final Point2D point2D = docVisuInfo.getPoint2D(layerNumber, pt);

        final Point2DDesign ptDes1 = new Point2DDesign(point2D);
        // Null when the cursor is over no graphic element, which leaves nothing marked until the
        // next move.
        this.isGraphicSelected = docView.select(ptDes1, IsGraphicDesign.class, layerNumber);

        if (this.isGraphicSelected != null) {
            this.isGraphicSelected.setSelectedInAction(true);
            refresh(this.isGraphicSelected);
        }
    }

    @Override
    public void mousePressed(final MouseEvent event, final AbstractDocView docView) {
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        if (event.getButton() == MouseEvent.BUTTON1) {
            final Point pt = event.getPoint();
            final int layerNumber = 0;
            final Point2D point2D = docVisuInfo.getPoint2D(layerNumber, pt);

            // Kept in a field so getPointFound can report the click location to the caller.
            this.ptDes = new Point2DDesign(point2D);

            // This local shadows the hover field of the same name; the press result goes to
            // graphic, and the hover state is left untouched.
            final IsGraphicDesign<?> isGraphicSelected = docView.select(this.ptDes, IsGraphicDesign.class, layerNumber);

            final AbstractDocCtrl docCtrl = getDocCtrl();
            // On a miss graphic keeps its previous value, which is null after init, so the release
            // does not call treat().
            if (isGraphicSelected != null) {
                this.graphic = isGraphicSelected;
                docCtrl.log(this.graphic.selectedText(), "successful"); //$NON-NLS-1$
                this.graphic.setSelectedInAction(true);
                refresh(this.graphic);
            } else {
                // No graphic selected.
                final AbstractTranslation tr = AbstractTranslation.getInstance();
                docCtrl.log(tr.translateStr("L’élément n’a pas été trouvé."), "error"); //$NON-NLS-1$ //$NON-NLS-2$
                // The prompt is logged again after the error so the user knows another click is
                // expected.
                docCtrl.log(tr.translateStr("Sélectionnez un élément."), "normal"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    @Override
    public void mouseReleased(final MouseEvent event, final AbstractDocView docView) {
        super.mouseReleased(event, docView);
        // Example: after init, a left press on empty space leaves graphic null, so this release
        // does nothing; only a button-1 release after a hit completes the action.
        if (event.getButton() == MouseEvent.BUTTON1 && this.graphic != null) {
            treat();
        }
    }

    @Override
    public void reset() {
        // Unmarks and redraws the chosen element before the superclass reset, so no highlight
        // stays on screen.
        if (this.graphic != null) {
            this.graphic.setSelectedInAction(false);
            refresh(this.graphic);
        }
        super.reset();
    }

    @Override
    protected void printMsg() {
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Sélectionnez un élément."), //$NON-NLS-1$
                    "normal"); //$NON-NLS-1$
    }

    /**
     * This method refreshes the object.
     *
     * @param graphicDesign The object to refresh.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(
            value = "ITC_INHERITANCE_TYPE_CHECKING")
    private void refresh(final IsGraphicDesign<?> graphicDesign) {
        // The point case is tested first, so an element that is both a point and an
        // AbstractElementDesign is repainted at its location rather than within its clipping.
        if (graphicDesign instanceof IsPointDesign) {
            getDocCtrl().repaint(((Point2DDesign) graphicDesign).getPoint());
        } else if (graphicDesign instanceof AbstractElementDesign) {
            final AbstractElementDesign<?> element = (AbstractElementDesign<?>) graphicDesign;
            final RectangleClip2D clipping = element.getClipping();
            // A null clipping falls back to a full document repaint; an object matching neither
            // type is not repainted at all.
            if (clipping != null) {
                getDocCtrl().repaint(clipping);
            } else {
                getDocCtrl().repaint();
            }
        }
    }
}
