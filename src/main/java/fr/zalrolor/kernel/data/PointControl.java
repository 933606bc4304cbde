/*
 * Pairs a document point with a kind code and draws an annotation for it. The constructor turns
 * the code into a translated label and a background color. drawPointInfo maps the point to screen
 * pixels and draws a leader line from it to a box holding the label and the point's coordinates
 * relative to the frame center, in the document's unit, then a small filled arrow head at the
 * point. getClipping gives a fixed-size screen rectangle anchored at the same pixel, and
 * translation yields a moved copy of the same kind.
 */
package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * <p>Titre : PointControl.</p>
 * <p>The Class PointControl.</p>
 */
public class PointControl {

    /** The Constant UNDEFINED. */
    private static final int UNDEFINED = 0;

    /** The Constant POINT_CTRL_SIZE. */
    private static final Dimension POINT_CTRL_SIZE = new Dimension(ScreenResolution.getInstance().getInPoints(70), ScreenResolution.getInstance().getInPoints(30));

    /** The Constant CONSTRUCTION. */
    public static final int CONSTRUCTION = 1;

    /** The Constant EXTREMITY. */
    public static final int EXTREMITY = 2;

    /** The Constant MIDDLE. */
    public static final int MIDDLE = 3;

    /** The Constant INTERSECTION. */
    public static final int INTERSECTION = 4;

    /** The Constant NORTH. */
    public static final int NORTH = 5;

    /** The Constant SOUTH. */
    public static final int SOUTH = 6;

    /** The Constant EST. */
    public static final int EST = 7;

    /** The Constant WEST. */
    public static final int WEST = 8;

    /** The Constant CENTER. */
    public static final int CENTER = 9;

    /** The Constant FOYER. */
    public static final int FOYER = 10;

    /** The Constant COLOR_CONST. */
    private static final Color COLOR_CONST = new Color(255, 255, 200);

    /** The Constant COLOR_EXTREMITY. */
    private static final Color COLOR_EXTREMITY = new Color(200, 255, 200);

    /** The Constant COLOR_MIDDLE. */
    private static final Color COLOR_MIDDLE = new Color(255, 200, 200);

    /** The Constant COLOR_INTER. */
    private static final Color COLOR_INTER = new Color(200, 255, 200);

    /** The Constant COLOR_NORTH. */
    private static final Color COLOR_NORTH = new Color(200, 200, 255);

    /** The Constant COLOR_SOUTH. */
    private static final Color COLOR_SOUTH = new Color(200, 200, 255);

    /** The Constant COLOR_EST. */
    private static final Color COLOR_EST = new Color(200, 200, 255);

    /** The Constant COLOR_WEST. */
    private static final Color COLOR_WEST = new Color(200, 200, 255);

    /** The Constant COLOR_CENTER. */
    private static final Color COLOR_CENTER = new Color(255, 200, 200);
    /** The Constant COLOR_FOYER. */
    private static final Color COLOR_FOYER = new Color(255, 190, 60);

    /** The Constant INTERLINE. */
    private static final double INTERLINE = 1.0d;

    /** The Constant MARGE_MSG. */
    private static final double MARGE_MSG = 1.0d;

    /** The seuil. */
    private static final double SEUIL = 1.0d;

    /** The point. */
    @Nullable
    private final Point2D point;

    /** The type. */
    private final int type;

    /** The msg. */
    @Nullable
    private final String msg;

    /** The color. */
    @Nullable
    private final Color color;

    /**
     * Instantiates a new point control.
     */
    public PointControl() {
        // Leaves no point, no color and an empty label under the UNDEFINED kind, the same label
        // and color the other constructor gives any unknown code.
        super();
        this.msg = "";
        this.type = UNDEFINED;
        this.color = null;
        this.point = null;
    }

    /**
     * Instantiates a new point control.
     *
     * @param pt
     *            the point
     * @param type
     *            the type
     */
    public PointControl(@Nullable final Point2D pt, final int type) {
        super();
        this.point = pt;
        this.type = type;
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        // Each known code picks its own translated label, while colors are shared: EXTREMITY and
        // INTERSECTION use the same green and the four compass kinds the same blue. Any other
        // value, UNDEFINED (0) included, falls to default with an empty label and a null color.
        switch (this.type) {
        case CONSTRUCTION:
            this.msg = translation.translateStr("Point de construction");
            this.color = COLOR_CONST;
            break;
        case EXTREMITY:
            this.msg = translation.translateStr("Point extrémité");
            this.color = COLOR_EXTREMITY;
            break;
        case MIDDLE:
            this.msg = translation.translateStr("Point milieu");
            this.color = COLOR_MIDDLE;
            break;
        case INTERSECTION:
            this.msg = translation.translateStr("Point intersection");
            this.color = COLOR_INTER;
            break;
        case NORTH:
            this.msg = translation.translateStr("Point Nord");
            this.color = COLOR_NORTH;
            break;
        case SOUTH:
            this.msg = translation.translateStr("Point Sud");
            this.color = COLOR_SOUTH;
            break;
        case EST:
            this.msg = translation.translateStr("Point Est");
            this.color = COLOR_EST;
            break;
        case WEST:
            this.msg = translation.translateStr("Point Ouest");
            this.color = COLOR_WEST;
            break;
        case CENTER:
            this.msg = translation.translateStr("Centre");
            this.color = COLOR_CENTER;
            break;
        case FOYER:
            this.msg = translation.translateStr("Foyer");
            this.color = COLOR_FOYER;
            break;
        default:
            this.msg = "";
            this.color = null;
            break;
        }
    }

    /**
     * Draw point info.
     *
     * @param gg
     *            the graphics
     * @param docGr
     *            the document view
     */
    public void drawPointInfo(final Graphics2D gg, final AbstractDocView docGr) {
        // Font sizes, margins, interline and threshold are given in points and converted once per
        // call by the screen resolution.
        final int tailleAbrvPolice = ScreenResolution.getInstance().getInPoints(4.5d);
        final int tailleValuePolice = ScreenResolution.getInstance().getInPoints(3d);
        final int mrgeCol1 = ScreenResolution.getInstance().getInPoints(1d);
        final int inter = ScreenResolution.getInstance().getInPoints(INTERLINE);
        final int seuil = ScreenResolution.getInstance().getInPoints(SEUIL);
        // The frame center is the origin for the displayed coordinates, so a point at the center
        // shows zero for both values.
        final Point2D ctr = docGr.getRepere().getCenter();
        final Point ptMsg = docGr.getDocVisuInfo().getPoint(0, this.point);
        final Dimension dimMsgType = Utils.getTextSize(gg, this.msg, tailleAbrvPolice);
        // The caller's color and font are saved here and put back at the end, so the drawing
        // leaves the Graphics2D state as it found it.
        final Color savedColor = gg.getColor();
        final Font oldFont = gg.getFont();
        // on doit dessiner le polygone entourant le texte
        final int xa = ptMsg.x + 2;
        final int ya = ptMsg.y + 2;
        final double alpha = Math.PI / 3d;
        final int xb = ptMsg.x + 2 + (int) (50 * Math.cos(alpha));
        final int yb = ptMsg.y + 2 + (int) (50 * Math.sin(alpha));
        final int leg = 20;
        final int xc = xb + leg;
        final int yc = yb;
        gg.drawLine(xa, ya, xb, yb);
        gg.drawLine(xb, yb, xc, yc);
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        final String msgAbs = translation.translateStr("Abs = ") + getDoubleToString(this.point.getAbscisse() - ctr.getAbscisse(), docGr);
        final String msgOrd = translation.translateStr("Ord = ") + getDoubleToString(this.point.getOrdonnee() - ctr.getOrdonnee(), docGr);
        final Dimension dimMsgAbs = Utils.getTextSize(gg, msgAbs, tailleValuePolice);
        final Dimension dimMsgOrd = Utils.getTextSize(gg, msgOrd, tailleValuePolice);
        int offsetX;
        // The box width is two margins plus the label width, and the value texts start at that
        // width minus (margin plus widest value). For example, with a 4-pixel margin, a 60-pixel
        // label and an 80-pixel value, the box is 68 wide and the start is -16.
        int width = mrgeCol1 + Math.max(dimMsgAbs.width, dimMsgOrd.width);
        int offCol2 = mrgeCol1;
        int offCol1 = 2 * mrgeCol1 + dimMsgType.width;
        int sizeColum2 = offCol1 - width;
        // When the value start falls below the threshold, the box widens so values start exactly
        // at the threshold and the label is re-centered. Continuing the example with a threshold
        // of 4: the box grows by 20 to 88, values start at 4 and end at 84, and the label offset
        // is (88 - 60) / 2 = 14.
        if (sizeColum2 < seuil) {
            offCol1 += seuil - sizeColum2;
            sizeColum2 = seuil;
            offCol2 = (offCol1 - dimMsgType.width) / 2;
        }
        offsetX = xc;
        // Each value line takes its text height plus the interline, and heightMsg adds one more
        // margin below the two lines.
        final int heightAbs = dimMsgAbs.height + inter;
        final int heightOrd = dimMsgOrd.height + inter;
        final int heightMsg = heightAbs + heightOrd + mrgeCol1;
        gg.setColor(getColor());
        // The box top sits one margin plus half the label height above the leg, so the label is
        // vertically centered on the leg. The height covers two margins, the label and both value
        // lines; fill comes first so the black border stays on top.
        gg.fillRect(offsetX, yc - mrgeCol1 - dimMsgType.height / 2, offCol1, 2 * mrgeCol1 + dimMsgType.height + heightMsg);
        gg.setColor(Color.BLACK);
        gg.drawRect(offsetX, yc - mrgeCol1 - dimMsgType.height / 2, offCol1, 2 * mrgeCol1 + dimMsgType.height + heightMsg);
        gg.setFont(oldFont.deriveFont(Font.BOLD, tailleAbrvPolice));
        // The label baseline is half its height below the leg, and each value baseline steps down
        // by its own line height from there.
        gg.drawString(this.msg, offsetX + offCol2, yc + dimMsgType.height / 2);
        gg.setFont(oldFont.deriveFont(Font.PLAIN, tailleValuePolice));
        gg.drawString(msgAbs, offsetX + sizeColum2, yc + dimMsgType.height / 2 + heightAbs);
        gg.drawString(msgOrd, offsetX + sizeColum2, yc + dimMsgType.height / 2 + heightAbs + heightOrd);

        // The POINT
        final int sizeFleche = 20;
        // The arrow head has its tip 2 pixels off the point and two vertices 20 pixels away at 40
        // and 80 degrees (2π/9 and 4π/9). The fourth vertex repeats the tip, and the fill is black
        // because the color is still the one set for the border.
        final int[] aX = {ptMsg.x + 2, ptMsg.x + 2 + (int) (sizeFleche * Math.cos(2d * Math.PI / 9d)), ptMsg.x + 2 + (int) (sizeFleche * Math.cos(4d * Math.PI / 9d)),
            ptMsg.x + 2};
        final int[] aY = {ptMsg.y + 2, ptMsg.y + 2 + (int) (sizeFleche * Math.sin(2d * Math.PI / 9d)), ptMsg.y + 2 + (int) (sizeFleche * Math.sin(4d * Math.PI / 9d)),
            ptMsg.y + 2};
        gg.fillPolygon(aX, aY, aX.length);
        gg.setColor(savedColor);
        gg.setFont(oldFont);
    }

    /**
     * Gets the clipping.
     *
     * @param docVisu
     *            the doc visu
     *
     * @return the clipping
     */
    @Nullable
    public Rectangle getClipping(final DocVisuInfo docVisu) {
        // The rectangle is anchored at the point's screen pixel with the fixed 70 by 30 point size
        // computed once at class load, so it does not follow the text actually drawn.
        final Point ptCtrl = docVisu.getPoint(0, this.point);
        return new Rectangle(ptCtrl, POINT_CTRL_SIZE);
    }

    /**
     * Gets the point.
     *
     * @return the point
     */
    public Point2D getPoint() {
        return this.point;
    }

    /**
     * Translation.
     *
     * @param vect
     *            the vector
     *
     * @return the point control
     */
    public PointControl translation(final Vector2D vect) {
        // Returns a new control and leaves this one unchanged. Passing the type again makes the
        // constructor re-translate the label and re-pick the color.
        final Point2D ptNew = this.point.translation(vect.getAbscisse(), vect.getOrdonnee());
        return new PointControl(ptNew, this.type);
    }

    /**
     * Gets the color.
     *
     * @return the color
     */
    private Color getColor() {
        // Returns null for codes outside the known kinds, as set by the constructor's default
        // branch.
        return this.color;
    }

    /**
     * Converts the value into the document's current unit, formats it with Utils.getText, then
     * appends a space and the unit's abbreviation, so the text follows the document's unit each
     * time it is drawn.
     */
    @Nullable
    private static String getDoubleToString(final double dblC, final AbstractDocView docGr) {
        final UnitMeasure unitMeasure = UnitMeasure.getInstance();
        final String unit = docGr.getDoc().getUnit();
        final String abrvUnite = unitMeasure.getAbreviation(unit);
        final StringBuilder strB = new StringBuilder(Utils.getText(unitMeasure.getInUnit(unit, dblC)));
        strB.append(' ');
        strB.append(abrvUnite);
        return strB.toString();
    }
}
