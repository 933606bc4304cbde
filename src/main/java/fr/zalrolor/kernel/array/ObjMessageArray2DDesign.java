/*
 * Supplies the status messages shown for array elements: each method passes a fixed French
 * sentence to the translator from AbstractTranslation.getInstance() and returns its result, which
 * the annotations mark as possibly null.
 */
package fr.zalrolor.kernel.array;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * this class exhibits messages to signal an element.
 * this class is serializable attributes permitted, then anonymous class bans
 *
 */
final class ObjMessageArray2DDesign extends AbstractObjTechnicalCut<Array2DDesign>
implements IsTechnicalMessage<Array2DDesign> {

	/**
	 * Fixed stream identifier; keep it unchanged if serialized instances must still be read back.
	 */
	private static final long serialVersionUID = 8439251385175626870L;

	/**
	 * Constructor.
	 */
	ObjMessageArray2DDesign() {
		// nothing
	}

	@Nullable
	@Override
	public String createdText() {
		// The exact French sentence, including the typographic apostrophe in the negative
		// messages, is what translateStr receives, so editing its wording changes its input.
		return AbstractTranslation.getInstance().translateStr("Le tableau a été créé.");
	}

	@Nullable
	@Override
	public String deletedText() {
		return AbstractTranslation.getInstance().translateStr("Le tableau a été supprimé.");
	}

	@Nullable
	@Override
	public String existedText() {
		return AbstractTranslation.getInstance().translateStr("Le tableau existe déjà.");
	}

	@Nullable
	@Override
	public String notCreatedText() {
		return AbstractTranslation.getInstance().translateStr("Le tableau n’a pas été créé.");
	}

	@Nullable
	@Override
	public String notDeletedText() {
		return AbstractTranslation.getInstance().translateStr("Le tableau n’a pas été supprimé.");
	}

	@Nullable
	@Override
	public String notExistedText() {
		return AbstractTranslation.getInstance().translateStr("Le tableau n’existe pas.");
	}

	@Nullable
	@Override
	public String selectedText() {
		return AbstractTranslation.getInstance().translateStr("Le tableau a été trouvé.");
	}

}
