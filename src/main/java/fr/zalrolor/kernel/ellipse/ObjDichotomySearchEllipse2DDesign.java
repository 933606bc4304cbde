package fr.zalrolor.kernel.ellipse;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;

/**
 * This class gives the dichotomy search keys of an ellipse design: its center, its radii and its angle.
 */
final class ObjDichotomySearchEllipse2DDesign extends AbstractObjDichotomySearchDesign<Ellipse2DDesign> {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	/** {@inheritDoc} */
	@Override
	public KeysDichotomySearch getKeysList() {
		final KeysDichotomySearch keys = new KeysDichotomySearch();
		final Ellipse2D ellipse = getObj().getEllipse();
		keys.addAll(ellipse.getCenter().getKeysList());
		keys.add(ellipse.getRadius1());
		keys.add(ellipse.getRadius2());
		keys.add(ellipse.getAlpha());
		return keys;
	}
}
