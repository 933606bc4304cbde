/*
 * Supplies the user messages for a segment design: each of the seven methods hands a fixed French
 * sentence to the shared translation instance and returns its answer, which may be null as the
 * annotations allow. None of them reads the attached segment or keeps state.
 */
package fr.zalrolor.kernel.segment;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * The messages about a segment design.
 */
final class ObjMessageSegment2DDesign extends AbstractObjTechnicalCut<Segment2DDesign>
		implements IsTechnicalMessage<Segment2DDesign> {

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	@Override
	@Nullable
	public String createdText() {
		// The translation instance is fetched again on every call rather than kept in a field, so
		// each text comes from whatever instance getInstance returns at that moment.
		return AbstractTranslation.getInstance().translateStr("Le segment a été créé.");
	}

	@Override
	@Nullable
	public String deletedText() {
		return AbstractTranslation.getInstance().translateStr("Le segment a été supprimé.");
	}

	@Override
	@Nullable
	public String existedText() {
		return AbstractTranslation.getInstance().translateStr("Le segment existe déjà.");
	}

	@Override
	@Nullable
	public String notCreatedText() {
		return AbstractTranslation.getInstance().translateStr("Le segment n’a pas été créé.");
	}

	@Override
	@Nullable
	public String notDeletedText() {
		return AbstractTranslation.getInstance().translateStr("Le segment n’a pas été supprimé.");
	}

	@Override
	@Nullable
	public String notExistedText() {
		return AbstractTranslation.getInstance().translateStr("Le segment n’existe pas.");
	}

	@Override
	@Nullable
	public String selectedText() {
		return AbstractTranslation.getInstance().translateStr("Le segment a été trouvé.");
	}
}
