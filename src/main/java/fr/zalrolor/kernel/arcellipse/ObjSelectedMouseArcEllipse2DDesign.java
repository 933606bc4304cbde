package fr.zalrolor.kernel.arcellipse;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.selection.AbstractObjSelectedMouse;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.selection.SelectionMoveData;
import fr.zalrolor.kernel.selection.SelectionRotateData;
import fr.zalrolor.kernel.selection.SelectionStandard;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The selection of the mouse in order to move, rotates, and others 
 * operation with the mouse.
 *
 */
final class ObjSelectedMouseArcEllipse2DDesign extends AbstractObjSelectedMouse<ArcEllipse2DDesign> {

	/**
	 * The class version
	 */
	static private final long serialVersionUID = -8096297170023154245L;

	/**
	 * It is possible to do an other action witht he mouse, normally 
	 * it is to change the curson of the mouse.
	 * This method is call when the mouse is dragged.
	 * It is possible to know the position of the mouse if it is not in
	 * the viewof the document. It is possible if the mouse is inside the 
	 * document. It is possible to use more information with the boolean
	 * variables <code>mouseExited</code> and <code>mouseEntered</code>. A value
	 * to <code>true</vcode> signify that the mouse is exited or entered.
	 * Implement the default method in order to treat correctly the mouse move
	 * of the object. The only characteristic that is not treat it is 
	 * in the panel code part it is possible to teah all these case and to change
	 * the cursur of the mouse.
	 * @param mouseEvent information about the mouse
	 * @param docCtrl the actual control of the document
	 * @param inThisView the documenr view where the the mouse is dragged
	 * @return <code>true</code> if you want to modicate the document
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("CE_CLASS_ENVY")
	@Override
	public boolean mouseDragged(final MouseEvent mouseEvent, 
			final AbstractDocCtrl docCtrl, final AbstractDocView inThisView) {
		//Is it a rotate action
		boolean isRotate  = false;
		//Is it a move action ?
		boolean isMove  = false;
		// At most one flag ends true, chosen by the class of the selection data and, for a dragged
		// handler, by its type.
		boolean isDraggedTopLeft = false;
		boolean isDraggedTopMiddle = false;
		boolean isDraggedTopRight = false;
		boolean isDraggedBottomLeft = false;
		boolean isDraggedBottomMiddle = false;
		boolean isDraggedBottomRight = false;
		boolean isDraggedMiddleLeft = false;
		boolean isDraggedMiddleRight = false;
		
		//next obj where the mouse is 
		final ObjectDefaultSelected objSelected = this.getObjSelected();
		final AbstractSelectionData selectionData = objSelected.getSelectionData();
		
		// Without selection data no gesture was started by a press, so nothing is dispatched and
		// false is returned.
		if (selectionData != null) {
			isRotate = (selectionData instanceof SelectionRotateData);
			isMove = (selectionData instanceof SelectionMoveData);
			if (selectionData instanceof SelectionDraggedData) {
				// The handler types go from 1 (top left) to 8 (middle right)
				final int type = ((SelectionDraggedData)selectionData).getType();
				isDraggedTopLeft = (type == 1);
				isDraggedTopMiddle = (type == 2);
				isDraggedTopRight = (type == 3);
				isDraggedBottomLeft = (type == 4);
				isDraggedBottomMiddle = (type == 5);
				isDraggedBottomRight = (type == 6);
				isDraggedMiddleLeft = (type == 7);
				isDraggedMiddleRight = (type == 8);
			}
		}
		
		// The else-if chain runs a single handler: rotate is tested before move, then the handler
		// types in order.
		if (isRotate) {
			objSelected.rotateMouseDragged(mouseEvent, inThisView);
		} else if(isMove) {
			objSelected.moveMouseDragged(mouseEvent, inThisView);
		} else if(isDraggedTopLeft) {
			objSelected.draggedTopLeftMouseDragged(mouseEvent, inThisView);
		} else if(isDraggedTopMiddle) {
			objSelected.draggedTopMiddleMouseDragged(mouseEvent, inThisView);
		} else if(isDraggedTopRight) {
			objSelected.draggedTopRightMouseDragged(mouseEvent, inThisView);
		} else if(isDraggedBottomLeft) {
			objSelected.draggedBottomLeftMouseDragged(mouseEvent, inThisView);
		} else if(isDraggedBottomMiddle) {
			objSelected.draggedBottomMiddleMouseDragged(mouseEvent, inThisView);
		} else if(isDraggedBottomRight) {
			objSelected.draggedBottomRightMouseDragged(mouseEvent, inThisView);
		} else if(isDraggedMiddleLeft) {
			objSelected.draggedMiddleLeftMouseDragged(mouseEvent, inThisView);
		} else if(isDraggedMiddleRight) {
			objSelected.draggedMiddleRightMouseDragged(mouseEvent, inThisView);
		}
		// True tells the caller the document was changed by the gesture.
		return isRotate
				|| isMove
				|| isDraggedTopLeft
				|| isDraggedTopMiddle
				|| isDraggedTopRight
				|| isDraggedBottomLeft
				|| isDraggedBottomMiddle
				|| isDraggedBottomRight
				|| isDraggedMiddleLeft
				|| isDraggedMiddleRight;
	}

	/**
	 * It is possible to do an other action witht he mouse, normally 
	 * it is to change the curson of the mouse.
	 * This method is call when the mouse is moved.
	 * It is possible to know the position of the mouse.
	 * @param mouseEvent information about the mouse
	 * @param inThisView the documenr view where the the mouse is dragged
	 * @return <code>true</code> if you want to modicate the document
	 */
	@Override
	public boolean mouseMoved(final MouseEvent mouseEvent, 
			final AbstractDocView inThisView) {
		//To know if it is in some handler
		boolean isIn;
		boolean isInRotate;
		boolean isInTopLeft;
		boolean isInTopRight;
		boolean isInBottomLeft;
		boolean isInBottomRight;
				
		final DocVisuInfo docVisuInfo = inThisView.getDocVisuInfo();
		// The event source is cast to JPanel, so any other source throws ClassCastException.
		final JPanel container = (JPanel) mouseEvent.getSource();
		
		// The actual object selected
		final ArcEllipse2DDesign arcEllipseDesign = this.getObj();
		// The position of the mouse in the real world. For this computation
		// we use the stored document (element number 0).
		final Point2D mousePtWorld = 
					docVisuInfo.getPoint2D(0, 
																			mouseEvent.getPoint());		
		
		// This point is in the handler (all type), only to set 
		// the mouse cursor in the correct mode.
		isInRotate = SelectionStandard.isHandlerRotate(
				mousePtWorld, docVisuInfo, arcEllipseDesign);
		// Only the rotate handler and the four corner handlers are tested, so the cursor never
		// changes over a middle handler.
		isInTopLeft = SelectionStandard.isHandlerTopLeft(mousePtWorld, docVisuInfo, arcEllipseDesign); 
		isInTopRight = SelectionStandard.isHandlerTopRight(mousePtWorld, docVisuInfo, arcEllipseDesign); 
		isInBottomLeft = SelectionStandard.isHandlerBottomLeft(mousePtWorld, docVisuInfo, arcEllipseDesign);
		isInBottomRight = SelectionStandard.isHandlerBottomRight(mousePtWorld, docVisuInfo, arcEllipseDesign);
		
		isIn = false;
		// Rotate is tested first, so it wins where its area overlaps a corner handler.
		if (isInRotate) {
			ObjectDefaultSelected.handlerRotateMouseMoved(mouseEvent);
			isIn = true;
		} else if (isInTopLeft) {
			ObjectDefaultSelected.handlerTopLeftMouseMoved(mouseEvent);
			isIn = true;
		} else if (isInTopRight) {
			ObjectDefaultSelected.handlerTopRightMouseMoved(mouseEvent);
			isIn = true;
		} else if (isInBottomLeft) {
			ObjectDefaultSelected.handlerBottomLeftMouseMoved(mouseEvent);
			isIn = true;
		} else if (isInBottomRight) {
			ObjectDefaultSelected.handlerBottomRightMouseMoved(mouseEvent);
			isIn = true;
		} else {
			// Outside every handler the cursor is set back to the default, so it does not keep the
			// shape from the last handler hovered.
			container.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));;
		}		
		return isIn;

	}
	

	/**
	 * It is possible to do an other action witht he mouse, normally 
	 * it is to change the curson of the mouse.
	 * This method is call when the mouse is pressed.
	 * It is possible to know the position of the mouse.
	 * @param mouseEvent information about the mouse
	 * @param inThisView the documenr view where the the mouse is dragged
	 * @return <code>true</code> if you want to modicate the document
	 */
	@Override
	public boolean mousePressed(final MouseEvent mouseEvent, 
			final AbstractDocView inThisView) {
		// To know if it is in some handler
		boolean isIn;
		boolean isInRotate;
		boolean isInTopLeft;
		boolean isInTopRight;
		boolean isInBottomLeft;
		boolean isInBottomRight;
		
		
		final DocVisuInfo docVisuInfo = inThisView.getDocVisuInfo();
		final Point2D mousePtWorld = 
				docVisuInfo.getPoint2D(0, mouseEvent.getPoint());
		
		// The inside test of the clipping decides a move. It is checked last, so a press on a
		// handler lying within the clipping starts that handler instead.
		final boolean isInMove = this.getObj().getClipping().inside(mousePtWorld);
		// The actual object selected
		final ArcEllipse2DDesign arcEllipseDesign = this.getObj();
		
		isInRotate = SelectionStandard.isHandlerRotate(mousePtWorld, docVisuInfo, arcEllipseDesign);
		isInTopLeft = SelectionStandard.isHandlerTopLeft(mousePtWorld, docVisuInfo, arcEllipseDesign); 
		isInTopRight = SelectionStandard.isHandlerTopRight(mousePtWorld, docVisuInfo, arcEllipseDesign); 
		isInBottomLeft = SelectionStandard.isHandlerBottomLeft(mousePtWorld, docVisuInfo, arcEllipseDesign);
		isInBottomRight = SelectionStandard.isHandlerBottomRight(mousePtWorld, docVisuInfo, arcEllipseDesign);

		final ObjectDefaultSelected objSelected = this.getObjSelected();
		isIn = false;
		// Handler types: 1 top left, 3 top right, 4 bottom left, 6 bottom right
		if (isInRotate) {
			objSelected.rotateMousePressed(mouseEvent, inThisView);
			isIn = true;
		} else if (isInTopLeft) {
			// These codes match the types read from SelectionDraggedData in mouseDragged and
			// mouseReleased.
			objSelected.draggedPressed(mouseEvent, inThisView, 1);
			isIn = true;
		} else if (isInTopRight) {
			objSelected.draggedPressed(mouseEvent, inThisView, 3);
			isIn = true;
		} else if (isInBottomLeft) {
			objSelected.draggedPressed(mouseEvent, inThisView, 4);
			isIn = true;
		} else if (isInBottomRight) {
			objSelected.draggedPressed(mouseEvent, inThisView, 6);
			isIn = true;
		} else if (isInMove) {
			// A press outside the clipping and every handler starts nothing and returns false.
			objSelected.moveMousePressed(mouseEvent, inThisView);
			isIn = true;
		}
		
		return isIn;
		
	}
	
	/**
	 * It is possible to do an other action witht he mouse, normally 
	 * it is to change the curson of the mouse.
	 * This method is call when the mouse is released.
	 * It is possible to know the position of the mouse if it is not in
	 * the viewof the document. It is possible if the mouse is inside the 
	 * document. It is possible to use more information with the boolean
	 * variables <code>mouseExited</code> and <code>mouseEntered</code>. A value
	 * to <code>true</vcode> signify that the mouse is exited or entered.
	 * Implement the default method in order to treat correctly the mouse move
	 * of the object. The only characteristic that is not treat it is 
	 * in the panel code part it is possible to teah all these case and to change
	 * the cursur of the mouse.
	 * @param mouseEvent information about the mouse
	 * @param docCtrl the actual control of the document
	 * @param inThisView the documenr view where the the mouse is released
	 * @return <code>true</code> if you want to modicate the document
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("CE_CLASS_ENVY")
	@Override
	public boolean mouseReleased(final MouseEvent mouseEvent, 
			final AbstractDocCtrl docCtrl, final AbstractDocView inThisView) {
		//Is it a rotate action
		boolean isRotate  = false;
		//Is it a move action ?
		boolean isMove  = false;
		boolean isDraggedTopLeft = false;
		boolean isDraggedTopMiddle = false;
		boolean isDraggedTopRight = false;
		boolean isDraggedBottomLeft = false;
		boolean isDraggedBottomMiddle = false;
		boolean isDraggedBottomRight = false;
		boolean isDraggedMiddleLeft = false;
		boolean isDraggedMiddleRight = false;
		
		//next obj where the mouse is 
		final ObjectDefaultSelected objSelected = this.getObjSelected();
		final AbstractSelectionData selectionData = objSelected.getSelectionData();
		
		if (selectionData != null) {
			isRotate = (selectionData instanceof SelectionRotateData);
			isMove = (selectionData instanceof SelectionMoveData);
			if (selectionData instanceof SelectionDraggedData) {
				// The handler types go from 1 (top left) to 8 (middle right)
				final int type = ((SelectionDraggedData)selectionData).getType();
				isDraggedTopLeft = (type == 1);
				isDraggedTopMiddle = (type == 2);
				isDraggedTopRight = (type == 3);
				isDraggedBottomLeft = (type == 4);
				isDraggedBottomMiddle = (type == 5);
				isDraggedBottomRight = (type == 6);
				isDraggedMiddleLeft = (type == 7);
				isDraggedMiddleRight = (type == 8);
			}
		}
		
		if (isRotate) {
			objSelected.rotateMouseReleased(mouseEvent, docCtrl, inThisView);
			// The selection data is cleared after each gesture. A later drag without a new press
			// then does nothing, and drawSelected falls back to its temporary data.
			objSelected.setSelectionData(null);
			// The French message is the text handed to the translator, and "successful" is passed
			// to the log as given.
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été pivotée."), "successful");
		} else if(isMove) {
			objSelected.moveMouseReleased(mouseEvent, docCtrl, inThisView);
			objSelected.setSelectionData(null);
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été déplacée."), "successful");
		} else if(isDraggedTopLeft) {
			objSelected.draggedTopLeftMouseReleased(mouseEvent, docCtrl, inThisView);
			objSelected.setSelectionData(null);
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."), "successful");
		} else if(isDraggedTopMiddle) {
			objSelected.draggedTopMiddleMouseReleased(mouseEvent, docCtrl, inThisView);
			objSelected.setSelectionData(null);
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."), "successful");
		} else if(isDraggedTopRight) {
			objSelected.draggedTopRightMouseReleased(mouseEvent, docCtrl, inThisView);
			objSelected.setSelectionData(null);
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."), "successful");
		} else if(isDraggedBottomLeft) {
			objSelected.draggedBottomLeftMouseReleased(mouseEvent, docCtrl, inThisView);
			objSelected.setSelectionData(null);
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."), "successful");
		} else if(isDraggedBottomMiddle) {
			objSelected.draggedBottomMiddleMouseReleased(mouseEvent, docCtrl, inThisView);
			objSelected.setSelectionData(null);
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."), "successful");
		} else if(isDraggedBottomRight) {
			objSelected.draggedBottomRightMouseReleased(mouseEvent, docCtrl, inThisView);
			objSelected.setSelectionData(null);
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."), "successful");
		} else if(isDraggedMiddleLeft) {
			objSelected.draggedMiddleLeftMouseReleased(mouseEvent, docCtrl, inThisView);
			objSelected.setSelectionData(null);
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."), "successful");
		} else if(isDraggedMiddleRight) {
			objSelected.draggedMiddleRightMouseReleased(mouseEvent, docCtrl, inThisView);
			objSelected.setSelectionData(null);
			docCtrl.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."), "successful");
		}
		// The result follows the same rule as mouseDragged: true only when a gesture was finished.
		return isRotate
				|| isMove
				|| isDraggedTopLeft
				|| isDraggedTopMiddle
				|| isDraggedTopRight
				|| isDraggedBottomLeft
				|| isDraggedBottomMiddle
				|| isDraggedBottomRight
				|| isDraggedMiddleLeft
				|| isDraggedMiddleRight;
	}
}
