package fr.zalrolor.kernel.arccircle;

import fr.zalrolor.kernel.segment.IsAttributExtremity2DDesign;
import fr.zalrolor.kernel.segment.ObjAttributGraphicDesign;

/**
 * Cette classe regroupe les objets associés aux attributs d'un arc de cercle dessiné :
 * la distance, la sélection en action, les messages, la recherche dichotomique et les extrémités.
 */
class ObjAttributArcCircle2DDesign extends ObjAttributGraphicDesign<ArcCircle2DDesign> implements IsAttributExtremity2DDesign<ArcCircle2DDesign> {

	/**
	 * Les extrémités de l'arc.
	 */
	private final ObjExtremityArcCircle2DDesign extremity = new ObjExtremityArcCircle2DDesign();

	/**
	 * Constructeur.
	 */
	ObjAttributArcCircle2DDesign() {
		super(new ObjDistanceArcCircle2DDesign(), new ObjInActionArcCircle2DDesign(), new ObjMessageArcCircle2DDesign(),
				new ObjDichotomySearchArcCircle2DDesign());
	}

	/** {@inheritDoc} */
	@Override
	public ObjExtremityArcCircle2DDesign getObjExtremity() {
		return this.extremity;
	}

	/** {@inheritDoc} */
	@Override
	public void setObj(final ArcCircle2DDesign arcCircle) {
		super.setObj(arcCircle);
		this.extremity.setObj(arcCircle);
	}
}
