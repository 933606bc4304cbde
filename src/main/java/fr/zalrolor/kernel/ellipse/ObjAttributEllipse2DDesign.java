package fr.zalrolor.kernel.ellipse;

import fr.zalrolor.kernel.circle.IsAttributClose2DDesign;
import fr.zalrolor.kernel.segment.ObjAttributGraphicDesign;

/**
 * This class is a container of the objects associated to the attributes of an ellipse design:
 * distance, selection in action, messages, dichotomy search and closed line.
 */
class ObjAttributEllipse2DDesign extends ObjAttributGraphicDesign<Ellipse2DDesign> implements IsAttributClose2DDesign<Ellipse2DDesign> {

	/**
	 * The close object.
	 */
	private final ObjCloseEllipse2DDesign close = new ObjCloseEllipse2DDesign();

	/**
	 * Constructor.
	 */
	ObjAttributEllipse2DDesign() {
		super(new ObjDistanceEllipse2DDesign(), new ObjInActionEllipse2DDesign(), new ObjMessageEllipse2DDesign(),
				new ObjDichotomySearchEllipse2DDesign());
	}

	/** {@inheritDoc} */
	@Override
	public ObjCloseEllipse2DDesign getObjClose() {
		return this.close;
	}

	/** {@inheritDoc} */
	@Override
	public void setObj(final Ellipse2DDesign ellipse) {
		super.setObj(ellipse);
		this.close.setObj(ellipse);
	}
}
