package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The head of a straight dimension : its dimension line, the decorations at both ends and the value.
 */
public class Head implements Cloneable, Serializable {

    /**
     * UUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The dimension line.
     */
    private BaseLine baseline;

    /**
     * The left decoration.
     */
    private AbstractDecoration decoLeft;

    /**
     * The right decoration.
     */
    private AbstractDecoration decoRight;

    /**
     * The value.
     */
    private AbstractDimensionValue value;

    /**
     * Construct the head.
     * @param baseline the dimension line.
     * @param decoLeft the left decoration.
     * @param decoRight the right decoration.
     * @param value the value.
     */
    public Head(final BaseLine baseline, final AbstractDecoration decoLeft, final AbstractDecoration decoRight,
            final AbstractDimensionValue value) {
        this.baseline = baseline;
        this.decoLeft = decoLeft;
        this.decoRight = decoRight;
        this.value = value;
    }

    @Override
    public Object clone() {
        try {
            final Head head = (Head) super.clone();
            // Baseline and value are copied, while the two decorations stay shared between this
            // head and its clone.
            head.baseline = (BaseLine) baseline.clone();
            head.value = value.clone();
            return head;
        } catch (CloneNotSupportedException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Get the lines of the dimension line.
     * @return the line and its lines out.
     */
    private List<Segment2DDesign> getLines() {
        final List<Segment2DDesign> lines = new ArrayList<>(3);
        lines.add(baseline.getSegment());
        // The lines out are optional and null when absent, so the list holds one to three lines.
        if (baseline.getLineOutLeft() != null) {
            lines.add(baseline.getLineOutLeft());
        }
        if (baseline.getLineOutRight() != null) {
            lines.add(baseline.getLineOutRight());
        }
        return lines;
    }

    /**
     * Distance from a point to the head.
     * @param point the point.
     * @return the distance.
     */
    double distance(final Point2D point) {
        // The head is as close as its closest part: either decoration, the value or any line.
        double min = Math.min(decoLeft.distance(point), decoRight.distance(point));
        min = Math.min(min, value.distance(point));
        for (final Segment2DDesign line : getLines()) {
            min = Math.min(min, line.distance(point));
        }
        return min;
    }

    /**
     * Draw the head, the value is drawn selected when the head of its dimension is selected.
     * @param g2d Graphics object.
     * @param strokePool The stroke pool.
     * @param clipping Clip of the current object.
     * @param stroke Stroke to use.
     * @param docVisuInfo View info configuration.
     * @param isFilled True if the object is filled.
     */
    public void draw(final Graphics2D g2d, final StrokePool strokePool, final RectangleClip2D clipping, final Stroke stroke,
            final DocVisuInfo docVisuInfo, final boolean isFilled) {
        // Lines are drawn first, so decorations and value are painted over them.
        for (final Segment2DDesign line : getLines()) {
            line.draw(g2d, DocVisuInfo.SCALE, strokePool, clipping, stroke, docVisuInfo, isFilled, false);
        }
        decoLeft.draw(g2d, strokePool, clipping, stroke, docVisuInfo, isFilled);
        decoRight.draw(g2d, strokePool, clipping, stroke, docVisuInfo, isFilled);
        // The value may have no parent; it is then always drawn unselected.
        if ((value.getParent() != null) && value.getParent().isHeadSelected()) {
            value.drawSelected(g2d, strokePool, clipping, stroke, docVisuInfo, isFilled);
        } else {
            value.draw(g2d, strokePool, clipping, stroke, docVisuInfo, isFilled);
        }
    }

    /**
     * Get all composite objects : lines, decorations and value.
     * @return The list.
     */
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        // Order: lines, left decoration, right decoration, then value.
        final List<AbstractElementDesign<?>> list = new ArrayList<AbstractElementDesign<?>>(getLines());
        list.addAll(decoLeft.getAllCompositeElems());
        list.addAll(decoRight.getAllCompositeElems());
        list.addAll(value.getAllCompositeElems());
        return list;
    }

    /**
     * Get the dimension line.
     * @return the dimension line.
     */
    public BaseLine getBaseline() {
        return baseline;
    }

    /**
     * Get the rectangle around the head, turned by the angle of the dimension line.
     * @return the rectangle.
     */
    public Rectangle2D getRectangle() {
        // Both ends of every line and the corners of the parts' rectangles are enclosed.
        final List<Point2D> points = new ArrayList<>();
        for (final Segment2DDesign line : getLines()) {
            points.add(line.getFirstPoint());
            points.add(line.getSecondPoint());
        }
        addCorners(points, decoLeft.getRectangle());
        addCorners(points, decoRight.getRectangle());
        addCorners(points, value.getRectangle());
        final Point2D pt1 = baseline.getPt1();
        final Point2D pt2 = baseline.getPt2();
        // This is the angle of the dimension line from pt1 to pt2. With pt1 (0, 0) and pt2 (0, 5)
        // it is pi / 2, so the rectangle is aligned with the line and turned around pt1.
        final double angle = Math.atan2(pt2.getOrdonnee() - pt1.getOrdonnee(), pt2.getAbscisse() - pt1.getAbscisse());
        return Legs.makeRectangle(points, pt1, angle);
    }

    /**
     * Add the corners of a rectangle.
     * @param points the list to fill.
     * @param rectangle the rectangle, may be null.
     */
    private static void addCorners(final List<Point2D> points, final Rectangle2D rectangle) {
        // A part with no rectangle adds no corner and does not widen the result.
        if (rectangle != null) {
            points.add(rectangle.getPointTopLeft());
            points.add(rectangle.getPointTopRight());
            points.add(rectangle.getPointBottomLeft());
            points.add(rectangle.getPointBottomRight());
        }
    }

    /**
     * Get the value.
     * @return the value.
     */
    public AbstractDimensionValue getValue() {
        return value;
    }

    /**
     * The event of a key press, given to the value.
     * @param event Event were done.
     * @param docController Controller.
     * @return True if the event press is for the value.
     */
    public boolean keyPressed(final KeyEvent event, final AbstractDocCtrl docController) {
        return value.keyPressed(event, docController);
    }

    /**
     * The event of a key released, given to the value.
     * @param event Event were done.
     * @param docController Controller.
     */
    public void keyReleased(final KeyEvent event, final AbstractDocCtrl docController) {
        value.keyReleased(event, docController);
    }

    /**
     * The event of a mouse press, given to the value.
     * @param event Event were done.
     * @param docView Document view.
     * @return True if the value was clicked.
     */
    public boolean mousePressed(final MouseEvent event, final AbstractDocView docView) {
        return value.mousePressed(event, docView);
    }

    /**
     * Rotate the head.
     * @param center the center of the rotation.
     * @param theta the angle.
     * @return a new head.
     */
    public Head rotate(final Point2D center, final double theta) {
        final AbstractDecoration left = decoLeft.rotate(center, theta);
        final AbstractDecoration right = decoRight.rotate(center, theta);
        final AbstractDimensionValue val = value.rotate(center, theta);
        // The new line receives the same decoration and value objects as the new head, so both
        // refer to one set of parts.
        final BaseLine line = new BaseLine(baseline.getPt1().rotate(center, theta), baseline.getPt2().rotate(center, theta),
                baseline.getDesign(), left, right, val);
        return new Head(line, left, right, val);
    }

    /**
     * Translate the head.
     * @param tx Translation in x.
     * @param ty Translation in y.
     * @return a new head.
     */
    public Head translation(final double tx, final double ty) {
        // Same order as rotate: parts first, then the line built from them.
        final AbstractDecoration left = decoLeft.translation(tx, ty);
        final AbstractDecoration right = decoRight.translation(tx, ty);
        final AbstractDimensionValue val = value.translation(tx, ty);
        final BaseLine line = new BaseLine(baseline.getPt1().translation(tx, ty), baseline.getPt2().translation(tx, ty),
                baseline.getDesign(), left, right, val);
        return new Head(line, left, right, val);
    }
}
