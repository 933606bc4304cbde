package fr.zalrolor.kernel.segment;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.data.GridView;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionSegmentData;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A class with the "selected" properties of the segment. donc two point are
 * available. selected have one point "magnet" and a point "drag" state.
 *
 */
final class ObjectSegmentSelected extends ObjectDefaultSelected<Segment2DDesign> {

	/**
	 * The constructor.
	 */
	ObjectSegmentSelected() {
		super();
	}

	/**
	 * The treatment of "drag point" action.
	 *
	 * @param evt
	 *            the MouseEvent
	 * @param dView
	 *            the JPanel
	 * @param p1
	 *            the fixed point
	 * @param p2
	 *            the dragged point
	 * @param draggedPoint1
	 *            indicates if dragg the first point or not
	 */
	public void draggedPointMouseDragged(final MouseEvent evt, final AbstractDocView dView, final Point2D p1,
			final Point2D p2, final boolean draggedPoint1) {
		// p2 is the dragged end at its position when pressed. The vector is always measured from
		// the press point, so every event recomputes the whole move rather than adding to the last
		// one.
		try {
			final AbstractSelectionData selection = this.getSelectionData();
			final DocVisuInfo info = dView.getDocVisuInfo();
			if (selection instanceof SelectionSegmentData) {
				final SelectionSegmentData selectSegm = (SelectionSegmentData) selection;
				final GridView grille = dView.getGrid();
				final Point2D point = info.getPoint2D(0, evt.getPoint());
				final Point2D ancientPoint = selectSegm.getPointStart();
				// No redraw happens while the pointer is still on the press point.
				if (!ancientPoint.equals(point)) {
					if (grille.isActive() && grille.isMagnet()) {
						/*
						 * si la grille est active et asservie.
						 */
						//le vecteur parcouru lors du drag
						final Vector2D vParc = new Vector2D(ancientPoint, point);
						final Point2D pt2 = p2.translation(vParc.getAbscisse(), vParc.getOrdonnee());
						// le vecteur entre le point du segment et le point de grille.
						final Vector2D vGrille = this.makeVector(p2, grille.treatGrid(pt2));
						// Snapping to a control point takes precedence. The grid snap is used only
						// when translate finds nothing.
						Vector2D v = this.translateToPoint(dView, vParc, p2);
						if (v == null) {
							v = vGrille;
						}
						if (v != null) {
							selectSegm.setTranslation(v);
							final Point2D newPoint = p2.translation(v.getAbscisse(), v.getOrdonnee());
							if (draggedPoint1) {
								this.drawElementEnd(dView, this.getObj().newObjPoint(p1, newPoint));
							} else {
								this.drawElementEnd(dView, this.getObj().newObjPoint(newPoint, p1));
							}
						}
					} else {
						final Vector2D vParc = new Vector2D(ancientPoint, point);
						// le vecteur est arrondi au nombre entier le plus proche.
						double xP2D = Math.floor(vParc.getAbscisse() + 0.5D);
						double yP2D = Math.floor(vParc.getOrdonnee() + 0.5D);
						Vector2D vGrille = null;
						// A vector that rounds to zero leaves vGrille null, so nothing is redrawn
						// unless a control point snap is found.
						if (!((Double.compare(xP2D, 0.D) == 0) && (Double.compare(yP2D, 0.D) == 0))) {
							vGrille = new Vector2D(xP2D, yP2D);
						}
						Vector2D v = this.translateToPoint(dView, vParc, p2);
						if (v == null) {
							v = vGrille;
						}
						if (v != null) {
							selectSegm.setTranslation(v);
							final Point2D newPoint = p2.translation(v.getAbscisse(), v.getOrdonnee());
							if (draggedPoint1) {
								this.drawElementEnd(dView, this.getObj().newObjPoint(p1, newPoint));
							} else {
								this.drawElementEnd(dView, this.getObj().newObjPoint(newPoint, p1));
							}
						}
					}
				}
			}
		} catch (final NullVector2DException nullVector2DException) {
			// The exception is rethrown as unchecked.
			throw new NeverHappendException(nullVector2DException);
		}
	}

	/**
	 * The treatment of the release of a dragged point.
	 *
	 * @param evt
	 *            the MouseEvent
	 * @param dColor
	 *            the document controller
	 * @param dView
	 *            the JPanel
	 * @param p1
	 *            the fixed point
	 * @param p2
	 *            the dragged point
	 * @param draggedPoint1
	 *            indicates if dragg the first point or not
	 */
	public void draggedPointMouseReleased(final MouseEvent evt, final AbstractDocCtrl dColor,
			final AbstractDocView dView, final Point2D p1, final Point2D p2, final boolean draggedPoint1) {
		// Replays the drag at the release position first, so the final end point matches the last
		// preview before the release is finished.
		this.draggedPointMouseDragged(evt, dView, p1, p2, draggedPoint1);
		this.mouseReleasedEnd(evt, dColor, dView);
	}

	/**
	 * The treatment of "select dragged point" action.
	 *
	 * @param evt
	 *            the MouseEvent
	 * @param dView
	 *            the JPanel
	 * @param pointDecal
	 *            the pointDecal
	 */
	public void pointPressed(final MouseEvent evt, final AbstractDocView dView, final int pointDecal) {
		final Point point = evt.getPoint();
		final DocVisuInfo info = dView.getDocVisuInfo();
		final Point2D pt2 = info.getPoint2D(0, point);
		final SelectionSegmentData selection = new SelectionSegmentData();
		// The press point becomes the origin of every drag vector until the selection data is
		// cleared.
		selection.setPointStart(pt2);
		selection.setElement(this.getObj());
		// The caller passes 1 or 2, and the mouse handlers read this type back to choose which end
		// to drag.
		selection.setType(pointDecal);
		this.setSelectionData(selection);
		selection.calculRectangleClipping(info);
	}

	/**
	 * @param dView
	 *            the JPanel
	 * @param vect
	 *            the vector translation
	 * @param pt
	 *            the point
	 * @return the vector
	 * @throws NullVector2DException
	 *             If the norm is null.
	 */
	@Nullable
	private Vector2D translateToPoint(final AbstractDocView dView, final Vector2D vect, final Point2D pt)
			throws NullVector2DException {
		// translate is given one control point at pt. Null is returned when it produces no vector.
		final List<PointControl> recept = new ArrayList<>();
		recept.add(new PointControl(pt, 2));
		return this.translate(dView, vect, recept);
	}

	/**
	 * Sets the hand cursor when the mouse is over a point handle of the obj.
	 *
	 * @param evt
	 *            the MouseEvent
	 */
	public static void handlerPointMouseMoved(final MouseEvent evt) {
		// Throws ClassCastException if the event source is not a JPanel.
		final JPanel panel = (JPanel) evt.getSource();
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

}
