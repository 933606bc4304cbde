package fr.zalrolor.kernel.arcellipse;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * The message of the arc ellipse after different operation.
 *
 */
final class ObjMessageArcEllipse2DDesign extends AbstractObjTechnicalCut<ArcEllipse2DDesign>
implements IsTechnicalMessage<ArcEllipse2DDesign> {
	
	/**
	 * The class version
	 */
	static final private long serialVersionUID = 8439251385175626870L;

	/**
	 * Give the text for the message.
	 * @return the text for the message.
	 */
	@Override public @Nullable String createdText() {
		// Each method takes the shared translation instance at call time, so the text follows
		// whatever language that instance holds when the message is built.
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		// The French sentence is the text handed to the translator, so its wording and its
		// typographic apostrophes (’ rather than ') must stay exactly as the translations expect.
		// The same holds for every message below.
		return translation.translateStr("L’arc d’ellipse a été créé.");
	}

	/**
	 * Give the text for the message.
	 * @return the text for the message.
	 */
	@Override public @Nullable String deletedText() {
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		return translation.translateStr("L’arc d’ellipse a été supprimé.");
	}

	/**
	 *  Give the text for the message.
	 * @return the text for the message.
	 */
	@Override public @Nullable String existedText() {
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		return translation.translateStr("L’arc d’ellipse existe déjà.");
	}

	/**
	 *  Give the text for the message.
	 * @return the text for the message.
	 */
	@Override public @Nullable String notCreatedText() {
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		return translation.translateStr("L’arc d’ellipse n’a pas été créé.");
	}

	/**
	 *  Give the text for the message.
	 * @return the text for the message.
	 */
	@Override public @Nullable String notDeletedText() {
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		return translation.translateStr("L’arc d’ellipse n’a pas été supprimé.");
	}

	/**
	 * Give the text for the message.
	 * @return the text for the message.
	 */
	@Override public @Nullable String notExistedText() {
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		return translation.translateStr("L’arc d’ellipse n’existe pas.");
	}

	/**
	 * Give the text for the message.
	 * @return the text for the message.
	 */
	@Override public @Nullable String selectedText() {
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		return translation.translateStr("L’arc d’ellipse a été trouvé.");
	}

}
