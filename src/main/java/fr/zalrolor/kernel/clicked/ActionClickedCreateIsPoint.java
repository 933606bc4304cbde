/*
 * Captures a point from a left mouse press. mousePressed lets the superclass handle the press,
 * stores the point that super.getPointFound() then returns, and calls treat(). That stored point
 * is returned both as the found point and as the selected element. init clears it, and reset
 * unmarks it and repaints its location before running the superclass reset. Key typing and the
 * other mouse hooks do nothing.
 */
package fr.zalrolor.kernel.clicked;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.familly.AbstractGraphicDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This class enables to create a point by clicking.
 *
 *
 */
public class ActionClickedCreateIsPoint extends AbstractActionClicked {

    /**
     * The current point.
     */
    private Point2DDesign ptDes;

    /**
     * The constructor.
     *
     * @param docCtrl The document's controller.
     */
    public ActionClickedCreateIsPoint(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }

    @Nullable
    @Override
    public AbstractGraphicDesign<?> getElemSelected() {
        return this.ptDes;
    }

    @Nullable
    @Override
    public Point2DDesign getPointFound() {
        return this.ptDes;
    }

    @Override
    public void init() {
        super.init();
        this.ptDes = null;
    }

    @Override
    public boolean keyTyped(final KeyEvent event) {
        return false;
    }

    @Override
    public void mouseClicked(final MouseEvent event, final AbstractDocView docView) {
        // Nothing to do.
    }

    @Override
    public void mouseDragged(final MouseEvent event, final AbstractDocView docView) {
        // Nothing to do.
    }

    @Override
    public void mouseEntered(final MouseEvent event) {
        // Nothing to do.
    }

    @Override
    public void mouseExited(final MouseEvent event) {
        // Nothing to do.
    }

    @Override
    public void mousePressed(final MouseEvent event, final AbstractDocView docView) {
        // Delegated first so that the point read next is whatever the superclass handling left for
        // this press.
        super.mousePressed(event, docView);
        if (event.getButton() == MouseEvent.BUTTON1) {
            // The super call is required here: this class's own getPointFound override returns
            // ptDes, so calling it would only give back the previous value.
            this.ptDes = super.getPointFound();
            treat();
        }
    }

    @Override
    public void reset() {
        // Null after init until a button-1 press arrives, in which case there is nothing to
        // unmark.
        if (this.ptDes != null) {
            this.ptDes.setSelectedInAction(false);
            getDocCtrl().repaint(this.ptDes.getPoint());
        }
        super.reset();
    }

    @Override
    protected void printMsg() {
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Cliquez pour créer un point."), //$NON-NLS-1$
                "normal"); //$NON-NLS-1$
    }
}
