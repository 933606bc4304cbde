/*
 * Draws and handles a movable marker placed at one document point, pCenter: a cross of four arrows
 * drawn as a single 24-vertex polygon, with a dashed square added when it is selected. Mouse and
 * key events go to an ObjectDefaultSelected helper that holds the selection state. A press inside
 * the clipping square starts a move. Drags and releases act only while the helper's selection data
 * is a SelectionMoveData. The arrow sizes are converted once from millimetres to screen points
 * when the class loads. Rotation, symmetry and the homothety methods return null; the two
 * translation methods return a new marker on the same view.
 */
package fr.zalrolor.kernel.repere;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionMoveData;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class Repere2DDesign implements IsSelectedDesign<Repere2DDesign> {

    /**
     * Sizes in millimetres: HEIGHT_ARROW_MM is how far each arrow tip reaches beyond the central
     * square, and WIDTH_ARROW_MM is the width of the arrowhead at its base.
     */
    private static final double HEIGHT_ARROW_MM = 4;
    private static final double WIDTH_ARROW_MM = 1;

    /**
     * Screen sizes in points. The body stretches 3/4 of the arrow length (3 mm), so the head
     * covers the last 1 mm. The body is half the head width (0.5 mm). The divisions are done in
     * double arithmetic, so 1 * 1.0 / 2 stays 0.5 and is not cut to zero before conversion.
     */
    private static final int HEIGHT_ARROW = ScreenResolution.getInstance().getInPoints(HEIGHT_ARROW_MM);
    private static final int WIDTH_ARROW = ScreenResolution.getInstance().getInPoints(WIDTH_ARROW_MM);
    private static final int HEIGHT_ARROW_BODY = ScreenResolution.getInstance().getInPoints(3 * HEIGHT_ARROW_MM / 4);
    private static final int WIDTH_ARROW_BODY = ScreenResolution.getInstance().getInPoints(1 * WIDTH_ARROW_MM / 2);
    /**
     * Dash pattern of 5 units drawn, 5 units skipped, used for the selection square.
     */
    private static final float[] DASH = {5f, 5f};

    /**
     * Holds selection and move state; its object is set back to this marker, and clone rebinds it
     * to the copy.
     */
    private ObjectDefaultSelected<Repere2DDesign> objSelected;
    private final AbstractDocView view;
    /**
     * Centre in document coordinates. Code in this class replaces it with a new Point2D and never
     * changes it in place.
     */
    private Point2D pCenter;

    public Repere2DDesign(final AbstractDocView view) {
        this.view = view;
        pCenter = new Point2D(0, 0);
        objSelected = new ObjectDefaultSelected<>();
        objSelected.setObject(this);
    }

    @Override
    public void addElement(final Document document) {
    }

    @Override
    public void addSpecificMenu() {
    }

    @Override
    public Repere2DDesign clone() {
        Repere2DDesign repere = null;
        try {
            // super.clone makes a shallow copy, so the centre reference is shared with the
            // original; it is only ever replaced, never changed in place.
            repere = (Repere2DDesign) super.clone();
            repere.pCenter = this.pCenter;
            // The helper is cloned and pointed at the copy; otherwise the copy's events would
            // drive the original marker.
            repere.objSelected = this.objSelected.clone();
            repere.objSelected.setObject(repere);
        } catch (final CloneNotSupportedException e) {
            // this should never happen since we are cloneable
            throw new NeverHappendException(e);
        }
        return repere;
    }

    @Override
    public int compareTo(final Repere2DDesign o) {
        return 0;
    }

    @Override
    public @Nullable String createdText() {
        return null;
    }

    @Override
    public void delete(final Document document) {
    }

    @Override
    public @Nullable String deletedText() {
        return null;
    }

    @Override
    public double distance(final Point2D p) {
        // Within HEIGHT_ARROW of the centre, measured through getPoints, the distance is reported
        // as 0, so any click on the glyph counts as an exact hit. Example: with HEIGHT_ARROW at 15
        // points, a point 10 points away gives 0, while one 20 points away gives the true document
        // distance.
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        final double distance = pCenter.distance(p);
        if (docVisuInfo.getPoints(1, distance) > HEIGHT_ARROW) {
            return distance;
        }
        return 0;
    }

    @Override
    public void draw(final Graphics2D g2d, final int strokeSize, final StrokePool strokePool, final RectangleClip2D clipping, final Stroke clip, final DocVisuInfo docVisuInfo, final boolean isPrintable, final boolean isFiligrane) {
        final Color c = g2d.getColor();
        // Screen position of the centre; every vertex below is an integer offset from it.
        final Point p = docVisuInfo.getPoint(strokeSize, pCenter);
        final int x = p.x;
        final int y = p.y;
        final int NB_POINT_POLYGONE = 24;
        // the arrays hold more entries than the polygon uses; only the first NB_POINT_POLYGONE are drawn
        final int[] xPoly = new int[NB_POINT_POLYGONE + 2];
        final int[] yPoly = new int[NB_POINT_POLYGONE + 1];

        int cpt = 0;
        // X
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2;
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2;
        xPoly[cpt++] = x - WIDTH_ARROW / 2;
        xPoly[cpt++] = x;
        xPoly[cpt++] = x + WIDTH_ARROW / 2;
        xPoly[cpt++] = x + WIDTH_ARROW_BODY / 2;
        xPoly[cpt++] = x + WIDTH_ARROW_BODY / 2;
        xPoly[cpt++] = x + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW_BODY;
        xPoly[cpt++] = x + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW_BODY;
        xPoly[cpt++] = x + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW;
        xPoly[cpt++] = x + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW_BODY;
        xPoly[cpt++] = x + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW_BODY;
        xPoly[cpt++] = x + WIDTH_ARROW_BODY / 2;
        xPoly[cpt++] = x + WIDTH_ARROW_BODY / 2;
        xPoly[cpt++] = x + WIDTH_ARROW / 2;
        xPoly[cpt++] = x;
        xPoly[cpt++] = x - WIDTH_ARROW / 2;
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2;
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2;
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW_BODY;
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW_BODY;
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW;
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW_BODY;
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW_BODY;
        xPoly[cpt++] = x - WIDTH_ARROW_BODY / 2;
        xPoly[cpt] = 0;

        cpt = 0;
        // Y
        yPoly[cpt++] = y - WIDTH_ARROW_BODY / 2;
        yPoly[cpt++] = y - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW_BODY;
        yPoly[cpt++] = y - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW_BODY;
        yPoly[cpt++] = y - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW;
        yPoly[cpt++] = y - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW_BODY;
        yPoly[cpt++] = y - WIDTH_ARROW_BODY / 2 - HEIGHT_ARROW_BODY;
        yPoly[cpt++] = y - WIDTH_ARROW_BODY / 2;
        yPoly[cpt++] = y - WIDTH_ARROW_BODY / 2;
        yPoly[cpt++] = y - WIDTH_ARROW / 2;
        yPoly[cpt++] = y;
        yPoly[cpt++] = y + WIDTH_ARROW / 2;
        yPoly[cpt++] = y + WIDTH_ARROW_BODY / 2;
        yPoly[cpt++] = y + WIDTH_ARROW_BODY / 2;
        yPoly[cpt++] = y + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW_BODY;
        yPoly[cpt++] = y + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW_BODY;
        yPoly[cpt++] = y + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW;
        yPoly[cpt++] = y + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW_BODY;
        yPoly[cpt++] = y + WIDTH_ARROW_BODY / 2 + HEIGHT_ARROW_BODY;
        yPoly[cpt++] = y + WIDTH_ARROW_BODY / 2;
        yPoly[cpt++] = y + WIDTH_ARROW_BODY / 2;
        yPoly[cpt++] = y + WIDTH_ARROW / 2;
        yPoly[cpt++] = y;
        yPoly[cpt++] = y - WIDTH_ARROW / 2;
        yPoly[cpt++] = y - WIDTH_ARROW_BODY / 2;
        yPoly[cpt] = 0;

        // Fill and outline use the same arrays. The caller's colour is saved first and restored
        // after, so the Graphics2D colour is left as it was.
        g2d.setColor(new Color(255, 100, 100));
        g2d.fillPolygon(xPoly, yPoly, NB_POINT_POLYGONE);
        g2d.setColor(Color.BLACK);
        g2d.drawPolygon(xPoly, yPoly, NB_POINT_POLYGONE);
        g2d.setColor(c);
    }

    @Override
    public void drawSelected(final Graphics2D g2d, final int strokeSize, final StrokePool strokePool, final AbstractDocView docView, final RectangleClip2D clipping, final Stroke clip, final boolean isPrintable, final boolean isFiligrane) {
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        // The normal glyph is drawn first with stroke size 0, then the dashed frame is drawn over
        // it.
        draw(g2d, 0, strokePool, clipping, clip, docVisuInfo, isPrintable, isFiligrane);
        final Stroke strokeInit = g2d.getStroke();
        final Color c = g2d.getColor();
        // Dashed stroke 1 point wide, with a dash phase of 2 applied to DASH.
        final Stroke strokeVert = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, DASH, 2);
        final Point p = docVisuInfo.getPoint(0, pCenter);
        // Square of side 2 * HEIGHT_ARROW centred on the marker's screen point. Stroke and colour
        // are restored afterwards.
        final Rectangle rect = new Rectangle(p.x - HEIGHT_ARROW, p.y - HEIGHT_ARROW, 2 * HEIGHT_ARROW, 2 * HEIGHT_ARROW);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(strokeVert);
        g2d.draw(rect);
        g2d.setStroke(strokeInit);
        g2d.setColor(c);
    }

    @Override
    public @Nullable String existedText() {
        return null;
    }

    public Point2D getCenter() {
        return pCenter;
    }

    @Override
    public @Nullable RectangleClip2D getClipping() {
        try {
            final double xCenter = pCenter.getAbscisse();
            final double yCenter = pCenter.getOrdonnee();
            // Square in document units with half-side HEIGHT_ARROW_MM (4), used as the hit area by
            // mousePressed. Example: centre (10, 20) gives corners (6, 24) and (14, 16). The side
            // is never zero, so the checked exception is rethrown unchecked.
            return new RectangleClip2D(new Point2D(xCenter - HEIGHT_ARROW_MM, yCenter + HEIGHT_ARROW_MM), new Point2D(xCenter + HEIGHT_ARROW_MM, yCenter - HEIGHT_ARROW_MM), true);
        } catch (final NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Pas de Clipping pour un Repère
     */
    @Override
    public @Nullable Rectangle getClipping(final DocVisuInfo docVisuInfo) {
        return null;
    }

    @Override
    public @Nullable RectangleClip2D getClippingExactly() {
        return getClipping();
    }

    @Override
    public @Nullable Rectangle getClippingExactly(final DocVisuInfo docVisuInfo) {
        // Converts the document-space square from getClipping into a screen rectangle through
        // docVisuInfo.
        return docVisuInfo.getRectangle(1, getClipping());
    }

    @Override
    public List<IsSelectedDesign<?>> getElementList() {
        // A fresh empty list on each call; the marker contains no child elements.
        return new ArrayList<>();
    }

    @Override
    public @Nullable KeysDichotomySearch getKeysList() {
        return null;
    }

    @Override
    public @Nullable Repere2DDesign getNewObject() {
        // Delegates to the helper, which may hold no object and return null.
        return objSelected.getNewObject();
    }

    @Override
    public ObjectDefaultSelected<Repere2DDesign> getObjSelected() {
        return null;
    }

    public @Nullable Point2D getPointBottomLeft() {
        return null;
    }

    public @Nullable Point2D getPointBottomRight() {
        return null;
    }

    @Override
    public List<Point2D> getPointList() {
        final List<Point2D> list = new ArrayList<>();
        // A one-item list holding the centre reference itself, not a copy.
        list.add(pCenter);
        return list;
    }

    public @Nullable Point2D getPointTopLeft() {
        return null;
    }

    public @Nullable Point2D getPointTopRight() {
        return null;
    }

    @Override
    public int getRank() {
        return 0;
    }

    @Override
    public int getSelected() {
        // The selection level lives in the helper, not in this class.
        return objSelected.getSelected();
    }

    @Override
    public @Nullable Repere2DDesign homothety(final Point2D other, final double d) {
        return null;
    }

    @Override
    public @Nullable Repere2DDesign homothetyX(final Point2D p, final double xRatio) {
        return null;
    }

    @Override
    public @Nullable Repere2DDesign homothetyY(final Point2D p, final double yRatio) {
        return null;
    }

    @Override
    public boolean isSelectedInAction() {
        return false;
    }

    @Override
    public boolean keyPressed(final KeyEvent e, final AbstractDocCtrl docCtrl) {
        // Keyboard handling, here and in the two methods below, goes to the helper unchanged; its
        // return value is passed back.
        return objSelected.keyPressed(e, docCtrl);
    }

    @Override
    public boolean keyReleased(final KeyEvent e, final AbstractDocCtrl docCtrl) {
        return objSelected.keyReleased(e, docCtrl);
    }

    @Override
    public boolean keyTyped(final KeyEvent e, final AbstractDocCtrl docCtrl) {
        return objSelected.keyTyped(e, docCtrl);
    }

    public @Nullable RectangleClip2D makeClipping() {
        return null;
    }

    @Override
    public @Nullable RectangleClip2D makeClippingExactly() {
        return null;
    }

    @Override
    public boolean mouseClicked(final MouseEvent e, final AbstractDocCtrl docCtrl) {
        return false;
    }

    @Override
    public boolean mouseDragged(final MouseEvent e, final AbstractDocCtrl docCtrl, final AbstractDocView docView) {
        // Acts only while the helper holds SelectionMoveData, that is between a press that started
        // a move and the matching release. Other drags return false.
        boolean drag = false;
        final AbstractSelectionData data = objSelected.getSelectionData();
        if (data != null) {
            final AbstractSelectionData selectionData = data;
            drag = selectionData instanceof SelectionMoveData;
        }
        if (drag) {
            objSelected.moveMouseDragged(e, docView);
            // The helper's updated selection data is copied to the view after each drag step.
            docView.setSelectionData(objSelected.getSelectionData());
        }
        return drag;
    }

    @Override
    public boolean mouseMoved(final MouseEvent e, final AbstractDocView docView) {
        return false;
    }

    @Override
    public boolean mousePressed(final MouseEvent e, final AbstractDocView docView) {
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        // The mouse point is converted to document coordinates and tested against the getClipping
        // square. The hit area therefore stays 8 by 8 document units whatever the zoom.
        final Point2D p2D = docVisuInfo.getPoint2D(0, e.getPoint());
        final boolean selected = getClipping().inside(p2D);
        if (selected) {
            // A move starts only on a hit; mouseDragged and mouseReleased do nothing until the
            // helper holds SelectionMoveData.
            objSelected.moveMousePressed(e, docView);
        }
        return selected;
    }

    @Override
    public boolean mouseReleased(final MouseEvent e, final AbstractDocCtrl docCtrl, final AbstractDocView docView) {
        // Ends a move only when one is in progress. The helper gets the release while its
        // selection data is still set. That data is then cleared on both the helper and the view,
        // so later drags are ignored until the next press.
        boolean rel = false;
        final AbstractSelectionData data = objSelected.getSelectionData();
        if (data != null) {
            final AbstractSelectionData selectionData = data;
            rel = selectionData instanceof SelectionMoveData;
        }
        if (rel) {
            objSelected.moveMouseReleased(e, docCtrl, docView);
            objSelected.setSelectionData(null);
            docView.setSelectionData(null);
        }
        return rel;
    }

    @Override
    public void mouseReleasedEnd(final MouseEvent e, final AbstractDocCtrl docCtrl, final AbstractDocView docView) {
        // Passed to the helper whether or not a move happened.
        objSelected.mouseReleasedEnd(e, docCtrl, docView);
    }

    @Override
    public @Nullable String notCreatedText() {
        return null;
    }

    @Override
    public @Nullable String notDeletedText() {
        return null;
    }

    @Override
    public @Nullable String notExistedText() {
        return null;
    }

    @Override
    public @Nullable Repere2DDesign rotate(final Point2D other, final double d) {
        return null;
    }

    @Override
    public @Nullable String selectedText() {
        return null;
    }

    public void setClipping(final RectangleClip2D clip) {
        // rien à mettre
    }

    @Override
    public void setNewObject(final Repere2DDesign newObject, final AbstractDocView docView) {
        // Only the helper stores the new object; docView is not used.
        objSelected.setBaseNewObject(newObject);
    }

    @Override
    public void setObjSelected(final ObjectDefaultSelected<?> obj) {

    }

    public void setPosition(final double xCenter, final double yCenter) {
        // Replaces the centre rather than changing it, which keeps the reference shared by clones
        // and by getPointList unaffected.
        pCenter = new Point2D(xCenter, yCenter);
    }

    public void setRank(final int rank) {
    }

    @Override
    public void setSelected(final int selected) {
        // Stored in the helper; getSelected reads it back from there.
        objSelected.setSelected(selected);
    }

    @Override
    public void setSelectedInAction(final boolean inAction) {
        // Pas impacté
    }

    @Override
    public @Nullable Repere2DDesign symetry(final StraightLine2D sym) {
        return null;
    }

    @Override
    public Repere2DDesign translation(final double dx, final double dy) {
        // Returns a new marker on the same view and leaves this one unchanged; the copy starts
        // with a fresh helper, so selection state is not carried over. Example: centre (2, 3) with
        // dx = 1, dy = -1 gives a marker at (3, 2).
        final Repere2DDesign newElement = new Repere2DDesign(view);
        newElement.setPosition(pCenter.getAbscisse() + dx, pCenter.getOrdonnee() + dy);
        return newElement;
    }

    @Override
    public Repere2DDesign translation(final Vector2D v) {
        final Repere2DDesign newRepere = new Repere2DDesign(view);
        // Same result as the dx/dy form, with the vector's components passed to
        // Point2D.translation and the result cast back to Point2D.
        newRepere.pCenter = (Point2D) pCenter.translation(v.getAbscisse(), v.getOrdonnee());
        return newRepere;
    }

}
