package fr.zalrolor.kernel.util;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.interfaces.HasDistance;
import fr.zalrolor.kernel.data.GridView;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsClippingDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.Utils;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * liste des fonctions utiles au fonctionnement du kernel.
 */
public final class KernelUtils {

	private KernelUtils() {
	}

	/**
	 * Teste si un point est proche d'un objet.
	 * @param obj instance a tester
	 * @param pointControl point a tester
	 * @param view la vue demandante
	 * @param tolerance la tolerance de distance
	 * @return true/false la distance entre le point et l'objet et inferieur a la tolerance
	 */
	public static boolean elementIsValid(final HasDistance obj, final Point2DDesign pointControl, final AbstractDocView view,
			final int tolerance) {
		boolean bool;
		if (obj != null) {
			final Point2D point = pointControl.getPoint();
			final double dist = obj.distance(point);
			// The model distance is converted to screen points, so tolerance is in points; a
			// distance equal to tolerance is rejected.
			final int distance = view.getDocVisuInfo().getPoints(0, dist);
			bool = distance < tolerance;
		} else {
			// A null object is never near any point.
			bool = false;
		}
		return bool;
	}

	/**
	 * Calcul des arrondis des valeurs.
	 * @param view la vue courante
	 * @param value la valeur a arrondir
	 * @param magnetGrid true pour l'arrondi large, false pour l'arrondi fin
	 * @return la valeur arrondis en tenant compte des reglages courant
	 */
	public static double floor(final AbstractDocView view, final double value, final boolean magnetGrid) {
		double rslt = value;
		final Document doc = view.getDoc();
		final String unit = doc.getUnit();
		final UnitMeasure unitMeasure = UnitMeasure.getInstance();
		final double coef = unitMeasure.getFactor(unit);

		final GridView grid = view.getGrid();
		final boolean isGrid = grid.isActive() && grid.isMagnet();
		// An active magnetic grid leaves the value unchanged here; rounding happens only when the
		// grid is off or not magnetic.
		if (!isGrid) {
			final double rcp;
			if (magnetGrid) {
				// The rounding step is the unit's coarse or fine step multiplied by the unit
				// factor.
				rcp = unitMeasure.getAroundBig(unit) * coef;
			} else {
				rcp = unitMeasure.getAroundSmall(unit) * coef;
			}
			rslt = Utils.floorInv(value, rcp);
		}
		return rslt;
	}

	/**
	 * @param info donnees de visualisation
	 * @param elem instances graphique
	 * @return la fenetre clipping de l'instance
	 */
	@Nullable
	public static Rectangle getClippingDesign(final DocVisuInfo info, final IsClippingDesign elem) {
		// Wraps the element so that single and list cases share one computation; the result is
		// null when the element has no clipping.
		final List<IsClippingDesign> list = new ArrayList<>();
		list.add(elem);
		return getClippingDesignList(info, list);
	}

	/**
	 * @param info donnees de visualisation
	 * @param elems liste d'instances graphique
	 * @return la fenetre clipping pour la liste d'instance
	 */
	@Nullable
	public static Rectangle getClippingDesignList(final DocVisuInfo info, final List<? extends IsClippingDesign> elems) {
		final List<Rectangle> list = new ArrayList<>(elems.size());
		for (final IsClippingDesign elem : elems) {
			final RectangleClip2D clipping = elem.getClipping();
			// One element without clipping makes the whole result null, even if the others have
			// one.
			if (clipping == null) {
			    return null;
			}
			final RectangleClip2D bounds = elem.getClippingExactly();

			final Rectangle boundsRect = elem.getClippingExactly(info);

			final Point2D clippingTop = clipping.getPointTopLeft();
			final Point2D clippingBot = clipping.getPointBottomRight();

			final Point2D boundsTop = bounds.getPointTopLeft();
			final Point2D boundsBot = bounds.getPointBottomRight();

			// Each margin is the gap, in points, between the clipping and the exact bounds of the
			// element.
			final int leftMin = -info.getPoints(1, clippingTop.getAbscisse()-boundsTop.getAbscisse());
			final int top = info.getPoints(1, clippingTop.getOrdonnee()-boundsTop.getOrdonnee());
			final int rightMin = info.getPoints(1, clippingBot.getAbscisse()-boundsBot.getAbscisse());
			final int downMin = -info.getPoints(1, clippingBot.getOrdonnee()-boundsBot.getOrdonnee());

			// The origin moves back by the left and top margins and each size grows by both
			// margins of its axis. For example, x=10, width 20, leftMin 3 and rightMin 2 give x=7
			// and width 25.
			final int x = boundsRect.x - leftMin;
			final int y = boundsRect.y - top;
			final int width = boundsRect.width + leftMin + rightMin;
			final int height = boundsRect.height + top + downMin;
			final Rectangle clippingRect = new Rectangle(x, y, width, height);

			list.add(clippingRect);
		}
		// The result is the union of every element rectangle, or null for an empty list.
		return getClip(list);
	}

	/**
	 * @param view la vue courante
	 * @param point le point a tester
	 * @return true/false le point est-il sur le document,
	 *    clipping du point dans le document
	 */
	public static boolean isValidDoc(final AbstractDocView view, final Point2DDesign point) {
		final DocVisuInfo info = view.getDocVisuInfo();
		final Point2D ptTest = point.getPoint();
		final Point2D ptReturn = info.clippingDocument(ptTest);
		// A point is on the document exactly when clipping it to the document leaves it unchanged,
		// as judged by Point2D.equals.
		return ptReturn.equals(ptTest);
	}

	/**
	 *  Mise a jour du flag selection.
	 * @param elementList les elements a traiter
	 * @param selectedInAction la valeur du flag
	 */
	public static void selectedInAction(final List<AbstractLineDesign<?>> elementList, final boolean selectedInAction) {
		// Sets the same flag on every element; an empty list changes nothing.
		for (final Iterator<AbstractLineDesign<?>> it = elementList.iterator(); it.hasNext();) {
			final AbstractLineDesign<?> elem = it.next();
			elem.setSelectedInAction(selectedInAction);
		}
	}

	/**
	 * Returns null for an empty list. Otherwise it returns the union of the rectangles, starting
	 * from the first non-null one.
	 */
	private static Rectangle getClip(final List<Rectangle> rectangles) {
		Rectangle recVisu = null;
		boolean first = true;
		for (final Rectangle rect : rectangles) {
			if (first) {
				recVisu = rect;
				if (recVisu != null) {
					first = false;
				}
			} else {
				if (recVisu != null) {
					recVisu = recVisu.union(rect);
				}
			}
		}
		return recVisu;
	}


}
