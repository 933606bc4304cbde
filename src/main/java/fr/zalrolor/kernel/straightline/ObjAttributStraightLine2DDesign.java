package fr.zalrolor.kernel.straightline;

import fr.zalrolor.kernel.segment.ObjAttributGraphicDesign;

/**
 * Stocke l'ensemble des attributs d'un StraightLine2DDesign
 * Cette classe est en relation ètroite avec la classe StraightLine2DDesign
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
class ObjAttributStraightLine2DDesign extends ObjAttributGraphicDesign<StraightLine2DDesign> {

    /**
     * Constructeur
     */
    ObjAttributStraightLine2DDesign() {
        // The four helpers only get their owning line after construction, when the
        // StraightLine2DDesign constructor calls setObj(this).
        super(new ObjDistanceStraightLine2DDesign(),
                new ObjInActionStraightLine2DDesign(), new ObjMessageStraightLine2DDesign(),
                new ObjDichotomySearchStraightLine2DDesign());
    }
}
