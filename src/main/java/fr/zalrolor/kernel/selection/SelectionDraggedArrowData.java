/*
 * Draws measurement overlays while a selected figure is dragged: two translucent red arrows give
 * the horizontal and vertical distance between a start point and an end point, each labelled with
 * its length in the document's unit, plus an optional box giving the perimeter and surface of the
 * figure's clipping. drawInformation calls four private painters in a fixed order and does nothing
 * until a start point is set. The arrow and label painters each recompute the signed lengths from
 * the two points through getLengthHor and getLengthVer, and use their signs to pick direction and
 * side. drawInfoExt measures its two texts into fields that makeClipping later reads to size the
 * repaint area, so that area follows the texts of the previous pass. init returns all of this to
 * its constructed state.
 */
package fr.zalrolor.kernel.selection;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.action.AbstractActionDragged;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.Utils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Replaces the parent's scale-factor panel with the arrow overlay, while keeping the parent's drag
 * state and reset.
 */
public class SelectionDraggedArrowData<T extends IsSelectedDesign<T>>
        extends SelectionDraggedData<T> {

    /**
     * Point end.
     */
    private Point2D pointEnd;

    /**
     * Point start.
     */
    private Point2D pointStart;

    /**
     * Size perimetre text.
     */
    private Dimension sizeTextPerimetre = new Dimension();

    /**
     * Size surface text.
     */
    private Dimension sizeTextSurface = new Dimension();

    /**
     * Draw ext information.
     */
    private boolean infoExt;

    /**
     * Construct an object. Constructor ensure object is consistent from the beginning.
     */
    public SelectionDraggedArrowData() {
        // A null start point is what keeps drawInformation from painting, and the perimeter and
        // surface box is shown by default.
        pointStart = null;
        pointEnd = null;
        infoExt = true;
    }

    /**
     * Draw Information.
     * 
     * @param g graphics
     * @param view view
     */
    @Override
    public void drawInformation(Graphics2D g, AbstractDocView view) {
        // pointEnd must be set whenever pointStart is, because the length getters dereference both
        // points. drawInfoExt runs last, so its box is painted over the arrows and labels, and it
        // refreshes the text sizes that makeClipping uses.
        if (pointStart != null) {
            drawArrowHor(g, view);
            drawArrowVer(g, view);
            drawInfoHor(g, view);
            drawInfoVer(g, view);
            if (infoExt) {
                drawInfoExt(g, view);
            }
        }
    }

    /**
     * Return length horizontal.
     * 
     * @param view view
     * @return horizontal length
     */
    public double getLengthHor(AbstractDocView view) {
        // The signed difference end minus start along x in document units, negative when the end
        // has the lower abscissa, is passed to KernelUtils.floor together with isAround(); callers
        // read the sign to choose the arrow direction and the label side.
        return KernelUtils.floor(view,
            pointEnd.getAbscisse() - pointStart.getAbscisse(), isAround());
    }

    /**
     * Return length vertical.
     * 
     * @param docview docview
     * @return vertical length
     */
    public double getLengthVer(AbstractDocView docview) {
        // Same as getLengthHor but along the ordinate; its sign moves the horizontal arrow and
        // label, and it flips the vertical arrow.
        return KernelUtils.floor(docview,
            pointEnd.getOrdonnee() - pointStart.getOrdonnee(), isAround());
    }

    /**
     * Return point end.
     * 
     * @return point end.
     */
    public Point2D getPointEnd() {
        return pointEnd;
    }

    /**
     * Return point start.
     * 
     * @return point start.
     */
    public Point2D getPointStart() {
        return pointStart;
    }

    /**
     * Return size perimetre text.
     * 
     * @return size perimetre text.
     */
    public Dimension getSizeTextPerimetre() {
        return sizeTextPerimetre;
    }

    /**
     * Return size surface text.
     * 
     * @return size surface text.
     */
    public Dimension getSizeTextSurface() {
        return sizeTextSurface;
    }

    /**
     * Runs the parent reset first, which puts the factors back to 1 and clears the drag start,
     * then clears both points and zeroes the measured text sizes, which shrinks the box in
     * makeClipping to its 12 pixels of padding.
     */
    @Override
    public void init() {
        super.init();
        sizeTextPerimetre = new Dimension();
        sizeTextSurface = new Dimension();
        pointStart = null;
        pointEnd = null;
        infoExt = true;
    }

    @Override
    public Rectangle makeClipping(DocVisuInfo docVisuInfo, T figure) {
        // rec0 is the figure clipping in pixels; space adds a text gap, an arrow, a second gap and
        // a label on every side, so both arrows and their length labels fall inside the border.
        Rectangle rec0 = docVisuInfo.getRectangle(0, figure.getClipping());
        int space = AbstractActionDragged.SPACE_TEXT + AbstractActionDragged.SIZE_ARROW
            + AbstractActionDragged.SPACE_TEXT + AbstractActionDragged.SIZE_TEXT;
        Rectangle rec1 = Utils.addBorderClipping(rec0, space);
        int xMil = (int) rec0.getCenterX();
        int yTop = (int) rec0.getMinY() - DELTA;

        // Same width rule as drawInfoExt, from the sizes it stored on the last draw: texts 80 and
        // 95 pixels wide give 107. The height uses twice SIZE_TEXT rather than measured heights,
        // and rec2 covers y from yTop - height to yTop, centred on xMil.
        int width = Math.max(sizeTextPerimetre.width, sizeTextSurface.width)
            + 12;
        int height = 2 * AbstractSelectionData.SIZE_TEXT + 18;
        Rectangle rec2 = new Rectangle(xMil - width / 2, yTop - height, width, height);
        // The union makes one repaint area that covers both the arrow border and the info box.
        rec1 = rec1.union(rec2);
        return rec1;
    }

    /**
     * False drops the perimeter and surface box from drawInformation; init turns it back on.
     */
    public void setInfoExt(boolean infoExt) {
        this.infoExt = infoExt;
    }

    /**
     * Set point end.
     * 
     * @param pointEnd point end.
     */
    public void setPointEnd(Point2D pointEnd) {
        // Set the end point no later than the start point, since drawing reads both as soon as the
        // start is non-null.
        this.pointEnd = pointEnd;
    }

    /**
     * Set point start.
     * 
     * @param pointStart point start.
     */
    public void setPointStart(Point2D pointStart) {
        // A non-null start point turns drawing on; null turns it off again.
        this.pointStart = pointStart;
    }

    /**
     * Set size perimetre text.
     * 
     * @param sizeTextPerimetre size perimetre text.
     */
    public void setSizeTextPerimetre(Dimension sizeTextPerimetre) {
        // Overwritten by the next drawInfoExt, which measures the texts again.
        this.sizeTextPerimetre = sizeTextPerimetre;
    }

    /**
     * Set size surface text.
     * 
     * @param sizeTextSurface size surface text.
     */
    public void setSizeTextSurface(Dimension sizeTextSurface) {
        this.sizeTextSurface = sizeTextSurface;
    }

    /**
     * Draw rotated arrow horizontal.
     * 
     * @param g graphics.
     * @param view view.
     */
    private void drawArrowHor(Graphics2D g, AbstractDocView view) {
        DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        // Horizontal length in pixels, kept with its sign. A negative value is made positive and
        // the angle set to PI, so the arrow, which is built pointing along +x, points toward the
        // end point instead.
        int longH = docVisuInfo.getPoints(0, getLengthHor(view));
        int decY = AbstractActionDragged.SPACE_TEXT;
        double angle = 0;
        if (longH < 0) {
            longH = -longH;
            angle = Math.PI;
        }
        // The vertical offset starts SPACE_TEXT before the start point. When the vertical length
        // is not negative, it also moves back by that length in pixels: a vertical length of 40
        // pixels with SPACE_TEXT 5 gives decY = -45.
        if (getLengthVer(view) < 0) {
            decY = -decY;
        } else {
            decY = -decY - docVisuInfo.getPoints(0, getLengthVer(view));
        }
        // There are seven vertices in local coordinates. The shaft has half-height SIZE_ARROW/2
        // and runs from x = 0 to longH - 2*SIZE_ARROW; the head widens to ±SIZE_ARROW and ends at
        // the tip (longH, 0). When longH is under 2*SIZE_ARROW, the head base lies behind the
        // origin.
        Point point1 = new Point(0, AbstractActionDragged.SIZE_ARROW / 2);
        point1 = Utils.rotatePoint(point1, angle);
        Point point2 = new Point(longH - 2 * AbstractActionDragged.SIZE_ARROW,
            AbstractActionDragged.SIZE_ARROW / 2);
        point2 = Utils.rotatePoint(point2, angle);
        Point point3 =
            new Point(longH - 2 * AbstractActionDragged.SIZE_ARROW, AbstractActionDragged.SIZE_ARROW);
        point3 = Utils.rotatePoint(point3, angle);
        Point point4 = new Point(longH, 0);
        point4 = Utils.rotatePoint(point4, angle);
        Point point5 =
            new Point(longH - 2 * AbstractActionDragged.SIZE_ARROW, -AbstractActionDragged.SIZE_ARROW);
        point5 = Utils.rotatePoint(point5, angle);
        Point point6 =
            new Point(longH - 2 * AbstractActionDragged.SIZE_ARROW,
                -AbstractActionDragged.SIZE_ARROW / 2);
        point6 = Utils.rotatePoint(point6, angle);
        Point point7 = new Point(0, -AbstractActionDragged.SIZE_ARROW / 2);
        point7 = Utils.rotatePoint(point7, angle);
        // Every vertex is rotated before this move, so the shape turns around the start point's
        // pixel position, which is then shifted by decY.
        Point ptd = docVisuInfo.getPoint(0, pointStart);
        point1.translate(ptd.x, ptd.y + decY);
        point2.translate(ptd.x, ptd.y + decY);
        point3.translate(ptd.x, ptd.y + decY);
        point4.translate(ptd.x, ptd.y + decY);
        point5.translate(ptd.x, ptd.y + decY);
        point6.translate(ptd.x, ptd.y + decY);
        point7.translate(ptd.x, ptd.y + decY);
        // point1 is repeated at the end so that drawPolyline, which leaves paths open, draws the
        // closing edge; fillPolygon is unaffected by the repeat.
        int[] xPoints =
            new int[] {point1.x, point2.x, point3.x, point4.x, point5.x, point6.x, point7.x, point1.x};
        int[] yPoints =
            new int[] {point1.y, point2.y, point3.y, point4.y, point5.y, point6.y, point7.y, point1.y};
        // Colour, stroke and composite are saved and then restored at the end, so the caller's
        // Graphics2D is left as received. The fill is red at 25% opacity and the outline is opaque
        // black.
        Color color = g.getColor();
        Stroke stroke = g.getStroke();
        Composite composite = g.getComposite();
        g.setColor(Color.RED);
        g.setComposite(AlphaComposite
        		.getInstance(AlphaComposite.SRC_OVER, 0.25f));
        g.fillPolygon(xPoints, yPoints, xPoints.length);
        g.setColor(Color.BLACK);
        g.setComposite(AlphaComposite
                .getInstance(AlphaComposite.SRC_OVER, 1.0f));
        g.drawPolyline(xPoints, yPoints, xPoints.length);
        g.setColor(color);
        g.setStroke(stroke);
        g.setComposite(composite);
    }

    /**
     * Draw rotated arrow vertical.
     * 
     * @param g graphics.
     * @param view view.
     */
    private void drawArrowVer(Graphics2D g, AbstractDocView view) {
        double res = getLengthVer(view);
        DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        // Built like the horizontal arrow but turned by PI/2, plus PI when the vertical length is
        // negative, so it runs from the start point toward the end along y.
        int longV = docVisuInfo.getPoints(0, res);
        int decX = -AbstractActionDragged.SPACE_TEXT;
        double angle = Math.PI / 2;
        if (longV < 0) {
            longV = -longV;
            angle += Math.PI;
        }
        // The arrow sits SPACE_TEXT to one side of the start point and switches side when the
        // horizontal length is negative. Unlike the horizontal arrow, this offset does not depend
        // on the other length's size.
        if (getLengthHor(view) < 0) {
            decX = -decX;
        }
        Point point1 = new Point(0, AbstractActionDragged.SIZE_ARROW / 2);
        point1 = Utils.rotatePoint(point1, angle);
        Point point2 = new Point(longV - 2 * AbstractActionDragged.SIZE_ARROW,
            AbstractActionDragged.SIZE_ARROW / 2);
        point2 = Utils.rotatePoint(point2, angle);
        Point point3 =
            new Point(longV - 2 * AbstractActionDragged.SIZE_ARROW, AbstractActionDragged.SIZE_ARROW);
        point3 = Utils.rotatePoint(point3, angle);
        Point point4 = new Point(longV, 0);
        point4 = Utils.rotatePoint(point4, angle);
        Point point5 =
            new Point(longV - 2 * AbstractActionDragged.SIZE_ARROW, -AbstractActionDragged.SIZE_ARROW);
        point5 = Utils.rotatePoint(point5, angle);
        Point point6 =
            new Point(longV - 2 * AbstractActionDragged.SIZE_ARROW, -AbstractActionDragged.SIZE_ARROW
                / 2);
        point6 = Utils.rotatePoint(point6, angle);
        Point point7 = new Point(0, -AbstractActionDragged.SIZE_ARROW / 2);
        point7 = Utils.rotatePoint(point7, angle);
        // Only x is offset; the arrow starts on the start point's row.
        Point ptd = view.getDocVisuInfo().getPoint(0, pointStart);
        point1.translate(ptd.x + decX, ptd.y);
        point2.translate(ptd.x + decX, ptd.y);
        point3.translate(ptd.x + decX, ptd.y);
        point4.translate(ptd.x + decX, ptd.y);
        point5.translate(ptd.x + decX, ptd.y);
        point6.translate(ptd.x + decX, ptd.y);
        point7.translate(ptd.x + decX, ptd.y);
        int[] xPoints =
            new int[] {point1.x, point2.x, point3.x, point4.x, point5.x, point6.x, point7.x, point1.x};
        int[] yPoints =
            new int[] {point1.y, point2.y, point3.y, point4.y, point5.y, point6.y, point7.y, point1.y};
        Color color = g.getColor();
        Stroke stroke = g.getStroke();
        Composite composite = g.getComposite();
        g.setColor(Color.RED);
        g.setComposite(AlphaComposite
        		.getInstance(AlphaComposite.SRC_OVER, 0.25f));
        g.fillPolygon(xPoints, yPoints, xPoints.length);
        g.setColor(Color.BLACK);
        g.setComposite(AlphaComposite
                .getInstance(AlphaComposite.SRC_OVER, 1.0f));
        g.drawPolyline(xPoints, yPoints, xPoints.length);
        g.setColor(color);
        g.setStroke(stroke);
        g.setComposite(composite);
    }

    /**
     * Draw surface and perimetre information.
     * 
     * @param g graphics.
     * @param view view.
     */
    private void drawInfoExt(Graphics2D g, AbstractDocView view) {
        // Perimeter and surface describe the figure's clipping rectangle, not the two dragged
        // points.
        IsSelectedDesign<T> figure = getElementToDraw();
        DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        RectangleClip2D clip2D = figure.getClipping();
        Rectangle rec1 = docVisuInfo.getRectangle(0, clip2D);
        int xCenterRec = (int) rec1.getCenterX();
        // The box is centred on the clipping's horizontal centre and on a line DELTA pixels above
        // its top edge.
        int yTopRec = (int) rec1.getMinY() - DELTA;
        double surface = clip2D.getSurface();
        // The perimeter is computed here from width and height in document units, while the
        // surface comes from the clipping itself.
        double perimetre = 2 * (clip2D.getWidth() + clip2D.getHeight());
        String textSurface = getSurfaceText(view, surface);
        String textPerimetre = getPerimetreText(view, perimetre);
        // Stored in fields rather than locals so that makeClipping can size the repaint area from
        // the last texts drawn.
        sizeTextPerimetre = Utils.getTextSize(g, textPerimetre, AbstractSelectionData.SIZE_TEXT);
        sizeTextSurface = Utils.getTextSize(g, textSurface, AbstractSelectionData.SIZE_TEXT);
        Color color = g.getColor();
        Stroke stroke = g.getStroke();
        g.setColor(new Color(255, 200, 200));
        // Six pixels of padding on each side and 18 pixels beyond the two text heights: texts 80
        // and 95 pixels wide give a width of 107.
        int width = Math.max(sizeTextPerimetre.width, sizeTextSurface.width)
            + 12;
        int height = sizeTextPerimetre.height + sizeTextSurface.height + 18;
        g.fillRect(xCenterRec - width / 2, yTopRec - height / 2, width, height);
        Stroke stroke1 = new BasicStroke(1);
        g.setColor(Color.BLACK);
        g.setStroke(stroke1);
        g.drawRect(xCenterRec - width / 2, yTopRec - height / 2, width, height);
        Font font = g.getFont();
        g.setFont(font.deriveFont(Font.BOLD, ScreenResolution.getInstance().getInPoints(3)));
        // The perimeter baseline is 3 pixels above the centre line and the surface baseline is 3
        // pixels plus its own height below it, both 6 pixels in from the box's left edge.
        g.drawString(textPerimetre, xCenterRec - width / 2 + 6, yTopRec
            - 3);
        g.drawString(textSurface, xCenterRec - width / 2 + 6, yTopRec
            + 3 + sizeTextSurface.height);
        // The colour, stroke and font changed above are put back for later painting.
        g.setColor(color);
        g.setStroke(stroke);
        g.setFont(font);
    }

    /**
     * Draw horizontal information.
     * 
     * @param g graphics.
     * @param view view
     */
    private void drawInfoHor(Graphics2D g, AbstractDocView view) {
        DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        Point pointS = docVisuInfo.getPoint(0, pointStart);
        double longH = getLengthHor(view);
        // The label shows the absolute length, while pixels keeps the sign, so a drag toward lower
        // x computes the label position from a negative width.
        String text = getLengthText(view, Math.abs(longH));
        int pixels = docVisuInfo.getPoints(0, longH);
        Dimension size = Utils.getTextSize(g, text, AbstractSelectionData.SIZE_TEXT);
        // deltaY lifts the label by the arrow size plus two text gaps. When the vertical length is
        // positive it also adds that length in pixels, matching the extra shift drawArrowHor
        // applies in that case.
        int deltaY = AbstractActionDragged.SIZE_ARROW + 2 * AbstractActionDragged.SPACE_TEXT;
        double longV = getLengthVer(view);
        int yEnd = docVisuInfo.getPoints(0, longV);
        if (longV > 0) {
            deltaY += yEnd;
        }
        // x centres the text along the arrow. With pixels 100 and a text width of 40 it is (100 +
        // SPACE - 40) / 2, and the point is then moved to the start point.
        Point pointDraw = new Point((pixels + AbstractActionDragged.SPACE - size.width) / 2, -deltaY);
        pointDraw = Utils.rotatePoint(pointDraw, 0);
        pointDraw.translate(pointS.x, pointS.y);
        pointDraw = Utils.rotateRepere(pointDraw, 0);
        Font font = g.getFont();
        // Bold font sized from ScreenResolution.getInPoints(3); the previous font is restored
        // after drawing.
        g.setFont(font.deriveFont(Font.BOLD, ScreenResolution.getInstance().getInPoints(3)));
        g.rotate(-0);
        g.drawString(text, pointDraw.x, pointDraw.y);
        g.rotate(0);
        g.setFont(font);
    }

    /**
     * Draw vertical information.
     * 
     * @param g graphics.
     * @param view view
     */
    private void drawInfoVer(Graphics2D g, AbstractDocView view) {
        DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        Point pointS = docVisuInfo.getPoint(0, pointStart);
        double res = getLengthVer(view);
        String text = getLengthText(view, Math.abs(res));
        // Placed like the horizontal label but measured along the vertical arrow, then rotated by
        // PI/2.
        int pixels = docVisuInfo.getPoints(0, res);
        Dimension size = Utils.getTextSize(g, text, AbstractSelectionData.SIZE_TEXT);
        int deltaY = AbstractActionDragged.SIZE_ARROW + 2 * AbstractActionDragged.SPACE_TEXT;
        // When the horizontal length is negative the label goes to the other side of the arrow and
        // is pushed a further SIZE_TEXT, following the side switch in drawArrowVer.
        if (getLengthHor(view) < 0) {
            deltaY = -(deltaY + AbstractActionDragged.SIZE_TEXT);
        }
        Point pointDraw = new Point((pixels + AbstractActionDragged.SPACE - size.width) / 2, -deltaY);
        pointDraw = Utils.rotatePoint(pointDraw, Math.PI / 2);
        pointDraw.translate(pointS.x, pointS.y);
        // The point is converted with rotateRepere for the -PI/2 rotation applied to the graphics
        // below; the +PI/2 after drawString undoes that rotation.
        pointDraw = Utils.rotateRepere(pointDraw, Math.PI / 2);
        Font font = g.getFont();
        g.setFont(font.deriveFont(Font.BOLD, ScreenResolution.getInstance().getInPoints(3)));
        g.rotate(-Math.PI / 2);
        g.drawString(text, pointDraw.x, pointDraw.y);
        g.rotate(Math.PI / 2);
        g.setFont(font);
    }

    /**
     * @param docview docview
     * @param length length
     * @return length text
     */
    static @Nullable String getLengthText(AbstractDocView docview, double length) {
        // Converts the length into the document's unit through UnitMeasure, rounds it with
        // Utils.floor, and prints whole values without a decimal part. 12.0 gives 12 followed by a
        // space and the abbreviation, while 12.5 stays 12.5. A final '0' left by Double.toString
        // is dropped.
        String unit = docview.getDoc().getUnit();
        UnitMeasure unitMeasure = UnitMeasure.getInstance();
        String abreviation = unitMeasure.getAbreviation(unit);
        double lgValue = unitMeasure.getInUnit(unit, length);
        lgValue = Utils.floor(lgValue);
        String text;
        if (Double.compare(lgValue, (int) lgValue) == 0) {
            text = Integer.toString((int) lgValue);
        } else {
            text = Double.toString(lgValue);
            if (text.charAt(text.length() - 1) == '0') {
                text = text.substring(0, text.length() - 1);
            }
        }
        StringBuilder stringText = new StringBuilder(text);
        stringText.append(' ').append(abreviation);
        return stringText.toString();
    }

    /**
     * @param docview docview
     * @param perimetre perimetre
     * @return perimetre text
     */
    static @Nullable String getPerimetreText(AbstractDocView docview, double perimetre) {
        // Same number formatting as getLengthText, behind a fixed label and followed by the unit
        // abbreviation.
        String unit = docview.getDoc().getUnit();
        UnitMeasure unitMeasure = UnitMeasure.getInstance();
        String abreviation = unitMeasure.getAbreviation(unit);
        double lgValue = unitMeasure.getInUnit(unit, perimetre);
        lgValue = Utils.floor(lgValue);
        String text;
        if (Double.compare(lgValue, (int) lgValue) == 0) {
            text = Integer.toString((int) lgValue);
        } else {
            text = Double.toString(lgValue);
            if (text.charAt(text.length() - 1) == '0') {
                text = text.substring(0, text.length() - 1);
            }
        }
        StringBuilder stringText = new StringBuilder();
        stringText.append("P\uFFFDrim\uFFFDtre : ").append(text).append(' ').append(abreviation);
        return stringText.toString();
    }

    /**
     * @param docview docview
     * @param surface surface
     * @return surface text
     */
    static @Nullable String getSurfaceText(AbstractDocView docview, double surface) {
        // Converts with getValueSquare instead of getInUnit, formats like getLengthText, and
        // appends a superscript two after the abbreviation.
        String unit = docview.getDoc().getUnit();
        UnitMeasure unitMeasure = UnitMeasure.getInstance();
        String abreviation = unitMeasure.getAbreviation(unit);
        double lgValue = unitMeasure.getValueSquare(unit, surface);
        lgValue = Utils.floor(lgValue);
        String text;
        if (Double.compare(lgValue, (int) lgValue) == 0) {
            text = Integer.toString((int) lgValue);
        } else {
            text = Double.toString(lgValue);
            if (text.charAt(text.length() - 1) == '0') {
                text = text.substring(0, text.length() - 1);
            }
        }
        StringBuilder stringText = new StringBuilder();
        stringText.append("Surface : ").append(text).append(' ').append(abreviation).append('\u00B2');
        return stringText.toString();
    }
}
