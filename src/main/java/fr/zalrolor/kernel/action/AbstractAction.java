package fr.zalrolor.kernel.action;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Actions form a doubly linked chain through before and after; a composite treatment runs each
 * action in turn and only the last one calls the listener.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public abstract class AbstractAction {

	private boolean activePointInfo;
	@Nullable
	private AbstractActionListener actionListener;
	@Nullable
	private AbstractAction after;
	@Nullable
	private AbstractAction before;
	@Nullable
	private AbstractDocCtrl docCtrl;
	@Nullable
	private Point2DDesign pDocFound;
	@Nullable
	private PointControl pointInfo;

	/**
	 * @param docCtrlNew The document controler.
	 */
	AbstractAction(final AbstractDocCtrl docCtrlNew) {
		docCtrl = docCtrlNew;
		actionListener = null;
	}

	/**
	 * This method is to use when a treatment is composed, for example the composition of an action to select an element
	 * , and a transformation action. The action to select an element will be called after the transformation action.
	 *
	 * @param action The action.
	 */
	public final void addActionAfter(final AbstractAction action) {
		// Both links are set so the chain stays symmetric; any action already linked after this
		// one is replaced without being unlinked.
		after = action;
		action.before = this;
	}

	/**
	 * This method is to force deletion of object, you can use if you have a cycle reference where a object is point to
	 * another object and vice-versa.
	 */
	public void delete() {
		// Each link is cut on both sides before recursing, so the neighbour finds no way back here
		// and the whole chain is freed in both directions without endless recursion.
		if (after != null) {
			final AbstractAction next = after;
			after = null;
			next.before = null;
			next.delete();
		}
		if (before != null) {
			final AbstractAction prev = before;
			before = null;
			prev.after = null;
			prev.delete();
		}
		actionListener.reset();
		docCtrl = null;
		actionListener = null;
	}

	/**
	 * Draw the debug information (point for a try, ...).
	 *
	 * @param g2d         The render.
	 * @param view        The view of the document.
	 * @param rectClipped The clipped rectangle.
	 */
	public void draw(final Graphics2D g2d, final AbstractDocView view, final RectangleClip2D rectClipped) {
		final PointControl pI = getPointInfo();
		// Drawn only while the indicator is active, even when an old point info is still stored.
		if ((pI != null) && isPointInfo()) {
			pI.drawPointInfo(g2d, view);
		}
	}

	/**
	 * @return The action listener to the action for this model.
	 */
	@Nullable
	public AbstractActionListener getActionListener() {
		return actionListener;
	}

	/**
	 * Return a list with the objects selected with the previous action.
	 *
	 * @return The list of objects.
	 */
	@Nullable
	public List<IsGraphicDesign<?>> getAllObjectSelectedBefore() {
		// Walks back from the nearest previous action; only clicked actions with a selection
		// contribute, and with no previous action the list is empty.
		final List<IsGraphicDesign<?>> list = new ArrayList<>();
		IsGraphicDesign<?> elem;

		AbstractAction action = getActionBefore();
		while (action != null) {
			if (action instanceof AbstractActionClicked) {
				final AbstractActionClicked action2 = (AbstractActionClicked) action;
				elem = action2.getElemSelected();
				if (elem != null) {
					list.add(elem);
				}
			}
			action = action.getActionBefore();
		}
		return list;
	}

	/**
	 * @return The document controler.
	 */
	@Nullable
	public AbstractDocCtrl getDocCtrl() {
		return docCtrl;
	}

	/**
	 * Initialize the action.
	 */
	public void initialize() {
		// Data is reset before the message is printed.
		init();
		printMsg();
	}

	/**
	 * Initialize the data with to previous action data.
	 */
	public final void initRestore() {
		actionListener.initRestore();
	}

	/**
	 * @return True, indicate the cursor is near an object.
	 */
	public boolean isPointInfo() {
		return activePointInfo;
	}

	/**
	 * @param e    Details about a key being pressed.
	 * @param view View associated with the document.
	 * @return True if the event is launch one time.
	 */
	public abstract boolean keyPressed(final KeyEvent e, final AbstractDocView view);

	/**
	 * @param e Details about a key being releaased.
	 * @return True if the event is launch one time.
	 */
	public abstract boolean keyReleased(final KeyEvent e);

	/**
	 * @param e Details about a key being typed.
	 * @return True if the event is launch one time.
	 */
	public abstract boolean keyTyped(final KeyEvent e);

	/**
	 * @param e    Details about a click event.
	 * @param view The view of the document.
	 */
	public abstract void mouseClicked(final MouseEvent e, final AbstractDocView view);

	/**
	 * @param e    Details about a drag event.
	 * @param view The view of the document.
	 */
	public abstract void mouseDragged(final MouseEvent e, final AbstractDocView view);

	/**
	 * @param e The mouse event.
	 */
	public abstract void mouseEntered(final MouseEvent e);

	/**
	 * @param e The mouse event.
	 */
	public abstract void mouseExited(final MouseEvent e);

	/**
	 * @param e    Details about a move event.
	 * @param view The view of the document.
	 */
	public void mouseMoved(final MouseEvent e, final AbstractDocView view) {
		final Point point = e.getPoint();
		final DocVisuInfo ddi = view.getDocVisuInfo();
		final List<IsGraphicDesign<?>> oElemSelected = getAllObjectSelectedBefore();

		final Point2D p2DEvent = ddi.getPoint2D(0, point);
		final Point2DDesign p2DDesign = new Point2DDesign(p2DEvent);
		// The highlight from the last move is dropped unless a previous action selected that
		// point, so earlier choices stay visible.
		if (pDocFound != null) {
			if (!oElemSelected.contains(pDocFound)) {
				pDocFound.setSelectedInAction(false);
				view.repaint(pDocFound.getPoint());
				pDocFound = null;
			}
		}

		// Lookup order: an existing point first, then a line; a point lying on lines snaps through
		// the control points of its first line.
		Point2DDesign element = view.select(p2DDesign, Point2DDesign.class, 0);
		if (element != null) {
			final List<AbstractLineDesign<?>> oLstPointFound = element.getElementList();
			if (!oLstPointFound.isEmpty()) {
				final IsGraphicDesign<?> obj = oLstPointFound.get(0);
				findControlPoint(view, p2DDesign, (AbstractLineDesign<?>) obj);
			} else {
				pDocFound = element;
				final PointControl pointInfoNew = new PointControl(pDocFound.getPoint(), 1);
				// The old indicator is turned off before the new one is drawn, so both are
				// repainted.
				desactiveDrawPointInfo();
				activeDrawPointInfo(pointInfoNew);
				pDocFound.setSelectedInAction(true);
				view.repaint(pDocFound.getPoint());
			}
		} else {
			// Nothing is under the cursor any more, so a stale indicator is cleared before a line
			// is searched.
			if (activePointInfo) {
				desactiveDrawPointInfo();
			}
			final AbstractLineDesign<?> oLineFound = view.select(p2DDesign, AbstractLineDesign.class, 0);
			if (oLineFound != null) {
				findControlPoint(view, p2DDesign, oLineFound);
			}
		}
	}

	/**
	 * @param e    Details about a mouse being press.
	 * @param view The view of the document.
	 */
	public abstract void mousePressed(final MouseEvent e, final AbstractDocView view);

	/**
	 * @param e    Details about a mouse being release.
	 * @param view The view of the document.
	 */
	public void mouseReleased(final MouseEvent e, final AbstractDocView view) {
		if (activePointInfo) {
			desactiveDrawPointInfo();
		}
	}

	/**
	 * Reset the action.
	 */
	public void reset() {
		desactiveDrawPointInfo();

		final AbstractAction prevAction = getActionBefore();
		if (prevAction != null) {
			// Resetting walks back through every previous action, so cancelling one step clears
			// the indicators of the whole chain.
			prevAction.reset();
		}
	}

	/**
	 * @param newActionListener The action listener to set.
	 */
	public void setActionListener(final AbstractActionListener newActionListener) {
		actionListener = newActionListener;
	}

	/**
	 * Draw information for the cursor position, see pointInfo object.
	 *
	 * @param newPointInfo : True activate this mechanism.
	 */
	public void setPointInfo(final boolean newPointInfo) {
		activePointInfo = newPointInfo;
	}

	/**
	 * Use this method when you want execute the treatment of this action.
	 */
	public final void treat() {
		final AbstractAction actionNext = getActionAfter();
		if (actionNext == null) {
			// Last action in the chain: the listener runs the composed treatment.
			actionListener.treat();
		} else {
			// Not the last action in the chain: the view hands control to the next action instead
			// of running the treatment.
			getDocCtrl().setViewAction(actionNext);
		}
	}

	/**
	 * Create the point control around the cursor.
	 *
	 * @param pInfo The point information to set.
	 */
	protected final void activeDrawPointInfo(final PointControl pInfo) {
		activePointInfo = true;
		pointInfo = pInfo;
		// The controller is given the new point so the indicator around the cursor is painted.
		getDocCtrl().drawPointInfo(pointInfo);
	}

	/**
	 * Deactivate the point information and redraw the last one.
	 */
	protected final void desactiveDrawPointInfo() {
		activePointInfo = false;
		// The last point info is sent again so the controller can redraw its area; it is kept, and
		// only the flag stops draw() from showing it.
		if (pointInfo != null) {
			getDocCtrl().drawPointInfo(pointInfo);
		}
	}

	/**
	 * @param view        The view of the document.
	 * @param cursor      The actual cursor.
	 * @param lineDesign The line selected.
	 */
	protected void findControlPoint(final AbstractDocView view, final Point2DDesign cursor, final AbstractLineDesign<?> lineDesign) {
		boolean bFind = false;
		Point2DDesign p2DDesign;
		Point2DDesign paintPoint;
		PointControl pInfo = null;

		final int nbMagneticPoint = view.getLimit(lineDesign);
		// The first control point within the magnetic limit wins, in list order.
		for (final PointControl pCtrl : lineDesign.getPointControlList()) {
			final Point2D point2d = pCtrl.getPoint();
			p2DDesign = new Point2DDesign(point2d);
			if (KernelUtils.elementIsValid(p2DDesign, cursor, view, nbMagneticPoint)) {
				bFind = true;
				pInfo = pCtrl;
				paintPoint = view.selectPoint(p2DDesign);
				if (paintPoint != null) {
					// A document point is kept only when it lies exactly on the control point;
					// otherwise the indicator is shown with no document point highlighted.
					if (paintPoint.getPoint().equals(point2d)) {
						pDocFound = paintPoint;
					} else {
						pDocFound = null;
					}
				} else {
					pDocFound = null;
				}
				break;
			}
		}

		if (bFind) {
			desactiveDrawPointInfo();
			activeDrawPointInfo(pInfo);
			if (pDocFound != null) {
				pDocFound.setSelectedInAction(true);
				view.repaint(pDocFound.getPoint());
			}
		} else {
			// No control point is near enough: fall back to intersections, then to plain
			// construction points.
			findIntersectionPoint(view, cursor, lineDesign);
		}
	}

	/**
	 * Initialize the object data.
	 */
	protected void init() {
		// Subclasses that override this must call super so the point info starts out off.
		activePointInfo = false;
		pointInfo = null;
	}

	/**
	 * Display the information message for the user.
	 */
	protected abstract void printMsg();

	/**
	 * @param view   The view of the document.
	 * @param cursor The actual cursor.
	 */
	private void findConstructionPoint(final AbstractDocView view, final Point2DDesign cursor) {
		final Point2DDesign point = view.select(cursor, Point2DDesign.class, 0);
		if (point != null) {
			pDocFound = point;
			final PointControl pInfo = new PointControl(pDocFound.getPoint(), 1);
			activeDrawPointInfo(pInfo);
			pDocFound.setSelectedInAction(true);
			view.repaint(pDocFound.getPoint());
		} else {
			if (activePointInfo) {
				desactiveDrawPointInfo();
			}
		}
	}

	/**
	 * @param view       The view of the document.
	 * @param cursor     The actual cursor.
	 * @param lineDesign The line selected.
	 */
	private void findIntersectionPoint(final AbstractDocView view, final Point2DDesign cursor, final AbstractLineDesign<?> lineDesign) {
		PointControl pInfo = null;
		final Iterator<Point2DDesign> itPoint2D = view.findPointsIntersectionMagic(lineDesign, cursor).iterator();
		final int nbMagneticPoint = view.getLimit(lineDesign);

		Point2DDesign point2D = null;
		boolean bFind = false;

		// The first intersection within the magnetic limit wins; a document point found there is
		// used, otherwise the computed intersection itself.
		while (itPoint2D.hasNext()) {
			point2D = itPoint2D.next();
			if (KernelUtils.elementIsValid(point2D, cursor, view, nbMagneticPoint)) {
				pDocFound = view.selectPoint(point2D);
				if (pDocFound != null) {
					if (!pDocFound.equals(point2D)) {
						pDocFound = point2D;
					}
				} else {
					pDocFound = point2D;
				}
				bFind = true;
				pInfo = new PointControl(pDocFound.getPoint(), 4);
				break;
			}
		}

		if (bFind) {
			activeDrawPointInfo(pInfo);
			pDocFound.setSelectedInAction(true);
			view.repaint(pDocFound.getPoint());
		} else {
			// Last fallback when no intersection is near the cursor.
			findConstructionPoint(view, cursor);
		}
	}

	/**
	 * @return To get next action.
	 */
	@Nullable
	private AbstractAction getActionAfter() {
		return after;
	}

	/**
	 * @return To get previous action.
	 */
	@Nullable
	private AbstractAction getActionBefore() {
		return before;
	}

	/**
	 * @return ptInfo The point information to get or null.
	 */
	@Nullable
	private PointControl getPointInfo() {
		return pointInfo;
	}
}
