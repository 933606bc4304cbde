package fr.zalrolor.kernel.view;

import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.data.GridView;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ObjDrawGridDocView extends AbstractObjTechnicalCut<AbstractDocView>
		implements IsTechnicalDrawGrid<AbstractDocView> {
	/** UID. */
	private static final long serialVersionUID = 1L;

	@Override
	public void drawGrid(final Graphics2D gr, final RectangleClip2D rectClip) {
		// The caller's colour is restored in finally, so it survives even when drawing throws.
		final Color old = gr.getColor();
		try {
			final AbstractDocView docView = getObj();
			final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
			final double factor = docVisuInfo.getScale();
			final GridView grid = docView.getGrid();
			final boolean actif = grid.isActive();
			final boolean visu = grid.isVisualization();
			final double gridVal = grid.getValue();
			final double step = gridVal * factor;
			// Nothing is drawn without a clipping rectangle, or when the grid is inactive or
			// hidden.
			if (rectClip != null && actif && visu) {
				final int valmin = 10;
				final double min = docVisuInfo.getMillimeters(1, valmin);
				int count = 0;
				double val;
				// The mark spacing is the smallest multiple of step that reaches min, and never
				// less than one step. For example, step 2 and min 5 give 6.
				do {
					count++;
					val = step * count;
				} while (val < min);
				final double tab = val;
				gr.setColor(Color.BLUE);
				final RectangleClip2D docDef = docVisuInfo.getDocDef();
				final Point2D pointTopclip = docDef.getPointTopLeft();
				// The drawable area is the sheet shrunk by 8 on every side: 6 plus a margin of 2.
				final int clipcart = 6;
				final int delta = 2;
				final Point2D pointTop = new Point2D(pointTopclip.getAbscisse()
						+ clipcart + delta, pointTopclip.getOrdonnee() - (clipcart + delta));
				final double width = docDef.getWidth() - 2 * (clipcart + delta);
				final double height = docDef.getHeight() - 2 * (clipcart + delta);
				// Bounds are the drawable area intersected with the clipping rectangle widened by
				// 1, so marks on the clip edge are kept.
				final double valMinAbs = Math.max(pointTop.getAbscisse(), rectClip.getPointTopLeft().getAbscisse() - 1);
				final double valMaxAbs = Math.min(pointTop.getAbscisse() + width, rectClip.getPointBottomRight()
						.getAbscisse() + 1);
				final double valMinOrd = Math.max(pointTop.getOrdonnee() - height, rectClip.getPointBottomRight()
						.getOrdonnee() - 1);
				final double valMaxOrd = Math.min(pointTop.getOrdonnee(), rectClip.getPointTopLeft().getOrdonnee() + 1);
				// Snaps the lower bound to the nearest grid multiple. The helpers below step up
				// once when rounding fell under it; for example, tab 6 and min 13 round to 12,
				// then become 18.
				final double coordCurX = Math.floor(valMinAbs / tab + 0.5) * tab;
				final double coordCurY = Math.floor(valMinOrd / tab + 0.5) * tab;
				final double valInfiX = getValInfX(tab, valMinAbs, coordCurX);
				final double valInfiY = getValInfY(tab, valMinOrd, coordCurY);
				// Grid points inside arrays, texts or the shown cartouche are not drawn.
				final List<RectangleClip2D> listBoundTest = getClippingObjectList();
				for (double i = valInfiX; i <= valMaxAbs; i += tab) {
					for (double j = valInfiY; j <= valMaxOrd; j += tab) {
						final Point2D curPoint = new Point2D(i, j);
						final boolean inside = insideList(listBoundTest, curPoint);
						if (!inside) {
							final Point pt = docVisuInfo.getPoint(1, curPoint);
							// Each grid point is a small plus, three pixels wide and high.
							gr.drawLine(pt.x - 1, pt.y, pt.x + 1, pt.y);
							gr.drawLine(pt.x, pt.y - 1, pt.x, pt.y + 1);
						}
					}
				}
			}
		} finally {
			gr.setColor(old);
		}
	}

	private List<RectangleClip2D> getClippingObjectList() {
		final AbstractDocView docView = getObj();
		final Document doc = docView.getDoc();
		final Collection<Array2DDesign> listArrays = doc.<Array2DDesign>getListElement(Array2DDesign.class);
		final Collection<Text2DDesign> listTextes = doc.<Text2DDesign>getListElement(Text2DDesign.class);
		// One extra slot for the cartouche.
		final List<RectangleClip2D> listBoundTest = new ArrayList<>(listArrays.size() + listTextes.size() + 1);
		for (final AbstractElementDesign<?> elemArray : listArrays) {
			listBoundTest.add(elemArray.getClipping());
		}
		for (final AbstractElementDesign<?> elemText : listTextes) {
			listBoundTest.add(elemText.getClipping());
		}
		if (docView.isDrawCartouche()) {
			listBoundTest.add(docView.getDoc().getCartouche().getClipping());
		}
		return listBoundTest;
	}

	/**
	 * Return The real minimum X limit value inside the clipping.
	 * @param gridVal the grid value
	 * @param valMinAbs the minimum clipping value
	 * @param coordCurX the current X value
	 * @return the real minimum X limit value inside the clipping
	 */
	private static double getValInfX(final double gridVal, final double valMinAbs, final double coordCurX) {
		final double valInfiX;
		if (coordCurX < valMinAbs) {
			valInfiX = coordCurX + gridVal;
		} else {
			valInfiX = coordCurX;
		}
		return valInfiX;
	}

	/**
	 * Return The real minimum Y limit value inside the clipping.
	 * @param gridVal the grid value
	 * @param valMinOrd the minimum clipping value
	 * @param coordCurY the current Y value
	 * @return the real minimum Y limit value inside the clipping
	 */
	private static double getValInfY(final double gridVal, final double valMinOrd, final double coordCurY) {
		final double valInfiY;
		if (coordCurY < valMinOrd) {
			valInfiY = coordCurY + gridVal;
		} else {
			valInfiY = coordCurY;
		}
		return valInfiY;
	}

	/**
	 * Return <code>true</code> if the specified point is inside a real clipping.
	 * @param listBoundTest list of clipping
	 * @param curPoint the specified point
	 * @return <code>true</code> if the specified point is inside a real clipping
	 */
	private static boolean insideList(final List<RectangleClip2D> listBoundTest, final Point2D curPoint) {
		// An empty list returns false, so every grid point is drawn.
		for (final RectangleClip2D clipping : listBoundTest) {
			if (clipping.inside(curPoint)) {
				return true;
			}
		}
		return false;
	}
}
