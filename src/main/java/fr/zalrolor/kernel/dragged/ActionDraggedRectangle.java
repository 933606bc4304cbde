/*
 * Lets the user drag out an axis-aligned rectangle from the press point, with its width and height
 * taken from the dragged horizontal and vertical lengths after flooring. Each mouseDragged
 * rebuilds myRec2D from the start point and those lengths. draw paints that rectangle, the
 * dimension arrows and labels, and an information box above it that shows the perimeter and the
 * surface. drawInfoExt saves the measured text sizes in fields, and getRectangleClipped reuses
 * them to size the repaint area, so that area only covers the box once a paint has run.
 * mouseReleased stores the four corners and then calls treat() in creation mode; otherwise it
 * deselects and repaints the corners.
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
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This class manages the rectangle creation.
 */
public class ActionDraggedRectangle extends AbstractActionDragged {

    /**
     * Inner border of the information box, in pixels.
     */
    protected static final int BORDER_RECT = 6;

    /**
     * Offset in pixels of the information box above the rectangle.
     */
    protected static final int DELTA = 75;

    /**
     * The background color of the information box.
     */
    private static final Color COLOR = new Color(0xff, 0xc8, 0xc8);

    /**
     * The information of the arrow must be painted.
     */
    private boolean bDrawArrow;

    /**
     * Is the extended information must be painted.
     */
    private boolean drawInfoExt;

    /**
     * The rectangle.
     */
    private RectangleClip2D myRec2D;

    /**
     * First point.
     */
    private Point2DDesign p1;

    /**
     * Second point.
     */
    private Point2DDesign p2;

    /**
     * Third Point.
     */
    private Point2DDesign p3;

    /**
     * Fourth Point.
     */
    private Point2DDesign p4;

    /**
     * The dimension of the text of the perimetre.
     */
    private Dimension sizeTextPerimetre = new Dimension(0, 0);

    /**
     * The dimension of the text of the surface.
     */
    private Dimension sizeTextSurface = new Dimension(0, 0);

    /**
     * Creates a rectangle.
     * @param docCtrl a control
     */
    public ActionDraggedRectangle(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }

    /** {@inheritDoc} */
    @Override
    public void draw(final Graphics2D g, final AbstractDocView view, final RectangleClip2D previousClipping) {
        super.draw(g, view, previousClipping);
        // The caller's color is saved here and put back after painting, so the black lines leave
        // the Graphics2D color as it was received.
        final Color c = g.getColor();
        // myRec2D is null before the first drag and after a drag that ends on the start point, and
        // then only the base drawing is done.
        if (myRec2D != null) {
            if (isTreat()) {
                final Point2DDesign p1 = getPointDocStart();
                final Point2DDesign p2 = getPointDocEnd();
                if (p1 != null && p2 != null) {
                    g.setColor(Color.BLACK);
                    // The dimension arrows and their labels are drawn only while bDrawArrow is
                    // set; init turns it on and setDrawArrow can turn it off.
                    if (bDrawArrow) {
                        drawArrowHor(g, view);
                        drawArrowVer(g, view);
                        drawInfoHor(g, view);
                        drawInfoVer(g, view);
                    }
                    if (drawInfoExt) {
                        drawInfoExt(g, view);
                    }
                    final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
                    // The document rectangle is converted to pixels here, because drawRect works
                    // in screen coordinates.
                    final Rectangle myRectangle = docVisuInfo.getRectangle(0, myRec2D);
                    g.drawRect(myRectangle.x, myRectangle.y, myRectangle.width, myRectangle.height);
                }
            }
        }
        g.setColor(c);
    }

    /**
     * Draws the extended information.
     * @param myGraphics the used graphics
     * @param view the view
     */
    public void drawInfoExt(final Graphics2D myGraphics, final AbstractDocView view) {
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        final Rectangle myRectangle = docVisuInfo.getRectangle(0, myRec2D);
        // The box is centred on the rectangle's horizontal centre and DELTA (75) pixels above its
        // top edge; a pixel rectangle spanning x 100..300 with its top at y 200 gives a box
        // centred at (200, 125).
        final int x = (int) myRectangle.getCenterX();
        final int y = (int) myRectangle.getMinY() - DELTA;
        final RectangleClip2D recDocument = getRec2D();
        final double surface = recDocument.getSurface();
        // Perimeter is 2 * (width + height) in document units, so a 3 by 2 rectangle gives 10,
        // while the surface comes from getSurface.
        final double perimetre = 2 * (recDocument.getWidth() + recDocument.getHeight());
        final String strSurface = getSurfaceText(surface);
        final String strPerimetre = getPerimetreText(perimetre);
        // The sizes are kept in fields rather than locals because getRectangleClipped needs them
        // to work out the area the box covers.
        sizeTextPerimetre = Utils.getTextSize(myGraphics, strPerimetre, AbstractActionDragged.SIZE_TEXT);
        sizeTextSurface = Utils.getTextSize(myGraphics, strSurface, AbstractActionDragged.SIZE_TEXT);
        final Color saveColor = myGraphics.getColor();
        final Stroke stroke = myGraphics.getStroke();
        myGraphics.setColor(ActionDraggedRectangle.COLOR);
        // The width is the wider text plus a 6 pixel border on each side, and the height adds both
        // text heights to three borders (top, between, bottom); texts of 80x12 and 60x12 give a 92
        // by 42 box.
        final int width = Math.max(sizeTextPerimetre.width, sizeTextSurface.width)
                + 2 * ActionDraggedRectangle.BORDER_RECT;
        final int height = sizeTextPerimetre.height + sizeTextSurface.height + 3 * ActionDraggedRectangle.BORDER_RECT;
        // The fill is painted before the 1 pixel outline so that the outline stays visible on top.
        myGraphics.fillRect(x - width / 2, y - height / 2, width, height);
        final BasicStroke myStroke = new BasicStroke(1.0F);
        myGraphics.setColor(Color.BLACK);
        myGraphics.setStroke(myStroke);
        myGraphics.drawRect(x - width / 2, y - height / 2, width, height);
        final Font fontSave = myGraphics.getFont();
        final Font myFont = fontSave.deriveFont(Font.BOLD, ScreenResolution.getInstance().getInPoints(3.0));
        myGraphics.setFont(myFont);
        // The perimeter baseline sits 3 pixels above the box centre and the surface baseline 3
        // pixels plus its own height below it, so the two lines straddle the centre.
        myGraphics.drawString(strPerimetre, x - width / 2 + ActionDraggedRectangle.BORDER_RECT, y
                - 3);
        myGraphics.drawString(strSurface, x - width / 2 + ActionDraggedRectangle.BORDER_RECT, y
                + 3 + sizeTextSurface.height);
        // The color, stroke and font are all restored, so later painting is unaffected by this
        // box.
        myGraphics.setColor(saveColor);
        myGraphics.setStroke(stroke);
        myGraphics.setFont(fontSave);
    }

    /** {@inheritDoc} */
    @Override
    public double getLength(final AbstractDocView view) {
        // The rectangle reports no single length; its dimensions are read through getLengthHor and
        // getLengthVer instead.
        return 0;
    }

    /**
     * Returns the first point.
     * @return the first point.
     */
    public Point2DDesign getP1() {
        return p1;
    }

    /**
     * Returns the second point.
     * @return the second point.
     */
    public Point2DDesign getP2() {
        return p2;
    }

    /**
     * Returns the third point.
     * @return the third point.
     */
    public Point2DDesign getP3() {
        return p3;
    }

    /**
     * Returns the fourth point.
     * @return the fourth point.
     */
    public Point2DDesign getP4() {
        return p4;
    }

    /**
     * Returns the rectangle.
     * @return the rectangle.
     */
    public RectangleClip2D getRec2D() {
        return myRec2D;
    }

    /** {@inheritDoc} */
    @Override
    @Nullable
    public RectangleClip2D getRectangleClipped(
            final AbstractDocView view, final Point2D startPoint, final Point2D endPoint)
            throws NullRectangle2DException {
        // No rectangle exists before a drag, or after one that ended on its start point, and then
        // there is no area to compute.
        if (myRec2D == null) {
            throw new NullRectangle2DException();
        }
        // The base area is computed from the start plus the floored lengths rather than from
        // endPoint, so it matches the rectangle that is actually drawn.
        final double dist1 = getLengthHor(view);
        final double dist2 = getLengthVer(view);
        final RectangleClip2D r1 = super.getRectangleClipped(view,
                startPoint, new Point2D(startPoint.getAbscisse() + dist1, startPoint.getOrdonnee() + dist2));
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        // The pixel rectangle is enlarged by the text spacing, arrow size and text size, so the
        // arrows and labels drawn outside the rectangle fall inside the repainted area.
        final RectangleClip2D r2 = docVisuInfo.getRecClip2D(0,
                Utils.addBorderClipping(docVisuInfo.getRectangle(0, r1), AbstractActionDragged.SPACE_TEXT
                        + AbstractActionDragged.SIZE_ARROW + AbstractActionDragged.SPACE_TEXT
                        + AbstractActionDragged.SIZE_TEXT));
        // This repeats drawInfoExt's box geometry and must stay identical to it, or parts of the
        // information box would not be repainted.
        final Rectangle myRectangle = docVisuInfo.getRectangle(0, myRec2D);
        final int x = (int) myRectangle.getCenterX();
        final int y = (int) myRectangle.getMinY() - ActionDraggedRectangle.DELTA;
        // These sizes come from the last drawInfoExt call; after init they are zero, so the area
        // covers only a border-sized box.
        final int width = Math.max(sizeTextPerimetre.width, sizeTextSurface.width)
                + 2 * ActionDraggedRectangle.BORDER_RECT;
        final int height = sizeTextPerimetre.height + sizeTextSurface.height + 3 * ActionDraggedRectangle.BORDER_RECT;

        final RectangleClip2D r3 = docVisuInfo.getRecClip2D(0,
                new Rectangle(x - width / 2, y - height / 2, width, height));
        return r3.getUnion(r2);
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
        // All geometry and measured text sizes are cleared, and both drawing flags are turned on,
        // so each new use starts without a rectangle.
        super.init();
        sizeTextPerimetre = new Dimension(0, 0);
        sizeTextSurface = new Dimension(0, 0);
        bDrawArrow = true;
        drawInfoExt = true;
        myRec2D = null;
        p1 = null;
        p2 = null;
        p3 = null;
        p4 = null;
        drawGrid();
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
    public void mouseDragged(final MouseEvent e, final AbstractDocView view) {
        // The base handling runs first so that the start point and the raw lengths are up to date
        // before the rectangle is rebuilt from them.
        super.mouseDragged(e, view);
        try {
            if (isTreat()) {
                final Point2D p1 = getPointDocStart().getPoint();
                final double dist1 = getLengthHor(view);
                final double dist2 = getLengthVer(view);
                final Point2D p2 = new Point2D(p1.getAbscisse() + dist1, p1.getOrdonnee() + dist2);
                // A drag that returns to the start point clears myRec2D, which makes draw skip the
                // rectangle and getRectangleClipped throw.
                if (!p1.equals(p2)) {
                    myRec2D = new RectangleClip2D(p1, p2, true);
                } else {
                    myRec2D = null;
                }
            }
        } catch (final NullRectangle2DException nullRectangle2DException) {
            // Any NullRectangle2DException raised while building the rectangle is rethrown as the
            // unchecked NeverHappendException.
            throw new NeverHappendException(nullRectangle2DException);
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
    public void mouseReleased(final MouseEvent e, final AbstractDocView view) {
        if (isTreat()) {
            if (getPointDocEnd() != null) {
                Point2D pointEnd = null;
                // With an end point found, or an active magnetic grid, the snapped end is kept as
                // is; otherwise the end is the start plus the floored lengths, so start (1, 1)
                // with lengths 2 and 3 gives (3, 4).
                if (pointEndFound() || view.getGrid().isActive() && view.getGrid().isMagnet()) {
                    pointEnd = getPointDocEnd().getPoint();
                } else {
                    final double dist1 = getLengthHor(view);
                    final double dist2 = getLengthVer(view);
                    final double abs = getPointDocStart().getPoint().getAbscisse() + dist1;
                    final double ord = getPointDocStart().getPoint().getOrdonnee() + dist2;
                    pointEnd = new Point2D(abs, ord);
                }
                // The corners go around the rectangle in order: start, (endX, startY), end,
                // (startX, endY); start (1, 1) and end (3, 4) give (1, 1), (3, 1), (3, 4), (1, 4).
                this.p1 = getPointDocStart();
                this.p2 = new Point2DDesign(new Point2D(pointEnd.getAbscisse(),
                    getPointDocStart().getPoint().getOrdonnee()));
                this.p3 = new Point2DDesign(pointEnd);
                this.p4 = new Point2DDesign(new Point2D(getPointDocStart().getPoint().getAbscisse(),
                    pointEnd.getOrdonnee()));
                // The corners are assigned before the base release handling and before treat(), so
                // they are already set when creation runs.
                super.mouseReleased(e, view);
                if (isCreate()) {
                    treat();
                } else {
                    // Outside creation mode, each corner is deselected and its area repainted so
                    // that no selection mark stays on screen.
                    p1.setSelectedInAction(false);
                    p2.setSelectedInAction(false);
                    p3.setSelectedInAction(false);
                    p4.setSelectedInAction(false);
                    view.repaint(p1.getPoint());
                    view.repaint(p2.getPoint());
                    view.repaint(p3.getPoint());
                    view.repaint(p4.getPoint());
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected double getAngle(final AbstractDocView view) {
        final double angle = getAngleAround(1, false);
        return angle;
    }

    /** {@inheritDoc} */
    @Override
    protected double getLengthHor(final AbstractDocView view) {
        // The horizontal length is floored through KernelUtils.floor, depending on the view and on
        // whether Ctrl is held; mouseDragged, getRectangleClipped and mouseReleased all use this
        // value, so the drawn, clipped and stored sizes agree.
        return KernelUtils.floor(view, super.getHorLength(), isCtrl());
    }

    /** {@inheritDoc} */
    @Override
    protected double getLengthVer(final AbstractDocView view) {
        return KernelUtils.floor(view, super.getVerLength(), isCtrl());
    }

    /**
     * Prints the message.
     */
    @Override
    protected void printMsg() {
        final AbstractTranslation myTranslation = AbstractTranslation.getInstance();
        getDocCtrl().log(myTranslation.translateStr("Cliquez et tenez appuyé pour créer un rectangle."), "normal");
    }

    /**
     * Sets the drawing of the arrow.
     * @param b the drawing
     */
    protected void setDrawArrow(final boolean b) {
        bDrawArrow = b;
    }

    /**
     * Returns the dimension of the text of the perimetre.
     * @return the dimension of the text of the perimetre.
     */
    Dimension getSizeTextPerimetre() {
        return sizeTextPerimetre;
    }

    /**
     * Returns the dimension of the text of the surface.
     * @return the dimension of the text of the surface.
     */
    Dimension getSizeTextSurface() {
        return sizeTextSurface;
    }

    /**
     * Sets the drawing of the extended info.
     * @param drawInfoExt the drawing
     */
    void setDrawInfoExt(final boolean drawInfoExt) {
        this.drawInfoExt = drawInfoExt;
    }

    /**
     * Sets the dimension of the text of the perimetre.
     * @param dimension the dimension of the text of the perimetre.
     */
    void setSizeTextPerimetre(final Dimension dimension) {
        // This size is used by getRectangleClipped only until the next drawInfoExt call overwrites
        // it.
        sizeTextPerimetre = dimension;
    }

    /**
     * Sets the dimension of the text of the surface.
     * @param dimension the dimension of the text of the surface.
     */
    void setSizeTextSurface(final Dimension dimension) {
        sizeTextSurface = dimension;
    }
}
