/*
 * Builds the array element's selection behaviour by passing the base class one new instance each
 * of the selection-properties, drawing, key, mouse and transform handlers for Array2DDesign.
 */
package fr.zalrolor.kernel.array;

import fr.zalrolor.kernel.selection.ObjAttributSelected;

/**
 * This class represents the operations function selected Array2D.
 */
class ObjAttributArraySelected extends ObjAttributSelected<Array2DDesign> {

    /**
     * Constructor.
     */
    ObjAttributArraySelected() {
    	super(
    			new ObjectArraySelected(),
    			new ObjSelectedDrawArray2DDesign(),
    			new ObjSelectedKeyArray2DDesign(),
    			new ObjSelectedMouseArray2DDesign(),
    			new ObjSelectedTransformArray2DDesign());
    }
}
