package fr.zalrolor.kernel.arccircle;

import fr.zalrolor.kernel.selection.ObjDefaultSelectedKey;

/**
 * La classe permet la selection d'un arc de cercle au clavier.
 */
final class ObjSelectedKeyArcCircle2DDesign extends ObjDefaultSelectedKey<ArcCircle2DDesign> {
	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = 353737828493732084L;

	/**
	 * Constructeur.
	 */
	ObjSelectedKeyArcCircle2DDesign() {
		// Keyboard selection comes entirely from ObjDefaultSelectedKey; nothing here is specific
		// to arcs.
		super();
	}
}
