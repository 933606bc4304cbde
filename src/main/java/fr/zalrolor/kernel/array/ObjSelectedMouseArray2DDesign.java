/*
 * Drives mouse editing of a selected Array2DDesign: moving it and dragging its eight frame handles
 * through the shared ObjectDefaultSelected helper, resizing one column or line by dragging an
 * inner border, and selecting cells by clicking. mousePressed classifies the gesture and records
 * it, both as selection data on the helper (a move, or a handle code from 1 to 8) and as resize
 * flags plus a border rank on the array itself. mouseDragged and mouseReleased read that state
 * back, so they expect a preceding press. During a resize each drag event builds a fresh clone of
 * the unchanged original and keeps it as clonePrec and as the element to draw; release swaps that
 * clone into the document and resets the state, while mouseMoved only picks the cursor.
 */
package fr.zalrolor.kernel.array;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.selection.AbstractObjSelectedMouse;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.selection.SelectionMoveData;
import fr.zalrolor.kernel.selection.SelectionResizeData;
import fr.zalrolor.kernel.selection.SelectionStandard;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

/**
 * Represents the ArrayXDesign managment with mouse.
 *
 *
 */
public class ObjSelectedMouseArray2DDesign extends AbstractObjSelectedMouse<Array2DDesign> {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -8096297170023154245L;

    /**
     * Construct a quite new instance.
     */
    public ObjSelectedMouseArray2DDesign() {
        // Nothing to do
    }

    /**
     * Gets the treat resize X.
     *
     * @param point2D       Point2D
     * @param docVisuInfo   DocVisuInfo
     * @param clipping      RectangleClip2D
     * @return rank
     */
    public int getRankResizeHor(final Point2D point2D, final DocVisuInfo docVisuInfo, final RectangleClip2D clipping) {
        // Returns the rank of the vertical border under the point: 0 for the left edge, k for the
        // border after column k-1, widths.length for the right edge. It returns -1 when no border
        // is near enough, or when the point is outside the array or inside a cell.
        int ok = -1;
        Array2DDesign array2DDesign = getObj();
        // Only frame area not covered by any reduced cell qualifies, so a click inside a cell
        // never starts a column resize.
        if (array2DDesign.getRectangle().inside(point2D) && isNotInCells(point2D)) {
            double x = point2D.getAbscisse();
            Point2D point = clipping.getPointTopLeft();
            double x1 = point.getAbscisse();
            // delta is the full width of the grab band centred on each border; half of it lies on
            // each side.
            double delta = docVisuInfo.getMillimeters(1, 8);
            double[] widths = array2DDesign.getWidths();
            // The bound is inclusive because n columns have n + 1 borders; x1 walks them from the
            // clipping's left edge by adding each width. Example: left x 10, widths {20, 30},
            // delta 2 gives borders at 10, 30 and 60, so x = 30.5 lies in (29, 31) and rank 1 is
            // returned, while x = 45 yields -1.
            for (int i = 0; i <= widths.length; i++) {
                if (i > 0) {
                    x1 = x1 + widths[i - 1];
                }
                // Bounds are strict and the first match wins, so when a column is narrower than
                // delta the lower rank is chosen.
                if (x > x1 - delta / 2.0 && x < x1 + delta / 2.0) {
                    return i;
                }
            }
        }
        return ok;
    }

    /**
     * Gets the treat resize Y.
     *
     * @param point2D           Point2D
     * @param docVisuInfo       DocVisuInfo
     * @param clipping          RectangleClip2D
     * @return rank
     */
    public int getRankResizeVer(final Point2D point2D, final DocVisuInfo docVisuInfo, final RectangleClip2D clipping) {
        // Same scan as getRankResizeHor, applied to horizontal borders: 0 is the top edge,
        // heights.length the bottom edge, and -1 means no border.
        int ok = -1;
        Array2DDesign array2DDesign = getObj();
        if (array2DDesign.getRectangle().inside(point2D) && isNotInCells(point2D)) {
            double y = point2D.getOrdonnee();
            Point2D point = clipping.getPointTopLeft();
            double y1 = point.getOrdonnee();
            double delta = docVisuInfo.getMillimeters(0, 8);
            double[] heights = array2DDesign.getHeights();
            for (int i = 0; i <= heights.length; i++) {
                if (i > 0) {
                    // Ordinates decrease going down the table, so each line height is subtracted.
                    // Example: top y 100, heights {10, 15}, delta 2 gives borders at 100, 90 and
                    // 75, and y = 89.5 returns rank 1.
                    y1 = y1 - heights[i - 1];
                }
                if (y > y1 - delta / 2.0 && y < y1 + delta / 2.0) {
                    return i;
                }
            }
        }
        return ok;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean mouseClicked(MouseEvent mouseEvent, AbstractDocCtrl docCtrl) {
        // A right click goes to a cell's own mouseClicked when a selected cell lies under the
        // point, and otherwise to the superclass; a left click updates the cell selection and
        // repaints the array.
        boolean bOk;
        bOk = false;
        AbstractDocView active = docCtrl.getViewActive();
        DocVisuInfo docVisuInfo = active.getDocVisuInfo();
        Point point = mouseEvent.getPoint();
        // Converts the pixel position to the coordinates in which cell rectangles are tested.
        Point2D drawPoint2D = docVisuInfo.getPoint2D(0, point);
        try {
            Array2DDesign pageArrayXDesign = getObj();
            // Without the ctrl flag, a right click first goes to the earliest cell in the
            // selected-cell list that is in state 1 and contains the point; bOk stops the scan
            // after that one cell.
            if (!pageArrayXDesign.isbCtrl()
                    && mouseEvent.getButton() == MouseEvent.BUTTON3) {
                List<ArrayCell2DDesign> list = pageArrayXDesign.getSelectedCells();
                Iterator<ArrayCell2DDesign> it = list.iterator();
                ArrayCell2DDesign cell = null;
                while (it.hasNext() && !bOk) {
                    cell = it.next();
                    if (cell.getSelected() == 1
                            && cell.getRectangle().inside(drawPoint2D)) {
                        cell.mouseClicked(mouseEvent, docCtrl);
                        bOk = true;
                    }
                }
            }

            // If is selected item, we must change the behaviour from the mouse.
            if (!bOk) {
                // Reached when no selected cell took the click: always when ctrl is set, after a
                // right click outside the selected cells, and for every other button.
                ArrayCell2DDesign selectedCell = null;
                if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
                    // Cells in state 2 are searched in row order; when none lies under the point,
                    // the right click is handled by the superclass.
                    selectedCell = findSelectedCell(drawPoint2D);
                    if (selectedCell != null) {
                        selectedCell.mouseClicked(mouseEvent, docCtrl);
                    } else {
                        super.mouseClicked(mouseEvent, docCtrl);
                    }
                } else if (mouseEvent.getButton() == MouseEvent.BUTTON1) {
                    // Every cell of the grid passes through treatCell, so cells away from the
                    // point are deselected too unless ctrl is set.
                    int nbrLine = pageArrayXDesign.getNbrLine();
                    int nbrColumn = pageArrayXDesign.getNbrColumn();
                    int i;
                    int j;
                    for (i = 0; i < nbrLine; i++) {
                        for (j = 0; j < nbrColumn; j++) {
                            selectedCell = pageArrayXDesign.getTab()[i][j];
                            treatCell(drawPoint2D, pageArrayXDesign, selectedCell);
                        }
                    }
                    // Once the selection is settled, treat turns editing on for a lone selected
                    // cell, or off for the first of several.
                    treat(pageArrayXDesign);
                    RectangleClip2D clipping = pageArrayXDesign.getRectangle().getClipping();
                    double millimeters = docVisuInfo.getMillimeters(0, 8);
                    // The clipping is widened by getMillimeters(0, 8), the same margin
                    // treatResizeHor and treatResizeVer add to their repaint areas.
                    clipping = clipping.addBorder(millimeters);
                    docCtrl.repaint(clipping);
                }
            }
        } catch (NullRectangle2DException e) {
            // A missing rectangle is not expected here, so the exception is rethrown unchecked.
            throw new NeverHappendException(e);
        }
        // The click is never reported as consumed; every path that returns gives false.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings({"CC_CYCLOMATIC_COMPLEXITY"})
    @Override
    public boolean mouseDragged(MouseEvent mouseEvent, AbstractDocCtrl docCtrl, AbstractDocView docView) {
        boolean bOk;
        boolean move;
        boolean draggedTopLeft;
        boolean draggedTopMiddle;
        boolean draggedTopRight;
        boolean draggedBottomLeft;
        boolean draggedBottomMiddle;
        boolean draggedBottomRight;
        boolean draggedMiddleLeft;
        boolean draggedMiddleRight;
        // The helper is cast to ObjectDefaultSelected to reach its per-handle drag methods; the
        // selection data it holds was set by mousePressed.
        ObjectDefaultSelected<Array2DDesign> objectSelected = (ObjectDefaultSelected<Array2DDesign>) getObjSelected();
        AbstractSelectionData<Array2DDesign> selectionData = objectSelected.getSelectionData();

        bOk = false;
        move = false;
        draggedTopLeft = false;
        draggedTopMiddle = false;
        draggedTopRight = false;
        draggedBottomLeft = false;
        draggedBottomMiddle = false;
        draggedBottomRight = false;
        draggedMiddleLeft = false;
        draggedMiddleRight = false;

        if (selectionData != null) {
            move = (selectionData instanceof SelectionMoveData);
            // Handle drags carry a type code. Codes 1 to 8 are the ones mousePressed passes to
            // draggedPressed, in this order: top-left, top-middle, top-right, bottom-left,
            // bottom-middle, bottom-right, middle-left, middle-right.
            if (selectionData instanceof SelectionDraggedData) {
                int type;
                type = ((SelectionDraggedData) selectionData).getType();
                draggedTopLeft = (type == 1);
                draggedTopMiddle = (type == 2);
                draggedTopRight = (type == 3);
                draggedBottomLeft = (type == 4);
                draggedBottomMiddle = (type == 5);
                draggedBottomRight = (type == 6);
                draggedMiddleLeft = (type == 7);
                draggedMiddleRight = (type == 8);
            }
        }

        // If is selected item, we must change the behaviour from the mouse.
        if (move) {
            objectSelected.moveMouseDragged(mouseEvent, docView);
        } else if (draggedTopLeft) {
            objectSelected.draggedTopLeftMouseDragged(mouseEvent, docView);
        } else if (draggedTopMiddle) {
            objectSelected.draggedTopMiddleMouseDragged(mouseEvent, docView);
        } else if (draggedTopRight) {
            objectSelected.draggedTopRightMouseDragged(mouseEvent, docView);
        } else if (draggedBottomLeft) {
            objectSelected.draggedBottomLeftMouseDragged(mouseEvent, docView);
        } else if (draggedBottomMiddle) {
            objectSelected.draggedBottomMiddleMouseDragged(mouseEvent, docView);
        } else if (draggedBottomRight) {
            objectSelected.draggedBottomRightMouseDragged(mouseEvent, docView);
        } else if (draggedMiddleLeft) {
            objectSelected.draggedMiddleLeftMouseDragged(mouseEvent, docView);
        } else if (draggedMiddleRight) {
            objectSelected.draggedMiddleRightMouseDragged(mouseEvent, docView);
        }
        // True when a move or a handle drag took the event, in which case the resize path below is
        // skipped.
        bOk = move || draggedTopLeft || draggedTopMiddle || draggedTopRight
                || draggedBottomLeft || draggedBottomMiddle || draggedBottomRight
                || draggedMiddleLeft || draggedMiddleRight;

        // If is selected item, we must change the behaviour from the mouse.
        if (!bOk) {
            // No move or handle drag is active, so a resize flag left by mousePressed decides what
            // happens; getPos is the border rank that mousePressed stored.
            Array2DDesign pageArrayXDesign = getObj();
            boolean bResizeHor = pageArrayXDesign.isbResizeHor();
            boolean bResizeVer = pageArrayXDesign.isbResizeVer();
            // mousePressed never sets both flags, so at most one of the two previews is rebuilt
            // per event.
            if (bResizeHor) {
                treatResizeHor(docCtrl, pageArrayXDesign.getPos(), mouseEvent);
            }
            if (bResizeVer) {
                treatResizeVer(docCtrl, pageArrayXDesign.getPos(), mouseEvent);
            }
            bOk = bResizeHor || bResizeVer;
        }
        return bOk;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean mouseMoved(MouseEvent mouseEvent, AbstractDocView docView) {
        boolean bOk;
        boolean bMove;
        boolean bResizeHor;
        boolean bResizeVer;
        boolean handlerTopLeft;
        boolean handlerTopMiddle;
        boolean handlerTopRight;
        boolean handlerBottomLeft;
        boolean handlerBottomMiddle;
        boolean handlerBottomRight;
        boolean handlerMiddleLeft;
        boolean handlerMiddleRight;
        // The event source is expected to be the drawing panel, and the cursor is set on it.
        final JPanel drawView = (JPanel) mouseEvent.getSource();

        DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        Array2DDesign pageArrayXDesign = getObj();
        Point point = mouseEvent.getPoint();
        Point2D drawPoint2D = docVisuInfo.getPoint2D(0, point);

        // Handles are tested on the array's frame; a handle hit takes precedence over move and
        // border resizing.
        handlerTopLeft = SelectionStandard.isHandlerTopLeft(drawPoint2D, docVisuInfo, pageArrayXDesign);
        handlerTopMiddle = SelectionStandard.isHandlerTopMiddle(drawPoint2D, docVisuInfo, pageArrayXDesign);
        handlerTopRight = SelectionStandard.isHandlerTopRight(drawPoint2D, docVisuInfo, pageArrayXDesign);
        handlerBottomLeft = SelectionStandard.isHandlerBottomLeft(drawPoint2D, docVisuInfo, pageArrayXDesign);
        handlerBottomMiddle = SelectionStandard.isHandlerBottomMiddle(drawPoint2D, docVisuInfo, pageArrayXDesign);
        handlerBottomRight = SelectionStandard.isHandlerBottomRight(drawPoint2D, docVisuInfo, pageArrayXDesign);
        handlerMiddleLeft = SelectionStandard.isHandlerMiddleLeft(drawPoint2D, docVisuInfo, pageArrayXDesign);
        handlerMiddleRight = SelectionStandard.isHandlerMiddleRight(drawPoint2D, docVisuInfo, pageArrayXDesign);

        // Only one handle cursor is applied; handles are tried clockwise from the top-left.
        if (handlerTopLeft) {
            ObjectDefaultSelected.handlerTopLeftMouseMoved(mouseEvent);
        } else if (handlerTopMiddle) {
            ObjectDefaultSelected.handlerTopMiddleMouseMoved(mouseEvent);
        } else if (handlerTopRight) {
            ObjectDefaultSelected.handlerTopRightMouseMoved(mouseEvent);
        } else if (handlerMiddleRight) {
            ObjectDefaultSelected.handlerMiddleRightMouseMoved(mouseEvent);
        } else if (handlerBottomRight) {
            ObjectDefaultSelected.handlerBottomRightMouseMoved(mouseEvent);
        } else if (handlerBottomMiddle) {
            ObjectDefaultSelected.handlerBottomMiddleMouseMoved(mouseEvent);
        } else if (handlerBottomLeft) {
            ObjectDefaultSelected.handlerBottomLeftMouseMoved(mouseEvent);
        } else if (handlerMiddleLeft) {
            ObjectDefaultSelected.handlerMiddleLeftMouseMoved(mouseEvent);
        } else {
            // With no handle under the point, the default cursor is set first and is replaced
            // below only when a move or border zone is found.
            Cursor cursor;
            cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            drawView.setCursor(cursor);
        }
        bOk = handlerTopMiddle || handlerBottomMiddle
                || handlerMiddleLeft || handlerMiddleRight
                || handlerTopLeft || handlerTopRight
                || handlerBottomLeft || handlerBottomRight;

        // If is selected item, we must change the behaviour from the mouse.
        if (!bOk) {
            // Move and border zones are measured from the array's clipping.
            RectangleClip2D clipping = pageArrayXDesign.getClipping();
            bMove = isHandlerMove(drawPoint2D, docVisuInfo, clipping);
            bResizeHor = isHandlerResizeHor(drawPoint2D, docVisuInfo, clipping);
            bResizeVer = isHandlerResizeVer(drawPoint2D, docVisuInfo, clipping);
            // Priority is move, then column border (east-west cursor), then line border
            // (north-south cursor), so a point at a crossing shows the column cursor.
            if (bMove) {
                Cursor cursor;
                cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
                drawView.setCursor(cursor);
            } else if (bResizeHor) {
                Cursor cursor;
                cursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
                drawView.setCursor(cursor);
            } else if (bResizeVer) {
                Cursor cursor;
                cursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
                drawView.setCursor(cursor);
            }
            // The result tells the caller whether the pointer is over any active zone of the
            // array.
            bOk = bMove || bResizeHor || bResizeVer;
        }
        return bOk;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean mousePressed(MouseEvent mouseEvent, AbstractDocView docView) {
        DocVisuInfo docVisuInfo;
        Array2DDesign array2DDesign;
        Point point;
        Point2D point2D;
        boolean bMove;
        boolean bResizeHor;
        boolean bResizeVer;
        boolean bOk;
        boolean draggedTopLeft;
        boolean draggedTopMiddle;
        boolean draggedTopRight;
        boolean draggedBottomLeft;
        boolean draggedBottomMiddle;
        boolean draggedBottomRight;
        boolean draggedMiddleLeft;
        boolean draggedMiddleRight;

        // Classifies the press and records it for the drag and release that follow: a handle code
        // or a move goes into the helper's selection data, a resize flag and border rank go onto
        // the array.
        docVisuInfo = docView.getDocVisuInfo();
        point = mouseEvent.getPoint();
        point2D = docVisuInfo.getPoint2D(0, point);
        array2DDesign = getObj();
        RectangleClip2D clipping = array2DDesign.getClippingExactly();
        draggedTopLeft = SelectionStandard.isHandlerTopLeft(point2D, docVisuInfo, array2DDesign);
        draggedTopMiddle = SelectionStandard.isHandlerTopMiddle(point2D, docVisuInfo, array2DDesign);
        draggedTopRight = SelectionStandard.isHandlerTopRight(point2D, docVisuInfo, array2DDesign);
        draggedBottomLeft = SelectionStandard.isHandlerBottomLeft(point2D, docVisuInfo, array2DDesign);
        draggedBottomMiddle = SelectionStandard.isHandlerBottomMiddle(point2D, docVisuInfo, array2DDesign);
        draggedBottomRight = SelectionStandard.isHandlerBottomRight(point2D, docVisuInfo, array2DDesign);
        draggedMiddleLeft = SelectionStandard.isHandlerMiddleLeft(point2D, docVisuInfo, array2DDesign);
        draggedMiddleRight = SelectionStandard.isHandlerMiddleRight(point2D, docVisuInfo, array2DDesign);


        // Move and both border tests are evaluated even when a handle was hit; the chain below
        // picks one outcome.
        bMove = isHandlerMove(point2D, docVisuInfo, clipping);
        bResizeHor = isHandlerResizeHor(point2D, docVisuInfo, clipping);
        bResizeVer = isHandlerResizeVer(point2D, docVisuInfo, clipping);

        // The flags live on the array so that mouseDragged and mouseReleased can read them without
        // the press point.
        array2DDesign.setbResizeHor(bResizeHor);
        // at a crossing the column is resized, as below: one rank only
        array2DDesign.setbResizeVer(bResizeVer && !bResizeHor);

        // The codes 1 to 8 passed to draggedPressed are the same numbers mouseDragged and
        // mouseReleased compare getType() against, so the three methods must agree on them.
        ObjectDefaultSelected<Array2DDesign> objectDefaultSelected = getObjSelected();
        if (draggedTopLeft) {
            objectDefaultSelected.draggedPressed(mouseEvent, docView, 1);
        } else if (draggedTopMiddle) {
            objectDefaultSelected.draggedPressed(mouseEvent, docView, 2);
        } else if (draggedTopRight) {
            objectDefaultSelected.draggedPressed(mouseEvent, docView, 3);
        } else if (draggedBottomLeft) {
            objectDefaultSelected.draggedPressed(mouseEvent, docView, 4);
        } else if (draggedBottomMiddle) {
            objectDefaultSelected.draggedPressed(mouseEvent, docView, 5);
        } else if (draggedBottomRight) {
            objectDefaultSelected.draggedPressed(mouseEvent, docView, 6);
        } else if (draggedMiddleLeft) {
            objectDefaultSelected.draggedPressed(mouseEvent, docView, 7);
        } else if (draggedMiddleRight) {
            objectDefaultSelected.draggedPressed(mouseEvent, docView, 8);
        } else if (bMove) {
            objectDefaultSelected.moveMousePressed(mouseEvent, docView);
        } else if (array2DDesign.isbResizeHor()) {
            // The rank found at the press is stored with setPos and reused for every drag event
            // and for the release. A SelectionResizeData is installed because treatResizeHor and
            // treatResizeVer write the preview into the helper's selection data and need it
            // present.
            array2DDesign.setPos(getRankResizeHor(point2D, docVisuInfo, clipping));
            AbstractSelectionData<Array2DDesign> selectionData = new SelectionResizeData<>();
            selectionData.setElement(array2DDesign);
            objectDefaultSelected.setSelectionData(selectionData);
        } else if (array2DDesign.isbResizeVer()) {
            array2DDesign.setPos(getRankResizeVer(point2D, docVisuInfo, clipping));
            AbstractSelectionData<Array2DDesign> selectionData = new SelectionResizeData<>();
            selectionData.setElement(array2DDesign);
            objectDefaultSelected.setSelectionData(selectionData);
        }
        // Includes the resize flags, so a press on a border is reported as handled.
        bOk = bMove || draggedTopLeft || draggedTopMiddle || draggedTopRight
                || draggedBottomLeft || draggedBottomMiddle || draggedBottomRight
                || draggedMiddleLeft || draggedMiddleRight
                || array2DDesign.isbResizeVer() || array2DDesign.isbResizeHor();
        return bOk;
    }

    /**
     * {@inheritDoc}
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings({"CC_CYCLOMATIC_COMPLEXITY"})
    @Override
    public boolean mouseReleased(MouseEvent mouseEvent, AbstractDocCtrl docCtrl, AbstractDocView docView) {
        boolean bOk;
        boolean bMove;
        boolean draggedTopLeft;
        boolean draggedTopMiddle;
        boolean draggedTopRight;
        boolean draggedBottomLeft;
        boolean draggedBottomMiddle;
        boolean draggedBottomRight;
        boolean draggedMiddleLeft;
        boolean draggedMiddleRight;
        // Selection data is decoded exactly as in mouseDragged, with the same handle codes.
        ObjectDefaultSelected<Array2DDesign> objectSelected = (ObjectDefaultSelected<Array2DDesign>) getObjSelected();
        AbstractSelectionData<Array2DDesign> selectionData = objectSelected.getSelectionData();

        bOk = false;
        bMove = false;
        draggedTopLeft = false;
        draggedTopMiddle = false;
        draggedTopRight = false;
        draggedBottomLeft = false;
        draggedBottomMiddle = false;
        draggedBottomRight = false;
        draggedMiddleLeft = false;
        draggedMiddleRight = false;

        if (selectionData != null) {
            bMove = (selectionData instanceof SelectionMoveData);
            if (selectionData instanceof SelectionDraggedData) {
                int type;
                type = ((SelectionDraggedData) selectionData).getType();
                draggedTopLeft = (type == 1);
                draggedTopMiddle = (type == 2);
                draggedTopRight = (type == 3);
                draggedBottomLeft = (type == 4);
                draggedBottomMiddle = (type == 5);
                draggedBottomRight = (type == 6);
                draggedMiddleLeft = (type == 7);
                draggedMiddleRight = (type == 8);
            }
        }

        Array2DDesign array2DDesign = getObj();
        // Each move or handle branch lets the helper finish its work, then clears the selection
        // data so the next press starts without stale state.
        if (bMove) {
            objectSelected.moveMouseReleased(mouseEvent, docCtrl, docView);
            objectSelected.setSelectionData(null);
        } else if (draggedTopLeft) {
            objectSelected.draggedTopLeftMouseReleased(mouseEvent, docCtrl, docView);
            objectSelected.setSelectionData(null);
        } else if (draggedTopMiddle) {
            objectSelected.draggedTopMiddleMouseReleased(mouseEvent, docCtrl, docView);
            objectSelected.setSelectionData(null);
        } else if (draggedTopRight) {
            objectSelected.draggedTopRightMouseReleased(mouseEvent, docCtrl, docView);
            objectSelected.setSelectionData(null);
        } else if (draggedBottomLeft) {
            objectSelected.draggedBottomLeftMouseReleased(mouseEvent, docCtrl, docView);
            objectSelected.setSelectionData(null);
        } else if (draggedBottomMiddle) {
            objectSelected.draggedBottomMiddleMouseReleased(mouseEvent, docCtrl, docView);
            objectSelected.setSelectionData(null);
        } else if (draggedBottomRight) {
            objectSelected.draggedBottomRightMouseReleased(mouseEvent, docCtrl, docView);
            objectSelected.setSelectionData(null);
        } else if (draggedMiddleLeft) {
            objectSelected.draggedMiddleLeftMouseReleased(mouseEvent, docCtrl, docView);
            objectSelected.setSelectionData(null);
        } else if (draggedMiddleRight) {
            objectSelected.draggedMiddleRightMouseReleased(mouseEvent, docCtrl, docView);
            objectSelected.setSelectionData(null);
        }
        bOk = bMove || draggedTopLeft || draggedTopMiddle || draggedTopRight
                || draggedBottomLeft || draggedBottomMiddle || draggedBottomRight
                || draggedMiddleLeft || draggedMiddleRight;

        // If is selected item, we must change the behaviour from the mouse.
        if (!bOk) {
            // The flags are read before treatHor and treatVer reset them; each of those two does
            // nothing when its own flag is off.
            bOk = array2DDesign.isbResizeHor()
                    || array2DDesign.isbResizeVer();
            // manage X Size
            treatHor(mouseEvent, docCtrl, objectSelected);

            // manage Y Size
            treatVer(mouseEvent, docCtrl, objectSelected);
        }
        return bOk;
    }

    /**
     * To resize a column of the pageTab.
     *
     * @param docCtrl           docCtrl
     * @param column            column
     * @param mouseEvent        mouseEvent
     */
    public void treatResizeHor(final AbstractDocCtrl docCtrl, final int column, final MouseEvent mouseEvent) {
        // Rebuilds the resize preview for the column border at the given rank, following the
        // current mouse position, and repaints the area it affects.
        RectangleClip2D rectangleClip2D;
        Point2D point2D;
        try {
            AbstractDocView docView = docCtrl.getViewActive();
            DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
            Array2DDesign array2DDesign = getObj();
            // clonePrec is the preview built by the previous drag event, or null on the first one.
            // Its clipping must be repainted so stale drawing of the older preview is cleared.
            Array2DDesign clonePrec = array2DDesign.getClonePrec();
            if (clonePrec != null) {
                rectangleClip2D = clonePrec.getClipping();
            } else {
                rectangleClip2D = array2DDesign.getClipping();
            }
            Point point = mouseEvent.getPoint();
            point2D = docVisuInfo.getPoint2D(0, point);
            Array2DDesign array2DDesignClone;

            // Each event clones the original, not the last preview, so the array itself stays
            // untouched until release.
            array2DDesignClone = array2DDesign.clone();
            array2DDesignClone.resizeColumn(column, point2D);
            // After resizing, the cells and both clippings are recomputed so the preview is drawn
            // and repainted with its new bounds.
            array2DDesignClone.updateCells();
            // update the clipping
            RectangleClip2D clipping = array2DDesignClone.makeClipping();
            RectangleClip2D clippingExactly = array2DDesignClone.makeClippingExactly();
            array2DDesignClone.setClipping(clipping);
            array2DDesignClone.setClippingExactly(clippingExactly);
            ObjectDefaultSelected<Array2DDesign> objSelected;
            objSelected = getObjSelected();

            AbstractSelectionData<Array2DDesign> selectionMouseData = objSelected.getSelectionData();
            // Relies on the selection data installed by mousePressed. The preview becomes what the
            // helper draws, while the original stays in the document.
            selectionMouseData.setElementToDraw(array2DDesignClone);
            array2DDesignClone.setSelected(1);
            // Union of the previous, current and new clippings to repaint.
            RectangleClip2D newRectangleClip2D = array2DDesign.getClipping();
            RectangleClip2D newClipping2D = array2DDesignClone.getClipping();
            RectangleClip2D newBigClipping;
            newBigClipping = newRectangleClip2D;
            newBigClipping = newBigClipping.getUnion(rectangleClip2D);
            // Example: the original spans x 10 to 60, the last preview reached 70 and the new one
            // reaches 65. The union covers 10 to 70, so the strip from 65 to 70 left by the
            // shrinking preview gets erased.
            newBigClipping = newBigClipping.getUnion(newClipping2D);
            double deltaheight = docVisuInfo.getMillimeters(0, 8);
            newBigClipping = newBigClipping.addBorder(deltaheight);
            // Stored so that the next event, or the release, knows which area the present preview
            // occupies.
            array2DDesign.setClonePrec(array2DDesignClone);
            // Update the old area with the new representation.
            docCtrl.repaint(newBigClipping);
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * To resize a line of the pageTab.
     *
     * @param docCtrl           docCtrl
     * @param line              line
     * @param mouseEvent        mouseEvent
     */
    public void treatResizeVer(final AbstractDocCtrl docCtrl, final int line, final MouseEvent mouseEvent) {
        // Line counterpart of treatResizeHor: resizeLine is applied at the given rank, and the
        // same clone, clipping and repaint steps follow.
        RectangleClip2D rectangleClip2D;
        Point2D point2D;
        try {
            AbstractDocView docView = docCtrl.getViewActive();
            DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
            Array2DDesign array2DDesign = getObj();
            Array2DDesign clonePrec = array2DDesign.getClonePrec();
            if (clonePrec != null) {
                rectangleClip2D = clonePrec.getClipping();
            } else {
                rectangleClip2D = array2DDesign.getClipping();
            }

            Point point = mouseEvent.getPoint();
            point2D = docVisuInfo.getPoint2D(0, point);
            // As for columns, the clone starts from the unchanged original on every event.
            Array2DDesign array2DDesignClone = array2DDesign.clone();
            array2DDesignClone.resizeLine(line, point2D);
            array2DDesignClone.updateCells();
            // update the clipping
            RectangleClip2D clipping = array2DDesignClone.makeClipping();
            RectangleClip2D clippingExactly = array2DDesignClone.makeClippingExactly();
            array2DDesignClone.setClipping(clipping);
            array2DDesignClone.setClippingExactly(clippingExactly);
            ObjectDefaultSelected<Array2DDesign> objSelected;
            objSelected = getObjSelected();

            AbstractSelectionData<Array2DDesign> selectionMouseData = objSelected.getSelectionData();
            selectionMouseData.setElementToDraw(array2DDesignClone);
            array2DDesignClone.setSelected(1);
            // Union of the previous, current and new clippings to repaint.
            RectangleClip2D newRectangleClip2D = array2DDesign.getClipping();
            RectangleClip2D newClipping2D = array2DDesignClone.getClipping();
            RectangleClip2D newBigClipping;
            newBigClipping = newRectangleClip2D;
            newBigClipping = newBigClipping.getUnion(rectangleClip2D);
            newBigClipping = newBigClipping.getUnion(newClipping2D);
            double deltaheight = docVisuInfo.getMillimeters(0, 8);
            newBigClipping = newBigClipping.addBorder(deltaheight);
            // Kept so that the next event repaints this preview's area as well.
            array2DDesign.setClonePrec(array2DDesignClone);
            // Update the old area with the new line representation.
            docCtrl.repaint(newBigClipping);
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Finds the first under-selected cell containing the point.
     *
     * @param drawPoint2D drawPoint2D
     * @return the cell, or null if none
     */
    private ArrayCell2DDesign findSelectedCell(final Point2D drawPoint2D) {
        // Scans row by row and returns the first cell in selection state 2 whose rectangle
        // contains the point, or null if there is none.
        ArrayCell2DDesign selectedCell = null;
        ArrayCell2DDesign nextDesign;
        Array2DDesign pageTableDesign = getObj();
        int nbrLine = pageTableDesign.getNbrLine();
        int nbrColumn = pageTableDesign.getNbrColumn();
        boolean trouve = false;
        int i;
        int j;

        // The non-short-circuit & only combines two booleans here; both loops stop once trouve is
        // set.
        for (i = 0; i < nbrLine & !trouve; i++) {
            for (j = 0; j < nbrColumn & !trouve; j++) {
                nextDesign = pageTableDesign.getTab()[i][j];
                if (nextDesign.getSelected() == 2) {
                    if (nextDesign.getRectangle().inside(drawPoint2D)) {
                        selectedCell = nextDesign;
                        trouve = true;
                    }
                }
            }
        }
        return selectedCell;
    }

    /**
     * Gets if a point is in the handler move.
     * @param point point
     * @param docVisuInfo docVisuInfo
     * @param clipping clipping
     * @return true if in the handler move.
     */
    private boolean isHandlerMove(final Point2D point, final DocVisuInfo docVisuInfo, final RectangleClip2D clipping) {
        // The move zone is a box the size of the shared array image, hung below the bottom-left
        // corner of the clipping.
        boolean ok;
        ok = false;
        try {
            Array2DDesign pageArrayXDesign = getObj();
            Image image = Array2DDesign.getImag();
            double width;
            // Image sizes, queried with the array as observer, are converted to document lengths
            // before building the box.
            width = docVisuInfo.getMillimeters(0, image.getWidth(pageArrayXDesign));
            double height;
            height = docVisuInfo.getMillimeters(0, image.getHeight(pageArrayXDesign));
            Point2D pointTopLeft = clipping.getPointTopLeft();
            double x = pointTopLeft.getAbscisse();
            // y is the clipping's bottom edge, its top ordinate minus its height. Example:
            // clipping top-left (10, 100), height 40, image 5 by 3 after conversion gives a box
            // from (10, 60) to (15, 57).
            double y = pointTopLeft.getOrdonnee() - clipping.getHeight();
            Point2D pointHandlerMoveTopLeft;
            pointHandlerMoveTopLeft = new Point2D(x,
                    y);
            Point2D pointHandlerMoveBottomRight;
            pointHandlerMoveBottomRight = new Point2D(x + width,
                    y - height);
            RectangleClip2D handlerMove;
            handlerMove = new RectangleClip2D(pointHandlerMoveTopLeft,
                    pointHandlerMoveBottomRight,
                    false);
            ok = handlerMove.inside(point);

        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
        return ok;
    }

    /**
     * True when the point is on a column border, as found by getRankResizeHor.
     */
    private boolean isHandlerResizeHor(final Point2D drawPoint2D, final DocVisuInfo docVisuInfo, final RectangleClip2D clipping) {
        int rank;
        rank = getRankResizeHor(drawPoint2D, docVisuInfo, clipping);
        return (rank >= 0);
    }

    /**
     * True when the point is on a line border, as found by getRankResizeVer.
     */
    private boolean isHandlerResizeVer(final Point2D drawPoint2D, final DocVisuInfo docVisuInfo, final RectangleClip2D clipping) {
        int rank;
        rank = getRankResizeVer(drawPoint2D, docVisuInfo, clipping);
        return (rank >= 0);
    }

    /**
     * True when the point lies in no cell; false as soon as one cell contains it, or when a cell
     * rectangle cannot be reduced.
     */
    private boolean isNotInCells(final Point2D drawPoint2D) {
        boolean ok;
        ok = true;
        try {
            Array2DDesign pageArrayXDesign = getObj();
            int nbrLine = pageArrayXDesign.getNbrLine();
            int nbrColumn = pageArrayXDesign.getNbrColumn();
            for (int i = 0; i < nbrLine & ok; i++) {
                for (int j = 0; j < nbrColumn & ok; j++) {
                    // Each cell rectangle is reduced with addBorder(-1.0) before the test, so a
                    // point within that margin of a cell edge still counts as outside and can grab
                    // the border.
                    if (pageArrayXDesign.getTab()[i][j].getRectangle().addBorder(-1.0).inside(drawPoint2D)) {
                        ok = false;
                    }
                }
            }
        } catch (NullRectangle2DException e) {
            // A NullRectangle2DException counts as being inside a cell, so no border is reported.
            ok = false;
        }
        return ok;
    }

    /**
     * manage X Size
     * @param mouseEvent mouseEvent
     * @param docCtrl docCtrl
     * @param objectSelected objectSelected
     */
    private void treatHor(final MouseEvent mouseEvent, final AbstractDocCtrl docCtrl,
            final ObjectDefaultSelected<Array2DDesign> objectSelected) {
        // Finishes a column resize on release. A last preview is built at the release point, it
        // replaces the original, and the resize state on the array is cleared.
        Array2DDesign pageArrayXDesign = getObj();
        boolean bResizeHor = pageArrayXDesign.isbResizeHor();
        if (bResizeHor) {
            treatResizeHor(docCtrl, pageArrayXDesign.getPos(), mouseEvent);
            AbstractSelectionData<Array2DDesign> selectionData = objectSelected.getSelectionData();
            Array2DDesign element2Draw = selectionData.getElementToDraw();
            Array2DDesign elementSelected = selectionData.getElement();
            // The preview becomes the helper's object before the selection data it was read from
            // is discarded.
            objectSelected.setNewObject(element2Draw);
            objectSelected.setSelectionData(null);
            // Document content is swapped as lists: the original's element list is deleted from
            // the controller and the preview's list is added, each wrapped in a
            // SelectedLineDesignList.
            List originlist = elementSelected.getElementList();
            List newList = element2Draw.getElementList();
            SelectedLineDesignList originlistselected;
            originlistselected = new SelectedLineDesignList();
            SelectedLineDesignList newListselected;
            newListselected = new SelectedLineDesignList();
            originlistselected.addAll(originlist);
            newListselected.addAll(newList);
            docCtrl.deleteList(originlistselected.getList());
            docCtrl.addList(newListselected.getList(), true, true);
            // Resetting the flag, the rank (-1, the same value used for no border) and clonePrec
            // leaves the array ready for the next press.
            pageArrayXDesign.setbResizeHor(false);
            pageArrayXDesign.setPos(-1);
            pageArrayXDesign.setClonePrec(null);
        }
    }

    /**
     * manage Y Size
     * @param mouseEvent mouseEvent
     * @param docCtrl docCtrl
     * @param objectSelected objectSelected
     */
    private void treatVer(final MouseEvent mouseEvent, final AbstractDocCtrl docCtrl,
            final ObjectDefaultSelected<Array2DDesign> objectSelected) {
        // Line counterpart of treatHor. It also reads the selection data that treatHor clears, so
        // it relies on mousePressed never setting both flags.
        Array2DDesign pageArrayXDesign = getObj();
        boolean bResizeVer = pageArrayXDesign.isbResizeVer();
        if (bResizeVer) {
            treatResizeVer(docCtrl, pageArrayXDesign.getPos(), mouseEvent);
            AbstractSelectionData<Array2DDesign> selectionData = objectSelected.getSelectionData();
            Array2DDesign element2Draw = selectionData.getElementToDraw();
            Array2DDesign elementSelected = selectionData.getElement();
            objectSelected.setNewObject(element2Draw);
            objectSelected.setSelectionData(null);
            List originlist = elementSelected.getElementList();
            List newList = element2Draw.getElementList();
            SelectedLineDesignList originlistselected;
            originlistselected = new SelectedLineDesignList();
            SelectedLineDesignList newListselected;
            newListselected = new SelectedLineDesignList();
            originlistselected.addAll(originlist);
            newListselected.addAll(newList);
            docCtrl.deleteList(originlistselected.getList());
            docCtrl.addList(newListselected.getList(), true, true);
            pageArrayXDesign.setbResizeVer(false);
            pageArrayXDesign.setPos(-1);
            pageArrayXDesign.setClonePrec(null);
        }
    }

    /**
     * Enables editing on the first selected cell when it is the only one, and disables it when
     * several are selected; an empty list changes nothing.
     */
    private static void treat(final Array2DDesign pageArrayXDesign) {
        List<ArrayCell2DDesign> list = pageArrayXDesign.getSelectedCells();
        if (list.isEmpty()) {
            return;
        }
        ArrayCell2DDesign arrayCell2DDesign = list.get(0);
        int size = list.size();
        if (size == 1) {
            arrayCell2DDesign.setEditor(true);
        } else if (size > 1) {
            arrayCell2DDesign.setEditor(false);
        }
    }

    /**
     * Updates one cell's selection for a left click at the point; mouseClicked calls it for every
     * cell. Without ctrl only the clicked cell ends up selected; with ctrl a click toggles the
     * clicked cell and leaves cells away from the point alone.
     */
    private static void treatCell(final Point2D drawPoint2D, final Array2DDesign pageArrayXDesign,
            final ArrayCell2DDesign arrayCell2DDesign) {
        List<ArrayCell2DDesign> list = pageArrayXDesign.getSelectedCells();
        if (arrayCell2DDesign.getRectangle().inside(drawPoint2D)) {
            // A ctrl-click on a cell already in state 1 deselects it and turns off its editor.
            if (pageArrayXDesign.isbCtrl() && arrayCell2DDesign.getSelected() == 1) {
                arrayCell2DDesign.setSelected(0);
                arrayCell2DDesign.setEditor(false);
                list.remove(arrayCell2DDesign);
            } else {
                // With ctrl off, the list is reset to this cell alone. With ctrl on, it is reset
                // only when the cell is already in the list without state 1; otherwise the cell is
                // appended. Example on a 2 by 2 grid without ctrl, clicking cell (0, 1): (0, 0) is
                // dropped, then the list is cleared and (0, 1) added, then (1, 0) and (1, 1) are
                // dropped, leaving just (0, 1).
                if (!pageArrayXDesign.isbCtrl()
                        || arrayCell2DDesign.getSelected() == 1
                        || list.contains(arrayCell2DDesign)) {
                    list.clear();
                }
                arrayCell2DDesign.setSelected(1);
                list.add(arrayCell2DDesign);
            }
        } else if (!pageArrayXDesign.isbCtrl()) {
            // Without ctrl, a cell away from the point is deselected and loses its editor; with
            // ctrl it keeps its state.
            arrayCell2DDesign.setSelected(0);
            arrayCell2DDesign.setEditor(false);
            list.remove(arrayCell2DDesign);
        }
    }
}
