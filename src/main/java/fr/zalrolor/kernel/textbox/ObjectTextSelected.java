package fr.zalrolor.kernel.textbox;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedArrowData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** class <b>ObjectTextSelected</b>

 * <p> The class <b>ObjectTextSelected</b>
 * <ul>
 * <li>is a description of a selected text
 * </ul>
 */
public final class ObjectTextSelected extends ObjectDefaultSelected<Text2DDesign> {

    /**
     * Defines the behavior when the mouse is dragged at bottom right
     *
     * @param event the event associated with the object
     * @param docView the view of the document
     */
    @Override
    public void draggedBottomRightMouseDragged(MouseEvent event, AbstractDocView docView) {
        // If NullRectangle2DException is thrown, the rest of this event is skipped and no repaint
        // is requested. The next drag event starts again from the original rectangle.
        try {
            final AbstractSelectionData dragged = this.getSelectionData();
            // Only a drag started by draggedPressed carries arrow data. Any other selection data
            // makes this event do nothing.
            if(dragged instanceof SelectionDraggedArrowData){
                final SelectionDraggedArrowData draggedArrow = (SelectionDraggedArrowData) dragged;
                //  Geting the dragged object
                final Text2DDesign item = (Text2DDesign) draggedArrow.getElement();
                final Rectangle2D rectForOriginalText = item.getRectangle();
                final Point point = event.getPoint();

                final DocVisuInfo plane = docView.getDocVisuInfo();
                final Point2D currentPoint = plane.getPoint2D(0, point);

                // The delta is measured from the press point, not from the previous event. So each
                // event recomputes the preview from the unchanged original rectangle and errors do
                // not build up.
                final double diffH = currentPoint.getAbscisse() - draggedArrow.getPtDragStart().getAbscisse();
                final double diffV = currentPoint.getOrdonnee() - draggedArrow.getPtDragStart().getOrdonnee();

                // Geting the top left point
                final Point2D ptOr = rectForOriginalText.getPointTopLeft();
                // Geting the bottom right point

                final Point2D centreLow = rectForOriginalText.getPointBottomRight();
                // The bottom-right corner is moved by the full delta. For example, a bottom right
                // of (10,20), a press at (5,5) and a current point of (8,4) give diffH=3, diffV=-1
                // and an end of (13,19).
                final Point2D centreLowCalc = new Point2D(centreLow.getAbscisse() + diffH, centreLow.getOrdonnee() + diffV);
                draggedArrow.setPointEnd(centreLowCalc);
                //  Creating a new object
                final double calcX = draggedArrow.getLengthHor(docView);
                final double calcY = draggedArrow.getLengthVer(docView);
                // The original top-left stays fixed and the size comes from the arrow lengths. The
                // height is passed negated.
                final Rectangle2D rectO = new Rectangle2D(ptOr.getAbscisse(), ptOr.getOrdonnee(), calcX, -calcY);
                // This is a preview copy with the same text. The dragged item itself is not
                // resized here.
                final Text2DDesign textAux = new Text2DDesign(rectO, 0.0);
                textAux.setText(item.getText());

                textAux.setSelected(1);

                draggedArrow.setElementToDraw(textAux);

                // Only the arrow's clipping area is repainted, not the whole view.
                final Rectangle rectangle = draggedArrow.calculRectangleClipping(plane);
                docView.repaint(rectangle);
            }
        } catch (NullRectangle2DException e) {
        }
    }
    /**
     * Defines the behavior when the mouse is dragged at bottom middle
     *
     * @param event the event associated with the object
     * @param docView the view of the document
     */
    @Override
    public void draggedBottomMiddleMouseDragged(MouseEvent event, AbstractDocView docView) {
        try {
            final AbstractSelectionData dragged = this.getSelectionData();
            if(dragged instanceof SelectionDraggedArrowData){
                final SelectionDraggedArrowData draggedArrow = (SelectionDraggedArrowData) dragged;
                //  Geting the dragged object
                final Text2DDesign item = (Text2DDesign) draggedArrow.getElement();
                final Rectangle2D rectForOriginalText = item.getRectangle();
                final Point point = event.getPoint();

                final DocVisuInfo plane = docView.getDocVisuInfo();
                final Point2D currentPoint = plane.getPoint2D(0, point);

                // Only the vertical delta is used, so the right edge keeps its original abscissa.
                final double diffV = currentPoint.getOrdonnee() - draggedArrow.getPtDragStart().getOrdonnee();

                // Geting the top left point
                final Point2D ptOr = rectForOriginalText.getPointTopLeft();
                // Geting the bottom right point
                final Point2D centreLow = rectForOriginalText.getPointBottomRight();
                // For example, a bottom right of (10,20) and diffV=-1 give an end of (10,19).
                final Point2D centreLowCalc = new Point2D(centreLow.getAbscisse(), centreLow.getOrdonnee() + diffV);
                draggedArrow.setPointEnd(centreLowCalc);
                //  Creating a new object
                final double calcX = draggedArrow.getLengthHor(docView);
                final double calcY = draggedArrow.getLengthVer(docView);
                // As with the bottom-right handle, this is anchored at the original top-left with
                // the height negated.
                final Rectangle2D rectO = new Rectangle2D(ptOr.getAbscisse(), ptOr.getOrdonnee(), calcX, -calcY);
                final Text2DDesign textAux = new Text2DDesign(rectO, 0.0);
                textAux.setText(item.getText());

                textAux.setSelected(1);

                draggedArrow.setElementToDraw(textAux);

                final Rectangle rectangle = draggedArrow.calculRectangleClipping(plane);
                docView.repaint(rectangle);
            }
        } catch (NullRectangle2DException e) {
        }
    
    }
    /**
     * Defines the behavior when the mouse is dragged at middle right
     *
     * @param event the event associated with the object
     * @param docView the view of the document
     */
    @Override
    public void draggedMiddleRightMouseDragged(MouseEvent event, AbstractDocView docView) {
        try {
            final AbstractSelectionData dragged = this.getSelectionData();
            if(dragged instanceof SelectionDraggedArrowData){
                final SelectionDraggedArrowData draggedArrow = (SelectionDraggedArrowData) dragged;
                //  Geting the dragged object
                final Text2DDesign item = (Text2DDesign) draggedArrow.getElement();
                final Rectangle2D rectForOriginalText = item.getRectangle();
                final Point point = event.getPoint();

                final DocVisuInfo plane = docView.getDocVisuInfo();
                final Point2D currentPoint = plane.getPoint2D(0, point);

                // Only the horizontal delta is used, so the top edge keeps its original ordinate.
                final double diffH = currentPoint.getAbscisse() - draggedArrow.getPtDragStart().getAbscisse();

                // Geting the bottom left point
                final Point2D ptOr = rectForOriginalText.getPointBottomLeft();
                // Geting the top right point
                final Point2D centreLow = rectForOriginalText.getPointTopRight();
                // For example, a top right of (10,30) and diffH=4 give an end of (14,30).
                final Point2D centreLowCalc = new Point2D(centreLow.getAbscisse() + diffH, centreLow.getOrdonnee());
                draggedArrow.setPointEnd(centreLowCalc);
                //  Creating a new object
                final double calcX = draggedArrow.getLengthHor(docView);
                final double calcY = draggedArrow.getLengthVer(docView);
                // Unlike the bottom handles, this is anchored at the original bottom-left with its
                // ordinate shifted by calcY, and the height is not negated.
                final Rectangle2D rectO = new Rectangle2D(ptOr.getAbscisse(), ptOr.getOrdonnee() + calcY, calcX, calcY);
                final Text2DDesign textAux = new Text2DDesign(rectO, 0.0);
                textAux.setText(item.getText());

                textAux.setSelected(1);
                draggedArrow.setElementToDraw(textAux);

                final Rectangle rectangle = draggedArrow.calculRectangleClipping(plane);
                docView.repaint(rectangle);
            }
        } catch (NullRectangle2DException e) {
        }
    
    }
    /**
     * Defines the behavior when the mouse is dragged at top right
     *
     * @param event the event associated with the object
     * @param docView the view of the document
     */
    @Override
    public void draggedTopRightMouseDragged(MouseEvent event, AbstractDocView docView) {
        try {
            final AbstractSelectionData dragged = this.getSelectionData();
            if(dragged instanceof SelectionDraggedArrowData){
                final SelectionDraggedArrowData draggedArrow = (SelectionDraggedArrowData) dragged;
                //  Geting the dragged object
                final Text2DDesign item = (Text2DDesign) draggedArrow.getElement();
                final Rectangle2D rectForOriginalText = item.getRectangle();
                final Point point = event.getPoint();

                final DocVisuInfo plane = docView.getDocVisuInfo();
                final Point2D currentPoint = plane.getPoint2D(0, point);

                // Both deltas are applied, so the top-right corner follows the mouse freely while
                // the bottom-left stays fixed.
                final double diffH = currentPoint.getAbscisse() - draggedArrow.getPtDragStart().getAbscisse();
                final double diffV = currentPoint.getOrdonnee() - draggedArrow.getPtDragStart().getOrdonnee();

                // Geting the bottom left point
                final Point2D ptOr = rectForOriginalText.getPointBottomLeft();
                // Geting the top right point

                final Point2D centreLow = rectForOriginalText.getPointTopRight();
                final Point2D centreLowCalc = new Point2D(centreLow.getAbscisse() + diffH, centreLow.getOrdonnee() + diffV);
                draggedArrow.setPointEnd(centreLowCalc);
                //  Creating a new object
                final double calcX = draggedArrow.getLengthHor(docView);
                final double calcY = draggedArrow.getLengthVer(docView);
                // Same anchoring as the middle-right handle, with the bottom-left corner held in
                // place.
                final Rectangle2D rectO = new Rectangle2D(ptOr.getAbscisse(), ptOr.getOrdonnee() + calcY, calcX, calcY);
                final Text2DDesign textAux = new Text2DDesign(rectO, 0.0);
                textAux.setText(item.getText());

                textAux.setSelected(1);
                // The preview replaces whatever the previous drag event drew.
                draggedArrow.setElementToDraw(textAux);

                final Rectangle rectangle = draggedArrow.calculRectangleClipping(plane);
                docView.repaint(rectangle);
            }
        } catch (NullRectangle2DException e) {
        }
    }

    /**
     * Starts a handle drag by storing a SelectionDraggedArrowData as this selection's data. The
     * four dragged* handlers do nothing unless this has run first.
     */
    @Override
    public void draggedPressed(MouseEvent event, AbstractDocView docView, int type) {
        // Create a new arrow dragged or moved for an object
        final DocVisuInfo plane = docView.getDocVisuInfo();
        final Point point = event.getPoint();

        final Point2D obj = plane.getPoint2D(0, point);

        final SelectionDraggedArrowData itemDragged = new SelectionDraggedArrowData();

        itemDragged.setInfoExt(false);
        // The press point in document coordinates is the base for every later drag delta.
        itemDragged.setPtDragStart(obj);
        itemDragged.setElement(this.getObj());
        itemDragged.setType(type);

        this.getObj().setSelected(3);

        // Top Left
        final Point2D topLeft = this.getObj().getClippingExactly().getPointTopLeft();
        // Top Right
        final Point2D topRight = this.getObj().getClippingExactly().getPointTopRight();
        // Bottom Right
        final Point2D bottomRight = this.getObj().getClippingExactly().getPointBottomRight();
        // Bottom Left
        final Point2D bottomLeft = this.getObj().getClippingExactly().getPointBottomLeft();

        // Each pair of types sets the start and end on opposite corners of the exact clipping. Any
        // other type leaves the start and end points unset.
        if ((type == 1) || (type == 2)) {
            itemDragged.setPointStart(bottomRight);
            itemDragged.setPointEnd(topLeft);
        } else if ((type == 3) || (type == 8)) {
            itemDragged.setPointStart(bottomLeft);
            itemDragged.setPointEnd(topRight);
        } else if ((type == 6) || (type == 5)) {
            itemDragged.setPointStart(topLeft);
            itemDragged.setPointEnd(bottomRight);
        }
        // This must be set before the first drag event, because the drag handlers check for this
        // exact data type.
        this.setSelectionData(itemDragged);

        // Build the rectangle for clipping
        itemDragged.calculRectangleClipping(plane);
    
    }

}
