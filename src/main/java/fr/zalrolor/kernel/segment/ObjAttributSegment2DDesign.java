package fr.zalrolor.kernel.segment;

/**
 * This class is a container of the objects associated to the attributes of a segment design:
 * distance, "selected in action" state, messages, dichotomy search and extremities.
 */
class ObjAttributSegment2DDesign extends ObjAttributGraphicDesign<Segment2DDesign> implements IsAttributExtremity2DDesign<Segment2DDesign> {

	/**
	 * The extremity.
	 */
	private final ObjExtremitySegment2DDesign extremity = new ObjExtremitySegment2DDesign();

	/**
	 * Constructor.
	 */
	ObjAttributSegment2DDesign() {
		super(new ObjDistanceSegment2DDesign(), new ObjInActionSegment2DDesign(), new ObjMessageSegment2DDesign(),
				new ObjDichotomySearchSegment2DDesign());
	}

	@Override
	public ObjExtremitySegment2DDesign getObjExtremity() {
		return extremity;
	}

	/**
	 * This method sets the associated object.
	 *
	 * @param segment is the associated object.
	 */
	@Override
	public void setObj(final Segment2DDesign segment) {
		super.setObj(segment);
		extremity.setObj(segment);
	}
}
