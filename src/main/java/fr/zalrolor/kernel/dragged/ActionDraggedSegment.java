/*
 * Lets the user drag out a segment from the press point to the current point, and shows an
 * information box with its length and angle. draw paints the arrow and the box, and also the start
 * point marker when the press did not land on an existing point. The box sits DELTA pixels beyond
 * the end along the segment direction. drawInfo saves the measured text sizes in fields, and
 * getRectangleClipped repeats the box placement with them to widen the repaint area. In creation
 * mode mouseReleased stores both end points, either as snapped or rebuilt from the start, the
 * angle and the floored length, and then calls treat().
 */
package fr.zalrolor.kernel.dragged;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.action.AbstractActionDragged;
import fr.zalrolor.kernel.document.DocVisuInfo;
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
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The action for creating a segment.
 */
public class ActionDraggedSegment extends AbstractActionDragged {

    /**
     * The background color of the information box.
     */
    private static final Color COLOR = new Color(0xff, 0xc8, 0xc8);

    /**
     * Inner border of the information box, in pixels.
     */
    private static final int BORDER_RECT = 6;

    /**
     * Distance in pixels between the segment end and the information box.
     */
    private static final int DELTA = 50;

    /**
     * First point.
     */
    private Point2DDesign point1;

    /**
     * Last point.
     */
    private Point2DDesign point2;

    /**
     * The dimension of the text of the angle.
     */
    private Dimension sizeTextAngle;

    /**
     * The dimension of the text of the length.
     */
    private Dimension sizeTextLenght;

    /**
     * Builds a segment.
     * @param docCtrl a control
     */
    public ActionDraggedSegment(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }

    /** {@inheritDoc} */
    @Override
    public void draw(final Graphics2D g, final AbstractDocView view, final RectangleClip2D previousClipping) {
        super.draw(g, view, previousClipping);
        // The color is saved and restored around the painting so the caller's Graphics2D keeps its
        // color.
        final Color c = g.getColor();
        if (isTreat()) {
            final Point2DDesign p1 = getPointDocStart();
            final Point2DDesign p2 = getPointDocEnd();
            // The end point is null until the drag has moved, and then neither the arrow nor the
            // box is drawn.
            if (p1 != null && p2 != null) {
                g.setColor(Color.BLACK);
                drawArrow(g, view);
                drawInfo(g, view);
            }
            // The start marker is painted only when the press did not land on an existing point,
            // which would already be drawn.
            if (!pointStartFound()) {
                final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
                getPointDocStart().draw(g, 0, null, previousClipping, null, docVisuInfo, true, false);
            }
        }
        g.setColor(c);
    }

    /** {@inheritDoc} */
    @Override
    public double getLength(final AbstractDocView view) {
        // The straight-line distance between start and end is floored through KernelUtils.floor,
        // depending on whether Ctrl is held; both points must be set.
        final double dist1 = KernelUtils.floor(view, getPointDocStart().getPoint()
                .distance(getPointDocEnd().getPoint()), isCtrl());
        return dist1;
    }

    /**
     * Returns the arrow length.
     * @param myView the operational view
     * @return the arrow length.
     */
    @Override
    public int getLengthArrow(final AbstractDocView myView) {
        final double arrowLength = getLength(myView);
        // The floored document length is converted to pixels for drawing the arrow.
        return myView.getDocVisuInfo().getPoints(0, arrowLength);
    }

    /**
     * Returns the first point.
     * @return the first point.
     */
    public Point2DDesign getP1() {
        return point1;
    }

    /**
     * Returns the last point.
     * @return the last point.
     */
    public Point2DDesign getP2() {
        return point2;
    }

    /** {@inheritDoc} */
    @Override
    @Nullable
    public RectangleClip2D getRectangleClipped(
            final AbstractDocView view, final Point2D startPoint, final Point2D endPoint)
            throws NullRectangle2DException {
        // The base area for the segment is joined to the information box's area, so that a repaint
        // covers both.
        final RectangleClip2D r1 = super.getRectangleClipped(view, startPoint, endPoint);
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        final Point p1 = docVisuInfo.getPoint(0, startPoint); // point starting
        // in pixels
        final double dx = endPoint.getAbscisse() - startPoint.getAbscisse();
        final double dy = endPoint.getOrdonnee() - startPoint.getOrdonnee();
        final int dx1 = docVisuInfo.getPoints(0, dx);
        final int dy1 = docVisuInfo.getPoints(0, dy);
        final int length = (int) Math.sqrt(dx1 * dx1 + dy1 * dy1);
        final double k = (double) (length + DELTA) / length;
        final int abscisse = p1.x + (int) (dx1 * k);
        // The vertical offset is subtracted, turning the document's ordinate difference into a
        // screen y offset, as drawInfo also does.
        final int ordonnee = p1.y - (int) (dy1 * k);
        // The text sizes are the ones saved by the last drawInfo call; after init they are zero,
        // so the area covers only a border-sized box.
        final int width = Math.max(sizeTextLenght.width, sizeTextAngle.width)
                + 2 * ActionDraggedSegment.BORDER_RECT;
        final int height = sizeTextLenght.height + sizeTextAngle.height + 3 * ActionDraggedSegment.BORDER_RECT;
        final RectangleClip2D r2 = docVisuInfo.getRecClip2D(0,
                new Rectangle(abscisse - width / 2, ordonnee - height / 2, width, height));
        return r2.getUnion(r1);
    }

    /** {@inheritDoc} */
    @Override
    public int getSpaceEndArrow() {
        return 0;
    }

    /**
     * Initializes data.
     */
    @Override
    public void init() {
        // The text sizes are reset to zero so that the clipping area does not use sizes measured
        // during an earlier segment.
        super.init();
        sizeTextLenght = new Dimension(0, 0);
        sizeTextAngle = new Dimension(0, 0);
        point1 = null;
        point2 = null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean keyTyped(final KeyEvent e) {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void mouseClicked(final MouseEvent e, final AbstractDocView view) {
        // do nothing.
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
    public void mouseReleased(final MouseEvent e, final AbstractDocView view) {
        if (isTreat()) {
            if (isCreate()) {
                // Outside creation mode only the base release handling runs and no points are
                // stored.
                Point2D p1 = getPointDocStart().getPoint();
                Point2D p2 = getPointDocEnd().getPoint();
                // A snapped end point is kept as is; otherwise the end is rebuilt by
                // Point2DMaker.makeSimplePoint from the start, getAngle and the floored length, so
                // the stored segment matches the length shown.
                if (pointEndFound() || view.getGrid().isActive() && view.getGrid().isMagnet()) {
                    this.point1 = new Point2DDesign(p1);
                    this.point2 = new Point2DDesign(p2);
                } else {
                    final double dist1 = getLength(view);
                    p2 = Point2DMaker.makeSimplePoint(p1, getAngle(view), dist1);
                    this.point1 = new Point2DDesign(p1);
                    this.point2 = new Point2DDesign(p2);
                }
                // The points are assigned before the base release handling, and treat() runs after
                // it.
                super.mouseReleased(e, view);
                treat();
            } else {
                super.mouseReleased(e, view);
            }
        }
    }

    /**
     * Returns the horizontal length after taking into account magnetics couplers.
     * @param view the current view
     * @return the horizontal length after taking into account magnetics couplers
     */
    @Override
    protected double getLengthHor(final AbstractDocView view) {
        // The horizontal length is floored the same way as the segment length, depending on the
        // view and the Ctrl state.
        final double dist1 = KernelUtils.floor(view, super.getHorLength(), isCtrl());
        return dist1;
    }

    /**
     * Returns the vertical length after taking into account magnetics couplers.
     * @param view the current view
     * @return the vertical length after taking into account magnetics couplers
     */
    @Override
    protected double getLengthVer(final AbstractDocView view) {
        final double dist2 = KernelUtils.floor(view, super.getVerLength(), isCtrl());
        return dist2;
    }

    /**
     * Prints the message.
     */
    @Override
    protected void printMsg() {
        final AbstractTranslation myTranslation = AbstractTranslation.getInstance();
        getDocCtrl().log(myTranslation.translateStr("Cliquez et tenez appuyé pour créer un segment."), "normal");
    }

    /**
     * Draws the info.
     * @param myGraphics the used graphics
     * @param view the view
     */
    private void drawInfo(final Graphics2D myGraphics, final AbstractDocView view) {
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        final Point2D p1 = getPointDocStart().getPoint();
        // This placement repeats getRectangleClipped's geometry and must stay identical to it, or
        // parts of the box would not be repainted.
        final Point point1 = docVisuInfo.getPoint(0, p1);
        final Point2D p2 = getPointDocEnd().getPoint();
        final double dx = p2.getAbscisse() - p1.getAbscisse();
        final double dy = p2.getOrdonnee() - p1.getOrdonnee();
        final int dx1 = docVisuInfo.getPoints(0, dx);
        final int dy1 = docVisuInfo.getPoints(0, dy);
        final int length = (int) Math.sqrt(dx1 * dx1 + dy1 * dy1);
        final double k = (double) (length + DELTA) / length;
        final int abscisse = point1.x + (int) (dx1 * k);
        final int ordonnee = point1.y - (int) (dy1 * k);
        final double angle = getAngle(view);
        final String strAngle = Utils.getAngleText(angle);
        final double lenghtArrow = getLength(view);
        final String strLenght = getLengthText(lenghtArrow);
        // The measured sizes are stored in fields because getRectangleClipped needs them to size
        // the repaint area.
        sizeTextLenght = Utils.getTextSize(myGraphics, strLenght, AbstractActionDragged.SIZE_TEXT);
        sizeTextAngle = Utils.getTextSize(myGraphics, strAngle, AbstractActionDragged.SIZE_TEXT);
        final Color saveColor = myGraphics.getColor();
        final Stroke stroke = myGraphics.getStroke();
        myGraphics.setColor(ActionDraggedSegment.COLOR);
        // The width is the wider text plus a 6 pixel border on each side; the height is both text
        // heights plus three borders.
        final int width = Math.max(sizeTextLenght.width, sizeTextAngle.width)
                + 2 * ActionDraggedSegment.BORDER_RECT;
        final int height = sizeTextLenght.height + sizeTextAngle.height + 3 * ActionDraggedSegment.BORDER_RECT;
        myGraphics.fillRect(abscisse - width / 2, ordonnee - height / 2, width, height);
        final BasicStroke myStroke = new BasicStroke(1.0F);
        myGraphics.setColor(Color.BLACK);
        myGraphics.setStroke(myStroke);
        myGraphics.drawRect(abscisse - width / 2, ordonnee - height / 2, width, height);
        final Font fontSave = myGraphics.getFont();
        final Font myFont = fontSave.deriveFont(Font.BOLD, ScreenResolution.getInstance().getInPoints(3.0));
        myGraphics.setFont(myFont);
        // The length baseline sits 3 pixels above the box centre and the angle baseline 3 pixels
        // plus its height below it.
        myGraphics.drawString(strLenght, abscisse - width / 2 + ActionDraggedSegment.BORDER_RECT, ordonnee
                - 3);
        // angleParticular is called between the two strings with the current angle, so any
        // graphics setting it makes applies to the angle text.
        angleParticular(myGraphics, angle);
        myGraphics.drawString(strAngle, abscisse - width / 2 + ActionDraggedSegment.BORDER_RECT, ordonnee
                + 3 + sizeTextAngle.height);
        // The color, stroke and font are restored so painting after the box is unaffected.
        myGraphics.setColor(saveColor);
        myGraphics.setStroke(stroke);
        myGraphics.setFont(fontSave);
    }
}
