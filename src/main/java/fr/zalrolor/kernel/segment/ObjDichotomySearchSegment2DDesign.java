package fr.zalrolor.kernel.segment;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;
import fr.zalrolor.point.Point2D;

/**
 * This class manages the dichotomy search of a segment design: its keys are those of its two
 * extremities, the smaller first, so that a segment and its reverse have the same keys.
 */
final class ObjDichotomySearchSegment2DDesign extends AbstractObjDichotomySearchDesign<Segment2DDesign> {

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	@Override
	public KeysDichotomySearch getKeysList() {
		final KeysDichotomySearch keys = new KeysDichotomySearch();
		final Point2D startPoint = this.getObj().getSegment().getFirstPoint();
		final Point2D endPoint = this.getObj().getSegment().getSecondPoint();
		if (startPoint.compareTo(endPoint) <= 0) {
			keys.addAll(startPoint.getKeysList());
			keys.addAll(endPoint.getKeysList());
		} else {
			keys.addAll(endPoint.getKeysList());
			keys.addAll(startPoint.getKeysList());
		}
		return keys;
	}
}
