package fr.zalrolor.kernel.dragged;

import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.action.AbstractActionDragged;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.makers.Point2DMaker;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

/**
 * An action for the creation of ellipse by dragged.
 * 
 * 
 */
public class ActionDraggedEllipse extends ActionDraggedRectangle {

    // ATTRIBUTES

    /**
     * The color interior for draw info ellipse.
     */
    private static final Color COLOR = new Color(255, 200, 200);

    /**
     * The angle of the ellipse (move action).
     */
    private double alpha;

    /**
     * The center of ellipse.
     * 
     */
    private Point2D center;

    /**
     * The radius 1.
     * 
     */
    private double radius1;

    /**
     * The radius 2.
     * 
     */
    private double radius2;

    /**
     * Constructor
     * 
     * @param docCtrl
     *            The controller of document.
     */
    public ActionDraggedEllipse(final AbstractDocCtrl docCtrl) {
        // The center stays null and both radii stay 0 until a release creates an ellipse.
        super(docCtrl);
    }

    /**
     * Draw the creation ellipse.
     * 
     * @param graphics
     *            The graphics context.
     * @param docView
     *            The view of document.
     * @param realClip
     *            The real clip to draw.
     * @see fr.zalrolor.kernel.dragged.ActionDraggedRectangle#draw(java.awt.Graphics2D,
     *      fr.zalrolor.kernel.view.AbstractDocView,
     *      fr.zalrolor.obj.RectangleClip2D)
     */
    @Override
    public void draw(final Graphics2D graphics, final AbstractDocView docView,
            final RectangleClip2D realClip) {
        // The color is saved after super.draw and restored after the outline is drawn.
        super.draw(graphics, docView, realClip);
        final Color color = graphics.getColor();
        if (isTreat()) {
            try {
                // get points for creation ellipse
                final Point2DDesign pointDocStart = this.getPointDocStart();
                final Point2DDesign pointDocEnd = this.getPointDocEnd();
                // The bounding box is the start point plus the snapped lengths, the same one
                // mouseReleased uses when no end point is found.
                if (pointDocStart != null && pointDocEnd != null) {
                    graphics.setColor(Color.BLACK);
                    final Point2D pointTopLeft = pointDocStart.getPoint();
                    // length x end
                    final double lengthHor = getLengthHor(docView);
                    // length y end
                    final double lengthVer = getLengthVer(docView);
                    // bottom right
                    final Point2D pointBottomRight = new Point2D(pointTopLeft.getAbscisse()
                            + lengthHor, pointTopLeft.getOrdonnee() + lengthVer);
                    // boundaries de l'ellipse
                    final RectangleClip2D boundsClip = new RectangleClip2D(pointTopLeft,
                            pointBottomRight, true);
                    // draw ellipse
                    final Rectangle docRec2D = docView.getDocVisuInfo().getRectangle(
                            0, boundsClip);
                    // draw oval
                    graphics.drawOval(docRec2D.x, docRec2D.y, docRec2D.width, docRec2D.height);
                } // end if
            } // end try
            catch (NullRectangle2DException e) { // NOPMD
                // do nothing
            }
        } // end if
        // reset color
        graphics.setColor(color);
    }

    /**
     * Draw the info rectangle with the perimetre and surface of ellipse.
     * 
     * @param g
     *            The graphic context.
     * @param docView
     *            The view of document.
     */
    @Override
    public void drawInfoExt(final Graphics2D g, final AbstractDocView docView) {
        // save the color
        final Color colorOld = g.getColor();
        // save the stroke
        final Stroke strokeOld = g.getStroke();
        // save font
        final Font fontOld = g.getFont();
        // The color, stroke and font are captured before the try, so the finally block can restore
        // them even when the ellipse cannot be measured.
        try {
            // docRec2D ellipse
            final Rectangle docRec2D = docView.getDocVisuInfo().getRectangle(
                    0, getRec2D());
            // disposition top info
            final int x = (int) docRec2D.getCenterX();
            // The box is centered 75 pixels above the top of the ellipse frame, vertically
            // centered on that line.
            final int y = (int) docRec2D.getMinY() - 75;
            // init selected ellipse for calculate perimetre and surface
            final RectangleClip2D rec2D = getRec2D();
            // The radii are half the frame's width and height, and the angle is 0 because the
            // preview ellipse is axis-aligned.
            final Point2D centerEllipse = rec2D.getCenter();
            // radius1
            final double radius1 = rec2D.getWidth() / 2;
            // radius2
            final double radius2 = rec2D.getHeight() / 2;
            // ellipse selected
            final Ellipse2D ellipse2D = new Ellipse2D(centerEllipse, radius1, radius2, 0);
            // perimetre of ellipse
            final double perimetre = ellipse2D.getPerimetre();
            // surface text
            final String surfaceText = getSurfaceText(ellipse2D.getSurfaceReal());
            // perimetre text
            final String perimetreText = getPerimetreText(perimetre);
            // the size of text perimetre.
            setSizeTextPerimetre(Utils.getTextSize(g, perimetreText, SIZE_TEXT));
            // the size of text surface.
            setSizeTextSurface(Utils.getTextSize(g, surfaceText, SIZE_TEXT));

            // set the color fill
            g.setColor(COLOR);
            // width and heigth
            final int width = Math.max(getSizeTextPerimetre().width, getSizeTextSurface().width)
                    + 12;
            // The box is the widest text plus 12 wide, and both text heights plus 18 high.
            final int height = getSizeTextPerimetre().height + getSizeTextSurface().height + 18;
            // fill rectangle
            g.fillRect(x - width / 2, y - height / 2, width, height);
            final Stroke strokeFill = new BasicStroke(1);
            g.setColor(Color.BLACK);
            g.setStroke(strokeFill);
            // dialog box
            g.drawRect(x - width / 2, y - height / 2, width, height);
            // change font
            final Font fontNew = fontOld.deriveFont(Font.BOLD, ScreenResolution.getInstance()
                    .getInPoints(3));
            // The perimeter text sits just above the center line (y - 3), and the surface text
            // just below it.
            g.setFont(fontNew);
            // draw text perimetre
            g.drawString(perimetreText, x - width / 2 + 6, y - 3);
            // draw text surface
            g.drawString(surfaceText, x - width / 2 + 6, y + 3
                    + getSizeTextSurface().height);
        } // end try
        catch (NotPossibleException e) { // NOPMD
            // do nothing
        } // end catch
        finally {
            // reset info for quit method
            g.setColor(colorOld);
            g.setStroke(strokeOld);
            g.setFont(fontOld);
        } // end finally
    } // end drawInfoExt

    /**
     * Returns the alpha.
     * 
     * @return The alpha.
     */
    public double getAlpha() {
        // The alpha is always 0 here, because created ellipses are axis-aligned.
        return alpha;
    }

    /**
     * Returns the center.
     * 
     * @return The center.
     */
    public Point2D getCenter() {
        return center;
    }

    /**
     * Returns the radius1.
     * 
     * @return The radius1.
     */
    public double getRadius1() {
        return radius1;
    }

    /**
     * Returns the radius2.
     * 
     * @return The radius2.
     */
    public double getRadius2() {
        return radius2;
    }

    /**
     * Init the action dragged.
     * 
     * @see fr.zalrolor.kernel.dragged.ActionDraggedRectangle#init()
     */
    @Override
    public void init() {
        super.init();
        // set the arrows to draw
        setDrawArrow(true);
        // The info box is enabled for ellipses, unlike arrays.
        setDrawInfoExt(true);
        // This runs after super.init(), so it overrides the grid setting made there.
        drawGrid(); // NOPMD: Not allowed to call of 'final' methods
        alpha = 0;
        center = null;
        radius1 = 0;
        radius2 = 0;
    }

    /**
     * Gestion of mouse realesed action.
     * 
     * <p>
     * Create the ellipse.
     * </p>
     * 
     * @param mouseEvent
     *            The mouse information.
     * @param docView
     *            The view information of document.
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#mouseReleased(java.awt.event.MouseEvent,
     *      fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public void mouseReleased(final MouseEvent mouseEvent, final AbstractDocView docView) {
        // Only a release that ends an active creation drag produces an ellipse; otherwise the
        // parent is not called either.
        if (isTreat() && isCreate()) {
            // get the top-left point
            final Point2D pointStartEllipse = getPointDocStart().getPoint();
            Point2D pointEndEllipse = null;
            // choice end point
            if (pointEndFound() || (docView.getGrid().isActive() && docView.getGrid().isMagnet())) {
                pointEndEllipse = getPointDocEnd().getPoint();
            } else {
                // horizontal length ellipse
                final double lengthHor = getLengthHor(docView);
                // vertical length ellipse
                final double lengthVer = getLengthVer(docView);
                // bottom right point is the end point
                final double x = getPointDocStart().getPoint().getAbscisse() + lengthHor;
                final double y = getPointDocStart().getPoint().getOrdonnee() + lengthVer;
                // The result is the start point shifted by the snapped lengths.
                pointEndEllipse = new Point2D(x, y);
            }
            // ellipse selected
            center = Point2DMaker.makeMiddlePoint(pointStartEllipse, pointEndEllipse);
            // radius1
            radius1 = Math.abs(pointEndEllipse.getAbscisse() - center.getAbscisse());
            // radius2
            radius2 = Math.abs(pointEndEllipse.getOrdonnee() - center.getOrdonnee());
            // treat the ellipse
            treat();
            // call father
            super.mouseReleased(mouseEvent, docView);
        }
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
     * Returns the horizontal length of ellipse.
     * 
     * @param docView
     *            The view of document.
     * @return The horizontal length.
     * @see fr.zalrolor.kernel.dragged.ActionDraggedRectangle#getLengthHor(fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    protected double getLengthHor(final AbstractDocView docView) {
        // The horizontal length is snapped the same way as in the circle action, using the
        // isCtrl() state.
        return KernelUtils.floor(docView, super.getHorLength(), isCtrl());
    }

    /**
     * Returns the vertical length of ellipse.
     * 
     * @param docView
     *            The view of document.
     * @return The vertical length.
     * @see fr.zalrolor.kernel.dragged.ActionDraggedRectangle#getLengthVer(fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    protected double getLengthVer(final AbstractDocView docView) {
        // The vertical length is snapped the same way as the horizontal one.
        return KernelUtils.floor(docView, super.getVerLength(), isCtrl());
    }

    /**
     * Print the message of creation.
     * 
     * @see fr.zalrolor.kernel.action.AbstractAction#printMsg()
     */
    @Override
    protected void printMsg() {
        getDocCtrl().log(
                AbstractTranslation.getInstance().translateStr(
                        "Cliquez et tenez appuy\u00e9 pour cr\u00e9er une ellipse."), "normal");
    }

}
