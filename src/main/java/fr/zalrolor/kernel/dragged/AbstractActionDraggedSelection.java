package fr.zalrolor.kernel.dragged;

import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

/**
 * The abstract class defining the dragged actions of selections.
 * 
 * 
 */
abstract class AbstractActionDraggedSelection extends ActionDraggedRectangle {

    /**
     * The delta for building the border color.
     */
    private static final int DELTA_COLOR_BORDER = 40;

    /**
     * Indicates if the polymorphic end points by anchoring points of graphics objects.
     */
    private boolean bPointsControl;

    /**
     * The inverse color selection.
     */
    private final Color colorInvSel;

    /**
     * The color selection.
     */
    private final Color colorSel;

    /**
     * Constructor not default.
     * 
     * @param docCtrl
     *            The controller of document.
     * @param colorSel
     *            The color selection.
     * @param colorInvSel
     *            The inverse color selection.
     */
    AbstractActionDraggedSelection(final AbstractDocCtrl docCtrl, final Color colorSel,
            final Color colorInvSel) {
        // Each RGB component of both colors must be at least DELTA_COLOR_BORDER, because the
        // border color subtracts it and java.awt.Color throws IllegalArgumentException for a
        // negative component.
        super(docCtrl);
        this.colorSel = colorSel;
        this.colorInvSel = colorInvSel;
    }

    /**
     * Draw the selection rectangle.
     * 
     * @param graphics
     *            The graphics context.
     * @param docView
     *            The view of document.
     * @param realClip
     *            The real clip to draw.
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#draw(java.awt.Graphics2D,
     *      fr.zalrolor.kernel.view.AbstractDocView,
     *      fr.zalrolor.obj.RectangleClip2D)
     */
    @Override
    public void draw(final Graphics2D graphics, final AbstractDocView docView,
            final RectangleClip2D realClip) {
        super.draw(graphics, docView, realClip);
        // The color, composite and stroke are captured after super.draw so that they can be
        // restored once the selection rectangle has changed them.
        final Color colorSelect = graphics.getColor();
        final Composite composite = graphics.getComposite();
        final Stroke stroke = graphics.getStroke();
        // cursor rectangle selection on
        if (isTreat()) {
            final Point2DDesign pointDocStart = this.getPointDocStart();
            final Point2DDesign pointDocEnd = this.getPointDocEnd();
            // Nothing is drawn until both the start and end points exist; the graphics state is
            // still restored below.
            if (pointDocStart != null && pointDocEnd != null) {
                // choice color for draw selection rectangle
                final Point2D pointStart = pointDocStart.getPoint();
                final Point2D pointEnd = pointDocEnd.getPoint();
                Color colorBorder;
                // inverse selection
                if (pointStart.getAbscisse() > pointEnd.getAbscisse()
                        || pointStart.getOrdonnee() < pointEnd.getOrdonnee()) {
                    graphics.setColor(colorInvSel);
                    // The border is darker than the fill by 40 per component, e.g. fill (200, 255,
                    // 200) gives border (160, 215, 160).
                    colorBorder = new Color(colorInvSel.getRed() - DELTA_COLOR_BORDER,
                            colorInvSel.getGreen() - DELTA_COLOR_BORDER,
                            colorInvSel.getBlue() - DELTA_COLOR_BORDER);
                }
                // normal selection
                else {
                    graphics.setColor(colorSel);
                    colorBorder = new Color(
                            colorSel.getRed() - DELTA_COLOR_BORDER,
                            colorSel.getGreen() - DELTA_COLOR_BORDER,
                            colorSel.getBlue() - DELTA_COLOR_BORDER );
                }
                // The document rectangle is converted to screen pixels; a null result skips the
                // fill and the border.
                final Rectangle rectToerase2D = docView.getDocVisuInfo().getRectangle(
                        0, this.getRec2D());
                // fill and draw selection rectangle
                if (rectToerase2D != null) {
                    // The fill is drawn at 25 % opacity so that the objects under the selection
                    // stay visible.
                    graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                            0.25f));
                    graphics.fillRect(rectToerase2D.x, rectToerase2D.y, rectToerase2D.width,
                            rectToerase2D.height);
                    graphics.setColor(colorBorder);
                    // The border goes back to full opacity with a 2-pixel stroke, so it stays
                    // visible over the translucent fill.
                    graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
                    graphics.setStroke(new BasicStroke(2));
                    graphics.drawRect(rectToerase2D.x, rectToerase2D.y, rectToerase2D.width,
                            rectToerase2D.height);
                }
            }
            // reset context
            graphics.setColor(colorSelect);
            graphics.setComposite(composite);
            graphics.setStroke(stroke);
        } // end if treat
    } // end draw

    /**
     * Init the action dragged.
     * 
     * @see fr.zalrolor.kernel.dragged.ActionDraggedRectangle#init()
     */
    @Override
    public void init() {
        super.init();
        // This runs after super.init(), so it overrides any grid setting made by the parent.
        drawNotGrid(); // NOPMD: Not allowed to call of 'final' methods
    }

    /**
     * Gestion of mouse moved action.
     * 
     * <p>
     * Update the end point (stem for temporary command).
     * </p>
     * 
     * @param mouseEvent
     *            The information of mouse.
     * @param docView
     *            The view information of document.
     * @see fr.zalrolor.kernel.dragged.ActionDraggedRectangle#mouseMoved(java.awt.event.MouseEvent,
     *      fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public void mouseMoved(final MouseEvent mouseEvent, final AbstractDocView docView) {
        // Mouse moves are forwarded only when point control is enabled; it is off by default, so
        // moves are ignored until setPointsControl(true) is called.
        if (isbPointsControl()) {
            super.mouseMoved(mouseEvent, docView);
        }
    }

    /**
     * Set the polymorphic end points by anchoring points of graphics objects.
     * 
     * 
     * Rem. : Only polymorphic drawn objects can anchor.
     * 
     * By default the polymorphic end points aren't anchored.
     * 
     */
    public final void setPointsControl(final boolean bPointsControl) {
        // A later call simply overwrites the earlier value; nothing is reset when the flag
        // changes.
        this.bPointsControl = bPointsControl;
    }

    /**
     * Returns the angle of dragged.
     * 
     * @param docView
     *            The view of document.
     * @return The angle.
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#getAngle(fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    protected double getAngle(final AbstractDocView docView) {
        return getAngleAround(1, false);
    }

    /**
     * Return true if anchoring end point by anchoring points of graphics objects is authorized.
     * 
     * @return true if anchoring end point by anchoring points of graphics objects is authorized.
     */
    private boolean isbPointsControl() {
        return bPointsControl;
    }
}
