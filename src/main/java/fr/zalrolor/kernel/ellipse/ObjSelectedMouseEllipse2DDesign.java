/*
 * Turns mouse events on a selected ellipse into rotate, move and resize operations carried out by
 * the ObjectDefaultSelected returned by getObjSelected. mouseMoved and mousePressed hit-test the
 * pointer, in document coordinates, against the rotation handle and the four corner handles. They
 * test the four middle handles only when isModifyEllipse accepts the angle. mousePressed starts
 * the matching operation, giving each resize handle a number from 1 to 8, the same numbers that
 * mouseDragged and mouseReleased compare with getType on the selection data held by the selected
 * object. mouseReleased finishes the operation, clears that data and logs it, so a drag or release
 * with no selection data does nothing and returns false.
 */
package fr.zalrolor.kernel.ellipse;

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
 * This class manages the mouse events of a selected ellipse : rotation, movement, resizing.<br/>
 */
final class ObjSelectedMouseEllipse2DDesign extends
		AbstractObjSelectedMouse<Ellipse2DDesign> {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = -8096297170023154245L;

	@Override
	public boolean mouseDragged(final MouseEvent event,
			final AbstractDocCtrl docController, final AbstractDocView view) {
		// Selection data is read again on every drag event; when it is null every flag stays false
		// and the drag is ignored.
		final ObjectDefaultSelected objSel = getObjSelected();
		final AbstractSelectionData selectionData = objSel.getSelectionData();
		boolean rotate = false;
		boolean move = false;
		boolean draggedTopLeft = false;
		boolean draggedTopMiddle = false;
		boolean draggedTopRight = false;
		boolean draggedBottomLeft = false;
		boolean draggedBottomMiddle = false;
		boolean draggedBottomRight = false;
		boolean draggedMiddleLeft = false;
		boolean draggedMiddleRight = false;
		if (selectionData != null) {
			// Rotation is tested before move and both before the handle types, so if the data
			// matched several tests, the first in this order wins.
			rotate = selectionData instanceof SelectionRotateData;
			move = selectionData instanceof SelectionMoveData;
			if (selectionData instanceof SelectionDraggedData) {
				// Handler types: 1 to 8, from top left to middle right.
				final int typeOfHandler = ((SelectionDraggedData) selectionData)
						.getType();
				// At most one of these flags is true; a type outside 1 to 8 leaves them all false
				// and the drag is ignored.
				draggedTopLeft = typeOfHandler == 1;
				draggedTopMiddle = typeOfHandler == 2;
				draggedTopRight = typeOfHandler == 3;
				draggedBottomLeft = typeOfHandler == 4;
				draggedBottomMiddle = typeOfHandler == 5;
				draggedBottomRight = typeOfHandler == 6;
				draggedMiddleLeft = typeOfHandler == 7;
				draggedMiddleRight = typeOfHandler == 8;
			}
		}
		
		// Each branch hands the event and view to the matching drag method of the selected object,
		// in the same order as the flags above.
		if (rotate) {
			objSel.rotateMouseDragged(event, view);
		} else if (move) {
			objSel.moveMouseDragged(event, view);
		} else if (draggedTopLeft) {
			objSel.draggedTopLeftMouseDragged(event, view);
		} else if (draggedTopMiddle) {
			objSel.draggedTopMiddleMouseDragged(event, view);
		} else if (draggedTopRight) {
			objSel.draggedTopRightMouseDragged(event, view);
		} else if (draggedBottomLeft) {
			objSel.draggedBottomLeftMouseDragged(event, view);
		} else if (draggedBottomMiddle) {
			objSel.draggedBottomMiddleMouseDragged(event, view);
		} else if (draggedBottomRight) {
			objSel.draggedBottomRightMouseDragged(event, view);
		} else if (draggedMiddleLeft) {
			objSel.draggedMiddleLeftMouseDragged(event, view);
		} else if (draggedMiddleRight) {
			objSel.draggedMiddleRightMouseDragged(event, view);
		}
		// True tells the caller the drag belonged to an operation on this ellipse; false when
		// there is no selection data or the handle type is unknown.
		return rotate || move || draggedTopLeft || draggedTopMiddle || draggedTopRight
				|| draggedBottomLeft || draggedBottomMiddle || draggedBottomRight
				|| draggedMiddleLeft || draggedMiddleRight;
	}

	@Override
	public boolean mouseMoved(final MouseEvent event, 
			final AbstractDocView view) {
		final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
		// The event source is cast to JPanel so its cursor can be reset; an event from any other
		// component type would fail this cast.
		final JPanel jPanelMain = (JPanel) event.getSource();
		final Ellipse2DDesign ellipseDes = (Ellipse2DDesign) getObj();
		// The mouse position is converted to a document point the same way mousePressed does it,
		// so hovering and pressing test the same handles.
		final Point2D ptOnObject = docVisuInfo.getPoint2D(0, event.getPoint());
		final boolean handlerRotate = SelectionStandard.isHandlerRotate(ptOnObject, docVisuInfo, ellipseDes);
		final boolean handlerTopLeft = SelectionStandard.isHandlerTopLeft(ptOnObject, docVisuInfo, ellipseDes);
		boolean handlerTopMiddle = false;
		final boolean handlerTopRight = SelectionStandard.isHandlerTopRight(ptOnObject, docVisuInfo, ellipseDes);
		final boolean handlerBottomLeft = SelectionStandard.isHandlerBottomLeft(ptOnObject, docVisuInfo, ellipseDes);
		boolean handlerBottomMiddle = false;
		final boolean handlerBottomRight = SelectionStandard.isHandlerBottomRight(ptOnObject, docVisuInfo, ellipseDes);
		boolean handlerMiddleLeft = false;
		boolean handlerMiddleRight = false;

		// Middle handles are tested only under isModifyEllipse, matching the case where
		// drawSelected paints them; otherwise they stay false and never set a cursor.
		if (Ellipse2DDesign.isModifyEllipse(((Ellipse2DDesign) getObj()).getEllipse().getAlpha())) {
			handlerTopMiddle = SelectionStandard.isHandlerTopMiddle(ptOnObject, docVisuInfo, ellipseDes);
			handlerBottomMiddle = SelectionStandard.isHandlerBottomMiddle(ptOnObject, docVisuInfo, ellipseDes);
			handlerMiddleLeft = SelectionStandard.isHandlerMiddleLeft(ptOnObject, docVisuInfo, ellipseDes);
			handlerMiddleRight = SelectionStandard.isHandlerMiddleRight(ptOnObject, docVisuInfo, ellipseDes);
		}
		// When several handles overlap the point, the first in this chain sets the cursor:
		// rotation, then top row, then bottom row, then the middle sides.
		if (handlerRotate) {
			ObjectDefaultSelected.handlerRotateMouseMoved(event);
		} else if (handlerTopLeft) {
			ObjectDefaultSelected.handlerTopLeftMouseMoved(event);
		} else if (handlerTopMiddle) {
			ObjectDefaultSelected.handlerTopMiddleMouseMoved(event);
		} else if (handlerTopRight) {
			ObjectDefaultSelected.handlerTopRightMouseMoved(event);
		} else if (handlerBottomLeft) {
			ObjectDefaultSelected.handlerBottomLeftMouseMoved(event);
		} else if (handlerBottomMiddle) {
			ObjectDefaultSelected.handlerBottomMiddleMouseMoved(event);
		} else if (handlerBottomRight) {
			ObjectDefaultSelected.handlerBottomRightMouseMoved(event);
		} else if (handlerMiddleLeft) {
			ObjectDefaultSelected.handlerMiddleLeftMouseMoved(event);
		} else if (handlerMiddleRight) {
			ObjectDefaultSelected.handlerMiddleRightMouseMoved(event);
		} else {
			// Away from every handle the default cursor is restored, so a resize or rotation
			// cursor set by an earlier move does not linger.
			jPanelMain.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		// True only when the pointer is over a handle; a pointer over the ellipse body alone
		// returns false.
		return handlerRotate || handlerTopLeft || handlerTopMiddle
				|| handlerTopRight || handlerBottomLeft || handlerBottomMiddle
				|| handlerBottomRight || handlerMiddleLeft || handlerMiddleRight;
	}

	@Override
	public boolean mousePressed(final MouseEvent event,
			final AbstractDocView view) {
		final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
		// The press point, in document coordinates, is tested both against the clipping rectangle
		// and against every handle.
		final Point2D ptClippingFrame = docVisuInfo.getPoint2D(0, event.getPoint());
		final boolean enclosed = ((Ellipse2DDesign) 
				getObj()).getClipping().inside(ptClippingFrame);
		final Ellipse2DDesign ellipseDes = (Ellipse2DDesign) getObj();
		final boolean handlerRotate = SelectionStandard.isHandlerRotate(ptClippingFrame, docVisuInfo, ellipseDes);
		final boolean handlerTopLeft = SelectionStandard.isHandlerTopLeft(ptClippingFrame, docVisuInfo ,ellipseDes);
		// Middle handles count only when isModifyEllipse accepts the angle; the && skips their hit
		// tests otherwise.
		final boolean modifyEllipse = Ellipse2DDesign.isModifyEllipse(ellipseDes.getEllipse().getAlpha());
		final boolean handlerTopMiddle = modifyEllipse && SelectionStandard.isHandlerTopMiddle(ptClippingFrame, docVisuInfo, ellipseDes);
		final boolean handlerTopRight = SelectionStandard.isHandlerTopRight(ptClippingFrame, docVisuInfo, ellipseDes);
		final boolean handlerBottomLeft = SelectionStandard.isHandlerBottomLeft(ptClippingFrame, docVisuInfo, ellipseDes);
		final boolean handlerBottomMiddle = modifyEllipse && SelectionStandard.isHandlerBottomMiddle(ptClippingFrame, docVisuInfo, ellipseDes);
		final boolean handlerBottomRight = SelectionStandard.isHandlerBottomRight(ptClippingFrame, docVisuInfo, ellipseDes);
		final boolean handlerMiddleLeft = modifyEllipse && SelectionStandard.isHandlerMiddleLeft(ptClippingFrame, docVisuInfo, ellipseDes);
		final boolean handlerMiddleRight = modifyEllipse && SelectionStandard.isHandlerMiddleRight(ptClippingFrame, docVisuInfo, ellipseDes);
		// Handles are checked before the body, so a handle lying inside the clipping area starts a
		// resize or rotation rather than a move. Example: pressing the top-middle handle of an
		// ellipse whose angle passes isModifyEllipse calls draggedPressed with 2, which
		// mouseDragged later reads back as draggedTopMiddle.
		if (handlerRotate) {
			getObjSelected().rotateMousePressed(event, view);
		} else	if (handlerTopLeft) {
			getObjSelected().draggedPressed(event, view, 1);
		} else if (handlerTopMiddle) {
			getObjSelected().draggedPressed(event, view, 2);
		} else if (handlerTopRight) {
			getObjSelected().draggedPressed(event, view, 3);
		} else if (handlerBottomLeft) {
			getObjSelected().draggedPressed(event, view, 4);
		} else if (handlerBottomMiddle) {
			getObjSelected().draggedPressed(event, view, 5);
		} else if (handlerBottomRight) {
			getObjSelected().draggedPressed(event, view, 6);
		} else if (handlerMiddleLeft) {
			getObjSelected().draggedPressed(event, view, 7);
		} else if (handlerMiddleRight) {
			getObjSelected().draggedPressed(event, view, 8);
		} else if (enclosed) {
			getObjSelected().moveMousePressed(event, view);
		}
		return handlerRotate || enclosed || handlerTopLeft || handlerTopMiddle
				|| handlerTopRight || handlerBottomLeft || handlerBottomMiddle
				|| handlerBottomRight || handlerMiddleLeft || handlerMiddleRight;
	}

	@Override
	public boolean mouseReleased(final MouseEvent event,
			final AbstractDocCtrl docController, final AbstractDocView view) {
				
		boolean rotate = false;
		boolean move = false;
		boolean draggedTopLeft = false;
		boolean draggedTopMiddle = false;
		boolean draggedTopRight = false;
		boolean draggedBottomLeft = false;
		boolean draggedBottomMiddle = false;
		boolean draggedBottomRight = false;
		boolean draggedMiddleLeft = false;
		boolean draggedMiddleRight = false;
		// The flags are derived exactly as in mouseDragged, so the release finishes whichever
		// operation the drags were updating.
		final AbstractSelectionData selectionData = getObjSelected()
				.getSelectionData();
		if (selectionData != null) {
			rotate = selectionData instanceof SelectionRotateData;
			move = selectionData instanceof SelectionMoveData;
			if (selectionData instanceof SelectionDraggedData) {
				final int typeOfHandler = ((SelectionDraggedData) selectionData)
						.getType();
				draggedTopLeft = typeOfHandler == 1;
				draggedTopMiddle = typeOfHandler == 2;
				draggedTopRight = typeOfHandler == 3;
				draggedBottomLeft = typeOfHandler == 4;
				draggedBottomMiddle = typeOfHandler == 5;
				draggedBottomRight = typeOfHandler == 6;
				draggedMiddleLeft = typeOfHandler == 7;
				draggedMiddleRight = typeOfHandler == 8;
			}
		}
		final AbstractTranslation traduct = AbstractTranslation.getInstance();
		
		// Each branch calls the release method while the selection data is still set, then sets it
		// to null so later drags and releases are ignored until the next press, then logs a
		// translated success message.
		if (rotate) {
			getObjSelected().rotateMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 pivot\u00e9e."), "successful");
		} else if (move) {
			getObjSelected().moveMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 d\u00e9plac\u00e9e."), "successful");
		} else if (draggedTopLeft) {
			getObjSelected().draggedTopLeftMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 modifi\u00e9e."), "successful");
		} else if (draggedTopMiddle) {
			getObjSelected().draggedTopMiddleMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 modifi\u00e9e."), "successful");
		} else if (draggedTopRight) {
			getObjSelected().draggedTopRightMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 modifi\u00e9e."), "successful");
		} else if (draggedBottomLeft) {
			getObjSelected().draggedBottomLeftMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 modifi\u00e9e."), "successful");
		} else if (draggedBottomMiddle) {
			getObjSelected().draggedBottomMiddleMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 modifi\u00e9e."), "successful");
		} else if (draggedBottomRight) {
			getObjSelected().draggedBottomRightMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 modifi\u00e9e."), "successful");
		} else if (draggedMiddleLeft) {
			getObjSelected().draggedMiddleLeftMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 modifi\u00e9e."), "successful");
		} else if (draggedMiddleRight) {
			getObjSelected().draggedMiddleRightMouseReleased(event, docController, view);
			getObjSelected().setSelectionData(null);
			docController.log(traduct.translateStr("La s\u00e9lection a \u00e9t\u00e9 modifi\u00e9e."), "successful");
		}
		// True when a pending operation was finished; false when the release came with no
		// selection data or with an unknown handle type.
		return rotate || move || draggedTopLeft || draggedTopMiddle
					|| draggedTopRight || draggedBottomLeft || draggedBottomMiddle
					|| draggedBottomRight || draggedMiddleLeft || draggedMiddleRight;
	}
}
