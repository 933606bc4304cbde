/*
 * Holds the drag data for a straight dimension. Besides what SelectionDraggedData carries, it
 * keeps the delta measured across the dimension while its handle is dragged, and it paints that
 * handle. drawHandlerTopMiddle builds the same square the hit test uses, centred on the middle of
 * the rectangle's first edge. It rotates the corners forward by the rectangle angle, converts them
 * to screen points and fills the polygon. No extra information is drawn during the drag.
 */
package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.IsClippingDesign;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Selection data used to drag a straight dimension.
 */
public class SelectionDimensionStraightData extends SelectionDraggedData<DimensionStraight2DDesign> {

    /**
     * The delta to apply on Y.
     */
    private double delta;

    /**
     * Constructor.
     */
    public SelectionDimensionStraightData() {
        // The delta stays zero until the first pointer movement during a drag sets it.
        delta = 0.;
    }
    

    @Override
    public void drawHandlerTopMiddle(Graphics2D g, DocVisuInfo jvda, IsClippingDesign design, Color color, boolean isDimText) {
        // A design of any other kind gets no handle.
        if (design instanceof DimensionStraight2DDesign) {
            final Stroke stroke = g.getStroke();
            final Color color0 = g.getColor();
            
            // Get data
            DimensionStraight2DDesign dimensionStraight2DDesign = (DimensionStraight2DDesign) design;
            Rectangle2D rectangle2D = dimensionStraight2DDesign.getRectangle();
            
            final Point2D pt1 = rectangle2D.getPt1();
            final double angle = rectangle2D.getAngle();
            final double width = rectangle2D.getWidth();
            // The handle side is the length jvda gives for the value 8.
            final double pixel = jvda.getMillimeters(1, 8);
            double x = pt1.getAbscisse();
            double y = pt1.getOrdonnee();
                
            // Calcul rectangle
            Point2D p1 = new Point2D(x + width/2 - pixel/2, y + pixel/2);
            final Point2D p2 = new Point2D(x + width/2 + pixel/2, y + pixel/2);
            Point2D p3 = new Point2D(x + width/2 + pixel/2, y - pixel/2);
            final Point2D p4 = new Point2D(x + width/2 - pixel/2, y - pixel/2);
            // Rotation
            p1 = p1.rotate(pt1, angle);
            final Point2D pp2 = p2.rotate(pt1, angle);
            p3 = p3.rotate(pt1, angle);
            final Point2D pp4 = p4.rotate(pt1, angle);

            // Screen points of the handler
            final Polygon polygon;
            final Point pt1a = jvda.getPoint(0, p1);
            final Point pt2a = jvda.getPoint(0, pp2);
            final Point pt3a = jvda.getPoint(0, p3);
            final Point pt4a = jvda.getPoint(0, pp4);
            
            int arrayX[] = new int[4];
            int arrayY[] = new int[4];
            arrayX[0] = pt1a.x;
            arrayY[0] = pt1a.y;
            arrayX[1] = pt2a.x;
            arrayY[1] = pt2a.y;
            arrayX[2] = pt3a.x;
            arrayY[2] = pt3a.y;
            arrayX[3] = pt4a.x;
            arrayY[3] = pt4a.y;
            polygon = new Polygon(arrayX, arrayY, 4);
            final Rectangle rectangle = polygon.getBounds();
            final BasicStroke basicStroke = new BasicStroke();
            // The polygon's screen bounding box goes to treatClip, and the fill happens only when
            // that returns true.
            if (AbstractSelectionData.treatClip(jvda, isDimText, rectangle)) {
                g.setStroke(basicStroke);
                g.setColor(color);
                g.fillPolygon(polygon);                
            }
            // The stroke and colour are restored whether or not anything was filled, so later
            // painting keeps its own settings.
            g.setStroke(stroke);
            g.setColor(color0);
        }        
    }
    
    
    /**
     * Nothing extra is painted while this drag is under way.
     */
    @Override
    public void drawInformation(Graphics2D g, AbstractDocView docCtrl) {
        // Nothing
    }

    /**
     * @return the delta
     */
    public double getDelta() {
        return delta;
    }

    /**
     * @param delta the delta to set
     */
    public void setDelta(double delta) {
        this.delta = delta;
    }

}
