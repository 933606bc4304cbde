/*
 * Routes mouse events on a selected rectangular zone object to its selected-object controller.
 * mousePressed hit-tests the handles in a fixed priority and starts a rotation, a resize with a
 * type code from 1 to 8, or a move when the point lies inside the exact clipping. mouseDragged and
 * mouseReleased read the controller's current selection data and pick the operation from its class
 * and type code. Each reports whether one ran, and mouseReleased also clears the data. mouseMoved
 * only chooses a cursor.
 */
package fr.zalrolor.kernel.textbox;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.selection.AbstractObjSelectedMouse;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedArrowData;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.selection.SelectionMoveData;
import fr.zalrolor.kernel.selection.SelectionRotateData;
import fr.zalrolor.kernel.selection.SelectionStandard;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The type bound makes getObj return an AbstractZoneRec2DDesign, whose angle and clipping the hit
 * tests use; the text mouse handler extends this class without adding anything.
 */
class ObjSelectedMouseZoneRec2DDesign<T extends AbstractZoneRec2DDesign<T>> extends AbstractObjSelectedMouse<T> {

  /**
   * Serial version ID.
   */
  private static final long serialVersionUID = -8096297170023154245L;

  @Override
  public boolean mouseDragged(final MouseEvent evt,
                              final AbstractDocCtrl docCtrl,
                              final AbstractDocView docView) {
    boolean activity;
    // True if the mouse is now rotating to object.
    boolean rotating = false;
    // True if the mouse is now moving to object.
    boolean moving = false;
    // True if the mouse is now resizing to object.
    boolean topLeft = false;
    // True if the mouse is now resizing to object.
    boolean topMiddle = false;
    // True if the mouse is now resizing to object.
    boolean topRight = false;
    // True if the mouse is now resizing to object.
    boolean bottomLeft = false;
    // True if the mouse is now resizing to the object.
    boolean bottomMiddle = false;
    // True if the mouse is now resizing to the object.
    boolean bottomRight = false;
    // True if the mouse is now resizing to the object.
    boolean middleLeft = false;
    // True if the mouse is now resizing to the object.
    boolean middleRight = false;
    // Selction data
    final AbstractSelectionData data = getObjSelected().getSelectionData();
    // With no selection data all flags stay false, nothing is dispatched and false is returned.
    if (data != null) {
      rotating = data instanceof SelectionRotateData;
      moving = data instanceof SelectionMoveData;
      // Only a SelectionDraggedArrowData supplies a resize type here. Codes 1 to 8 match those
      // mousePressed passes to draggedPressed, in the order top-left, top-middle, top-right,
      // bottom-left, bottom-middle, bottom-right, middle-left, middle-right. Any other code sets
      // no flag.
      if (data instanceof SelectionDraggedArrowData) {
        final int type = ((SelectionDraggedArrowData) data).getType();
        topLeft = type == 1;
        topMiddle = type == 2;
        topRight = type == 3;
        bottomLeft = type == 4;
        bottomMiddle = type == 5;
        bottomRight = type == 6;
        middleLeft = type == 7;
        middleRight = type == 8;
      }
    }
    // The branches are exclusive: the first true flag in this order decides which dragged handler
    // runs.
    if (rotating) {
      // The type code only selects the handler and is not passed on; each handler gets the event
      // and the view.
      getObjSelected().rotateMouseDragged(evt, docView);
    } else if (moving) {
      getObjSelected().moveMouseDragged(evt, docView);
    } else if (topLeft) {
      getObjSelected().draggedTopLeftMouseDragged(evt, docView);
    } else if (topMiddle) {
      getObjSelected().draggedTopMiddleMouseDragged(evt, docView);
    } else if (topRight) {
      getObjSelected().draggedTopRightMouseDragged(evt, docView);
    } else if (bottomLeft) {
      getObjSelected().draggedBottomLeftMouseDragged(evt, docView);
    } else if (bottomMiddle) {
      getObjSelected().draggedBottomMiddleMouseDragged(evt, docView);
    } else if (bottomRight) {
      getObjSelected().draggedBottomRightMouseDragged(evt, docView);
    } else if (middleLeft) {
      getObjSelected().draggedMiddleLeftMouseDragged(evt, docView);
    } else if (middleRight) {
      getObjSelected().draggedMiddleRightMouseDragged(evt, docView);
    }
    // True whenever a flag was recognised, so a drag with absent or unknown data reports no
    // activity.
    activity = rotating || moving || topLeft || topMiddle || topRight || bottomLeft || bottomMiddle || bottomRight
               || middleLeft || middleRight;
    return activity;
  }

  @Override
  public boolean mouseMoved(final MouseEvent evt,
                            final AbstractDocView docView) {
    final DocVisuInfo visu = docView.getDocVisuInfo();
    // The event source is cast to JPanel, so events must come from a JPanel or a
    // ClassCastException is thrown.
    final JPanel panel = (JPanel) evt.getSource();
    final AbstractZoneRec2DDesign<?> obj = getObj();
    // The event point is converted once to a document point, which every handle test below uses.
    final Point2D point2D = visu.getPoint2D(0, evt.getPoint());
    final boolean handlerRotate = SelectionStandard.isHandlerRotate(point2D, visu, obj);
    final boolean handlerTopLeft = SelectionStandard.isHandlerTopLeft(point2D, visu, obj);
    // The middle handles start false and are tested only when isHandler accepts the angle, the
    // same test drawSelected uses before painting them.
    boolean handlerTopMiddle = false;
    final boolean handlerTopRight = SelectionStandard.isHandlerTopRight(point2D, visu, obj);
    final boolean handlerBottomLeft = SelectionStandard.isHandlerBottomLeft(point2D, visu, obj);
    boolean handlerBottomMiddle = false;
    final boolean handlerBottomRight = SelectionStandard.isHandlerBottomRight(point2D, visu, obj);
    boolean handlerMiddleLeft = false;
    boolean handlerMiddleRight = false;
    if (AbstractZoneRec2DDesign.isHandler(getObj().getAngle())) {
      handlerTopMiddle = SelectionStandard.isHandlerTopMiddle(point2D, visu, obj);
      handlerBottomMiddle = SelectionStandard.isHandlerBottomMiddle(point2D, visu, obj);
      handlerMiddleLeft = SelectionStandard.isHandlerMiddleLeft(point2D, visu, obj);
      handlerMiddleRight = SelectionStandard.isHandlerMiddleRight(point2D, visu, obj);
    }
    // The first matching handle, rotate first, sets its cursor through ObjectDefaultSelected. When
    // none matches the panel gets the default cursor, so leaving a handle resets it.
    if (handlerRotate) {
      ObjectDefaultSelected.handlerRotateMouseMoved(evt);
    } else if (handlerTopLeft) {
      ObjectDefaultSelected.handlerTopLeftMouseMoved(evt);
    } else if (handlerTopMiddle) {
      ObjectDefaultSelected.handlerTopMiddleMouseMoved(evt);
    } else if (handlerTopRight) {
      ObjectDefaultSelected.handlerTopRightMouseMoved(evt);
    } else if (handlerBottomLeft) {
      ObjectDefaultSelected.handlerBottomLeftMouseMoved(evt);
    } else if (handlerBottomMiddle) {
      ObjectDefaultSelected.handlerBottomMiddleMouseMoved(evt);
    } else if (handlerBottomRight) {
      ObjectDefaultSelected.handlerBottomRightMouseMoved(evt);
    } else if (handlerMiddleLeft) {
      ObjectDefaultSelected.handlerMiddleLeftMouseMoved(evt);
    } else if (handlerMiddleRight) {
      ObjectDefaultSelected.handlerMiddleRightMouseMoved(evt);
    } else {
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    // True only when the pointer is over a handle; the body of the object does not count, unlike
    // in mousePressed.
    return handlerRotate || handlerTopLeft || handlerTopMiddle || handlerTopRight || handlerBottomLeft
           || handlerBottomMiddle || handlerBottomRight || handlerMiddleLeft || handlerMiddleRight;
  }

  @Override
  public boolean mousePressed(final MouseEvent evt,
                              final AbstractDocView docView) {
    // Convert point 2D.
    final DocVisuInfo visu = docView.getDocVisuInfo();
    final Point2D pt2D = visu.getPoint2D(0, evt.getPoint());
    final AbstractZoneRec2DDesign<?> obj = getObj();
    // The exact clipping tests whether the press is on the body; it starts a move only when no
    // handle was hit.
    final boolean isClipped = getObj().getClippingExactly().inside(pt2D);
    final boolean handlerRotate = SelectionStandard.isHandlerRotate(pt2D, visu, obj);
    final boolean handlerTopLeft = SelectionStandard.isHandlerTopLeft(pt2D, visu, obj);
    // The middle handles are tested here regardless of angle, unlike in mouseMoved.
    final boolean handlerTopMiddle = SelectionStandard.isHandlerTopMiddle(pt2D, visu, obj);
    final boolean handlerTopRight = SelectionStandard.isHandlerTopRight(pt2D, visu, obj);
    final boolean handlerBottomLeft = SelectionStandard.isHandlerBottomLeft(pt2D, visu, obj);
    final boolean handlerBottomMiddle = SelectionStandard.isHandlerBottomMiddle(pt2D, visu, obj);
    final boolean handlerBottomRight = SelectionStandard.isHandlerBottomRight(pt2D, visu, obj);
    final boolean handlerMiddleLeft = SelectionStandard.isHandlerMiddleLeft(pt2D, visu, obj);
    final boolean handlerMiddleRight = SelectionStandard.isHandlerMiddleRight(pt2D, visu, obj);
    // Rotate comes first, then corners and edges, then the body. A press on the top-left handle
    // that also lies inside the clipping starts a resize with code 1, not a move.
    if (handlerRotate) {
      // Start rotating.
      getObjSelected().rotateMousePressed(evt, docView);
    } else if (handlerTopLeft) {
      getObjSelected().draggedPressed(evt, docView, 1);
    } else if (handlerTopMiddle) {
      getObjSelected().draggedPressed(evt, docView, 2);
    } else if (handlerTopRight) {
      getObjSelected().draggedPressed(evt, docView, 3);
    } else if (handlerBottomLeft) {
      getObjSelected().draggedPressed(evt, docView, 4);
    } else if (handlerBottomMiddle) {
      getObjSelected().draggedPressed(evt, docView, 5);
    } else if (handlerBottomRight) {
      getObjSelected().draggedPressed(evt, docView, 6);
    } else if (handlerMiddleLeft) {
      getObjSelected().draggedPressed(evt, docView, 7);
    } else if (handlerMiddleRight) {
      getObjSelected().draggedPressed(evt, docView, 8);
    } else if (isClipped) {
      getObjSelected().moveMousePressed(evt, docView);
    }
    // True if any handle or the body was hit, though only one action started.
    return handlerRotate || isClipped || handlerTopLeft || handlerTopMiddle || handlerTopRight || handlerBottomLeft
           || handlerBottomMiddle || handlerBottomRight || handlerMiddleLeft || handlerMiddleRight;
  }

  @Override
  public boolean mouseReleased(final MouseEvent evt,
                               final AbstractDocCtrl docCtrl,
                               final AbstractDocView docView) {
    boolean activity;
    // True if the mouse is now rotating to object.
    boolean rotating = false;
    // True if the mouse is now moving to object.
    boolean moving = false;
    // True if the mouse is now resizing to object.
    boolean topLeft = false;
    // True if the mouse is now resizing to object.
    boolean topMiddle = false;
    // True if the mouse is now resizing to object.
    boolean topRight = false;
    // True if the mouse is now resizing to object.
    boolean bottomLeft = false;
    // True if the mouse is now resizing to the object.
    boolean bottomMiddle = false;
    // True if the mouse is now resizing to the object.
    boolean bottomRight = false;
    // True if the mouse is now resizing to the object.
    boolean middleLeft = false;
    // True if the mouse is now resizing to the object.
    boolean middleRight = false;
    // Selection data
    final AbstractSelectionData data = getObjSelected().getSelectionData();
    if (data != null) {
      rotating = data instanceof SelectionRotateData;
      moving = data instanceof SelectionMoveData;
      // Here the type is read from any SelectionDraggedData, with the same eight codes as in
      // mouseDragged.
      if (data instanceof SelectionDraggedData) {
        final int type = ((SelectionDraggedData) data).getType();
        topLeft = type == 1;
        topMiddle = type == 2;
        topRight = type == 3;
        bottomLeft = type == 4;
        bottomMiddle = type == 5;
        bottomRight = type == 6;
        middleLeft = type == 7;
        middleRight = type == 8;
      }
    }
    // Each branch finishes its gesture, then sets the selection data to null, so later drags and
    // releases see no data and report no activity until new data is set.
    if (rotating) {
      getObjSelected().rotateMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    } else if (moving) {
      getObjSelected().moveMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    } else if (topLeft) {
      getObjSelected().draggedTopLeftMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    } else if (topMiddle) {
      getObjSelected().draggedTopMiddleMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    } else if (topRight) {
      getObjSelected().draggedTopRightMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    } else if (bottomLeft) {
      getObjSelected().draggedBottomLeftMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    } else if (bottomMiddle) {
      getObjSelected().draggedBottomMiddleMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    } else if (bottomRight) {
      getObjSelected().draggedBottomRightMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    } else if (middleLeft) {
      getObjSelected().draggedMiddleLeftMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    } else if (middleRight) {
      getObjSelected().draggedMiddleRightMouseReleased(evt, docCtrl, docView);
      getObjSelected().setSelectionData(null);
    }
    // If no branch ran, the selection data is left as it was and false is returned.
    activity = rotating || moving || topLeft || topMiddle || topRight || bottomLeft || bottomMiddle || bottomRight
               || middleLeft || middleRight;
    return activity;
  }
}
