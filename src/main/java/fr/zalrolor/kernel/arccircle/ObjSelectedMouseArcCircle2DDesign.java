/*
 * Routes mouse events for a selected arc to the shared selection object. mousePressed hit-tests
 * the pointer, in document coordinates, against the rotation handle, the four corner handles and
 * then the clip box, and starts the matching operation on the selection object. mouseDragged and
 * mouseReleased read back the kind of selection data: rotate, move, or dragged with type code 1,
 * 3, 4 or 6. They continue or finish that operation, and release then clears the data and logs a
 * translated message. mouseMoved only sets the cursor, and each method returns true when it acted
 * on the event.
 */
package fr.zalrolor.kernel.arccircle;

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
 * Les actions de la souris sur un arc de cercle. Un element est sélectionné, les opérations possibles sont:
 * translation, rotation et mise à l'échelle.
 */
final class ObjSelectedMouseArcCircle2DDesign extends AbstractObjSelectedMouse<ArcCircle2DDesign> {

	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = -8096297170023154245L;

	/**
	 * Constructeur.
	 */
	ObjSelectedMouseArcCircle2DDesign() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public boolean mouseDragged(final MouseEvent event, final AbstractDocCtrl docCtrl,
			final AbstractDocView docView) {
		// All flags start false, so with no selection data nothing is called and false is
		// returned.
		boolean isRotate = false;
		boolean isTranslate = false;
		boolean isTopLeft = false;
		boolean isTopRight = false;
		boolean isBottomLeft = false;
		boolean isBottomRight = false;
		final ObjectDefaultSelected obj4DSelected = getObjSelected();
		final AbstractSelectionData selecData = obj4DSelected.getSelectionData();
		if (selecData != null) {
			isRotate = selecData instanceof SelectionRotateData;
			isTranslate = selecData instanceof SelectionMoveData;
			if (selecData instanceof SelectionDraggedData) {
				// Codes 1, 3, 4 and 6 are the values mousePressed passes to draggedPressed for the
				// top-left, top-right, bottom-left and bottom-right corners; any other code leaves
				// every flag false and the drag is ignored.
				final int type = ((SelectionDraggedData<?>) selecData)
						.getType();
				isTopLeft = type == 1;
				isTopRight = type == 3;
				isBottomLeft = type == 4;
				isBottomRight = type == 6;
			}
		}
		// Only one operation runs per event, tested in the order rotate, move, then the four
		// corners.
		if (isRotate) {
			obj4DSelected.rotateMouseDragged(event, docView);
		} else if (isTranslate) {
			obj4DSelected.moveMouseDragged(event, docView);
		} else if (isTopLeft) {
			obj4DSelected.draggedTopLeftMouseDragged(event, docView);
		} else if (isTopRight) {
			obj4DSelected.draggedTopRightMouseDragged(event, docView);
		} else if (isBottomLeft) {
			obj4DSelected.draggedBottomLeftMouseDragged(event, docView);
		} else if (isBottomRight) {
			obj4DSelected.draggedBottomRightMouseDragged(event, docView);
		}
		return isRotate || isTranslate || isTopLeft || isTopRight || isBottomLeft
				|| isBottomRight;
	}

	/** {@inheritDoc} */
	@Override
	public boolean mouseMoved(final MouseEvent event, final AbstractDocView docView) {
		final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
		// The event source is required to be a JPanel, since the cursor is set on it when no
		// handle is hit; any other source makes this cast throw.
		final JPanel panel = (JPanel) event.getSource();
		final ArcCircle2DDesign arcCircle = (ArcCircle2DDesign) getObj();
		// The pixel point is converted with index 0 rather than a caller-given position, unlike
		// the drawing code.
		final Point2D pt2D = docVisuInfo.getPoint2D(0, event.getPoint());
		// cas du coin supérieur gauche
		final boolean isTopLeft = SelectionStandard.isHandlerTopLeft(pt2D, docVisuInfo, arcCircle);

		// cas du coin supérieur droit
		final boolean isTopRight = SelectionStandard.isHandlerTopRight(pt2D, docVisuInfo, arcCircle);

		// cas du coin inférieur gauche
		final boolean isBottomLeft = SelectionStandard.isHandlerBottomLeft(pt2D, docVisuInfo, arcCircle);

		// cas du coin inférieur droit
		final boolean isBottomRight = SelectionStandard.isHandlerBottomRight(pt2D, docVisuInfo,
				arcCircle);

		// cas du clic sur le handler de rotation
		final boolean isRotate = SelectionStandard.isHandlerRotate(pt2D, docVisuInfo, arcCircle);
		// The rotation handle wins when it overlaps a corner. Cursor choice for handles goes to
		// static methods of ObjectDefaultSelected, while outside every handle the default cursor
		// is set here directly.
		if (isRotate) {
			// dans le handler de rotation
			ObjectDefaultSelected.handlerRotateMouseMoved(event);
		} else if (isTopLeft) {
			ObjectDefaultSelected.handlerTopLeftMouseMoved(event);
		} else if (isTopRight) {
			// dans le handler de mise à l'échelle
			ObjectDefaultSelected.handlerTopRightMouseMoved(event);
		} else if (isBottomLeft) {
			ObjectDefaultSelected.handlerBottomLeftMouseMoved(event);
		} else if (isBottomRight) {
			ObjectDefaultSelected.handlerBottomRightMouseMoved(event);
		} else {
			// en dehors
			panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		// True only over a handle; being merely inside the arc's clip box does not count here.
		final boolean getHigh = isRotate || isTopLeft || isTopRight || isBottomLeft
				|| isBottomRight;
		return getHigh;
	}

	/** {@inheritDoc} */
	@Override
	public boolean mousePressed(final MouseEvent event, final AbstractDocView docView) {
		final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
		final Point2D pt2D = docVisuInfo.getPoint2D(0, event.getPoint());
		// The clip-box test is only a fallback: it starts a move only when no handle was hit.
		final boolean inside = ((ArcCircle2DDesign) getObj()).getClipping().inside(pt2D);
		final ArcCircle2DDesign arcCircle = (ArcCircle2DDesign) getObj();
		// cas du clic sur le handler de rotation
		final boolean isRotate = SelectionStandard.isHandlerRotate(pt2D, docVisuInfo, arcCircle);

		// cas du clic sur le coin supérieur gauche
		final boolean isTopLeft = SelectionStandard.isHandlerTopLeft(pt2D, docVisuInfo, arcCircle);

		// cas du clic sur le coin supérieur droit
		final boolean isTopRight = SelectionStandard.isHandlerTopRight(pt2D, docVisuInfo, arcCircle);

		// cas du clic sur le coin inférieur gauche
		final boolean isBottomLeft = SelectionStandard.isHandlerBottomLeft(pt2D, docVisuInfo,
				arcCircle);

		// cas du clic sur le coin inférieur droit
		final boolean isBottomRight = SelectionStandard.isHandlerBottomRight(pt2D, docVisuInfo,
				arcCircle);

		final ObjectDefaultSelected obj4DSelected = getObjSelected();
		// A click on a handle that also lies inside the clip box rotates or scales rather than
		// moves, because the handles are checked first.
		if (isRotate) {
			obj4DSelected.rotateMousePressed(event, docView);
		} else if (isTopLeft) {
			obj4DSelected.draggedPressed(event, docView, 1);
		} else if (isTopRight) {
			obj4DSelected.draggedPressed(event, docView, 3);
		} else if (isBottomLeft) {
			obj4DSelected.draggedPressed(event, docView,
					4);
		} else if (isBottomRight) {
			obj4DSelected.draggedPressed(event, docView,
					6);
		} else if (inside) {
			obj4DSelected.moveMousePressed(event, docView);
		}
		// Unlike mouseMoved, a plain click inside the clip box also counts as handled.
		final boolean getHigh = isRotate || inside || isTopLeft || isTopRight || isBottomLeft
				|| isBottomRight;
		return getHigh;
	}

	/** {@inheritDoc} */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("CE_CLASS_ENVY")
	@Override
	public boolean mouseReleased(final MouseEvent event, final AbstractDocCtrl docCtrl,
			final AbstractDocView docView) {
		boolean isRotate = false;
		boolean isTranslate = false;
		boolean isTopLeft = false;
		boolean isTopRight = false;
		boolean isBottomLeft = false;
		boolean isBottomRight = false;
		final ObjectDefaultSelected obj4DSelected = getObjSelected();
		final AbstractSelectionData selecData = obj4DSelected.getSelectionData();
		// Decodes the operation exactly as mouseDragged does, so a release always ends the
		// operation that the press and drags began.
		if (selecData != null) {
			isRotate = selecData instanceof SelectionRotateData;
			isTranslate = selecData instanceof SelectionMoveData;
			if (selecData instanceof SelectionDraggedData) {
				final int type = ((SelectionDraggedData<?>) selecData)
						.getType();
				isTopLeft = type == 1;
				isTopRight = type == 3;
				isBottomLeft = type == 4;
				isBottomRight = type == 6;
			}
		}

		if (isRotate) {
			obj4DSelected.rotateMouseReleased(event, docCtrl, docView);
			// The selection data is cleared after each finished operation, so the next press
			// starts fresh and drawSelected falls back to its default data.
			obj4DSelected.setSelectionData(null);
			final AbstractTranslation traduction = AbstractTranslation.getInstance();
			// The message is translated at log time and tagged with the status "successful"; every
			// corner operation shares one message.
			docCtrl.log(traduction.translateStr("La sélection a été pivotée."), "successful");
		} else if (isTranslate) {
			obj4DSelected.moveMouseReleased(event, docCtrl, docView);
			obj4DSelected.setSelectionData(null);
			final AbstractTranslation traduction = AbstractTranslation.getInstance();
			docCtrl.log(traduction.translateStr("La sélection a été déplacée."), "successful");
		} else if (isTopLeft) {
			obj4DSelected.draggedTopLeftMouseReleased(event, docCtrl, docView);
			obj4DSelected.setSelectionData(null);
			final AbstractTranslation traduction = AbstractTranslation.getInstance();
			docCtrl.log(traduction.translateStr("La sélection a été modifiée."), "successful");
		} else if (isTopRight) {
			obj4DSelected.draggedTopRightMouseReleased(event, docCtrl, docView);
			obj4DSelected.setSelectionData(null);
			final AbstractTranslation traduction = AbstractTranslation.getInstance();
			docCtrl.log(traduction.translateStr("La sélection a été modifiée."), "successful");
		} else if (isBottomLeft) {
			obj4DSelected.draggedBottomLeftMouseReleased(event, docCtrl, docView);
			obj4DSelected.setSelectionData(null);
			final AbstractTranslation traduction = AbstractTranslation.getInstance();
			docCtrl.log(traduction.translateStr("La sélection a été modifiée."), "successful");
		} else if (isBottomRight) {
			obj4DSelected.draggedBottomRightMouseReleased(event, docCtrl, docView);
			obj4DSelected.setSelectionData(null);
			final AbstractTranslation traduction = AbstractTranslation.getInstance();
			docCtrl.log(traduction.translateStr("La sélection a été modifiée."), "successful");
		}
		// False when no operation was in progress, which lets the caller handle the release some
		// other way.
		return isRotate || isTranslate || isTopLeft || isTopRight || isBottomLeft
				|| isBottomRight;
	}
}
