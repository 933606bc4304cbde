package fr.zalrolor.kernel.circle;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedRadiusData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * The Circles can be selected alone. They can be drawn, moved, they can have vertex that can be moved to draw the
 * Circle.
 * 
 */
final class ObjectCircleSelected extends ObjectDefaultSelected<Circle2DDesign> {
    /**
     * Manage the selection when mouse dragged on handler bottom left
     * 
     * @param mouseEvent
     *            the mouse event.
     * @param docView
     *            The view.
     */
    @Override
    public void draggedBottomLeftMouseDragged(final MouseEvent mouseEvent, final AbstractDocView docView) {
        // Dragging the bottom-left handler moves that corner of the object's exact clip by the
        // mouse displacement. The circle is then rebuilt around its unchanged center. Nothing
        // happens unless draggedPressed stored radius data. A NotPossibleException from Circle2D
        // drops the event and leaves the previous preview.
        try {
            final AbstractSelectionData selectionData = getSelectionData();

            if (selectionData instanceof SelectionDraggedRadiusData) {
                final SelectionDraggedRadiusData selectionDnD = (SelectionDraggedRadiusData) selectionData;
                final Circle2DDesign circle2dSelect = getObj();
                final RectangleClip2D objClip = circle2dSelect.getClippingExactly();
                final Point point = mouseEvent.getPoint();
                final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
                // The mouse position is converted to document coordinates with projection index 0.
                final Point2D ptCur = docVisuInfo.getPoint2D(0, point);

                /*
                 * Mouse move, so we change the end point.
                 * 
                 * We move the other side of the rectangle.
                 */
                final double translX = ptCur.getAbscisse() - selectionDnD.getPtDragStart().getAbscisse();
                final double translY = ptCur.getOrdonnee() - selectionDnD.getPtDragStart().getOrdonnee();
                final Point2D ptBottomLeft = objClip.getPointBottomLeft();
                final double distX = ptBottomLeft.getAbscisse() + translX;
                final double distY = ptBottomLeft.getOrdonnee() + translY;
                final Point2D zeroTmp = new Point2D(distX, distY);

                // The start point is the center set in draggedPressed, so the new end point fixes
                // the length used as the radius.
                selectionDnD.setPointEnd(zeroTmp);

                final double lengthTmp = selectionDnD.getLength(docView);
                final Point2D center = circle2dSelect.getCircle().getCenter();
                // Only the radius changes while dragging; the center is read from the object.
                final Circle2D circle2DTmp = new Circle2D(center, lengthTmp);
                final Circle2DDesign newCircle2D = new Circle2DDesign(circle2DTmp, circle2dSelect.getDefLine());

                // The preview gets selection state 1.
                newCircle2D.setSelected(1);
                // Only the element to draw is replaced; the selected object keeps its circle here.
                selectionDnD.setElementToDraw(newCircle2D);

                // Only the rectangle covering the preview is repainted, not the whole view.
                final Rectangle clip = selectionDnD.calculRectangleClipping(docVisuInfo);

                docView.repaint(clip);
            }
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
            /*
             * Nothing to do. As long as the rectangle > 0., there is nothing.
             */
        } catch (final NotPossibleException e) {
            // Nothing to do
        }
    }

    /**
     * Manage the selection when mouse dragged on handler bottom right
     * 
     * @param mouseEvent
     *            the mouse event.
     * @param docView
     *            The view.
     */
    @Override
    public void draggedBottomRightMouseDragged(final MouseEvent mouseEvent, final AbstractDocView docView) {
        // This is the same as the bottom-left handler, but the moved corner is the bottom-right
        // one of the exact clip.
        try {
            final AbstractSelectionData selectionData = getSelectionData();

            if (selectionData instanceof SelectionDraggedRadiusData) {
                final SelectionDraggedRadiusData selectionDnD = (SelectionDraggedRadiusData) selectionData;
                final Circle2DDesign circle2dSelect = getObj();
                final RectangleClip2D objClip = circle2dSelect.getClippingExactly();
                final Point point = mouseEvent.getPoint();
                final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
                final Point2D ptCur = docVisuInfo.getPoint2D(0, point);

                /*
                 * Mouse move, so we change the end point !
                 * 
                 * We move the other side of the rectangle.
                 */

                final double translX = ptCur.getAbscisse() - selectionDnD.getPtDragStart().getAbscisse();
                final double translY = ptCur.getOrdonnee() - selectionDnD.getPtDragStart().getOrdonnee();
                final Point2D ptBottomRight = objClip.getPointBottomRight();
                final double distX = ptBottomRight.getAbscisse() + translX;
                final double distY = ptBottomRight.getOrdonnee() + translY;
                final Point2D zeroTmp = new Point2D(distX, distY);

                selectionDnD.setPointEnd(zeroTmp);

                final double lengthTmp = selectionDnD.getLength(docView);
                final Point2D center = circle2dSelect.getCircle().getCenter();
                final Circle2D circle2DTmp = new Circle2D(center, lengthTmp);
                final Circle2DDesign newCircle2D = new Circle2DDesign(circle2DTmp, circle2dSelect.getDefLine());

                newCircle2D.setSelected(1);
                selectionDnD.setElementToDraw(newCircle2D);

                final Rectangle clip = selectionDnD.calculRectangleClipping(docVisuInfo);

                docView.repaint(clip);
            }
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
            /*
             * Nothing to do. As long as the rectangle > 0., there is nothing.
             */
        } catch (final NotPossibleException e) {
            // Nothing to do
        }
    }

    /**
     * A handler of the circle is being pressed. We prepare the data used while it is dragged.
     * 
     * @param mouseEvent
     *            The Mouse event that is being dragged.
     * @param docView
     *            The view.
     * @param typeHandler
     *            The type of the handler.
     */
    @Override
    public void draggedPressed(final MouseEvent mouseEvent, final AbstractDocView docView, final int typeHandler) {
        // A press on a handler starts a fresh radius data and replaces any previous one. The
        // object becomes the element and is put in selection state 3.
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        final Point2D ptCur = docVisuInfo.getPoint2D(0, mouseEvent.getPoint());
        final Circle2DDesign circle2DSelect = getObj();
        final SelectionDraggedRadiusData selectionData = new SelectionDraggedRadiusData();

        /*
         * Remember where the drag starts
         */
        selectionData.setPtDragStart(ptCur);
        selectionData.setElement(circle2DSelect);
        selectionData.setType(typeHandler);
        circle2DSelect.setSelected(3);

        final Point2D topLeft = circle2DSelect.getClippingExactly().getPointTopLeft();
        final Point2D topRight = circle2DSelect.getClippingExactly().getPointTopRight();
        final Point2D bottomRight = circle2DSelect.getClippingExactly().getPointBottomRight();
        final Point2D bottomLeft = circle2DSelect.getClippingExactly().getPointBottomLeft();
        final Point2D center = circle2DSelect.getCircle().getCenter();

        // The start is always the center, and the end is the corner matching the handler: 1 is
        // top-left, 3 is top-right, 4 is bottom-left, 6 is bottom-right. Any other type leaves
        // both points unset.
        if (typeHandler == 1) {
            selectionData.setPointStart(center);
            selectionData.setPointEnd(topLeft);
        } else if (typeHandler == 3) {
            selectionData.setPointStart(center);
            selectionData.setPointEnd(topRight);
        } else if (typeHandler == 4) {
            selectionData.setPointStart(center);
            selectionData.setPointEnd(bottomLeft);
        } else if (typeHandler == 6) {
            selectionData.setPointStart(center);
            selectionData.setPointEnd(bottomRight);
        }
        // The data is stored before its clipping is computed. The returned rectangle is not used
        // here.
        setSelectionData(selectionData);
        selectionData.calculRectangleClipping(docVisuInfo);
    }

    /**
     * Manage the selection when mouse dragged on handler top left
     * 
     * @param mouseEvent
     *            the mouse event.
     * @param docView
     *            The view.
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    @Override
    public void draggedTopLeftMouseDragged(final MouseEvent mouseEvent, final AbstractDocView docView) {
        // This is the same as the bottom-left handler, but the moved corner is the top-left one of
        // the exact clip.
        try {
            final AbstractSelectionData selectionData = getSelectionData();

            if (selectionData instanceof SelectionDraggedRadiusData) {
                final SelectionDraggedRadiusData selectionDnD = (SelectionDraggedRadiusData) selectionData;
                final Circle2DDesign circle2dSelect = getObj();
                final RectangleClip2D objClip = circle2dSelect.getClippingExactly();
                final Point point = mouseEvent.getPoint();
                final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
                final Point2D ptCur = docVisuInfo.getPoint2D(0, point);

                /*
                 * Mouse move, so we change the end point !
                 * 
                 * We move the other side of the rectangle.
                 */
                final double translX = ptCur.getAbscisse() - selectionDnD.getPtDragStart().getAbscisse();
                final double translY = ptCur.getOrdonnee() - selectionDnD.getPtDragStart().getOrdonnee();
                final Point2D ptTopLeft = objClip.getPointTopLeft();
                final double distX = ptTopLeft.getAbscisse() + translX;
                final double distY = ptTopLeft.getOrdonnee() + translY;
                final Point2D zeroTmp = new Point2D(distX, distY);

                selectionDnD.setPointEnd(zeroTmp);

                final double lengthTmp = selectionDnD.getLength(docView);
                final Point2D center = circle2dSelect.getCircle().getCenter();
                final Circle2D circle2DTmp = new Circle2D(center, lengthTmp);
                final Circle2DDesign newCircle2D = new Circle2DDesign(circle2DTmp, circle2dSelect.getDefLine());

                newCircle2D.setSelected(1);
                selectionDnD.setElementToDraw(newCircle2D);

                final Rectangle clip = selectionDnD.calculRectangleClipping(docVisuInfo);

                docView.repaint(clip);
            }
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
            /*
             * Nothing to do. As long as the rectangle > 0., there is nothing.
             */
        } catch (final NotPossibleException e) {
            // Nothing to do
        }
    }

    /**
     * Manage the selection when mouse dragged on handler top right
     * 
     * @param mouseEvent
     *            the mouse event.
     * @param docView
     *            The view.
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    @Override
    public void draggedTopRightMouseDragged(final MouseEvent mouseEvent, final AbstractDocView docView) {
        // This is the same as the bottom-left handler, but the moved corner is the top-right one
        // of the exact clip.
        try {
            final AbstractSelectionData selectionData = getSelectionData();

            if (selectionData instanceof SelectionDraggedRadiusData) {
                final SelectionDraggedRadiusData selectionDnD = (SelectionDraggedRadiusData) selectionData;
                // This handler reads the circle from the selection data, which draggedPressed set
                // to the object.
                final Circle2DDesign circle2dSelect = selectionDnD.getElement();
                final RectangleClip2D objClip = circle2dSelect.getClippingExactly();
                final Point point = mouseEvent.getPoint();
                final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
                final Point2D ptCur = docVisuInfo.getPoint2D(0, point);

                /*
                 * Mouse move, so we change the end point !
                 * 
                 * We move the other side of the rectangle.
                 */
                final double translX = ptCur.getAbscisse() - selectionDnD.getPtDragStart().getAbscisse();
                final double translY = ptCur.getOrdonnee() - selectionDnD.getPtDragStart().getOrdonnee();
                final Point2D ptTopRight = objClip.getPointTopRight();
                final double distX = ptTopRight.getAbscisse() + translX;
                final double distY = ptTopRight.getOrdonnee() + translY;
                final Point2D zeroTmp = new Point2D(distX, distY);

                selectionDnD.setPointEnd(zeroTmp);

                final double lengthTmp = selectionDnD.getLength(docView);
                final Point2D center = circle2dSelect.getCircle().getCenter();
                final Circle2D circle2DTmp = new Circle2D(center, lengthTmp);
                final Circle2DDesign newCircle2D = new Circle2DDesign(circle2DTmp, circle2dSelect.getDefLine());

                newCircle2D.setSelected(1);
                selectionDnD.setElementToDraw(newCircle2D);

                final Rectangle clip = selectionDnD.calculRectangleClipping(docVisuInfo);

                docView.repaint(clip);
            }
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
            /*
             * Nothing to do. As long as the rectangle > 0., there is nothing.
             */
        } catch (final NotPossibleException e) {
            // Nothing to do
        }
    }
}
