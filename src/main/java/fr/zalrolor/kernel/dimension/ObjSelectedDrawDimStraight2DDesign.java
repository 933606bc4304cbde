/*
 * Paints a straight dimension, both normally and while selected. draw paints the legs and then the
 * head. drawSelected first calls draw, then frames the dimension through a SelectionDraggedData
 * built only for this repaint. It adds the top-middle handle only while no drag data is stored on
 * the selection, in a colour chosen from the selection mode.
 */
package fr.zalrolor.kernel.dimension;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.IsClippingDesign;
import fr.zalrolor.kernel.selection.AbstractObjSelectedDraw;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Draws a selected straight dimension.
 */
public final class ObjSelectedDrawDimStraight2DDesign extends AbstractObjSelectedDraw<DimensionStraight2DDesign> {

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 1L;

    
    @Override
    public void draw(Graphics2D g, int idLayer, StrokePool strokePool, RectangleClip2D rectangleClip, Stroke stroke,
                     DocVisuInfo docVisuInfo, boolean isDimText, boolean particularMode) {
        final DimensionStraight2DDesign dimStraight2DDesign = (DimensionStraight2DDesign) getObj(); 
        // The legs are painted before the head, so the head lies over them wherever the two
        // overlap.
        dimStraight2DDesign.getLegs().draw(g, strokePool, rectangleClip, stroke, docVisuInfo, particularMode);
        dimStraight2DDesign.getHead().draw(g, strokePool, rectangleClip, stroke, docVisuInfo, particularMode);
    }

    @Override
    public void drawSelected(Graphics2D g, int idLayer, StrokePool strokePool, AbstractDocView docCtrl, RectangleClip2D rectangleClip, Stroke stroke, boolean isDimText, boolean particularMode) {
        final DocVisuInfo jvda = docCtrl.getDocVisuInfo();
        final DimensionStraight2DDesign dimStraight2DDesign = (DimensionStraight2DDesign) getObj();
        // A new selection object is built on every repaint only to reuse its frame and handle
        // painting; it is never stored on the selection.
        final AbstractSelectionData selectionDraggedData = new SelectionDraggedData<DimensionStraight2DDesign>();
        final Point2D invariant = dimStraight2DDesign.getClipping().getCenter();

        // Design to draw around
        selectionDraggedData.setElement(dimStraight2DDesign);
        selectionDraggedData.setElementToDraw(dimStraight2DDesign);
        ((SelectionDraggedData<DimensionStraight2DDesign>) selectionDraggedData).setPtInvariant(invariant);
        ((SelectionDraggedData<DimensionStraight2DDesign>) selectionDraggedData).setFactor(1.0, 1.0);        

        
        // Normal display
        draw(g, idLayer, strokePool, rectangleClip, stroke, jvda, isDimText, particularMode);
        
        // Draw rectangle selected
        selectionDraggedData.drawAround(g, jvda, dimStraight2DDesign);
        
        // Drawing handler
        final ObjectDefaultSelected objSelected = getObjSelected();
        // Selection data is present while a handle drag is under way: draggedPressed stores it and
        // the mouse release clears it. The handle is therefore hidden until the drag ends.
        if (objSelected.getSelectionData()==null) {
            final Color color;
            final int mode = objSelected.getSelected();
            // Selection modes 2 and 4 get the group colour; any other mode value gets the ordinary
            // selected colour.
            if (mode==2 || mode==4) {
                color = IsSelectedDesign.COLOR_SELEC_GROUP;
            }
            else {
                color = IsSelectedDesign.COLOR_SELECTED; 
            }
            selectionDraggedData.drawHandlerTopMiddle(g, jvda, (IsClippingDesign)getObj(), color, isDimText);
        }
    }

}
