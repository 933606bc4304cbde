package fr.zalrolor.kernel.dragged;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.action.AbstractActionDragged;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * An action for the creation circle by dragged
 * 
 * 
 */
public class ActionDraggedCircle extends AbstractActionDragged {

    /**
     * The color interior for draw info about circle.
     */
    private static final Color COLOR = new Color(255, 200, 200);

    /**
     * The border of rectangle info.
     */
    private static final int BORDER_RECT = 6;

    /**
     * The delta.
     * 
     * <p>
     * distance between top circle and top info rectangle.
     * </p>
     */
    private static final int DELTA = ScreenResolution.getInstance().getInPoints(10);

    /**
     * The center of circle.
     * 
     */
    private Point2DDesign center;

    /**
     * The radius of circle.
     * 
     */
    private double radius;

    /**
     * The size of text for perimetre.
     * 
     */
    private Dimension sizeTextPerimetre;

    /**
     * The size of text for surface.
     * 
     */
    private Dimension sizeTextSurface;

    /**
     * Constructor
     * 
     * @param docCtrl
     *            The Controller of Document
     */
    public ActionDraggedCircle(final AbstractDocCtrl docCtrl) {
        // The text sizes start as null until init() sets them, so init() must run before
        // getRectangleClipped or drawInfoExt.
        super(docCtrl);
    }

    /**
     * Draw the creation circle
     * 
     * @param g
     *            The graphics context
     * @param docView
     *            The view of document
     * @param realClip
     *            The real clip to draw
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#draw(java.awt.Graphics2D,
     *      fr.zalrolor.kernel.view.AbstractDocView,
     *      fr.zalrolor.obj.RectangleClip2D)
     */
    @Override
    public void draw(final Graphics2D g, final AbstractDocView docView, final RectangleClip2D realClip) {
        // The current color is saved after super.draw, and every drawing step below leaves the
        // color restored.
        super.draw(g, docView, realClip);
        final Color color = g.getColor();
        if (isTreat()) {
            // The circle, arrow and labels are drawn only once both points exist.
            if (getPointDocStart() != null && getPointDocEnd() != null) {
                g.setColor(Color.BLACK);
                // draw the circle
                drawCircle(g, docView);
                // draw perimetre arrow
                drawArrow(g, docView);
                // draw perimetre infos
                drawInfo(g, docView);
                // draw surface dialog box and circle section
                drawInfoExt(g, docView);
            } // end if
            // draw select point
            if (!pointStartFound()) {
                // The start point is drawn while it has not yet been found, so the user can see
                // the pending center.
                final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
                getPointDocStart().draw(g, 0, null, realClip, null,
                        docVisuInfo, true, false);
            }
        } // end if
        // reset color context
        g.setColor(color);
    }

    /**
     * Returns the center of circle
     * 
     * @return The center of circle
     */
    public Point2DDesign getCenter() {
        return center;
    }

    /**
     * Get the length of circle
     * 
     * @param docView
     *            The view of document
     * @return The length of circle
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#getLength(fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public double getLength(final AbstractDocView docView) {
        // The length is the radius from the start point to the end point, snapped the same way as
        // the created circle.
        return getValueRadius(docView, this.getPointDocStart().getPoint(), this.getPointDocEnd()
                .getPoint());
    }

    /**
     * Returns the length of arrow of perimetre
     * 
     * @param docView
     *            The view of document
     * @return The length of arrow of perimetre
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#getLengthArrow(fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public int getLengthArrow(final AbstractDocView docView) {
        final double length = getLength(docView);
        // The length is converted from document units to screen points, which the arrow is drawn
        // with.
        return docView.getDocVisuInfo().getPoints(0, length);
    }

    /**
     * Returns the radius of circle
     * 
     * @return The radius of circle
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Returns the clipped rectangle 2D of the action.
     * 
     * @param docView
     *            The view of document
     * @param pointStart
     *            The start point of the action
     * @param pointEnd
     *            The end point of the action
     * @return The clipped rectangle 2D if not null
     * @throws NullRectangle2DException
     *             If the rectangle is null
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#getRectangleClipped(fr.zalrolor.kernel.view.AbstractDocView,
     *      fr.zalrolor.point.Point2D, fr.zalrolor.point.Point2D)
     */
    @Override
    public RectangleClip2D getRectangleClipped(final AbstractDocView docView,
            final Point2D pointStart, final Point2D pointEnd) throws NullRectangle2DException {
        // The clip area must cover the circle, the label along the arrow and the info box, or
        // parts of them would not be repainted.
        final double valueRadius = getValueRadius(docView, pointStart, pointEnd);
        // top left point in real
        final double x1Real = pointStart.getAbscisse() - valueRadius;
        // Larger ordinates are higher, so the top-left corner is (x - r, y + r), e.g. center (50,
        // 50) and r = 10 give (40, 60).
        final double y1Real = pointStart.getOrdonnee() + valueRadius;
        // bottom right point in real
        final double x2Real = pointStart.getAbscisse() + valueRadius;
        final double y2Real = pointStart.getOrdonnee() - valueRadius;

        // top left point in real
        final Point2D pointReal1 = new Point2D(x1Real, y1Real);
        // bottom right point in real
        final Point2D pointReal2 = new Point2D(x2Real, y2Real);
        // circle rectangle
        final RectangleClip2D recRealClip2D = new RectangleClip2D(pointReal1, pointReal2, false);
        // get rectangle clip with border clipping
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        // The pixel box is enlarged by half the arrow plus the text spacing and the text size, so
        // the length label beside the arrow stays inside the clip.
        final RectangleClip2D recRealClip2DBC = docVisuInfo.getRecClip2D(0, Utils
                .addBorderClipping(docVisuInfo.getRectangle(0, recRealClip2D),
                        ((int) (SIZE_ARROW / 2) + SPACE_TEXT + SIZE_TEXT)));

        // circle 2D
        final Rectangle circle2D = getRectCircle(docView);
        // disposition top info
        final int x = (int) circle2D.getCenterX();
        // These match the box drawn by drawInfoExt: centered on the circle, with its bottom DELTA
        // pixels above the circle top.
        final int y = (int) circle2D.getMinY() - DELTA;
        // width and heigth
        final int width = Math.max(sizeTextPerimetre.width, sizeTextSurface.width) + 2 * BORDER_RECT;
        // Three borders are added: above, between and below the two lines, e.g. heights 14 + 14 +
        // 18 = 46.
        final int height = sizeTextPerimetre.height + sizeTextSurface.height + 3 * BORDER_RECT;

        // left point info in real
        final Point pointInfo = new Point(x - width / 2, y - height);
        // rectangle info
        final Rectangle rec2D = new Rectangle(pointInfo.x, pointInfo.y, width, height);
        final RectangleClip2D recRealClip2DInfo = docVisuInfo.getRecClip2D(0, rec2D);
        // The union covers both the enlarged circle box and the info box.
        return recRealClip2DInfo.getUnion(recRealClip2DBC);
    }

    /**
     * Returns the space in points between arrow and end point
     * 
     * @return The space in points between arrow and end point
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#getSpaceEndArrow()
     */
    @Override
    public int getSpaceEndArrow() {
        // The arrow ends exactly on the end point, which lies on the circumference.
        return 0;
    }

    /**
     * Init the action dragged.
     * 
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#init()
     */
    @Override
    public void init() {
        super.init();
        // The sizes are reset to 0 × 0 rather than null, so getRectangleClipped can run before the
        // first drawInfoExt has measured any text.
        sizeTextPerimetre = new Dimension(0, 0);
        sizeTextSurface = new Dimension(0, 0);
        center = null;
        radius = 0;
    }

    /**
     * Gestion of key typed information of keyboard.
     * 
     * @param keyEvent
     *            The information of keyboard.
     * @return True for consumed key.
     */
    @Override
    public boolean keyTyped(final KeyEvent keyEvent) {
        // The key is never consumed.
        return false;
    }

    /**
     * Gestion of mouse clicked action.
     * 
     * <p>
     * The ActionDraggedCircle don't respond to clicked action
     * </p>
     * 
     * @param mouseEvent
     *            The mouse information.
     * @param docView
     *            The view of document.
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#mouseClicked(java.awt.event.MouseEvent,
     *      fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public void mouseClicked(final MouseEvent mouseEvent, final AbstractDocView docView) {
        // do nothing;
    }

    /**
     * Gestion of mouse entered action.
     * 
     * <p>
     * The ActionDraggedCircle don't respond to entered action
     * </p>
     * 
     * @param mouseEvent
     *            The mouse information.
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(final MouseEvent mouseEvent) {
        // do nothing;
    }

    /**
     * Gestion of mouse exited action.
     * 
     * <p>
     * The ActionDraggedCircle don't respond to exited action
     * </p>
     * 
     * @param mouseEvent
     *            The mouse information.
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(final MouseEvent mouseEvent) {
        // do nothing;
    }

    /**
     * Gestion of mouse realesed action.
     * 
     * @param mouseEvent
     *            The mouse information.
     * @param docView
     *            The view of document.
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#mouseReleased(java.awt.event.MouseEvent,
     *      fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    public void mouseReleased(final MouseEvent mouseEvent, final AbstractDocView docView) {
        // The parent runs first; isCreate() then decides whether a circle is produced.
        super.mouseReleased(mouseEvent, docView);
        // if circle is ok create a new circle object
        if (isCreate()) {
            // the start point
            final Point2DDesign pointDocStart = getPointDocStart();
            // the end point
            final Point2DDesign pointDocEnd = getPointDocEnd();
            // get the radius of circel
            radius = getValueRadius(docView, pointDocStart.getPoint(), pointDocEnd.getPoint());
            // get the center of circel
            center = getPointDocStart();
            // object treat
            treat();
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
     * returns the horizontal length of circle
     * 
     * @param docView
     *            The view of document
     * @return The horizontal length
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#getLengthHor(fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    protected double getLengthHor(final AbstractDocView docView) {
        return KernelUtils.floor(docView, super.getHorLength(), isCtrl());
    }

    /**
     * returns the vertical length of circle
     * 
     * @param docView
     *            The view of document
     * @return The vertical length
     * @see fr.zalrolor.kernel.action.AbstractActionDragged#getLengthVer(fr.zalrolor.kernel.view.AbstractDocView)
     */
    @Override
    protected double getLengthVer(final AbstractDocView docView) {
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
                        "Cliquez et tenez appuy\u00e9 pour cr\u00e9er un cercle."), "normal");
    }

    /**
     * The circle is drawn inside the screen square built by getRectCircle.
     */
    private void drawCircle(final Graphics2D g, final AbstractDocView docView) {
        // circle 2D
        final Rectangle circle2D = getRectCircle(docView);
        // draw the circle
        g.drawOval(circle2D.x, circle2D.y, circle2D.width, circle2D.height);
    } // end drawCircle

    /**
     * Draw the length information of circle along the arrow.
     * 
     * @param g
     *            The graphic context
     * @param docView
     *            The view of document
     */
    private void drawInfo(final Graphics2D g, final AbstractDocView docView) {
        // raw point
        final Point pointRaw = docView.getDocVisuInfo().getPoint(0,
                getPointDocStart().getPoint());
        // the length of arrow
        final int lengthArrow = getLengthArrow(docView);
        // the angle
        final double angle = getAngleAround(1, false);
        // the text for length of circle
        final String textCircle = getLengthText(this.getLength(docView));
        // get the dimension text for length
        final Dimension textDim = Utils.getTextSize(g, textCircle, SIZE_TEXT);
        // save font
        final Font fontOld = g.getFont();
        // change font
        final Font fontNew = fontOld.deriveFont(Font.BOLD, ScreenResolution.getInstance()
                .getInPoints(3));
        // The font is changed only for the label and restored at the end of the method.
        g.setFont(fontNew);
        // draw circle info
        // text turned by PI so that it is not upside down
        if ((angle > Math.PI / 2) && (angle < 3 * Math.PI / 2)) {
            // algebrique point
            Point pointInfo = new Point((lengthArrow + getSpaceEndArrow() + (int) textDim.width) / 2,
                    (int) (SIZE_ARROW / 2) + SPACE_TEXT);
            // rotate the algebrique point
            pointInfo = Utils.rotatePoint(pointInfo, angle);
            // translate
            pointInfo.translate(pointRaw.x, pointRaw.y);
            // rotate repere
            pointInfo = Utils.rotateRepere(pointInfo, angle - Math.PI);
            // 2PI left rotate grahics context
            g.rotate(-angle + Math.PI);
            // draw text info
            g.drawString(textCircle, pointInfo.x, pointInfo.y);
            // 2PI right rotate grahics context
            g.rotate(angle - Math.PI);
        }
        else {
            // algebrique point
            Point pointInfo = new Point((lengthArrow + getSpaceEndArrow() - (int) textDim.width) / 2,
                    -((int) (SIZE_ARROW / 2) + SPACE_TEXT));
            // rotate the algebrique point
            pointInfo = Utils.rotatePoint(pointInfo, angle);
            // translate
            pointInfo.translate(pointRaw.x, pointRaw.y);
            // rotate repere
            pointInfo = Utils.rotateRepere(pointInfo, angle);
            // right rotate grahics context
            g.rotate(-angle);
            // draw text info
            g.drawString(textCircle, pointInfo.x, pointInfo.y);
            // left rotate grahics context
            g.rotate(angle);
        }
        // reset font
        g.setFont(fontOld);
    } // end drawInfo

    /**
     * Draw the info rectangle with the perimetre and surface of circle.
     * 
     * @param g
     *            The graphic context.
     * @param docView
     *            The view of document.
     */
    private void drawInfoExt(final Graphics2D g, final AbstractDocView docView) {
        // The box is placed like the one in getRectangleClipped, so repaints cover it.
        final Rectangle circle2D = getRectCircle(docView);
        // disposition top info
        final int x = (int) circle2D.getCenterX();
        final int y = (int) circle2D.getMinY() - DELTA;
        final double radiusArrowInfoExt = getValueRadius(docView, this.getPointDocStart()
                .getPoint(), this.getPointDocEnd().getPoint());
        // surface circle
        final double surface = Math.PI * radiusArrowInfoExt * radiusArrowInfoExt;
        // perimetre of circle
        final double perimetre = 2 * Math.PI * radiusArrowInfoExt;
        // surface text
        final String surfaceText = getSurfaceText(surface);
        // perimetre text
        final String perimetreText = getPerimetreText(perimetre);
        // the size of text perimetre.
        sizeTextPerimetre = Utils.getTextSize(g, perimetreText, SIZE_TEXT);
        // the size of text surface.
        sizeTextSurface = Utils.getTextSize(g, surfaceText, SIZE_TEXT);
        // save the color
        final Color colorOld = g.getColor();
        // save the stroke
        final Stroke strokeOld = g.getStroke();
        // set color for dialog box
        g.setColor(COLOR);
        // width and heigth
        final int width = Math.max(sizeTextPerimetre.width, sizeTextSurface.width) + 2 * BORDER_RECT;
        // The box height is the two text heights plus three borders.
        final int height = sizeTextPerimetre.height + sizeTextSurface.height + 3 * BORDER_RECT;
        // fill rect
        g.fillRect(x - width / 2, y - height, width, height);
        final Stroke strokeFill = new BasicStroke(1);
        g.setColor(Color.BLACK);
        g.setStroke(strokeFill);
        // dialog box
        g.drawRect(x - width / 2, y - height, width, height);
        // save font
        final Font fontOld = g.getFont();
        // change font
        final Font fontNew = fontOld.deriveFont(Font.BOLD, ScreenResolution.getInstance()
                .getInPoints(3));
        g.setFont(fontNew);
        // draw text perimetre
        g.drawString(perimetreText, x - width / 2 + BORDER_RECT, y - sizeTextSurface.height - 2
                * BORDER_RECT);
        // draw text surface
        g.drawString(surfaceText, x - width / 2 + BORDER_RECT, y - BORDER_RECT);
        // reset info for quit method
        g.setColor(colorOld);
        // The color, stroke and font are all restored so later drawing is unaffected.
        g.setStroke(strokeOld);
        g.setFont(fontOld);
    }

    /**
     * Returns the 2D circle.
     * 
     * @param docView
     *            The view of document.
     * @return The 2D circle.
     */
    private Rectangle getRectCircle(final AbstractDocView docView) {
        // point of creation
        final Point2DDesign pointStart = getPointDocStart();
        // The rectangle is computed in document units, then converted to screen pixels.
        final Point2DDesign pointEnd = getPointDocEnd();
        // center of circle
        final Point2D center2D = pointStart.getPoint();
        // get the radius of circle
        final double valueRadius = getValueRadius(docView, center2D, pointEnd.getPoint());
        // top left rectangle of center circle
        final double xReal = center2D.getAbscisse() - valueRadius;
        // top left rectangle of center circle
        final double yReal = center2D.getOrdonnee() + valueRadius;
        // Larger ordinates are higher, so the top-left corner is (cx - r, cy + r).
        final Point2D pointTopLeft = new Point2D(xReal, yReal);
        // get the 2D information of document
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        // radius in algebrique
        final int radius = docVisuInfo.getPoints(0, valueRadius);
        // top left rectangle of radius circle
        final Point pointTopLeftRaw = docVisuInfo.getPoint(0, pointTopLeft);
        // circle 2D
        return new Rectangle(pointTopLeftRaw.x, pointTopLeftRaw.y, 2 * radius, 2 * radius);
    }

    /**
     * Returns the radius of circle.
     * 
     * @param docView
     *            The view of document.
     * @param center2D
     *            The center of circle.
     * @param pointEnd2D
     *            The end point.
     * @return The radius.
     */
    private double getValueRadius(final AbstractDocView docView, final Point2D center2D,
            final Point2D pointEnd2D) {
        // new X
        final double lengthX = center2D.getAbscisse();
        // The absolute differences on each axis give the legs of the right triangle.
        final double lengthEndX = pointEnd2D.getAbscisse();
        double dx;
        if ((lengthEndX - lengthX) > 0) {
            dx = lengthEndX - lengthX;
        } else {
            dx = lengthX - lengthEndX;
        }
        // new Y
        final double lengthY = center2D.getOrdonnee();
        final double lengthEndY = pointEnd2D.getOrdonnee();
        double dy;
        if ((lengthEndY - lengthY) > 0) {
            dy = lengthEndY - lengthY;
        } else {
            dy = lengthY - lengthEndY;
        }
        // radius of circle
        return KernelUtils.floor(docView, Math.sqrt(dx * dx + dy * dy), isCtrl());
    }
} // end class
