package fr.zalrolor.kernel.segment;

import fr.zalrolor.kernel.selection.ObjAttributSelected;

/**
 * This class is a container of the objects associated to a segment design when it is selected:
 * its selection state (with the two draggable extremities), drawing, keyboard, mouse and transformations.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
class ObjAttributSegmentSelected extends ObjAttributSelected<Segment2DDesign> {

	/**
	 * Constructor.
	 */
	ObjAttributSegmentSelected() {
		super(new ObjectSegmentSelected(), new ObjSelectedDrawSegment2DDesign(), new ObjSelectedKeySegment2DDesign(),
				new ObjSelectedMouseSegment2DDesign(), new ObjSelectedTransformSegment2DDesign());
	}
}
