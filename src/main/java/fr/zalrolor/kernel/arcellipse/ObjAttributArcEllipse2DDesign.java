package fr.zalrolor.kernel.arcellipse;

import fr.zalrolor.kernel.segment.IsAttributExtremity2DDesign;
import fr.zalrolor.kernel.segment.ObjAttributGraphicDesign;

/**
 * This class stores attributs that define the capacities of the ellipse arc.<br>
 * An ellipse arc has :<br>
 * - <code>ObjDistanceArcEllipse2DDesign</code> : The class that gives the distance between an arc ellipse and a point. <br>
 * - <code>ObjExtremityArcEllipse2DDesign</code> : The class that define the points attached to the design element. <br>
 * - <code>ObjDichotomySearchArcEllipse2DDesign</code> : The class that gets the keys of the design ellipse arc. <br>
 */
class ObjAttributArcEllipse2DDesign extends ObjAttributGraphicDesign<ArcEllipse2DDesign> implements IsAttributExtremity2DDesign<ArcEllipse2DDesign> {
    /**
     * The extremity.
     */
    private final ObjExtremityArcEllipse2DDesign extremity = new ObjExtremityArcEllipse2DDesign();

    /**
     * Constructor.
     */
    ObjAttributArcEllipse2DDesign() {
        // Supplies the distance, in-action, message and dichotomy-search parts of an ellipse arc
        // to the graphic base.
        super(new ObjDistanceArcEllipse2DDesign(), new ObjInActionArcEllipse2DDesign(), new ObjMessageArcEllipse2DDesign(),
                new ObjDichotomySearchArcEllipse2DDesign());
    }

    @Override
    public ObjExtremityArcEllipse2DDesign getObjExtremity() {
        return extremity;
    }

    @Override
    public void setObj(final ArcEllipse2DDesign inObj) {
        // The superclass does not know the extremity part, so the owner is passed to it here as
        // well.
        super.setObj(inObj);
        extremity.setObj(inObj);
    }
}
