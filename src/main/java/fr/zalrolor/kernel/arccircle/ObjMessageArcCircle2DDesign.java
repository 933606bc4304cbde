/*
 * Supplies the user-facing messages for the outcomes of an arc-of-circle operation: created,
 * deleted, already existing, not created, not deleted, not existing and found. Each method passes
 * its French sentence to the shared translation instance on every call and returns that result,
 * which may be null.
 */
package fr.zalrolor.kernel.arccircle;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * Cette classe permet les messages techniques.
 */
final class ObjMessageArcCircle2DDesign extends AbstractObjTechnicalCut<ArcCircle2DDesign> implements
		IsTechnicalMessage<ArcCircle2DDesign> {

	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	/**
	 * Constructeur.
	 */
	ObjMessageArcCircle2DDesign() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	@Nullable
	public String createdText() {
		// The translation singleton is fetched anew on each call rather than kept in a field, so
		// the instance current at call time is always the one used; the same pattern repeats in
		// every method below.
		return AbstractTranslation.getInstance().translateStr("L’arc de cercle a été créé.");
	}

	/** {@inheritDoc} */
	@Override
	@Nullable
	public String deletedText() {
		return AbstractTranslation.getInstance().translateStr("L’arc de cercle a été supprimé.");
	}

	/** {@inheritDoc} */
	@Override
	@Nullable
	public String existedText() {
		return AbstractTranslation.getInstance().translateStr("L’arc de cercle existe déjà.");
	}

	/** {@inheritDoc} */
	@Override
	@Nullable
	public String notCreatedText() {
		return AbstractTranslation.getInstance().translateStr("L’arc de cercle n’a pas été créé.");
	}

	/** {@inheritDoc} */
	@Override
	@Nullable
	public String notDeletedText() {
		return AbstractTranslation.getInstance().translateStr("L’arc de cercle n’a pas été supprimé.");
	}

	/** {@inheritDoc} */
	@Override
	@Nullable
	public String notExistedText() {
		return AbstractTranslation.getInstance().translateStr("L’arc de cercle n’existe pas.");
	}

	/** {@inheritDoc} */
	@Override
	@Nullable
	public String selectedText() {
		return AbstractTranslation.getInstance().translateStr("L’arc de cercle a été trouvé.");
	}
}
