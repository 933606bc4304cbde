/*
 * Bundles four per-point helpers for distance, selection state, messages and key search;
 * Point2DDesign's constructor later hands them their owning point through setObj.
 */
package fr.zalrolor.kernel.point;

import fr.zalrolor.kernel.segment.ObjAttributGraphicDesign;

class ObjAttributPoint2DDesign extends ObjAttributGraphicDesign<Point2DDesign> {


    ObjAttributPoint2DDesign() {
        super(new ObjDistancePoint2DDesign(), new ObjSelectedInActionPoint2DDesign(),
                new ObjMessagePoint2DDesign(), new ObjDichotomySearchPoint2DDesign());
    }


}
