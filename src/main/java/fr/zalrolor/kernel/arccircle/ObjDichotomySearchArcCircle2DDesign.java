package fr.zalrolor.kernel.arccircle;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;
import fr.zalrolor.point.Point2D;

/**
 * Cette classe donne les clés de recherche dichotomique d'un arc de cercle :
 * ses deux extrémités, dans l'ordre, puis son centre.
 */
final class ObjDichotomySearchArcCircle2DDesign extends AbstractObjDichotomySearchDesign<ArcCircle2DDesign> {

	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	/** {@inheritDoc} */
	@Override
	public KeysDichotomySearch getKeysList() {
		final KeysDichotomySearch keys = new KeysDichotomySearch();
		final ArcCircle2D arc = getObj().getArcCircle();
		final Point2D first = arc.getFirstPoint();
		final Point2D second = arc.getSecondPoint();
		if (first.compareTo(second) <= 0) {
			keys.addAll(first.getKeysList());
			keys.addAll(second.getKeysList());
		} else {
			keys.addAll(second.getKeysList());
			keys.addAll(first.getKeysList());
		}
		keys.addAll(arc.getCenter().getKeysList());
		return keys;
	}
}
