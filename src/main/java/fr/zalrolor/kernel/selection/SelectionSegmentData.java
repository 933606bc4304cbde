package fr.zalrolor.kernel.selection;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Title : selection data of a segment <br>
 * 
 */
public class SelectionSegmentData extends SelectionMoveData<Segment2DDesign> {
    /**
     * one point of the segment are selected.
     */
    public static final int POINT_ONE = 1;

    /**
     * the two points of the segment are selected.
     */
    public static final int POINT_TWO = 2;

    /**
     * default constructor.
     */
    public SelectionSegmentData() {
        super();
    }

    /**
     * Draw the information in green.
     */
    @Override
    public void drawInformation(final Graphics2D graOne, final AbstractDocView view) {
        drawInformationColor(graOne, view, Color.GREEN);
    }

    /**
     * Identity: the same rectangle instance is returned, not a copy.
     */
    @Override
    public Rectangle2D transform(final Rectangle2D recOne) {
        // No transform
        return recOne;
    }

    @Nullable
    @Override
    public Point2D transformPt(final Point2D pntOne) {
        // No transform
        return pntOne;
    }

    /**
     * Draw the handler point of the selection data.
     * 
     * @param graOne
     *            graphics
     * @param docOne
     *            document
     * @param pntOne
     *            point of the handler point
     * @param colorOne
     *            color of the handler point
     * @param treatClipping
     *            indicate if it is necessary to treat the clipping of the point
     */
    public static void drawHandlerPoint(final Graphics2D graOne, final DocVisuInfo docOne, final Point2D pntOne,
            final Color colorOne, final boolean treatClipping) {
        // save state
        final Stroke strokeTmp = graOne.getStroke();
        // Stroke and color are saved so the caller's Graphics2D comes back unchanged, whether or
        // not the handler is drawn.
        final Color colorTmp = graOne.getColor();

        final Point pntTmp = docOne.getPoint(0, pntOne);
        // This is a screen square centred on the point. With HANDLER_SIZE 8 and point (100, 50) it
        // spans x 96..104 and y 46..54.
        final Rectangle recOne = new Rectangle(pntTmp.x - SelectionStandard.HANDLER_SIZE / 2,
                pntTmp.y - SelectionStandard.HANDLER_SIZE / 2, SelectionStandard.HANDLER_SIZE,
                SelectionStandard.HANDLER_SIZE);
        // Nothing is drawn when treatClip rejects the square; only the restore below runs.
        if (AbstractSelectionData.treatClip(docOne, treatClipping, recOne)) {
            // A default BasicStroke keeps the outline at one pixel whatever stroke the caller had
            // set.
            graOne.setStroke(new BasicStroke());
            graOne.setColor(colorOne);
            graOne.fillOval(recOne.x, recOne.y, recOne.width, recOne.height);
            // The black outline is drawn after the fill so it stays on top of it.
            graOne.setColor(Color.BLACK);
            graOne.drawOval(recOne.x, recOne.y, recOne.width, recOne.height);
        }
        // Restore state
        graOne.setStroke(strokeTmp);
        graOne.setColor(colorTmp);
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param typeOne
     *            the type to set
     */
    public void setType(final int typeOne) {
        // Any int is stored as given; only POINT_ONE and POINT_TWO are defined.
        this.type = typeOne;
    }

    /**
     * type of the segment
     */
    private int type;
}
