package fr.zalrolor.kernel.action;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.data.GridView;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public abstract class AbstractActionClicked extends AbstractAction {
	/**
	 * True between a press and release of ESC.
	 */
	private boolean bESC;
	@Nullable
	private Point2DDesign point;

	/**
	 * @param docCtrlNew The document controler.
	 */
	public AbstractActionClicked(final AbstractDocCtrl docCtrlNew) {
		super(docCtrlNew);
	}

	/**
	 * @return The object selected in the action.
	 */
	public abstract IsGraphicDesign<?> getElemSelected();

	/**
	 * @return The point found in a graphic document.
	 */
	@Nullable
	public Point2DDesign getPointFound() {
		return point;
	}

	/*
	 * (non-Javadoc)
	 * @see AbstractAction#init()
	 */
	@Override
	public void init() {
		super.init();
		bESC = false;
		point = null;
	}

	/*
	 * (non-Javadoc)
	 * @see AbstractAction#keyPressed(KeyEvent, AbstractDocView)
	 */
	@Override
	public boolean keyPressed(final KeyEvent e, final AbstractDocView view) {
		// Any key other than ESC clears the flag; only ESC returns true.
		bESC = e.getKeyCode() == KeyEvent.VK_ESCAPE;

		final boolean bESCorig = bESC;
		if (bESC) {
			// ESC resets this action and every previous one before the listener cancels the
			// treatment.
			reset();
			getActionListener().cancelAction();
		}
		return bESCorig;
	}

	/**
	 * @param e The key released.
	 */
	@Override
	public boolean keyReleased(final KeyEvent e) {
		boolean res = false;
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			bESC = false;
			res = true;
		}
		return res;
	}

	/*
	 * (non-Javadoc)
	 * @see AbstractAction#mousePressed(MouseEvent, AbstractDocView)
	 */
	@Override
	public void mousePressed(final MouseEvent e, final AbstractDocView view) {
		final int mouseButton = e.getButton();
		final int iMousePressed = e.getID();
		final Point point = e.getPoint();
		final DocVisuInfo ddi = view.getDocVisuInfo();

		// Only a left button press event is handled; other buttons and event ids leave the found
		// point unchanged.
		if ((mouseButton == MouseEvent.BUTTON1) && (iMousePressed == MouseEvent.MOUSE_PRESSED)) {
			final GridView oGridView = view.getGrid();

			final Point2D p2DEvent = ddi.getPoint2D(0, point);
			// Starts as the raw event position and is replaced by whatever the search below finds.
			this.point = new Point2DDesign(p2DEvent);

			Point2DDesign p2DDesign = this.point;
			// Search order: an existing point, then a line, then a nearby point or the grid.
			final Point2DDesign marker = view.select(p2DDesign, Point2DDesign.class, 0);
			if (marker != null) {
				this.point = marker;
				final List<AbstractLineDesign<?>> oLstPointFound = marker.getElementList();
				if (!oLstPointFound.isEmpty()) {
					final IsGraphicDesign<?> oElemFound = oLstPointFound.get(0);
					// The point found stays the marker here; findControlPoint only updates the
					// indicator.
					findControlPoint(view, p2DDesign, (AbstractLineDesign) oElemFound);
				} else {
					final Point2D p2DFound = marker.getPoint();
					activeDrawPointInfo(new PointControl(p2DFound, 1));
					marker.setSelectedInAction(true);
					view.repaint(p2DFound);
				}
			} else {
				final AbstractLineDesign<?> line = view.select(p2DDesign, AbstractLineDesign.class, 0);
				if (line != null) {
					treat(view, oGridView, p2DEvent, p2DDesign, line);
				} else {
					// Order matters: treatTwo may set point, and treatOne only snaps to the grid
					// when it did not.
					treatTwo(view, p2DDesign);
					treatOne(view, oGridView, p2DEvent);
				}
			}
		}
	}

	/**
	 * @param view        The view of the document.
	 * @param oGridView   The grid.
	 * @param p2DEvent    The coordinate of the event.
	 * @param p2DDesign   The point at the select line.
	 * @param lineDesign The line to select.
	 */
	private void treat(final AbstractDocView view, final GridView oGridView, final Point2D p2DEvent, final Point2DDesign p2DDesign, final AbstractLineDesign<?> lineDesign) {
		final List<PointControl> oLstPoint2D = lineDesign.getPointControlList();
		boolean bNoIntersection = true;
		PointControl pCtrlFound = null;
		final int nbMagneticPoint = view.getLimit(lineDesign);
		Point2DDesign point2DLoc2;

		// The first control point within the magnetic limit wins; an equal document point is
		// reused, otherwise a new design point is made at the control point.
		for (final PointControl pCtrl : oLstPoint2D) {
			final Point2DDesign point2dDesign = new Point2DDesign(pCtrl.getPoint());
			if (KernelUtils.elementIsValid(point2dDesign, p2DDesign, view, nbMagneticPoint)) {
				point2DLoc2 = view.selectPoint(point2dDesign);
				if (point2DLoc2 != null) {
					if (point2DLoc2.equals(point2dDesign)) {
						point = point2DLoc2;
					} else {
						point = point2dDesign;
					}
				} else {
					point = point2dDesign;
				}
				pCtrlFound = pCtrl;
				bNoIntersection = false;
				break;
			}
		}

		if (bNoIntersection) {
			// No control point is near enough: try intersections with other lines.
			treatThree(view, oGridView, p2DEvent, p2DDesign, lineDesign);
		} else {
			activeDrawPointInfo(pCtrlFound);
			point.setSelectedInAction(true);
			view.repaint(point.getPoint());
		}
	}

	/**
	 * @param view      The view on the document.
	 * @param oGridView The grid.
	 * @param p2DEvent  The point.
	 */
	private void treatOne(final AbstractDocView view, final GridView oGridView, final Point2D p2DEvent) {
		// After this method point is never null, so it can always be selected and repainted.
		if (point != null) {
			activeDrawPointInfo(new PointControl(point.getPoint(), 1));
		} else {
			desactiveDrawPointInfo();
			// No document point nearby: the event position is snapped to the grid.
			final Point2D p2DDoc = oGridView.treatGrid(p2DEvent);
			final Point2DDesign point2Ddesign = new Point2DDesign(p2DDoc);
			point = point2Ddesign;
		}
		point.setSelectedInAction(true);
		view.repaint(point.getPoint());
	}

	/**
	 * @param view       The view on the document.
	 * @param oGridView  The grid.
	 * @param p2DEvent   The point at the move action.
	 * @param p2DDesign  The point.
	 * @param lineDesign The first object selected.
	 */
	private void treatThree(final AbstractDocView view, final GridView oGridView, final Point2D p2DEvent, final Point2DDesign p2DDesign, final AbstractLineDesign<?> lineDesign) {
		boolean bNoIntersection = true;
		PointControl pCtrl = null;
		Point2DDesign point2DLoc;

		final Iterator<Point2DDesign> oItPt = view.findPointsIntersectionMagic(lineDesign, p2DDesign).iterator();
		final int nbMagneticPoint = view.getLimit(lineDesign);
		while (oItPt.hasNext()) {
			point2DLoc = oItPt.next();
			if (KernelUtils.elementIsValid(point2DLoc, p2DDesign, view, nbMagneticPoint)) {
				point = view.selectPoint(point2DLoc);
				if (point != null) {
					if (!point.equals(point2DLoc)) {
						point = point2DLoc;
					}
				} else {
					point = point2DLoc;
				}
				bNoIntersection = false;
				pCtrl = new PointControl(point.getPoint(), 4);
				break;
			}
		}

		// No intersection is near enough: fall back to a nearby point or the grid, in the same
		// order as a click on empty space.
		if (bNoIntersection) {
			treatTwo(view, p2DDesign);
			treatOne(view, oGridView, p2DEvent);
		} else {
			activeDrawPointInfo(pCtrl);
			point.setSelectedInAction(true);
			view.repaint(point.getPoint());
		}
	}

	/**
	 * @param view      The view of the document.
	 * @param p2DDesign The point where we are looking for a line.
	 */
	private void treatTwo(final AbstractDocView view, final Point2DDesign p2DDesign) {
		point = view.selectPoint(p2DDesign);
		// Uses a fixed tolerance of 10 rather than the view limit used for lines.
		if (!KernelUtils.elementIsValid(point, p2DDesign, view, 10)) {
			point = null;
		}
	}
}
