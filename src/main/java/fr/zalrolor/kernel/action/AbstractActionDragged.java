package fr.zalrolor.kernel.action;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.data.GridView;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.kernel.view.DocClient;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public abstract class AbstractActionDragged extends AbstractAction {

    /**
     * SIZE_ARROW is twice an int, so it is always even and SIZE_ARROW / 2 loses nothing in integer
     * division.
     */
    public static final int SIZE_ARROW = 2 * ScreenResolution.getInstance().getInPoints(0.5);
    public static final int SIZE_TEXT = ScreenResolution.getInstance().getInPoints(3.0);

    public static final int SPACE = ScreenResolution.getInstance().getInPoints(0.5 * 2);
    public static final int SPACE_TEXT = ScreenResolution.getInstance().getInPoints(1.5);

    /**
     * Upper bound, in screen points, of the length of the arrow drawn by drawArrow.
     */
    private static final int SEUIL = ScreenResolution.getInstance().getInPoints(20.0);
    private static final float ALPHA_COMP = 0.25f;
    private static final double ANGLE_BIG = 5d;
    private static final double ANGLE_SMALL = 1d;

    private boolean bCreate = false;
    private boolean bDrawOnGrid = true;
    private boolean bESC = false;
    private boolean bpEndFound;
    private boolean bpStartFound;
    private boolean bTreat;
    private boolean ctrl = false;

    private Point2DDesign pDocEnd;
    private Point2DDesign pDocEndLastFound;
    private Point2DDesign pDocStart;

    /**
     * The clipping rectangle computed at the previous drag.
     */
    private RectangleClip2D recBefore;

    public AbstractActionDragged(final AbstractDocCtrl parent) {
        super(parent);

        bpEndFound = false;
        bpStartFound = false;
        bTreat = false;
        pDocEnd = null;
        pDocEndLastFound = null;
        pDocStart = null;
        recBefore = null;
    }

    /**
     * Calcul the clip rectangle of the shape. If the previous clip rectangle is NULL, the new rectangle is used alone.
     *
     * @param view
     *            A view.
     * @return A rectangle of edition.
     */
    @Nullable
    public final RectangleClip2D calculRectangleClipping(final AbstractDocView view) {
        // The returned rectangle is the union of the previous and the new clip, so one repaint
        // erases the old drawing and paints the new one. On the first call the union is the new
        // rectangle with itself. If the rectangle cannot be built, null is returned and the
        // finally block stores null, so the next call again starts from a single rectangle.
        RectangleClip2D recBefore2 = null;
        RectangleClip2D recNew = null;

        try {
            recNew = getRectangleClipped(view, pDocStart.getPoint(), pDocEnd.getPoint());

            if (this.recBefore == null) {
                this.recBefore = recNew;
            }

            recBefore2 = recNew.getUnion(recBefore);
        } catch (NullRectangle2DException excep) {
            // No rectangle can be built: nothing to repaint.
        } finally {
            // Runs even when getRectangleClipped throws, so recBefore always holds the rectangle
            // of this call, or null on failure.
            this.recBefore = recNew;
        }

        return recBefore2;
    }

    /**
     * Draw an arrow starting at the point pDocStart.
     *
     * @param g2D
     *            The graphics context.
     * @param view
     *            The view.
     */
    public final void drawArrow(final Graphics2D g2D, final AbstractDocView view) {
        final int lengthArrow = getLengthArrow(view);
        final Point pOne;
        final Point pTwo;
        final Point pThree;
        final Point pFour;
        final Point pFive;
        final Point pSix;
        final Point pSeven;
        final double angle;

        angle = getAngle(view);

        // The arrow is built along the positive x axis from the origin. Its shaft is SIZE_ARROW
        // high, and its head runs from 2 * SIZE_ARROW before the tip to the tip, which stops
        // getSpaceEndArrow() short of lengthArrow. For instance, with lengthArrow 20, space 2 and
        // SIZE_ARROW 4, the head starts at x = 10 and the tip is at x = 18.
        pOne = new Point(0, SIZE_ARROW / 2);
        pTwo = new Point(lengthArrow - getSpaceEndArrow() - 2 * SIZE_ARROW, SIZE_ARROW / 2);
        pThree = new Point(lengthArrow - getSpaceEndArrow() - 2 * SIZE_ARROW, SIZE_ARROW);
        pFour = new Point(lengthArrow - getSpaceEndArrow(), 0);
        pFive = new Point(lengthArrow - getSpaceEndArrow() - 2 * SIZE_ARROW, -SIZE_ARROW);
        pSix = new Point(lengthArrow - getSpaceEndArrow() - 2 * SIZE_ARROW, -SIZE_ARROW / 2);
        pSeven = new Point(0, -SIZE_ARROW / 2);

        final Point pOne2;
        final Point pTwo2;
        final Point pThree2;
        final Point pFour2;
        final Point pFive2;
        final Point pSix2;
        final Point pSeven2;

        // Rotated around the origin first, then moved to the screen start point, so the arrow
        // turns about its tail.
        pOne2 = Utils.rotatePoint(pOne, angle);
        pTwo2 = Utils.rotatePoint(pTwo, angle);
        pThree2 = Utils.rotatePoint(pThree, angle);
        pFour2 = Utils.rotatePoint(pFour, angle);
        pFive2 = Utils.rotatePoint(pFive, angle);
        pSix2 = Utils.rotatePoint(pSix, angle);
        pSeven2 = Utils.rotatePoint(pSeven, angle);

        final Point2D point2dDoc = getPointDocStart().getPoint();
        final Point point = view.getDocVisuInfo().getPoint(0, point2dDoc);

        pOne2.translate(point.x, point.y);
        pTwo2.translate(point.x, point.y);
        pThree2.translate(point.x, point.y);
        pFour2.translate(point.x, point.y);
        pFive2.translate(point.x, point.y);
        pSix2.translate(point.x, point.y);
        pSeven2.translate(point.x, point.y);

        // The first point is repeated at the end so that drawPolyline closes the outline.
        final int[] xPoints = new int[] {pOne2.x, pTwo2.x, pThree2.x, pFour2.x, pFive2.x, pSix2.x, pSeven2.x, pOne2.x};
        final int[] yPoints = new int[] {pOne2.y, pTwo2.y, pThree2.y, pFour2.y, pFive2.y, pSix2.y, pSeven2.y, pOne2.y};

        // drawPolygonArrow leaves the context black and opaque, and draw changes the stroke, so
        // all three are saved here and restored after drawing.
        final Color color = g2D.getColor();
        final Stroke stroke = g2D.getStroke();
        final Composite comp = g2D.getComposite();

        draw(g2D, xPoints, yPoints);

        g2D.setColor(color);
        g2D.setStroke(stroke);
        g2D.setComposite(comp);
    }

    /**
     * After treat the action, the current point is on the grid.
     */
    public final void drawGrid() {
        bDrawOnGrid = true;
    }

    /**
     * After treat the action, the current point is not on the grid.
     */
    public final void drawNotGrid() {
        bDrawOnGrid = false;
    }

    public void endTreat() {
        // Ends the action by clearing all drag state.
        init();
    }

    /**
     * According to the point pDocStart to point pDocEnd, calculate the angle of the shape and round if need.
     *
     * @param step
     *            Number of degree to step.
     * @param round
     *            Round according to step.
     * @return The angle of the segment.
     */
    public final double getAngleAround(final double step, final boolean round) {
        double angle = 0d;

        try {
            final Point2DDesign pointDocStartLoc = getPointDocStart(); // Local pointDocStart()
            final Point2DDesign pointDocEndLoc = getPointDocEnd(); // Local pointDocEnd()

            final Point2D pointStart = pointDocStartLoc.getPoint();
            final Point2D pointEnd = pointDocEndLoc.getPoint();

            // Equal start and end points return 0 without building a Vector2D, so a zero-length
            // vector is never created here.
            if (!pointStart.equals(pointEnd)) {

                final Vector2D vector2dLoc = new Vector2D(pointEnd.getAbscisse() - pointStart.getAbscisse(), pointEnd.getOrdonnee() - pointStart.getOrdonnee());

                angle = vector2dLoc.getAngle();

                if (round) { // The angle is rounded
                    // Rounds half up to the nearest multiple of step in degrees. For example,
                    // 47.6° with step 5 gives floor(9.52 + 0.5) * 5 = 50°; with step 1 it gives
                    // 48°.
                    angle = Utils.degreesToRadians(Math.floor(Utils.radiansToDegrees(angle) / step + 0.5) * step);
                }
            }

        } catch (NullVector2DException excep) {
            // NeverHappendException is thrown without a throws clause, so it is unchecked and ends
            // the drag handling.
            throw new NeverHappendException(excep);
        }

        return angle;
    }

    /**
     * Obtain the length of the current object.
     *
     * @param view
     *            The logic view.
     * @return The length.
     */
    public abstract double getLength(AbstractDocView view);

    /**
     * Return the length of the arrow.
     *
     * @param view
     *            The logic view.
     * @return The length of the arrow.
     */
    public int getLengthArrow(final AbstractDocView view) {
        final Point2DDesign point2dDesignStart;
        final Point2DDesign pointDocEnd;
        final Point2D point2dStart;
        final Point2D point2dEnd;
        double doubleD;
        int lengthArrow;

        point2dDesignStart = getPointDocStart();
        pointDocEnd = getPointDocEnd();
        point2dStart = point2dDesignStart.getPoint();
        point2dEnd = pointDocEnd.getPoint();

        doubleD = point2dStart.distance(point2dEnd);

        lengthArrow = view.getDocVisuInfo().getPoints(0, doubleD);

        // Long segments still draw an arrow no longer than SEUIL. Short ones use their own screen
        // length.
        if (lengthArrow > SEUIL) {
            lengthArrow = SEUIL;
        }

        return lengthArrow;
    }

    /**
     * Transform the length in string according the current unit and return abbreviation.
     *
     * @param length
     *            The length of the current distance
     * @return The string formed by the length and the unit abbreviation.
     */
    @Nullable
    public final String getLengthText(final double length) {
        final UnitMeasure unit = UnitMeasure.getInstance();
        final String unitShape = getDocCtrl().getUnit();
        final String abbreviation = unit.getAbreviation(unitShape);

        // The length is converted into the document's current unit before formatting. Callers pass
        // absolute values.
        final double base = unit.getInUnit(unitShape, length);

        final String text = Utils.getText(base);
        final StringBuilder buffer = new StringBuilder(text);

        buffer.append(' ');
        buffer.append(abbreviation);

        return buffer.toString();
    }

    /**
     * @return The end point in logical.
     */
    public Point2DDesign getPointDocEnd() {
        return pDocEnd;
    }

    /**
     * @return The start point in logical.
     */
    public Point2DDesign getPointDocStart() {
        return pDocStart;
    }

    /**
     * Return the rectangle of clipping.
     *
     * @param view
     *            A view.
     * @param pStart
     *            The first point.
     * @param pSnd
     *            The second point.
     * @return The rectangle calculate.
     * @throws NullRectangle2DException
     *             If the rectangle cannot be built.
     */
    @Nullable
    public RectangleClip2D getRectangleClipped(final AbstractDocView view, final Point2D pStart, final Point2D pSnd)
            throws NullRectangle2DException {
        // Only the end point is clipped to the document. The start point is used as is.
        final Point2D pEnd = view.getDocVisuInfo().clippingDocument(pSnd);

        return new RectangleClip2D(pStart, pEnd, true);
    }

    /**
     * Determine the space between the end point of line and the arrow point of the arrow.
     *
     * @return The space.
     */
    public abstract int getSpaceEndArrow();

    /**
     * Return if the current end point is valid to create.
     *
     * @return TRUE if the creation is possible.
     */
    public boolean isCreate() {
        return bCreate;
    }

    /**
     * Return the actual value of ctrl.
     *
     * @return If the action is activated by the control.
     */
    public boolean isCtrl() {
        return ctrl;
    }

    /**
     * Return if the action is in treated or not.
     *
     * @return TRUE if the action is currently be processed, FALSE otherwise.
     */
    public boolean isTreat() {
        return bTreat;
    }

    /**
     * Indicate that the actual end point is valid to create. Called while the mouse is dragged.
     *
     * @param view
     *            The visual info.
     * @param pCur
     *            Cursor point
     * @return TRUE if the cursor point differs from the start point.
     */
    public boolean isValidCreate(final AbstractDocView view, final Point2DDesign pCur) {
        // Value comparison, so an end point equal to the start prevents creation.
        return !pCur.equals(pDocStart);
    }

    @Override
    public boolean keyPressed(final KeyEvent event, final AbstractDocView view) {
        // 27 and 17 are the AWT key codes of Escape and Control. Any other pressed key sets ctrl
        // back to false.
        bESC = event.getKeyCode() == 27;

        if (bESC) {
            cancel(view);
        }

        // Evaluated after cancel(view), so Escape also clears ctrl.
        ctrl = event.getKeyCode() == 17;

        return bESC || ctrl;
    }

    @Override
    public boolean keyReleased(final KeyEvent event) {
        boolean bRet = false;

        // Returns true only for Escape or Control, the two keys this action tracks.
        if (event.getKeyCode() == 27) {
            bESC = false;
            bRet = true;
        }

        if (event.getKeyCode() == 17) {
            ctrl = false;
            bRet = true;
        }

        return bRet;
    }

    @Override
    public void mouseDragged(final MouseEvent event, final AbstractDocView view) {
        // Drags that follow a press outside the document, or after cancel, are ignored.
        if (isTreat()) {
            treatDragged(event, view);
        }
    }

    @Override
    public void mousePressed(final MouseEvent event, final AbstractDocView view) {
        // The points of any previous drag are dropped before the new start is computed.
        pDocStart = null;
        pDocEnd = null;
        pDocEndLastFound = null;

        // The event source must be a DocClient, otherwise the cast fails.
        final AbstractDocView docView = ((DocClient) event.getSource()).getDocMiddle().getDocView();
        final GridView grid = docView.getGrid();

        // The mouse is in the document view
        if (view == null || view.equals(docView)) {
            Point2D pCur;
            // Set in logique
            pCur = docView.getDocVisuInfo().getPoint2D(0, event.getPoint());

            pDocStart = new Point2DDesign(pCur);

            if (bDrawOnGrid) {
                findCtrlPoints(docView, grid, pCur, docView.select(pDocStart, AbstractLineDesign.class, 0));
            }

            // The drag is processed only when the start point is valid in the document. Otherwise
            // mouseDragged and mouseReleased do nothing.
            setTreat(KernelUtils.isValidDoc(docView, pDocStart));
        }
    }

    @Override
    public void mouseReleased(final MouseEvent me, final AbstractDocView view) {
        if (isTreat()) {
            // Repaints before clearing the treat flag and before the parent handles the release.
            treatReleased(view);

            setTreat(false);

            super.mouseReleased(me, view);
        }
    }

    /**
     * Return TRUE if the end point object is found.
     *
     * @return TRUE or FALSE.
     */
    public final boolean pointEndFound() {
        return bpEndFound;
    }

    /**
     * Return TRUE if the start point object is found.
     * 
     * @return TRUE or FALSE.
     */
    public final boolean pointStartFound() {
        return bpStartFound;
    }

    /**
     * Reset the action and repaint the area of the current measure.
     */
    @Override
    public void reset() {
        try {
            final AbstractDocCtrl docCtrl = getDocCtrl();
            final AbstractDocView viewActive = docCtrl.getViewActive();
            final Point2DDesign pointDocStartLoc = getPointDocStart(); // Local pointDocStart()
            final Point2DDesign pointDocEndLoc = getPointDocEnd(); // Local pointDocEnd()

            // Nothing is repainted unless both points exist.
            if ((pointDocStartLoc != null) && (pointDocEndLoc != null)) {
                // The area is computed from the points read before super.reset(), and repainted
                // after it.
                final RectangleClip2D rectangleClipped = getRectangleClipped(viewActive, pointDocStartLoc.getPoint(),
                        pointDocEndLoc.getPoint());

                super.reset();

                docCtrl.repaint(rectangleClipped);
            }
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    protected void drawArrowHor(final Graphics2D g2D, final AbstractDocView view) {
        final Color color;
        final Stroke stroke;
        final Composite comp;

        color = g2D.getColor();
        stroke = g2D.getStroke();
        comp = g2D.getComposite();

        final double lengthHor = getLengthHor(view);
        final int hEndDoc = view.getDocVisuInfo().getPoints(0, lengthHor); // Length hor
        final int vEnd = SPACE_TEXT; // Distance between end point and abreviation
        int hEndUse = hEndDoc;
        double angle = 0d;

        // A negative horizontal length is drawn as a positive length turned by PI, so the arrow
        // points towards negative x.
        if (hEndUse < 0) {
            hEndUse = -hEndUse;
            angle = Math.PI;
        }

        double lengthVer = getLengthVer(view);
        final int hStart;

        // With a non-negative vertical length, the arrow is moved up by that length in screen
        // points as well as by SPACE_TEXT, so it sits above the segment.
        if (lengthVer < 0) {
            hStart = -vEnd; // Distance between start point and abreviation
        } else {
            lengthVer = getLengthVer(view);
            hStart = -vEnd - view.getDocVisuInfo().getPoints(0, lengthVer); // Distance between start point and
                                                                            // abreviation
        }

        drawHorArrow(g2D, view, hEndUse, hStart, angle);

        g2D.setColor(color);
        g2D.setStroke(stroke);
        g2D.setComposite(comp);
    }

    protected void drawArrowVer(final Graphics2D g2D, final AbstractDocView view) {
        final Color color;
        final Stroke stroke;
        final Composite comp;

        color = g2D.getColor();
        stroke = g2D.getStroke();
        comp = g2D.getComposite();

        drawVerArrow(g2D, view);

        g2D.setColor(color);
        g2D.setStroke(stroke);
        g2D.setComposite(comp);
    }

    protected void drawInfoHor(final Graphics2D g2D, final AbstractDocView view) {
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        final Point2DDesign point2dDesignStart;
        final Point2D point2dStart;
        final Point pointStart;
        final Dimension dimText;

        point2dDesignStart = getPointDocStart();
        point2dStart = point2dDesignStart.getPoint();
        pointStart = docVisuInfo.getPoint(0, point2dStart);

        final double length = getLengthHor(view);
        final String text = getLengthText(Math.abs(length));
        final int hEndDoc = docVisuInfo.getPoints(0, length); // Length hor
        final int hDistance = SIZE_ARROW + 2 * SPACE_TEXT; // Distance between end and start point and abreviation

        dimText = Utils.getTextSize(g2D, text, SIZE_TEXT);

        double temp = getLengthVer(view);

        int vDoc = docVisuInfo.getPoints(0, temp); // Length ver
        int hInfo; // distance between end point and abreviation text for length hor

        // When the vertical length is positive, the text is also raised by the vertical screen
        // length, so it stays above the horizontal arrow.
        hInfo = temp > 0d ? hDistance + vDoc : hDistance;

        // Centres the text on the arrow. For example, a length of 100 points, a space of 4 and a
        // text width of 30 give x = (100 + 4 - 30) / 2 = 37.
        Point pRot = new Point((hEndDoc + getSpaceEndArrow() - dimText.width) / 2, -hInfo);
        Point pOne = Utils.rotatePoint(pRot, 0.0);

        pOne.translate(pointStart.x, pointStart.y);

        final Point col = Utils.rotateRepere(pOne, 0.0);
        final Font font = g2D.getFont();

        // Uses the same size as SIZE_TEXT, which measured the text, so the centring matches what
        // is drawn.
        g2D.setFont(font.deriveFont(Font.BOLD, ScreenResolution.getInstance().getInPoints(3.0)));
        g2D.rotate(-0.0);
        g2D.drawString(text, col.x, col.y);
        g2D.rotate(0.0);
        // Restores the caller's font.
        g2D.setFont(font);
    }

    protected void drawInfoVer(final Graphics2D g2D, final AbstractDocView view) {
        final DocVisuInfo docVisuInfo;
        final Point2DDesign point2dDesignStart;
        final Point2D point2dStart;
        final Point pointStart;

        docVisuInfo = view.getDocVisuInfo();
        point2dDesignStart = getPointDocStart();
        point2dStart = point2dDesignStart.getPoint();
        pointStart = docVisuInfo.getPoint(0, point2dStart);

        final double length = getLengthVer(view);
        final String text = getLengthText(Math.abs(length));
        final int vEndDoc = docVisuInfo.getPoints(0, length); // Length
        final int hDistance = SIZE_ARROW + 2 * SPACE_TEXT; // Distance between end point and start point and abreviation

        int hInfo; // distance between end point and abreviation text for length hor

        // The text goes on the side opposite the vertical arrow. It moves further by SIZE_TEXT
        // when the horizontal length is negative.
        hInfo = getLengthHor(view) < 0d ? -(hDistance + SIZE_TEXT) : hDistance;

        final Dimension dimText;

        dimText = Utils.getTextSize(g2D, text, SIZE_TEXT);

        Point pRot = new Point((vEndDoc + getSpaceEndArrow() - dimText.width) / 2, -hInfo);
        // The text position is computed along x, then turned a quarter turn to follow the vertical
        // arrow.
        Point pOne = Utils.rotatePoint(pRot, Math.PI / 2);

        pOne.translate(pointStart.x, pointStart.y);

        final Point col = Utils.rotateRepere(pOne, Math.PI / 2);

        final Font font = g2D.getFont();

        g2D.setFont(font.deriveFont(Font.BOLD, ScreenResolution.getInstance().getInPoints(3.0)));
        // Drawing happens in a context rotated by -PI/2, so the text reads vertically. The
        // rotation is undone right after so later drawing is not affected.
        g2D.rotate(-Math.PI / 2);
        g2D.drawString(text, col.x, col.y);
        g2D.rotate(Math.PI / 2);
        g2D.setFont(font);
    }

    protected double getAngle(final AbstractDocView view) {
        // The raw angle is used when the end point snapped to an object, or when the grid is both
        // active and magnetic. Otherwise the angle snaps to 1°, or to 5° while Ctrl is held.
        double angleRound = getAngleAround(ANGLE_SMALL, false);

        if (!pointEndFound()) {

            if (!view.getGrid().isActive() || !view.getGrid().isMagnet()) {

                if (isCtrl()) {
                    angleRound = getAngleAround(ANGLE_BIG, true);
                } else {
                    angleRound = getAngleAround(ANGLE_SMALL, true);
                }
            }
        }

        return angleRound;
    }

    protected double getHorLength() {
        final Point2D point2dStart;
        final Point2D point2dEnd;

        point2dStart = getPointDocStart().getPoint();
        point2dEnd = getPointDocEnd().getPoint();

        // Signed: positive when the end lies at a greater abscissa than the start.
        return point2dEnd.getAbscisse() - point2dStart.getAbscisse();
    }

    protected abstract double getLengthHor(AbstractDocView docView);

    protected abstract double getLengthVer(AbstractDocView docView);

    @Nullable
    protected final String getPerimetreText(final double length) {
        final UnitMeasure unitMeasure = UnitMeasure.getInstance();
        final String unitShape = getDocCtrl().getUnit();
        final String abbreviation = unitMeasure.getAbreviation(unitShape);

        String strPerim;

        final double base = unitMeasure.getInUnit(unitShape, length);

        final double doub = Utils.floor(base);

        // Whole values are printed without a decimal part, for example 12.0 gives "12".
        if (Double.compare(doub, (int) doub) == 0) {
            strPerim = Integer.toString((int) doub);
        } else {
            strPerim = Double.toString(doub);

            final int l = strPerim.length() - 1;

            // Drops a single trailing '0' from the decimal form.
            if (strPerim.charAt(l) == '0') {
                strPerim = strPerim.substring(0, l);
            }
        }

        final StringBuilder buffer = new StringBuilder(AbstractTranslation.getInstance().translateStr("Périmètre : "));

        buffer.append(strPerim);
        buffer.append(' ');
        buffer.append(abbreviation);

        return buffer.toString();
    }

    @Nullable
    protected final String getSurfaceText(final double length) {
        final UnitMeasure unitMeasure = UnitMeasure.getInstance();
        final String unitShape = getDocCtrl().getUnit();
        final String abbreviation = unitMeasure.getAbreviation(unitShape);

        String strSurfance;

        double surface = unitMeasure.getValueSquare(unitShape, length);

        surface = Utils.floor(surface);

        // Whole values are printed without a decimal part, for example 12.0 gives "12".
        if (Double.compare(surface, (int) surface) == 0) {
            strSurfance = Integer.toString((int) surface);
        } else {
            strSurfance = Double.toString(surface);

            final int l = strSurfance.length() - 1;

            if (strSurfance.charAt(l) == '0') {
                strSurfance = strSurfance.substring(0, l);
            }
        }

        StringBuilder buffer = new StringBuilder(AbstractTranslation.getInstance().translateStr("Surface : "));

        buffer.append(strSurfance);
        buffer.append(' ');
        buffer.append(abbreviation);
        // The unit is followed by a superscript two, for example "Surface : 4 m²".
        buffer.append('\u00b2'); // Square sign

        return buffer.toString();
    }

    protected double getVerLength() {
        final Point2D point2dStart = getPointDocStart().getPoint();
        final Point2D point2dEnd = getPointDocEnd().getPoint();

        // Signed: positive when the end lies at a greater ordinate than the start.
        return point2dEnd.getOrdonnee() - point2dStart.getOrdonnee();
    }

    @Override
    protected void init() {
        // Every flag and point returns to its state after construction, and snapping to the grid
        // is enabled again.
        super.init();

        bCreate = false;
        bDrawOnGrid = true;
        bESC = false;
        ctrl = false;
        bpEndFound = false;
        bpStartFound = false;
        bTreat = false;
        pDocEnd = null;
        pDocEndLastFound = null;
        pDocStart = null;
        recBefore = null;
    }

    /**
     * Cancel the current object and go to inactiveMenu state.
     *
     * @param view
     *            The current view.
     */
    private void cancel(final AbstractDocView view) {
        try {
            final Point2DDesign point2dDesignStart;
            final Point2DDesign pointDocEnd1;

            point2dDesignStart = getPointDocStart();
            pointDocEnd1 = getPointDocEnd();

            if ((point2dDesignStart != null) && (pointDocEnd1 != null)) {

                // Identical start and end points have no area to erase, so only the action is
                // cancelled.
                if (!point2dDesignStart.equals(pointDocEnd1)) {

                    final RectangleClip2D rectangleClipped = getRectangleClipped(view, point2dDesignStart.getPoint(),
                            pointDocEnd1.getPoint());

                    getDocCtrl().repaint(rectangleClipped);
                }
            }

            // Cancels through the listener, then stops processing so that later drag and release
            // events are ignored.
            getActionListener().cancelAction();

            setTreat(false);
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    private void drawHorArrow(final Graphics2D g2D, final AbstractDocView view, final int hDoc, final int hInfos,
            final double angleIni) {
        final Point p1Doc;
        final Point p2Doc;
        final Point p3Doc;
        final Point p4Doc;
        final Point p5Doc;
        final Point p6Doc;
        final Point p7Doc;
        final double angle;
        final Point point2dStart;
        final int[] xPoints;
        final int[] yPoints;

        angle = angleIni;
        p1Doc = new Point(0, SIZE_ARROW / 2);
        p2Doc = new Point(hDoc - 2 * SIZE_ARROW, SIZE_ARROW / 2);
        p3Doc = new Point(hDoc - 2 * SIZE_ARROW, SIZE_ARROW);
        p4Doc = new Point(hDoc, 0);
        p5Doc = new Point(hDoc - 2 * SIZE_ARROW, -SIZE_ARROW);
        p6Doc = new Point(hDoc - 2 * SIZE_ARROW, -SIZE_ARROW / 2);
        p7Doc = new Point(0, -SIZE_ARROW / 2);

        final Point pOne2;
        final Point pTwo2;
        final Point pThree2;
        final Point pFour2;
        final Point pFive2;
        final Point pSix2;
        final Point pSeven2;

        pOne2 = Utils.rotatePoint(p1Doc, angle);
        pTwo2 = Utils.rotatePoint(p2Doc, angle);
        pThree2 = Utils.rotatePoint(p3Doc, angle);
        pFour2 = Utils.rotatePoint(p4Doc, angle);
        pFive2 = Utils.rotatePoint(p5Doc, angle);
        pSix2 = Utils.rotatePoint(p6Doc, angle);
        pSeven2 = Utils.rotatePoint(p7Doc, angle);

        point2dStart = view.getDocVisuInfo().getPoint(0, getPointDocStart().getPoint());

        pOne2.translate(point2dStart.x, point2dStart.y + hInfos);
        pTwo2.translate(point2dStart.x, point2dStart.y + hInfos);
        pThree2.translate(point2dStart.x, point2dStart.y + hInfos);
        pFour2.translate(point2dStart.x, point2dStart.y + hInfos);
        pFive2.translate(point2dStart.x, point2dStart.y + hInfos);
        pSix2.translate(point2dStart.x, point2dStart.y + hInfos);
        pSeven2.translate(point2dStart.x, point2dStart.y + hInfos);

        xPoints = new int[] {pOne2.x, pTwo2.x, pThree2.x, pFour2.x, pFive2.x, pSix2.x, pSeven2.x, pOne2.x};
        yPoints = new int[] {pOne2.y, pTwo2.y, pThree2.y, pFour2.y, pFive2.y, pSix2.y, pSeven2.y, pOne2.y};

        drawPolygonArrow(g2D, xPoints, yPoints);
    }

    private void drawVerArrow(final Graphics2D g2D, final AbstractDocView view) {
        final int vDoc = view.getDocVisuInfo().getPoints(0, getLengthVer(view)); // Length
        final Point p1Doc;
        final Point p2Doc;
        final Point p3Doc;
        final Point p4Doc;
        final Point p5Doc;
        final Point p6Doc;
        final Point p7Doc;
        int hStart;
        double angle;
        final Point pOne2;
        final Point pTwo2;
        final Point pThree2;
        final Point pFour2;
        final Point pFive2;
        final Point pSix2;
        final Point pSeven2;
        final Point point2dStart;
        final int[] xPoints;
        final int[] yPoints;

        hStart = -SPACE_TEXT;
        angle = Math.PI / 2;

        int vUse = vDoc;

        // A negative vertical length is drawn as a positive length turned by a further PI.
        if (vUse < 0) {
            vUse = -vUse;
            angle += Math.PI;
        }

        // The arrow sits SPACE_TEXT to the left of the start point, or to the right when the
        // horizontal length is negative.
        if (getLengthHor(view) < 0) {
            hStart = -hStart;
        }

        p1Doc = new Point(0, SIZE_ARROW / 2);
        p2Doc = new Point(vUse - 2 * SIZE_ARROW, SIZE_ARROW / 2);
        p3Doc = new Point(vUse - 2 * SIZE_ARROW, SIZE_ARROW);
        p4Doc = new Point(vUse, 0);
        p5Doc = new Point(vUse - 2 * SIZE_ARROW, -SIZE_ARROW);
        p6Doc = new Point(vUse - 2 * SIZE_ARROW, -SIZE_ARROW / 2);
        p7Doc = new Point(0, -SIZE_ARROW / 2);

        pOne2 = Utils.rotatePoint(p1Doc, angle);
        pTwo2 = Utils.rotatePoint(p2Doc, angle);
        pThree2 = Utils.rotatePoint(p3Doc, angle);
        pFour2 = Utils.rotatePoint(p4Doc, angle);
        pFive2 = Utils.rotatePoint(p5Doc, angle);
        pSix2 = Utils.rotatePoint(p6Doc, angle);
        pSeven2 = Utils.rotatePoint(p7Doc, angle);

        point2dStart = view.getDocVisuInfo().getPoint(0, getPointDocStart().getPoint());

        pOne2.translate(point2dStart.x + hStart, point2dStart.y);
        pTwo2.translate(point2dStart.x + hStart, point2dStart.y);
        pThree2.translate(point2dStart.x + hStart, point2dStart.y);
        pFour2.translate(point2dStart.x + hStart, point2dStart.y);
        pFive2.translate(point2dStart.x + hStart, point2dStart.y);
        pSix2.translate(point2dStart.x + hStart, point2dStart.y);
        pSeven2.translate(point2dStart.x + hStart, point2dStart.y);

        xPoints = new int[] {pOne2.x, pTwo2.x, pThree2.x, pFour2.x, pFive2.x, pSix2.x, pSeven2.x, pOne2.x};
        yPoints = new int[] {pOne2.y, pTwo2.y, pThree2.y, pFour2.y, pFive2.y, pSix2.y, pSeven2.y, pOne2.y};

        drawPolygonArrow(g2D, xPoints, yPoints);
    }

    /**
     * Start point. Search a control point of the shape near the given point in logical units.
     *
     * @param view
     *            The view.
     * @param grid
     *            The grid.
     * @param pCur
     *            The current point.
     * @param point2D
     *            The point to treat in logical.
     * @param shape
     *            The line construction if exist.
     */
    private void findControlPoint(final AbstractDocView view, final GridView grid, final Point2D pCur,
            final Point2DDesign point2D, final AbstractLineDesign<?> shape) {
        boolean bFound = false;
        final int limit = view.getLimit(shape);
        PointControl ctrl = null;

        for (final PointControl elem : shape.getPointControlList()) {
            final Point2DDesign point2DDesign = new Point2DDesign(elem.getPoint());

            if (KernelUtils.elementIsValid(point2DDesign, point2D, view, limit)) { // We are on the point or close
                ctrl = elem;

                Point2DDesign point2DDesign2 = view.selectPoint(shape.getClipping(), point2DDesign, 0);

                if (point2DDesign2 != null) {

                    // Keeps the selected point only when it equals the control point in value.
                    // Otherwise the new point built from the control point is used.
                    if (!point2DDesign2.equals(point2DDesign)) {
                        point2DDesign2 = point2DDesign;
                    }

                } else {
                    point2DDesign2 = point2DDesign;
                }

                pDocStart = point2DDesign2;

                bFound = true;
                break;
            }
        }

        // Without a matching control point, the search goes on to the intersections of the line.
        if (bFound) { // The point is founded
            activeDrawPointInfo(ctrl);
            pDocStart.setSelectedInAction(true);
            // Draw start point selected
            view.repaint(pDocStart.getPoint());
        } else { // No control Point
            findIntersectionPoint(view, grid, pCur, point2D, shape);
        }
    }

    /**
     * Start point. Treat the control points of the line if it exists, otherwise the construction point or the grid point.
     *
     * @param view
     *            The view.
     * @param grid
     *            The grid.
     * @param pCur
     *            The current point.
     * @param shape
     *            The line construction if exist.
     */
    private void findCtrlPoints(final AbstractDocView view, final GridView grid, final Point2D pCur,
            final AbstractLineDesign<?> shape) {
        // With a line under the point, its control points and intersections are tried before
        // existing points and the grid.
        if (shape != null) { // The line exists
            findControlPoint(view, grid, pCur, pDocStart, shape);
        } else {
            findPointConstruction(view, grid, pCur, pDocStart);
        }
    }

    /**
     * Start point. Search the intersection point near a given point.
     *
     * @param view
     *            The view.
     * @param grid
     *            The grid.
     * @param pCur
     *            The current point.
     * @param refer
     *            The point to treat in logical.
     * @param shape
     *            The line construction if exist.
     */
    private void findIntersectionPoint(final AbstractDocView view, final GridView grid, final Point2D pCur,
            final Point2DDesign refer, final AbstractLineDesign<?> shape) {
        boolean bFound = false;
        final int limit = view.getLimit(shape);
        PointControl ctrl = null;

        for (final Point2DDesign pDocInt : view.findPointsIntersectionMagic(shape, refer)) {

            if (KernelUtils.elementIsValid(pDocInt, refer, view, limit)) { // We are on the point or close
                pDocStart = view.selectPoint(pDocInt);

                // A selected point that differs from the intersection is replaced by the
                // intersection itself.
                if (!pDocStart.equals(pDocInt)) {
                    pDocStart = pDocInt;
                }

                bFound = true;
                ctrl = new PointControl(pDocInt.getPoint(), 4);
                break;
            }
        }

        // Without a matching intersection, an existing point or the grid point is used.
        if (bFound) { // The point is founded
            activeDrawPointInfo(ctrl);
            pDocStart.setSelectedInAction(true);
            // Draw start point selected
            view.repaint(pDocStart.getPoint());
        } else { // No intersection found
            findPointConstruction(view, grid, pCur, refer);
        }
    }

    /**
     * Search a point. Extract the point with the grid if it exists.
     *
     * @param view
     *            The view.
     * @param grid
     *            The grid.
     * @param pCur
     *            The current point on the screen.
     * @param refer
     *            The point logical to the equal point.
     */
    private void findPointConstruction(final AbstractDocView view, final GridView grid, final Point2D pCur,
            final Point2DDesign refer) {
        pDocStart = view.selectPoint(refer);

        // An existing point is kept as the start only within 10 of the pressed point. Otherwise
        // the grid point under the cursor is used.
        if (!KernelUtils.elementIsValid(pDocStart, refer, view, 10)) {
            pDocStart = null;
        }

        bpStartFound = true;

        // Draw information of the point
        if (pDocStart != null) { // Draw the equal point
            activeDrawPointInfo(new PointControl(pDocStart.getPoint(), 1));
        } else { // Draw the standard point
            desactiveDrawPointInfo();

            final Point2D pGrid = grid.treatGrid(pCur);

            // The grid point becomes the start when no existing point is close enough.
            pDocStart = new Point2DDesign(pGrid);
        }

        bpStartFound = false;

        pDocStart.setSelectedInAction(true);
        // Draw start point selected
        view.repaint(pDocStart.getPoint());
    }

    /**
     * Search point which is near a control point. The search is done on the grid or not.
     *
     * @param view
     *            The current view.
     * @param grid
     *            The grid.
     * @param pCur
     *            The current point.
     * @param pTreat
     *            The point to treat.
     */
    private void searchControlPoint(final AbstractDocView view, final GridView grid, final Point2D pCur,
            final Point2DDesign pTreat) {
        // Extract the line construction include the point
        final AbstractLineDesign<?> shape = view.select(pTreat, AbstractLineDesign.class, 0);

        // With no line under the point, an existing point is searched first and the grid point is
        // used as a fallback.
        if (shape != null) { // The line construction exists
            treatFive(view, grid, pCur, pTreat, shape);
        } else {
            treatThree(view, pTreat);
            treatOne(view, grid, pCur);
        }
    }

    private void setTreat(final boolean bTreat) {
        this.bTreat = bTreat;
    }

    private void treatDragged(final MouseEvent event, final AbstractDocView docViewOld) {
        final Point pMouse = event.getPoint(); // Mouse location
        final DocVisuInfo visuInfo = docViewOld.getDocVisuInfo();
        final GridView grid = docViewOld.getGrid();
        Point2D pCur = visuInfo.getPoint2D(0, pMouse); // Not rotate repere

        // Every drag starts from a fresh end point at the cursor in logical units. The snap search
        // below may replace it.
        pDocEnd = new Point2DDesign(pCur);

        if (bDrawOnGrid) {
            Point2DDesign pTreat = pDocEnd;

            // Only one end point stays highlighted. The previous snapped end is deselected and its
            // area is repainted before a new search may select another one.
            if (pDocEndLastFound != null) { // Deselect the last found end point
                pDocEndLastFound.setSelectedInAction(false);
                docViewOld.repaint(pDocEndLastFound.getPoint());
                pDocEndLastFound = null;
            }

            // The snap search order is: control points of the line under the cursor, then its
            // intersection points, then an existing point within 10, and finally the grid point.
            searchControlPoint(docViewOld, grid, pCur, pTreat);
        }

        // Calcul new rectangle of clipping
        final RectangleClip2D recModif2D = calculRectangleClipping(docViewOld);

        // Repaint only the area clipping
        if (recModif2D != null) {
            docViewOld.repaint(recModif2D);
        }

        // The end point is reassigned after snapping, so the check uses the final snapped end.
        bCreate = isValidCreate(docViewOld, pDocEnd);
    }

    /**
     * End point, step 5. Search the control point in logical units.
     *
     * @param view
     *            The view.
     * @param grid
     *            The grid.
     * @param pCur
     *            The current point in logical.
     * @param point2D
     *            The point in logical unit to the equal point.
     * @param shape
     *            The line construction if exist.
     */
    private void treatFive(final AbstractDocView view, final GridView grid, final Point2D pCur, final Point2DDesign point2D,
            final AbstractLineDesign<?> shape) {
        boolean bFound = false;
        final int limit = view.getLimit(shape);
        PointControl ctrl = null;

        for (final PointControl elem : shape.getPointControlList()) {
            final Point2DDesign point2DDesign = new Point2DDesign(elem.getPoint());

            if (KernelUtils.elementIsValid(point2DDesign, point2D, view, limit)) { // We are on the point or close
                ctrl = elem;

                Point2DDesign point2DDesign2 = view.selectPoint(point2DDesign);

                // This is an identity test. Whatever selectPoint returns, pDocEnd ends up as the
                // Point2DDesign built from the control point.
                if (point2DDesign2 != point2DDesign) {
                    point2DDesign2 = point2DDesign;
                }

                pDocEnd = point2DDesign2;

                bFound = true;
                break;
            }
        }

        if (bFound) { // The point is founded
            activeDrawPointInfo(ctrl);
            // Retains the end and will treat at the exit of the function
            bpEndFound = true;
            // Remembered so the next drag can deselect it.
            pDocEndLastFound = pDocEnd;
            pDocEnd.setSelectedInAction(true);
            // Draw end point selected
            view.repaint(pDocEnd.getPoint());
        } else { // No control Point
            treatFour(view, grid, pCur, point2D, shape);
        }
    }

    /**
     * End point, step 4. Search the intersection point near a given point.
     *
     * @param view
     *            The view.
     * @param grid
     *            The grid.
     * @param pCur
     *            The current point in logical.
     * @param refer
     *            The point in logical unit to the equal point.
     * @param shape
     *            The line construction if exist.
     */
    private void treatFour(final AbstractDocView view, final GridView grid, final Point2D pCur, final Point2DDesign refer,
            final AbstractLineDesign<?> shape) {
        boolean bFound = false;
        final int limit = view.getLimit(shape);
        PointControl ctrl = null;

        for (final Point2DDesign pDocInt : view.findPointsIntersectionMagic(shape, refer)) {

            if (KernelUtils.elementIsValid(pDocInt, refer, view, limit)) { // We are on the point or close
                pDocEnd = view.selectPoint(pDocInt);

                // A selected point that differs from the intersection is replaced by the
                // intersection itself.
                if (!pDocEnd.equals(pDocInt)) {
                    pDocEnd = pDocInt;
                }

                bFound = true;
                ctrl = new PointControl(pDocInt.getPoint(), 4);
                break;
            }
        }

        if (bFound) { // The point is founded
            activeDrawPointInfo(ctrl);
            // Retains the end and will treat at the exit of the function
            bpEndFound = true;
            pDocEndLastFound = pDocEnd;
            pDocEnd.setSelectedInAction(true);
            // Draw end point selected
            view.repaint(pDocEnd.getPoint());
        } else { // No intersection found
            // With no intersection, an existing point is searched, then the grid point is used as
            // a fallback.
            treatThree(view, refer);
            treatTwo(view, grid, pCur);
        }
    }

    /**
     * End point, step 1. Treat the found point or the grid point.
     * 
     * @param view
     *            A view.
     * @param grid
     *            The grid.
     * @param pCur
     *            The current point in logical.
     */
    private void treatOne(final AbstractDocView view, final GridView grid, final Point2D pCur) {
        // pDocEnd is non-null only when treatThree kept an existing point.
        if (pDocEnd != null) { // A point has been found
            activeDrawPointInfo(new PointControl(pDocEnd.getPoint(), 1));
            // Retains the end and will treat at the exit of the function
            bpEndFound = true;
            pDocEndLastFound = pDocEnd;
            pDocEndLastFound.setSelectedInAction(bpEndFound);
            // Repaint the end
            view.repaint(pDocEndLastFound.getPoint());
        } else { // No point found
            desactiveDrawPointInfo();
            // Calcul grid point
            final Point2D pGrid = grid.treatGrid(pCur);
            pDocEnd = new Point2DDesign(pGrid);
            // A grid point does not count as a found end, so getAngle may still round the angle.
            bpEndFound = false;
        }
    }

    private void treatReleased(final AbstractDocView view) {
        if (pDocEnd != null) {
            // Calcul new rectangle of clipping.
            final RectangleClip2D recModif2D = calculRectangleClipping(view);

            // Repaint only the area clipping.
            if (recModif2D != null) {
                view.repaint(recModif2D);
            }
        } else {
            // Without an end point, only the area of the start point is repainted.
            view.repaint(pDocStart.getPoint());
        }
    }

    /**
     * Search an existing point near the given point and keep it as end point if valid.
     *
     * @param view
     *            A view.
     * @param pDoc
     *            The point near which the search is done.
     */
    private void treatThree(final AbstractDocView view, final Point2DDesign pDoc) {
        pDocEnd = view.selectPoint(pDoc);

        // An existing point farther than 10 from the cursor point is not used as the end.
        if (!KernelUtils.elementIsValid(pDocEnd, pDoc, view, 10)) {
            pDocEnd = null;
        }

        // This is an identity comparison. Only the very start object is rejected, while an equal
        // copy is kept.
        if (pDocEnd == pDocStart) { // The end point cannot be the start point
            pDocEnd = null; // The search has failed
        }
    }

    /**
     * End point, step 2. Treat the found point or the grid point.
     *
     * @param view
     *            The view.
     * @param grid
     *            The grid.
     * @param pCur
     *            The current point.
     */
    private void treatTwo(final AbstractDocView view, final GridView grid, final Point2D pCur) {
        if (pDocEnd != null) { // A point has been found
            activeDrawPointInfo(new PointControl(pDocEnd.getPoint(), 1));
            // Retains the end and will treat at the exit of the function
            bpEndFound = true;
            pDocEndLastFound = pDocEnd;
            pDocEnd.setSelectedInAction(true);
            // Repaint the end
            view.repaint(pDocEnd.getPoint());
        } else { // No point found
            desactiveDrawPointInfo();
            // Calcul grid point
            final Point2D pGrid = grid.treatGrid(pCur);
            pDocEnd = new Point2DDesign(pGrid);
            // A grid point does not count as a found end, so getAngle may still round the angle.
            bpEndFound = false;
        }
    }

    /**
     * Set the color to red when the angle is a multiple of 45 degrees.
     */
    protected static void angleParticular(final Graphics2D g2D, final double angle) {
        // Exact comparisons, so only angles equal to these multiples of PI / 4 turn the colour
        // red. Otherwise the colour is left unchanged.
        if ((Double.compare(angle, 0d) == 0) || (Double.compare(angle, Math.PI / 4) == 0)
                || (Double.compare(angle, Math.PI / 2) == 0)
                || (Double.compare(angle, 3 * Math.PI / 4) == 0) || (Double.compare(angle, Math.PI) == 0)
                || (Double.compare(angle, 5 * Math.PI / 4) == 0)
                || (Double.compare(angle, 3 * (Math.PI / 2)) == 0)
                || (Double.compare(angle, 7 * Math.PI / 4) == 0) || (Double.compare(angle, 2 * Math.PI) == 0)) {
            g2D.setColor(Color.RED);
        }
    }

    /**
     * Draw an arrow.
     *
     * @param g2D
     *            The graphics context.
     * @param xPoints
     *            X in RU.
     * @param yPoints
     *            Y in ru.
     */
    private static void draw(final Graphics2D g2D, final int[] xPoints, final int[] yPoints) {
        // A one-pixel outline for the arrow drawn by drawArrow.
        g2D.setStroke(new BasicStroke(1));

        drawPolygonArrow(g2D, xPoints, yPoints);
    }

    private static void drawPolygonArrow(final Graphics2D g2D, final int[] xPoints, final int[] yPoints) {
        g2D.setColor(Color.RED);
        // The fill is red at 25% opacity so that the shapes underneath stay visible. The outline
        // is then drawn opaque in black. The context is left black and opaque.
        g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ALPHA_COMP));
        g2D.fillPolygon(xPoints, yPoints, xPoints.length);
        g2D.setColor(Color.BLACK);
        g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
        g2D.drawPolyline(xPoints, yPoints, xPoints.length);
    }
}
