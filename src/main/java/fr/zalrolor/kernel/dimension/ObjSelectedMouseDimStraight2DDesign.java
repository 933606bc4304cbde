/*
 * Handles the mouse for a selected straight dimension, whose interactive handle is a small square
 * at the top middle of its rectangle. Moving over that square shows the hand cursor, and pressing
 * it starts a drag whose selection data carries type 2. Dragging and releasing act only while that
 * type-2 data is present. On release the data is cleared and the dimension, marked as manually
 * placed, is handed to DimProcess. A press outside the handle goes to the head, and its answer
 * becomes the head-selected flag that mouseClicked checks.
 */
package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.dimension.tree.DimProcess;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.selection.AbstractObjSelectedMouse;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The straight dimension selected : mouse handling of its handler and head.
 */
final class ObjSelectedMouseDimStraight2DDesign extends AbstractObjSelectedMouse<DimensionStraight2DDesign> {

    /**
     * For serialization.
     */
    private static final long serialVersionUID = -8096297170023154245L;

    
    @Override
    public boolean mouseClicked(MouseEvent mouseEvent, AbstractDocCtrl docCtrl) {
        final DimensionStraight2DDesign dimStraight2DDesign = (DimensionStraight2DDesign) getObj();
        // When the head took the last press, the click is reported as untreated; otherwise the
        // selection object decides.
        return (dimStraight2DDesign.isHeadSelected()? false : dimStraight2DDesign.getObjAttSelected().getObjSelected().mouseClicked(mouseEvent, docCtrl)); 
    }

    
    @Override
    public boolean mouseDragged(MouseEvent mouseEvent, AbstractDocCtrl docCtrl, AbstractDocView docCtrlAbs) {
        boolean isTreated = false;
        final DimensionStraight2DDesign dimStraight2DDesign = (DimensionStraight2DDesign) getObj();
        final ObjectDefaultSelected objDefaultSelected = dimStraight2DDesign.getObjAttSelected().getObjSelected();
        final AbstractSelectionData selectionData = objDefaultSelected.getSelectionData();
        // The instanceof test also fails on null, so nothing is treated when no drag has been
        // started.
        if (selectionData instanceof SelectionDimensionStraightData) {
            final SelectionDimensionStraightData selectionDimensionStraightData = (SelectionDimensionStraightData) selectionData ;
            // Type 2 is the value mousePressed passes to draggedPressed for the top-middle handle;
            // any other type is left alone here.
            isTreated = selectionDimensionStraightData.getType()==2;
        }
        
        if (isTreated) {
         // Handler Top Middle
            dimStraight2DDesign.getObjAttSelected().getObjSelected().draggedTopMiddleMouseDragged(mouseEvent, docCtrlAbs);
        }
        
        return isTreated;    
    }

    @Override
    public boolean mouseMoved( MouseEvent mouseEvent, AbstractDocView docCtrlAbs) {
        final JPanel jPanel = (JPanel) mouseEvent.getSource();
        final DocVisuInfo jvda = docCtrlAbs.getDocVisuInfo();
        final Point poScreen = mouseEvent.getPoint();
        // The screen position is turned into drawing coordinates, the space in which
        // isHandlerTopMiddle tests.
        final Point2D poDraw = jvda.getPoint2D(0, poScreen);
        
        final DimensionStraight2DDesign dimStraight2DDesign = (DimensionStraight2DDesign) getObj(); 
        
        boolean isTreated = SelectionDimensionStraight.isHandlerTopMiddle(poDraw, jvda, dimStraight2DDesign.getRectangle());
                
        if (isTreated) {
            ObjectDimStraightSelected.handlerDimensionMouseMoved(mouseEvent);
        }
        else {
            // The cursor is reset so the hand shown over the handle does not stay once the pointer
            // leaves it.
            jPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); // Other cursor
        }
        return isTreated; 
    }

    @Override
    public boolean mousePressed(MouseEvent mouseEvent, AbstractDocView docCtrlAbs) {
        final DocVisuInfo jvda = docCtrlAbs.getDocVisuInfo();
        final Point poScreen = mouseEvent.getPoint();
        final Point2D poDraw = jvda.getPoint2D(0, poScreen);
        
        final DimensionStraight2DDesign dimStraight2DDesign = (DimensionStraight2DDesign) getObj(); 
        
        boolean isTreated = SelectionDimensionStraight.isHandlerTopMiddle(poDraw, jvda, dimStraight2DDesign.getRectangle());
                
        if (isTreated) {
            final ObjectDefaultSelected selected = dimStraight2DDesign.getObjAttSelected().getObjSelected();
            selected.draggedPressed(mouseEvent, docCtrlAbs, 2);
          }
        else {
            // The head's answer is stored so mouseClicked knows whether the head owns this press.
            // A press on the handle leaves the flag as it was.
            dimStraight2DDesign.setHeadSelected(dimStraight2DDesign.getHead().mousePressed(mouseEvent, docCtrlAbs)); // Draw handler in two points
        }
        // The press counts as consumed when it hit the handle or the head claimed it.
        return isTreated || dimStraight2DDesign.isHeadSelected();
    }

    @Override
    public boolean mouseReleased( MouseEvent mouseEvent, AbstractDocCtrl docCtrl, AbstractDocView docCtrlAbs) {
        boolean isTreated = false;
        final DimensionStraight2DDesign dimStraight2DDesign = (DimensionStraight2DDesign) getObj();
        final ObjectDefaultSelected objDefaultSelected = dimStraight2DDesign.getObjAttSelected().getObjSelected();
        final AbstractSelectionData selectionData = objDefaultSelected.getSelectionData();
        
        if (selectionData instanceof SelectionDimensionStraightData) {
            final SelectionDimensionStraightData selectionDimensionStraightData = (SelectionDimensionStraightData) selectionData ;
            isTreated = selectionDimensionStraightData.getType()==2;
        }
        
        if (isTreated) { // Handler Top Middle    
            objDefaultSelected.draggedTopMiddleMouseReleased(mouseEvent, docCtrl, docCtrlAbs);
            
            // The element must be read before the next line clears the selection data, because
            // afterwards it can no longer be reached through the selection.
            final DimensionStraight2DDesign dimensionCurrent = (DimensionStraight2DDesign) objDefaultSelected.getSelectionData().getElementToDraw(); 
            objDefaultSelected.setSelectionData(null); // RAZ for Treatment
            try {
                dimensionCurrent.setManualPos(true); // Position manuelle ...
                // The manual-position flag is already set when DimProcess.treat runs. If no
                // placement is found, the exception is swallowed and the release is still reported
                // as treated.
                DimProcess.treat(docCtrl, dimensionCurrent);
            } catch (DimensionNoSolutionException e) {
                // No dim to do
            }
        }  
        
        return isTreated;    
    }
    
}
