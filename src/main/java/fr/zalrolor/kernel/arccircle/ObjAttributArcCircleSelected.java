package fr.zalrolor.kernel.arccircle;

import fr.zalrolor.kernel.selection.ObjAttributSelected;

/**
 * Cette classe regroupe les objets associés à un arc de cercle sélectionné :
 * l'objet sélectionné, le dessin, le clavier, la souris et les transformations.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
class ObjAttributArcCircleSelected extends ObjAttributSelected<ArcCircle2DDesign> {

	/**
	 * Constructeur.
	 */
	ObjAttributArcCircleSelected() {
		super(new ObjectArcCircleSelected(), new ObjSelectedDrawArcCircle2DDesign(), new ObjSelectedKeyArcCircle2DDesign(),
				new ObjSelectedMouseArcCircle2DDesign(), new ObjSelectedTransformArcCircle2DDesign());
	}
}
