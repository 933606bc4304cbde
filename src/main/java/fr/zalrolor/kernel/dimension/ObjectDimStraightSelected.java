/*
 * Provides selection behaviour for a straight dimension while its handle is dragged.
 * draggedPressed records the start point, the dimension and the handle type in a new
 * SelectionDimensionStraightData and stores it on the selection. draggedMiddleYMouseDragged
 * measures how far the pointer has moved across the dimension and saves that distance as the
 * delta. drawElementToDraggedY feeds the delta to homothetyY, and the static helper shows the hand
 * cursor over the handle.
 */
package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Selection behaviour of a straight dimension.
 */
public class ObjectDimStraightSelected extends ObjectDefaultSelected<DimensionStraight2DDesign> {


    @Override
    public void draggedMiddleYMouseDragged(MouseEvent mouseEvent, AbstractDocView docCtrl, int type) {
     // Get info data
        final AbstractSelectionData selectionDraggedData = getSelectionData();
        final SelectionDimensionStraightData selectionDimensionStraightData;
        if (selectionDraggedData instanceof SelectionDimensionStraightData) {
            selectionDimensionStraightData = (SelectionDimensionStraightData) selectionDraggedData;
        }
        else {
            // Without drag data of this kind, for example before any press or after a release has
            // cleared it, the movement is ignored.
            return;
        }
        
        // Calcul Deplacement           
        final DocVisuInfo docVisuInfo = docCtrl.getDocVisuInfo();
        final Point2D curPoint2D = docVisuInfo.getPoint2D(0, mouseEvent.getPoint());
        final Point2D lastPoint2D = selectionDimensionStraightData.getPtDragStart();
        // While the pointer stays on the start point, the previously stored delta is kept.
        if (!lastPoint2D.equals(curPoint2D)) { 
            final double angle = selectionDimensionStraightData.getElement().getAngle(); 
            // Rotating by minus the dimension angle about the start point puts the pointer into
            // the dimension's own frame, so only movement across it counts. With angle 0, start
            // (10,10) and pointer (12,15), the delta is 5, and the 2 along the dimension is
            // dropped.
            final Point2D newPo = curPoint2D.rotate(lastPoint2D, -angle);
            final double deltaY = newPo.getOrdonnee() - lastPoint2D.getOrdonnee();
            selectionDimensionStraightData.setDelta(deltaY); // The attribut to send
        }
    }

    
    @Override
    public void draggedPressed(MouseEvent mouseEvent, AbstractDocView docCtrl, int type) {
        final DocVisuInfo docVisuInfo = docCtrl.getDocVisuInfo();
        final Point screenPoint = mouseEvent.getPoint();
        final Point2D dragStart = docVisuInfo.getPoint2D(0, screenPoint);
        final SelectionDimensionStraightData selectionDimensionStraightData = new SelectionDimensionStraightData();
        selectionDimensionStraightData.setPtDragStart(dragStart);
        selectionDimensionStraightData.setElement(getObj());
        // The mouse handler checks this type later; it passes 2 for the top-middle handle.
        selectionDimensionStraightData.setType(type);
        
        setSelectionData(selectionDimensionStraightData);
        selectionDimensionStraightData.calculRectangleClipping(docVisuInfo);        
    }

    
    @Override
    public DimensionStraight2DDesign drawElementToDraggedY(SelectionDraggedData<?> selectionDraggedData, Point2D ptDrag) {
        DimensionStraight2DDesign dimensionStraight2DDesign = null;
        if (getSelectionData() instanceof SelectionDimensionStraightData) {
            final double delta = ((SelectionDimensionStraightData)getSelectionData()).getDelta();
            // The delta serves as the scale factor about the drag point; without
            // straight-dimension data the method returns null.
            dimensionStraight2DDesign = homothetyY(ptDrag, delta);
        }
        return dimensionStraight2DDesign;
    }
    
    
    /**
     * Handler Top Middle : set the hand cursor.
     * @param mouseEvent mouse event
     */
    public static void handlerDimensionMouseMoved(final MouseEvent mouseEvent) {
        ((JPanel)mouseEvent.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
    }
    
}
