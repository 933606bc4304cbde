package fr.zalrolor.kernel.clicked;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.KernelConstants;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * This ActionListener enables to select one or more lines.
 *
 *
 */
public class ActionClickedSelectInListIsLine extends AbstractActionClicked {

    /**
     * If the ctrl key is pressed or not.
     */
    private boolean ctrl;

    /**
     * This list contains final object to keep.
     */
    private final List<AbstractLineDesign<?>> elementsToKeep;

    /**
     * This list contains elements to select.
     */
    private final List<AbstractLineDesign<?>> elementsToSelect;

    /**
     * The selected line.
     */
    private AbstractLineDesign<?> elem;

    /**
     * The constructor.
     *
     * @param docCtrl The document's controller.
     */
    public ActionClickedSelectInListIsLine(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
        this.elementsToKeep = new ArrayList<>();
        // Both lists are final and only cleared, never replaced, so references handed out by the
        // getters stay valid across init().
        this.elementsToSelect = new ArrayList<>();
        // By default.
        this.ctrl = false;
    }

    @Override
    public void draw(final Graphics2D graphics, final AbstractDocView docView, final RectangleClip2D clipping) {
        // Rebuilt on each draw: width 1, butt caps, bevel joins, miter limit 1, dash pattern
        // KernelConstants.DASH, phase 2.
        final BasicStroke dash = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f,
                    KernelConstants.DASH, 2.0f);
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        final int layerNumber = 0;
        // Only candidates are drawn dashed, and only those whose clipping passes clipping.isDraw.
        for (final AbstractLineDesign<?> elem1 : this.elementsToSelect) {
            final RectangleClip2D clipping2 = elem1.getClipping();
            if (clipping.isDraw(clipping2)) {
                // Draw the line with a dash.
                elem1.draw(graphics, layerNumber, null, clipping, dash, docVisuInfo, true, false);
            }
        }
    }

    /**
     * This method returns the elements to keep.
     *
     * @return The elements to keep.
     */
    public List<AbstractLineDesign<?>> getElementsToKeep() {
        // Returns the live list, not a copy; it holds the lines chosen so far, without duplicates.
        return this.elementsToKeep;
    }

    /**
     * This method returns all elements to select.
     *
     * @return The elements to select.
     */
    public List<AbstractLineDesign<?>> getElementsToSelect() {
        // This class never adds to this list, so callers must fill it through this getter before
        // the action is used; when it is empty, hovering and reset do nothing.
        return this.elementsToSelect;
    }

    @Nullable
    @Override
    public IsGraphicDesign<?> getElemSelected() {
        // Returns the parent's point, not a line; the chosen lines are read through
        // getElementsToKeep().
        return getPointFound();
    }

    @Override
    public void init() {
        super.init();
        this.ctrl = false;
        this.elementsToSelect.clear();
        this.elementsToKeep.clear();
    }

    @Override
    public boolean keyPressed(final KeyEvent event, final AbstractDocView docView) {
        super.keyPressed(event, docView);
        // Any key other than Ctrl sets the flag back to false.
        this.ctrl = event.getKeyCode() == KeyEvent.VK_CONTROL;
        return true;
    }

    @Override
    public boolean keyReleased(final KeyEvent event) {
        super.keyReleased(event);
        if (event.getKeyCode() == KeyEvent.VK_CONTROL) {
            // Ctrl's key released and elements to keep exists.
            this.ctrl = false;
            // Releasing Ctrl treats the kept lines at once; nothing happens if none are kept.
            if (!this.elementsToKeep.isEmpty()) {
                // Have to treat.
                treat();
            }
        }
        return true;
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
        // Hover feedback only exists when there are candidates.
        if (!this.elementsToSelect.isEmpty()) {
            final Point pt = event.getPoint();
            final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
            final int layerNumber = 0;
            final Point2D point2D = docVisuInfo.getPoint2D(layerNumber, pt);
            final Point2DDesign ptDes = new Point2DDesign(point2D);
            // Selected in action = false the list to select.
            KernelUtils.selectedInAction(this.elementsToSelect, false);
            // Selected in action = true elements to keep.
            KernelUtils.selectedInAction(this.elementsToKeep, true);
            // Find the current element.
            final AbstractLineDesign<?> lineFound = ptDes.selectSelected(docVisuInfo, this.elementsToSelect,
                        layerNumber);
            // Candidates were just unselected and kept lines re-marked, so after this step only
            // kept lines and the hovered one are highlighted.
            if (lineFound != null) {
                // Selected the line.
                lineFound.setSelectedInAction(true);
                this.elem = lineFound;
                // Repaint the document.
                final List<AbstractElementDesign<?>> elements = new ArrayList<>(this.elementsToSelect);
                elements.add(lineFound);
                getDocCtrl().getViewActive().repaint(elements);
            } else if (this.elem != null && !this.elementsToKeep.contains(this.elem)) {
                // Nothing found and the previous line is not kept.
                // Selected = false
                this.elem.setSelectedInAction(false);
                // The previous hover is unhighlighted only when it is not kept, so kept lines keep
                // their mark.
                final List<AbstractElementDesign<?>> elements = new ArrayList<>(this.elementsToSelect);
                elements.add(this.elem);
                // Repaint the document.
                getDocCtrl().getViewActive().repaint(elements);
                // No more line selected.
                this.elem = null;
            }
        }
    }

    @Override
    public void mousePressed(final MouseEvent event, final AbstractDocView docView) {
        // A press only edits the kept list; treat() happens on mouse release or Ctrl release.
        if (event.getButton() == MouseEvent.BUTTON1) {
            final Point pt = event.getPoint();
            final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
            final int layerNumber = 0;
            final Point2D point2D = docVisuInfo.getPoint2D(layerNumber, pt);
            final Point2DDesign ptDes = new Point2DDesign(point2D);
            // Find the current element.
            final AbstractLineDesign<?> lineFound = ptDes.selectSelected(docVisuInfo, this.elementsToSelect,
                        layerNumber);
            if (lineFound != null) {
                // A click toggles the line: a kept line is unselected and dropped, any other is
                // marked and added. A miss changes nothing.
                if (this.elementsToKeep.contains(lineFound)) {
                    lineFound.setSelectedInAction(false);
                    this.elementsToKeep.remove(lineFound);
                } else {
                    lineFound.setSelectedInAction(true);
                    this.elementsToKeep.add(lineFound);
                }
            }
        }
    }

    @Override
    public void mouseReleased(final MouseEvent event, final AbstractDocView docView) {
        // Without Ctrl, the release right after a click treats immediately, so one click picks one
        // line. With Ctrl held, treatment waits for the key release.
        if (!this.ctrl && !this.elementsToKeep.isEmpty()) {
            // Have to treat but CTRL = false.
            treat();
        }
    }

    @Override
    public void reset() {
        if (!this.elementsToSelect.isEmpty()) {
            // Kept lines are unselected before init(), because init() empties the kept list.
            for (final AbstractLineDesign<?> element : this.elementsToKeep) {
                element.setSelectedInAction(false);
            }
            init();
            // Repaint the document.
            getDocCtrl().repaint(this.elementsToSelect);
        }
        super.reset();
    }

    @Override
    protected void printMsg() {
        getDocCtrl()
                .log(AbstractTranslation.getInstance().translateStr("Tenez appuyée la touche CTRL pour conserver plusieurs éléments."), //$NON-NLS-1$
                        "normal"); //$NON-NLS-1$
    }
}
