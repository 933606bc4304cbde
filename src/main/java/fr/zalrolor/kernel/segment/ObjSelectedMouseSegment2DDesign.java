/*
 * Routes mouse events on a selected segment to one of three edits: rotating it, dragging one end
 * point, or moving the whole segment. A press hit-tests the handles and asks the selected object
 * to start the matching action, which records selection data. Drag and release read that selection
 * data back to continue the same action, so the press must come first. Release finishes the
 * action, clears the selection data and logs a translated message. Hovering only changes the
 * cursor.
 */
package fr.zalrolor.kernel.segment;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.selection.AbstractObjSelectedMouse;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionMoveData;
import fr.zalrolor.kernel.selection.SelectionRotateData;
import fr.zalrolor.kernel.selection.SelectionSegment;
import fr.zalrolor.kernel.selection.SelectionSegmentData;
import fr.zalrolor.kernel.selection.SelectionStandard;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * A class to select a segment with the mouse. Specialization with segment.
 */
final class ObjSelectedMouseSegment2DDesign extends AbstractObjSelectedMouse<Segment2DDesign> {

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = -8096297170023154245L;

	/**
	 * Constructor.
	 */
	ObjSelectedMouseSegment2DDesign() {
		super();
	}

	/**
	 * Drags the rotation, one end point or the whole segment, depending on the
	 * current selection data.
	 */
	@Override
	public boolean mouseDragged(final MouseEvent evt, final AbstractDocCtrl dColor, final AbstractDocView dView) {
		boolean doisMove = false;
		boolean doisRotate = false;
		boolean doisPoint1 = false;
		boolean doisPoint2 = false;

		final ObjectDefaultSelected objSelected = this.getObjSelected();
		final AbstractSelectionData selection = objSelected.getSelectionData();
		if (selection != null) {
			// The class of the stored selection data picks the action, and a
			// SelectionSegmentData's type tells which end is held: 1 for the first point, 2 for
			// the second, as passed to pointPressed by mousePressed.
			doisMove = selection instanceof SelectionMoveData ? true : false;
			doisRotate = selection instanceof SelectionRotateData ? true : false;
			if (selection instanceof SelectionSegmentData) {
				final SelectionSegmentData selectData = (SelectionSegmentData) selection;
				final int decal = selectData.getType();
				doisPoint1 = decal == 1 ? true : false;
				doisPoint2 = decal == 2 ? true : false;
			}
		}
		// For an end-point drag, the other end is passed as the fixed point and the held end as
		// the dragged one, with the flag true only for the first point; end-point branches also
		// require the selected object to be an ObjectSegmentSelected.
		if (doisRotate) {
			objSelected.rotateMouseDragged(evt, dView);
		} else if (doisPoint1 && objSelected instanceof ObjectSegmentSelected) {
			((ObjectSegmentSelected) objSelected).draggedPointMouseDragged(evt, dView,
					this.getObj().getSecondPoint(), this.getObj().getFirstPoint(), true);
		} else if (doisPoint2 && objSelected instanceof ObjectSegmentSelected) {
			((ObjectSegmentSelected) objSelected).draggedPointMouseDragged(evt, dView, this.getObj().getFirstPoint(),
					this.getObj().getSecondPoint(), false);
		} else if (doisMove) {
			objSelected.moveMouseDragged(evt, dView);
		}
		// True when any known action was in progress; for example, a SelectionSegmentData of type
		// 3 sets no flag and yields false.
		return doisMove || doisRotate || doisPoint1 || doisPoint2;
	}

	/**
	 * Only updates the cursor, and reports whether the pointer is over the rotate handle or either
	 * end-point handle.
	 */
	@Override
	public boolean mouseMoved(final MouseEvent evt, final AbstractDocView dView) {
		final Point point = evt.getPoint();
		final JPanel panel = (JPanel) evt.getSource();
		final DocVisuInfo info = dView.getDocVisuInfo();
		// Converts the panel pixel into a Point2D so it can be compared with the segment's points
		// by the handle tests.
		final Point2D p = info.getPoint2D(0, point);
		final Segment2DDesign segment = this.getObj();
		final boolean doisPoint1 = SelectionSegment.isHandlerPoint(p, info, segment.getFirstPoint());
		final boolean doisPoint2 = SelectionSegment.isHandlerPoint(p, info, segment.getSecondPoint());
		final boolean doisRotate = SelectionStandard.isHandlerRotate(p, info, segment);
		final ObjectDefaultSelected objSelected = this.getObjSelected();
		// The rotate handle takes priority over the end handles here, while mousePressed tests the
		// end handles first.
		if (doisRotate) {
			ObjectDefaultSelected.handlerRotateMouseMoved(evt);
		} else if (doisPoint1 && objSelected instanceof ObjectSegmentSelected) {
			ObjectSegmentSelected.handlerPointMouseMoved(evt);
		} else if (doisPoint2 && objSelected instanceof ObjectSegmentSelected) {
			ObjectSegmentSelected.handlerPointMouseMoved(evt);
		} else {
			// Any other position restores the default cursor, including an end-point hit when the
			// selected object is not an ObjectSegmentSelected.
			panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		// The result reflects the handle hit alone, whichever cursor branch ran.
		return doisRotate || doisPoint1 || doisPoint2;
	}

	@Override
	public boolean mousePressed(final MouseEvent evt, final AbstractDocView view) {
		final DocVisuInfo info = view.getDocVisuInfo();
		final Point2D point = info.getPoint2D(0, evt.getPoint());
		// Being inside the segment's clipping is what allows a plain move when no handle is hit.
		final boolean doisInside = this.getObj().getClipping().inside(point);
		final Segment2DDesign obj = this.getObj();
		final boolean doisRotate = SelectionStandard.isHandlerRotate(point, info, obj);
		final boolean doisPoint1 = SelectionSegment.isHandlerPoint(point, info, obj.getFirstPoint());
		final boolean doisPoint2 = SelectionSegment.isHandlerPoint(point, info, obj.getSecondPoint());
		final ObjectDefaultSelected objSelected = this.getObjSelected();
		// End handles are tested before rotate and inside, so a click on an end point starts a
		// resize rather than a rotation or move.
		if (doisPoint1 && objSelected instanceof ObjectSegmentSelected) {
			((ObjectSegmentSelected) objSelected).pointPressed(evt, view, 1);
		} else if (doisPoint2 && objSelected instanceof ObjectSegmentSelected) {
			((ObjectSegmentSelected) objSelected).pointPressed(evt, view, 2);
		} else if (doisRotate) {
			objSelected.rotateMousePressed(evt, view);
		} else if (doisInside) {
			objSelected.moveMousePressed(evt, view);
		}
		// True whenever the press touched the segment or any of its handles, even if no action was
		// started.
		return doisInside || doisRotate || doisPoint1 || doisPoint2;
	}

	@Override
	public boolean mouseReleased(final MouseEvent evt, final AbstractDocCtrl dColor, final AbstractDocView dView) {
		boolean doisMove = false;
		boolean doisRotate = false;
		boolean doisPoint1 = false;
		boolean doisPoint2 = false;
		final ObjectDefaultSelected objSelected = this.getObjSelected();
		final AbstractSelectionData selection = objSelected.getSelectionData();
		if (selection != null) {
			doisMove = selection instanceof SelectionMoveData ? true : false;
			doisRotate = selection instanceof SelectionRotateData ? true : false;
			if (selection instanceof SelectionSegmentData) {
				final SelectionSegmentData selectData = (SelectionSegmentData) selection;
				final int decal = selectData.getType();
				doisPoint1 = decal == 1 ? true : false;
				doisPoint2 = decal == 2 ? true : false;
			}
		}
		// Each branch ends its action and then sets the selection data to null, so a later drag or
		// release without a new press returns false.
		if (doisRotate) {
			objSelected.rotateMouseReleased(evt, dColor, dView);
			objSelected.setSelectionData(null);
			// Messages go through the translation singleton and are logged with the "successful"
			// category.
			dColor.log(AbstractTranslation.getInstance().translateStr("La sélection a été pivotée."), "successful");
		} else if (doisPoint1 && objSelected instanceof ObjectSegmentSelected) {
			((ObjectSegmentSelected) objSelected).draggedPointMouseReleased(evt, dColor, dView,
					this.getObj().getSecondPoint(), this.getObj().getFirstPoint(), true);
			objSelected.setSelectionData(null);
			dColor.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."),
					"successful");
		} else if (doisPoint2 && objSelected instanceof ObjectSegmentSelected) {
			((ObjectSegmentSelected) objSelected).draggedPointMouseReleased(evt, dColor, dView,
					this.getObj().getFirstPoint(), this.getObj().getSecondPoint(), false);
			objSelected.setSelectionData(null);
			dColor.log(AbstractTranslation.getInstance().translateStr("La sélection a été modifiée."),
					"successful");
		} else if (doisMove) {
			objSelected.moveMouseReleased(evt, dColor, dView);
			objSelected.setSelectionData(null);
			dColor.log(AbstractTranslation.getInstance().translateStr("La sélection a été déplacée."), "successful");
		}
		return doisMove || doisRotate || doisPoint1 || doisPoint2;
	}

}
