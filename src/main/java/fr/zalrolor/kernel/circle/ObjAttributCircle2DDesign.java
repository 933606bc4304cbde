package fr.zalrolor.kernel.circle;

import fr.zalrolor.kernel.segment.ObjAttributGraphicDesign;

/**
 * This class is a container of the objects associated to the attributes of a circle design.
 */
class ObjAttributCircle2DDesign extends ObjAttributGraphicDesign<Circle2DDesign> implements IsAttributClose2DDesign<Circle2DDesign> {

    /**
     * close object
     */
    private final ObjCloseCircle2DDesign close;

    /**
     * Constructor of the object container of the attribute of the design.
     *
     */
    ObjAttributCircle2DDesign() {
        // The close helper is not handed to the superclass, so it is kept and bound here.
        super(new ObjDistanceCircle2DDesign(), new ObjInActionCircle2DDesign(), new ObjMessageCircle2DDesign(), new ObjDichotomySearchCircle2DDesign());
        this.close = new ObjCloseCircle2DDesign();
    }

    @Override
    public ObjCloseCircle2DDesign getObjClose() {
        return this.close;
    }

    /**
     * This method sets the associated object.
     *
     * @param paramObj is the associated object.
     */
    @Override
    public void setObj(final Circle2DDesign paramObj) {
        super.setObj(paramObj);
        // Without this call, the close helper would never be given its circle.
        this.close.setObj(paramObj);
    }
}
