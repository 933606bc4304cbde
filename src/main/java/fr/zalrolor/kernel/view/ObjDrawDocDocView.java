/*
 * Paints the white sheet of the document behind its content: the part of the document definition
 * rectangle that lies inside the requested scale rectangle is converted to screen pixels by
 * DocVisuInfo and filled. The graphics color is saved first and restored on every exit path.
 */
package fr.zalrolor.kernel.view;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * This class manages the drawing of the sheet. It is a technical draw.
 */
class ObjDrawDocDocView extends AbstractObjTechnicalCut<AbstractDocView> implements IsTechnicalDrawDoc<AbstractDocView> {
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public void drawDoc(final Graphics2D graphics2d, final RectangleClip2D scaleRectangle) {
        final Color colorCurrent = graphics2d.getColor();
        try {
            if (scaleRectangle != null) {
                final AbstractDocView docView = this.getObj();
                final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
                final RectangleClip2D docRectangle2D = docVisuInfo.getDocDef();
                // A sheet outside the requested area needs no background; this return still passes
                // through the finally block.
                if (!docRectangle2D.isDraw(scaleRectangle)) {
                    return;
                }
                final Point2D topLeftSource = scaleRectangle.getPointTopLeft();
                final Point2D topLeftDoc = docRectangle2D.getPointTopLeft();
                // Ordinates grow upward: the top corner takes the larger abscissa and the smaller
                // ordinate, the bottom corner the opposite. E.g. area (0,100)-(200,0) with sheet
                // (50,80)-(300,-20) gives corner (50,80) with width 150 and height 80.
                final double abscisseTopCorner = Math.max(topLeftSource.getAbscisse(), topLeftDoc.getAbscisse());
                final double ordonneeTopCorner = Math.min(topLeftSource.getOrdonnee(), topLeftDoc.getOrdonnee());
                final Point2D bottomRightSource = scaleRectangle.getPointBottomRight();
                final Point2D bottomRightDoc = docRectangle2D.getPointBottomRight();
                final double abscisseBottomCorner = Math.min(bottomRightSource.getAbscisse(), bottomRightDoc.getAbscisse());
                final double ordonneeBottomCorner = Math.max(bottomRightSource.getOrdonnee(), bottomRightDoc.getOrdonnee());
                final RectangleClip2D rectangle = new RectangleClip2D(abscisseTopCorner, ordonneeTopCorner,
                        abscisseBottomCorner - abscisseTopCorner, ordonneeTopCorner - ordonneeBottomCorner);
                final Rectangle rectangleShape = docVisuInfo.getRectangle(1, rectangle);
                //document background
                graphics2d.setColor(Color.WHITE);
                // The fill extends one pixel beyond the converted rectangle on every side, so a
                // 100x50 rectangle at (10,10) fills 102x52 from (9,9).
                graphics2d.fillRect(rectangleShape.x - 1, rectangleShape.y - 1,
                        rectangleShape.width + 2, rectangleShape.height + 2);
            }
        } catch (final NullRectangle2DException cause) {
            // the sheet only touches the area at a corner: nothing to paint
        } finally {
            graphics2d.setColor(colorCurrent);
        }
    }
}
