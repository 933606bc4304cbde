package fr.zalrolor.kernel.view;

import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.repere.Repere2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Build the class to draw the list of elements used by the clipping of the view.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
class ObjDrawDocDrawDocView extends AbstractObjTechnicalCut<AbstractDocView>
        implements IsTechnicalDrawDocDraw<AbstractDocView> {
	/** UID. */
	private static final long serialVersionUID = 1L;

	@Override
	public void drawCartouche(final Graphics2D gr, final StrokePool stroPool,
			final RectangleClip2D rectClip, final boolean prinFlag) {
		final AbstractDocView view = getObj();
		final Document document = view.getDoc();
		document.getCartouche().draw(gr, 1, stroPool, rectClip, null, view.getDocVisuInfo(), prinFlag, false);
	}

	@Override
	public void drawDocDraw(final Graphics2D gr, final StrokePool stroPool,
			final RectangleClip2D rectClip) {
		drawElement(gr, stroPool, rectClip, true);
		if (getObj().isDrawRepere()) {
			drawRepere(gr, stroPool, rectClip, true);
		}
		if (getObj().isDrawPoints()) {
			drawIsPoint(gr, stroPool, rectClip, true);
		}
	}

	private void drawElement(final Graphics2D gr, final StrokePool stroPool,
			final RectangleClip2D rectClip, final boolean prinFlag) {
		final Clipping clipping = getObj().getClipping();
		if (clipping != null) {
			final List<AbstractElementDesign<?>> listElement = clipping.getElems(rectClip);
			drawElementPanel(listElement, gr, stroPool, rectClip, prinFlag);
		}
	}

	/**
	 * Draw the element panel.
	 * @param listElement List element
	 * @param gr   Graphics
	 * @param stroPool Stroke pool
	 * @param rectClip Clipping rectangle
	 * @param prinFlag    True if print actions
	 */
	private void drawElementPanel(final List<AbstractElementDesign<?>> listElement,
			final Graphics2D gr,
			final StrokePool stroPool,
			final RectangleClip2D rectClip,
			final boolean prinFlag) {
		ParallelListElemDraw.drawDirectList(gr, stroPool, rectClip, prinFlag, getObj(), null, listElement);
	}

	/**
	 * Define the draw of the Point intersection.
	 * @param gr   Graphics
	 * @param stroPool Stroke pool
	 * @param rectClip Clipping rectangle
	 * @param prinFlag    True if print actions
	 */
	private void drawIsPoint(final Graphics2D gr, final StrokePool stroPool,
			final RectangleClip2D rectClip,
			final boolean prinFlag) {
		final Clipping clipping = getObj().getClipping();
		final List<Point2DDesign> point2DList = clipping.getPoints(rectClip);
		drawIsPoint(point2DList, gr, stroPool, rectClip, prinFlag);
	}

	/**
	 * Define the draw of the Point intersection.
	 * @param point2DList Point 2D List
	 * @param gr   Graphics
	 * @param stroPool Stroke pool
	 * @param rectClip Clipping rectangle
	 * @param prinFlag    True if print actions
	 */
	private void drawIsPoint(final List<Point2DDesign> point2DList,
			final Graphics2D gr,
			final StrokePool stroPool,
			final RectangleClip2D rectClip,
			final boolean prinFlag) {
		final DocVisuInfo docVisuInfo = getObj().getDocVisuInfo();
		final List<Point2DDesign> maxList = new ArrayList<>(point2DList);
		final int size = getObj().getDoc().getSelectedList().size();
		final int sizeMaxsPointfCalculate = 10;
		if (size >= sizeMaxsPointfCalculate) {
			for (final Point2DDesign point : maxList) {
				point.draw(gr, 0, stroPool, rectClip, null, docVisuInfo, prinFlag, false);
			}
		} else {
			for (final Point2DDesign point : maxList) {
				if (isDraw(point)) {
					point.draw(gr, 0, stroPool, rectClip, null, docVisuInfo, prinFlag, false);
				}
			}
		}
	}

	private void drawRepere(final Graphics2D gr, final StrokePool stroPool, final RectangleClip2D rectClip,
			final boolean prinFlag) {
		final AbstractDocView view = getObj();
		final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
		final Repere2DDesign repere = view.getRepere();
		if (repere.getSelected() == 1) {
			repere.drawSelected(gr, 0, stroPool, view, rectClip, null, prinFlag, false);
		} else {
			repere.draw(gr, 0, stroPool, rectClip, null, docVisuInfo, prinFlag, false);
		}
	}

	private static boolean isDraw(final Point2DDesign val) {
		final List<AbstractLineDesign<?>> elems = val.getElementList();
		for (final AbstractLineDesign elem : elems) {
			if (elem instanceof IsSelectedDesign
					&& ((IsSelectedDesign) elem).getSelected() != 0) {
				return false;
			}
		}
		return true;
	}
}
