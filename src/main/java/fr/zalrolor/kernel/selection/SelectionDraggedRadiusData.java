/*
 * Draws the live feedback while a circle's radius is dragged: a translucent arrow from the start
 * point toward the end point, the radius written along it, and a box with the perimeter and
 * surface above the circle. The radius is the larger of the horizontal and vertical distances
 * between the two inherited points, passed through KernelUtils.floor, and each drawing step
 * recomputes it from those points. The arrow direction is snapped to 5° or 1° steps, while the
 * text orientation uses the unrounded angle. Each drawing method restores the Graphics2D color,
 * stroke, composite or font it changes.
 */
package fr.zalrolor.kernel.selection;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.action.AbstractActionDragged;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocView;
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
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * This class defines the data for radius dragged information.
 *
 */
public class SelectionDraggedRadiusData extends SelectionDraggedArrowData<Circle2DDesign> {
    
    /**
     * Angle is with 5 degrees when if origine is around 'move' icon.
     */
    private static final double ANGLE_BIG = 5;
    
    /**
     * Angle is with 1 degree when origine is not around 'move' icon.
     */
    private static final double ANGLE_SMALL = 1;
    
    /**
     * Draws nothing until a start point is set. It then draws the arrow, the radius label and the
     * perimeter and surface box, in that order.
     */
    @Override
    public void drawInformation(final Graphics2D g2d, final AbstractDocView docView) {
        if (getPointStart() != null) {
            drawArrow(g2d, docView);
            drawInfo(g2d, docView);
            drawInfoExt(g2d, docView);
        }
    }

    /**
     * Radius in document units. The same value is shown in the label and sets the arrow length,
     * the perimeter and the surface.
     */
    public double getLength(final AbstractDocView docView) {
        return getValueRadius(docView, getPointStart(), getPointEnd());
    }
    
    /**
     * Draw arrow.
     * @param g2d Graphics2D
     * @param docView
     */
    private void drawArrow(final Graphics2D g2d, final AbstractDocView docView) {
        // The arrow is built in a local frame whose x axis points along the drag. It is then
        // rotated by the snapped angle and moved to the start point on screen.
        final int lengthArrow = getLengthArrow(docView);
        final double angle = getAngle(docView);
        
        /* Angle is with 'X' axe. */
        final Point p1 = Utils.rotatePoint(
        new Point(0, AbstractActionDragged.SIZE_ARROW / 2), angle);
        // p1, p2, p6 and p7 bound the shaft, SIZE_ARROW/2 on each side of the axis. The shaft ends
        // 2*SIZE_ARROW before the tip.
        final Point p2 = Utils.rotatePoint(
        new Point(lengthArrow - AbstractActionDragged.SPACE - 2 * AbstractActionDragged.SIZE_ARROW, AbstractActionDragged.SIZE_ARROW / 2),
        angle);
        // p3 and p5 are the barbs, SIZE_ARROW from the axis, so the head is twice as wide as the
        // shaft.
        final Point p3 = Utils.rotatePoint(
                        new Point(lengthArrow - AbstractActionDragged.SPACE - 2 * AbstractActionDragged.SIZE_ARROW, AbstractActionDragged.SIZE_ARROW),
                        angle);
        // The tip stops SPACE short of the full arrow length.
        final Point p4 = Utils.rotatePoint(
        new Point(lengthArrow - AbstractActionDragged.SPACE, 0), angle);
        final Point p5 = Utils.rotatePoint(
        new Point(lengthArrow - AbstractActionDragged.SPACE - 2 * AbstractActionDragged.SIZE_ARROW, -AbstractActionDragged.SIZE_ARROW),
        angle);
        final Point p6 = Utils.rotatePoint(
        new Point(lengthArrow - AbstractActionDragged.SPACE - 2 * AbstractActionDragged.SIZE_ARROW, -AbstractActionDragged.SIZE_ARROW / 2),
        angle);
        final Point p7 = Utils.rotatePoint(
        new Point(0, -AbstractActionDragged.SIZE_ARROW / 2), angle);

        // Screen position of the start point. The rotated points are relative to it until they are
        // translated.
        final Point org = docView.getDocVisuInfo().getPoint(0, getPointStart());
        p1.translate(org.x, org.y);
        p2.translate(org.x, org.y);
        p3.translate(org.x, org.y);
        p4.translate(org.x, org.y);
        p5.translate(org.x, org.y);
        p6.translate(org.x, org.y);
        p7.translate(org.x, org.y);
        
        // p1 is repeated at the end so that drawPolyline closes the outline along the same edge
        // that fillPolygon closes the fill.
        final int [] xx = {p1.x, p2.x, p3.x, p4.x, p5.x, p6.x, p7.x, p1.x}; 
        final int [] yy = {p1.y, p2.y, p3.y, p4.y, p5.y, p6.y, p7.y, p1.y};

        // Saved so that the caller's graphics state is put back after drawing.
        final Color tempColor = g2d.getColor();
        final Stroke tempStroke = g2d.getStroke();
        final Composite temmpComposite = g2d.getComposite();

        g2d.setStroke(new BasicStroke(1f));
        g2d.setColor(Color.RED);
        // The fill is red at 25% opacity, so the circle beneath stays visible. The outline is then
        // drawn opaque in black.
        g2d.setComposite((AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f)));
        g2d.fillPolygon(xx, yy, xx.length);
        g2d.setColor(Color.BLACK);
        g2d.setComposite((AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f)));

        g2d.drawPolyline(xx, yy, xx.length);
        g2d.setColor(tempColor);
        g2d.setStroke(tempStroke);
        g2d.setComposite(temmpComposite);
    }

    /**
     * Draw informations (length).
     * @param g2d Graphics2D
     * @param docView
     */
    private void drawInfo(final Graphics2D g2d, final AbstractDocView docView) {
        final Point org = docView.getDocVisuInfo().getPoint(0, getPointStart());
        final int lengthArrow = getLengthArrow(docView);
        // The text orientation uses the raw, unrounded angle, unlike the arrow.
        final double angle = getAngleAround(ANGLE_SMALL, false);
        final String stringData = getLengthText(docView, getLength(docView));

        final Dimension sizeText = Utils.getTextSize(g2d, stringData, AbstractSelectionData.SIZE_TEXT);
        final Font tmpFont = g2d.getFont();
        final float swiss12 = ScreenResolution.getInstance().getInPoints(3.0);
         // Bold variant of the current font, at the size given by ScreenResolution. The previous
         // font is restored at the end.
         Font helvetica12 = tmpFont.deriveFont(Font.BOLD, swiss12);
        g2d.setFont(helvetica12);

        // Angles up to π/2 or from 3π/2 point rightward, so the text can follow the arrow. Any
        // other angle would leave the text upside down, so it is turned a further π and placed on
        // the other side of the shaft.
        if (angle <= Math.PI / 2 || angle >= 3 * Math.PI / 2) {
            // The text is centred along the arrow and lifted above the shaft by half the shaft
            // width plus SPACE_TEXT. The y value is negative in the local frame before rotation.
            Point temp = new Point((lengthArrow + AbstractActionDragged.SPACE - sizeText.width) / 2, -(AbstractActionDragged.SIZE_ARROW / 2 + AbstractActionDragged.SPACE_TEXT));
            temp = Utils.rotatePoint(temp, angle);
            temp.translate(org.x, org.y);
            // Maps the screen point into the frame the Graphics2D is about to be rotated into, so
            // that drawString lands on the intended spot.
            final Point pp1 = Utils.rotateRepere(temp, angle);
            g2d.rotate(-angle);
            g2d.drawString(stringData, pp1.x, pp1.y);
            // Undoes the rotation so that later drawing is not rotated.
            g2d.rotate(angle);
        } else {
            // Here x adds the text width, because the flipped text runs back toward the start
            // point. The offset is on the opposite side of the shaft.
            Point temp = new Point((lengthArrow + AbstractActionDragged.SPACE + sizeText.width) / 2, AbstractActionDragged.SIZE_ARROW / 2 + AbstractActionDragged.SPACE_TEXT);
            temp = Utils.rotatePoint(temp, angle);
            temp.translate(org.x, org.y);
            final Point pp1 = Utils.rotateRepere(temp, angle - Math.PI);
            g2d.rotate(-angle + Math.PI);
            g2d.drawString(stringData, pp1.x, pp1.y);
            g2d.rotate(angle - Math.PI);

        }

        g2d.setFont(tmpFont);

    }

    /**
     * Draw informations (perimeter and surface).
     * @param g2d Graphics2D
     * @param docView
     */
    private void drawInfoExt(final Graphics2D g2d, final AbstractDocView docView) {

        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();

        final Circle2DDesign circle = getElementToDraw();
        // Same radius as getLength. For r = 10, the surface is π·100 ≈ 314.16 and the perimeter is
        // 2π·10 ≈ 62.83.
        final double value = getValueRadius(docView, getPointStart(), getPointEnd());

        final double surface = Math.PI * value * value;
        final double longueur = 2 * Math.PI * value;

        final String stringSurface = getSurfaceText(docView, surface);
        final String stringPerimetre = getPerimetreText(docView, longueur);

        // The measured text sizes are stored in inherited state and read back just below to size
        // the box.
        setSizeTextPerimetre(Utils.getTextSize(g2d, stringPerimetre, AbstractSelectionData.SIZE_TEXT));
        setSizeTextSurface(Utils.getTextSize(g2d, stringSurface, AbstractSelectionData.SIZE_TEXT));

        // The box is centred horizontally on this selection's clipping rectangle, with its top at
        // that rectangle's top.
        final Rectangle rectangle = makeClipping(docVisuInfo, circle);

        final int centerX = (int) rectangle.getCenterX();
        final int ordonneeY = (int) rectangle.getMinY();

        final Color tempColor = g2d.getColor();
        final Stroke tempStroke = g2d.getStroke();

        g2d.setColor(new Color(255, 200, 200));
        // 6 pixels of padding on each side of the text
        final int width = Math.max(getSizeTextPerimetre().width, getSizeTextSurface().width) + 12;
        // Room for two text lines, with a margin above, between and below them.
        final int height = 2 * AbstractSelectionData.SIZE_TEXT + 3 * AbstractSelectionData.MARGIN;
        g2d.fillRect(centerX - width / 2, ordonneeY, width, height);
        final Stroke stroke = new BasicStroke(1f);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(stroke);
        g2d.drawRect(centerX - width / 2, ordonneeY, width, height);

        final Font tmpFont = g2d.getFont();
        final float swiss12 = ScreenResolution.getInstance().getInPoints(3.0);
        final Font helvetica12 = tmpFont.deriveFont(Font.BOLD, swiss12);
        g2d.setFont(helvetica12);
        // The baselines are one margin plus one text height apart: the perimeter is on the first
        // line and the surface on the second.
        g2d.drawString(stringPerimetre, centerX - width / 2 + 6, ordonneeY + AbstractSelectionData.MARGIN + AbstractSelectionData.SIZE_TEXT);
        g2d.drawString(stringSurface, centerX - width / 2 + 6, ordonneeY + 2 * AbstractSelectionData.MARGIN + 2 * AbstractSelectionData.SIZE_TEXT);

        g2d.setColor(tempColor);
        g2d.setStroke(tempStroke);
        g2d.setFont(tmpFont);
    }

    /**
     * Get angle if grid is magnet it returns angle around 1. Else it returns
     * 5 or 1 degrees if point is near 'move' icon.
     * @param docView
     * @return angle
     */
    private double getAngle(final AbstractDocView docView) {

        // The default step is 1°.
        double angle = getAngleAround(ANGLE_SMALL, true);

        // With an active magnetic grid the step stays at 1°. Otherwise isAround() switches it to
        // 5°.
        if ((docView.getGrid().isActive()) && (docView.getGrid().isMagnet())) {
            angle = getAngleAround(ANGLE_SMALL, true);
        } else {

            if (isAround()) {
                // on arrondi à 5°
                angle = getAngleAround(ANGLE_BIG, true);
            } else {
                // On arrondi à 1°
                angle = getAngleAround(ANGLE_SMALL, true);
            }
        }

        return angle;
    }

    /**
     * Get angle in radians, rounded to a multiple of the given step in degrees when asked.
     * @param angle
     * @param goAround
     * @return angle
     */
    private double getAngleAround(final double angle, final boolean goAround) {
        double value = 0.0;
        try {
            // Equal points would give a zero vector, for which Vector2D can throw
            // NullVector2DException. In that case the angle stays 0.
            if (!getPointStart().equals(getPointEnd())) {
                final Vector2D vct = new Vector2D(
                getPointEnd().getAbscisse() - getPointStart().getAbscisse(),
                getPointEnd().getOrdonnee() - getPointStart().getOrdonnee());
                value = vct.getAngle();

                if (goAround) {
                    // Rounds to the nearest multiple of the step in degrees, then converts back to
                    // radians. For example, 0.5 rad ≈ 28.65°; 28.65/5 + 0.5 = 6.23, which floors
                    // to 6, giving 30° ≈ 0.5236 rad.
                    value = Math.floor((value * 360 / (2 * Math.PI)) / angle
                    + 0.5) * angle * (2 * Math.PI / 360d);
                }
            }
        } catch (final NullVector2DException e) {
            // The equality check above keeps the vector non-zero, so this checked exception is
            // rethrown as an unchecked one.
            throw new NeverHappendException(e);
        }
        return value;
    }

    /**
     * Get length of arrow in pixels.
     * @param docView
     * @return length arrow
     */
    private int getLengthArrow(final AbstractDocView docView) {
        final double length = getLength(docView);
        // Converts the document length into screen pixels.
        return docView.getDocVisuInfo().getPoints(0, length);
    }
    
    /**
     * Get circle radius.
     * @param docView
     * @param point1
     * @param point2
     * @return radius
     */
    private double getValueRadius(final AbstractDocView docView, final Point2D point1, final Point2D point2) {
    	// Takes the larger axis distance, not the straight-line one: start (0,0) and end (3,-4)
    	// give 4, not 5. The result then goes through KernelUtils.floor with the isAround() flag.
    	double valeur = Math.max(getWidth(point1, point2), getHeight(point1, point2));
    	valeur = KernelUtils.floor(docView, valeur, isAround());
    	return valeur;
    }
    
    /**
     * Get Height value of rectangle formed by 2 points.
     * @param pt1
     * @param pt2
     * @return Height
     */
    private static double getHeight(final Point2D pt1, final Point2D pt2) {
        final double y1 = pt1.getOrdonnee();
        final double y2 = pt2.getOrdonnee();
        final double height;
        // Absolute difference of the ordinates. Equal ordinates give 0 through the else branch.
        if (y2 - y1 > 0) {
            height = y2 - y1;
        } else {
            height = y1 - y2;
        }
        return height;
    }
    
    /**
     * Get width value of rectangle formed by 2 points.
     * @param pt1
     * @param pt2
     * @return Width
     */
    private static double getWidth(final Point2D pt1,  final Point2D pt2){
        final double x1 = pt1.getAbscisse();
        final double x2 = pt2.getAbscisse();
        final double width;
        // Absolute difference of the abscissas, 0 when they are equal.
        if ((x2 - x1) > 0) {
            width = x2 - x1;
        } else {
            width = x1 - x2;
        }
        return width;
    }
}
