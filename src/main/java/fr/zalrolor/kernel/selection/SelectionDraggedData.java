/*
 * Holds the state of a resize drag of a selected figure and paints its feedback: a light cyan
 * panel above the figure stating the scale factor. Setters record the drag start, a type code
 * drawn from the eight position constants, the invariant point and the X and Y factors.
 * transformPt scales any point about the invariant point by those factors, while transform returns
 * a rectangle built from the element's current clipping. makeClipping extends the figure's
 * clipping upward so the repaint area contains the panel drawn by drawInformation.
 */
package fr.zalrolor.kernel.selection;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * The position constants run from 1 (TOP_LEFT) to 8 (MIDDLE_RIGHT), so the default type 0
 * (UNDEFINED) differs from every one of them.
 */
public class SelectionDraggedData<T extends IsSelectedDesign<T>> extends
    AbstractSelectionData<T> {

    /** TOP_LEFT value. */
    public static final int TOP_LEFT = 1;

    /** TOP_MIDDLE value. */
    public static final int TOP_MIDDLE = TOP_LEFT + 1;

    /** TOP_RIGHT value. */
    public static final int TOP_RIGHT = TOP_MIDDLE + 1;

    /** BOTTOM_LEFT value. */
    public static final int BOTTOM_LEFT = TOP_RIGHT + 1;

    /** BOTTOM_MIDDLE value. */
    public static final int BOTTOM_MIDDLE = BOTTOM_LEFT + 1;

    /** BOTTOM_RIGHT value. */
    public static final int BOTTOM_RIGHT = BOTTOM_MIDDLE + 1;

    /** MIDDLE_LEFT value. */
    public static final int MIDDLE_LEFT = BOTTOM_RIGHT + 1;

    /** MIDDLE_RIGHT value. */
    public static final int MIDDLE_RIGHT = MIDDLE_LEFT + 1;

    /**
     * Color for information.
     */
    private static final Color COLOR_INFO = new Color(100, 255, 255);

    /**
     * Value for not filled variable.
     */
    private static final int UNDEFINED = 0;

    /**
     * Facteur X.
     */
    private double factorX = 1;

    /**
     * Facteur Y.
     */
    private double factorY = 1;

    /**
     * Point drag start.
     */
    private Point2D ptDragStart;

    /**
     * Type of dragged.
     */
    private int type = UNDEFINED;

    /**
     * Dragged invariant Point.
     */
    private Point2D ptInvariant;

    @Override
    public void drawInformation(Graphics2D g, AbstractDocView docview) {
        // The stroke, colour and font of g are saved here and restored at the end.
        Stroke ancStroke = g.getStroke();
        Color ancColor = g.getColor();
        Stroke stroke = new BasicStroke();
        g.setStroke(stroke);
        g.setColor(Color.BLACK);
        RectangleClip2D clippingDessin = getElementToDraw().getClipping();
        Rectangle rec1 = docview.getDocVisuInfo().getRectangle(0, clippingDessin);

        // Attribute a small text panel.
        double facteur1 = factorX;
        // Each factor is rounded to three decimals, so 1.23456 becomes floor(1234.56 + 0.5) / 1000
        // = 1.235. The Y factor is shown when it differs from 1 after rounding, otherwise the X
        // factor.
        facteur1 = Math.floor(facteur1 * 1000 + 0.5) / 1000;
        double facteur2 = factorY;
        facteur2 = Math.floor(facteur2 * 1000 + 0.5) / 1000;
        double facteur = facteur1;
        if (facteur2 != 1) {
            facteur = facteur2;
        }
        String facteurText = Double.toString(facteur);
        // Double.toString includes a dot for finite values, so strings[1] exists. The decimal part
        // is padded with zeros and cut to three digits: 1.5 splits into 1 and 5 and prints as
        // 1.500.
        String[] strings = facteurText.split("\\.");
        String temp = strings[1] + "000";
        temp = temp.substring(0, 3);
        facteurText = strings[0] + '.' + temp;
        // The label prefix goes through AbstractTranslation before the factor is appended.
        String text = AbstractTranslation.getInstance().translateStr("Facteur = ") + facteurText;
        Dimension size = Utils.getTextSize(g, text, AbstractSelectionData.SIZE_TEXT);
        // The panel has the fixed width SIZE_REC_WIDTH, is centred over the figure's clipping and
        // sits DELTA pixels above it. Its height is the text height plus MARGIN above and below.
        Rectangle rec =
            new Rectangle(rec1.x + (rec1.width - AbstractSelectionData.SIZE_REC_WIDTH) / 2, rec1.y
                - size.height - 2 * AbstractSelectionData.MARGIN - DELTA,
                AbstractSelectionData.SIZE_REC_WIDTH, size.height + 2 * AbstractSelectionData.MARGIN);
        g.setColor(COLOR_INFO);
        g.fillRect(rec.x, rec.y, rec.width, rec.height);
        drawCross(g, rec);
        g.setColor(Color.BLACK);
        g.drawRect(rec.x, rec.y, rec.width, rec.height);
        Font font = g.getFont();
        g.setFont(font.deriveFont(Font.BOLD, ScreenResolution.getInstance().getInPoints(3)));
        // The text is centred on its own measured width, with its baseline MARGIN above the
        // panel's bottom edge.
        g.drawString(text, rec1.x + (rec1.width - size.width) / 2, rec1.y - AbstractSelectionData.MARGIN
            - DELTA);
        g.setStroke(ancStroke);
        g.setColor(ancColor);
        g.setFont(font);
    }

    /**
     * Return drag point start.
     * 
     * @return Drag point start.
     */
    public Point2D getPtDragStart() {
        return ptDragStart;
    }

    /**
     * Return drag type.
     * 
     * @return Drag type.
     */
    public int getType() {
        return type;
    }

    @Override
    public void init() {
        // Also called first by SelectionDraggedArrowData.init before that class clears its own
        // fields.
        factorX = 1;
        factorY = 1;
        ptDragStart = null;
    }

    @Override
    public Rectangle makeClipping(DocVisuInfo docVisuInfo, T figure) {
        Rectangle rec = KernelUtils.getClippingDesign(docVisuInfo, figure);
        // The clipping is widened by 8 pixels, never made narrower than the panel, and re-centred:
        // a figure 100 pixels wide gives a width of 108 that starts 4 pixels further left.
        int delta = 8;
        int width = rec.width + delta;
        if (width < AbstractSelectionData.SIZE_REC_WIDTH) {
            width = AbstractSelectionData.SIZE_REC_WIDTH;
        }
        // The top is raised by DELTA, SIZE_TEXT and both margins, and the height grows by the same
        // amount, so the bottom edge stays where it was.
        rec =
            new Rectangle(rec.x + rec.width / 2 - width / 2, rec.y - DELTA - SIZE_TEXT - 2 * MARGIN,
                width, rec.height + DELTA + SIZE_TEXT + 2 * MARGIN);
        return rec;
    }

    /**
     * Set factor as there are between rectangle source and rectangle destination.
     * 
     * @param factorX1 Homothetie factor X
     * @param factorY1 Homothetie factor Y
     */
    public void setFactor(double factorX1, double factorY1) {
        // These factors drive both the panel text and transformPt.
        factorX = factorX1;
        factorY = factorY1;
    }

    /**
     * Fill Drag point.
     * 
     * @param ptDragStart1 Drag point.
     */
    public void setPtDragStart(Point2D ptDragStart1) {
        ptDragStart = ptDragStart1;
    }

    /**
     * Fill Drag point stable. point around which we make an Homothetie to dragged the point.
     * 
     * @param ptInvariant1 Dragged point stable.
     */
    public void setPtInvariant(Point2D ptInvariant1) {
        // Must be set before transformPt is used, since every point is scaled about it.
        ptInvariant = ptInvariant1;
    }

    /**
     * Set drag type.
     * 
     * @param type1 drag type.
     */
    public void setType(int type1) {
        type = type1;
    }

    @Override
    public Rectangle2D transform(Rectangle2D rectangle) {
        // The argument is not read; the result is a new Rectangle2D built from the element's
        // current clipping. A NullRectangle2DException from that constructor is rethrown wrapped
        // in NeverHappendException.
        try {
            RectangleClip2D clipping = getElementToDraw().getClipping();
            return new Rectangle2D(clipping);
        } catch (NullRectangle2DException exception) {
            throw new NeverHappendException(exception);
        }
    }

    @Override
    public Point2D transformPt(Point2D pt) {
        // Scales pt about ptInvariant by factorX along x and factorY along y: with a factor of 2,
        // a point 10 units right of the invariant point ends up 20 units right of it.
        return pt.homothety(ptInvariant, factorX, factorY);
    }

    /**
     * @return get factor X.
     */
    double getFactorX() {
        return factorX;
    }

    /**
     * @return get factor Y.
     */
    double getFactorY() {
        return factorY;
    }
}
