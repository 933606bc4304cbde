package fr.zalrolor.kernel.ellipse;

import fr.zalrolor.kernel.selection.ObjAttributSelected;

/**
 * This class is a container of the objects associated to a selected ellipse design:
 * the selected object, the drawing, the keyboard, the mouse and the transformations.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
class ObjAttributEllipseSelected extends ObjAttributSelected<Ellipse2DDesign> {

	/**
	 * Constructor.
	 */
	ObjAttributEllipseSelected() {
		super(new ObjectEllipseSelected(), new ObjSelectedDrawEllipse2DDesign(), new ObjSelectedKeyEllipse2DDesign(),
				new ObjSelectedMouseEllipse2DDesign(), new ObjSelectedTransformEllipse2DDesign());
	}
}
