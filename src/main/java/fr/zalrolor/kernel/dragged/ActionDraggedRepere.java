package fr.zalrolor.kernel.dragged;

import fr.zalrolor.interfaces.IsFinish;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.repere.Repere2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * This class manages the selection or the move of the Reper 2D.
 */
public class ActionDraggedRepere extends AbstractActionDraggedSelection {

    /**
     * The minimum width or height.
     */
    private static final double VALID = 10;

    /**
     * The color of the selection.
     */
    private static final Color C_SEL = new Color(0xff, 0xc8, 0xff);

    /**
     * The reper.
     */
    private Repere2DDesign repere;

    /**
     * Creates an action with the swing selection.
     * @param docCtrl a control
     */
    public ActionDraggedRepere(final AbstractDocCtrl docCtrl) {
        // The same colour is used for both selection colours.
        super(docCtrl, C_SEL, C_SEL);
        setPointsControl(true);
    }

    /**
     * Initializes data.
     */
    @Override
    public void init() {
        super.init();
        repere = null;
        // Must run after super.init(), which switches the arrows and the information box back on.
        setDrawArrow(false);
        setDrawInfoExt(false);
        drawNotGrid();
        // The frame of the active view starts selected. Nothing is selected when there is no
        // active view.
        selectRepereAuto(getDocCtrl().getViewActive());
    }

    /**
     * Initializes in the limit of this action:
     * - draws the mode.
     */
    @Override
    public void initialize() {
        super.initialize();
        final AbstractTranslation myTranslation = AbstractTranslation.getInstance();
        getDocCtrl().log(myTranslation.translateStr("Cliquez et tenez appuyé pour sélectionner le repère."), "normal");
    }

    /** {@inheritDoc} */
    @Override
    public void mouseClicked(final MouseEvent e, final AbstractDocView view) {
        final Point point = e.getPoint();
        final Point2D pointDoc = view.getDocVisuInfo().getPoint2D(0, point);
        final Point2DDesign pointDocDesign = new Point2DDesign(pointDoc);
        repere = view.getRepere();
        // A click within tolerance 10 of the frame selects it (1). Any other click deselects it
        // (0) and drops the reference.
        if (KernelUtils.elementIsValid(repere, pointDocDesign, view, 10)) {
            repere.setSelected(1);
            view.repaint(repere.getClipping());
        } else {
            repere.setSelected(0);
            view.repaint(repere.getClipping());
            repere = null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void mouseDragged(final MouseEvent e, final AbstractDocView view) {
        boolean treat = false;
        if (repere != null) {
            // The frame gets the drag first. The selection rectangle is dragged only when the
            // frame does not handle it.
            treat = repere.mouseDragged(e, getDocCtrl(), view);
        }
        if (!treat) {
            super.mouseDragged(e, view);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void mouseEntered(final MouseEvent e) {
        // do nothing.
    }

    /** {@inheritDoc} */
    @Override
    public void mouseExited(final MouseEvent e) {
        // do nothing.
    }

    /** {@inheritDoc} */
    @Override
    public void mouseMoved(final MouseEvent e, final AbstractDocView view) {
        boolean treat = false;
        if (repere != null) {
            treat = repere.mouseMoved(e, view);
        }
        if (!treat) {
            super.mouseMoved(e, view);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void mousePressed(final MouseEvent e, final AbstractDocView view) {
        super.mousePressed(e, view);
        repere = view.getRepere();
        if (repere != null) {
            repere.mousePressed(e, view);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void mouseReleased(final MouseEvent e, final AbstractDocView view) {
        boolean treat = false;
        if (repere != null) {
            treat = repere.mouseReleased(e, getDocCtrl(), view);
            if (treat) {
                // After a handled release the frame may be replaced. A non-null replacement
                // becomes the document's frame.
                repere = repere.getNewObject();
                if (repere != null) {
                    getDocCtrl().setRepere(repere);
                }
            }
        }
        final RectangleClip2D rAction = getRec2D();
        if (rAction != null) {
            // A drag rectangle counts only if both sides are strictly greater than VALID (10);
            // smaller drags leave the selection unchanged.
            if (rAction.getHeight() > VALID && rAction.getWidth() > VALID) {
                repere = view.getRepere();
                if (isSelected(repere, rAction)) {
                    repere.setSelected(1);
                } else {
                    repere.setSelected(0);
                }
                view.repaint(repere.getClipping());
            }
        }
        // Base release handling runs before the action ends, after the selection has been decided.
        super.mouseReleased(e, view);
        endTreat();
    }

    /** {@inheritDoc} */
    @Override
    public void reset() {
        super.reset();
        // Resetting clears the frame's selection and repaints its area in the active view.
        if (repere != null) {
            repere.setSelected(0);
            final RectangleClip2D rec2D = repere.getClipping();
            getActionListener().getDocCtrl().getViewActive().repaint(rec2D);
        }
    }

    /**
     * Returns the horizontal length after taking into account magnetics couplers.
     * @param view the current view
     * @return the horizontal length after taking into account magnetics couplers
     */
    @Override
    protected double getLengthHor(final AbstractDocView view) {
        // Unlike the creation actions, no flooring is applied, so the selection rectangle follows
        // the mouse exactly.
        final double dist1 = super.getHorLength();
        return dist1;
    }

    /**
     * Returns the vertical length after taking into account magnetics couplers.
     * @param view the current view
     * @return the vertical length after taking into account magnetics couplers
     */
    @Override
    protected double getLengthVer(final AbstractDocView view) {
        final double dist2 = super.getVerLength();
        return dist2;
    }

    /**
     * Selects element automatically.
     * @param view the current view
     */
    private void selectRepereAuto(final AbstractDocView view) {
        if (view != null) {
            repere = view.getRepere();
            repere.setSelected(1);
            view.repaint(repere.getClipping());
        }
    }

    /**
     * Checks if this drawable shape is in the interior rectangle.
     * @param finish the finish
     * @param rectangle the rectangle
     * @return <code>true</code>If it is okay <code>false</code> otherwise
     */
    private static boolean isSelected(final IsFinish finish, final RectangleClip2D rectangle) {
        final RectangleClip2D r1 = rectangle;
        final RectangleClip2D r2 = finish.getClipping();
        // The drag rectangle is the receiver of the test and the frame's clipping is the argument.
        final boolean bFound = r1.inside(r2);
        return bFound;
    }
}
