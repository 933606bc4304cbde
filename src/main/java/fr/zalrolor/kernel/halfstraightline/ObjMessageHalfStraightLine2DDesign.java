/*
 * Supplies the user-facing texts for the creation, deletion, existence and lookup of a half-line.
 * Each method passes a fixed French source string through the AbstractTranslation singleton, so
 * the language shown follows the translation active at the time of the call.
 */
package fr.zalrolor.kernel.halfstraightline;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

//CHECKSTYLE.OFF: FinalClass|HideUtilityClassConstructor
/**
 * class for messages of the half straight line 2D.
 *
 */
final class ObjMessageHalfStraightLine2DDesign 
		extends AbstractObjTechnicalCut<HalfStraightLine2DDesign> 
		implements IsTechnicalMessage<HalfStraightLine2DDesign> {

    /**
     * Serial version UID.
     */
	private static final long serialVersionUID = 8439251385175626870L;

    /**
     * The string is translated on every call and not cached, so a change of translation affects
     * all later messages.
     */
    @Override
    @Nullable 
    public String createdText() {
        return AbstractTranslation.getInstance().translateStr("La demi-droite a été créée.");
    }

    @Override
    @Nullable 
    public String deletedText() {
        return AbstractTranslation.getInstance().translateStr("La demi-droite a été supprimée.");
    }

    @Override
    @Nullable 
    public String existedText() {
        return AbstractTranslation.getInstance().translateStr("La demi-droite existe déjà.");
    }

    /**
     * The not-prefixed texts report the failed counterparts of the creation, deletion and
     * existence messages above.
     */
    @Override
    @Nullable 
    public String notCreatedText() {
        return AbstractTranslation.getInstance().translateStr("La demi-droite n’a pas été créée.");
    }

    @Override
    @Nullable 
    public String notDeletedText() {
        return AbstractTranslation.getInstance().translateStr("La demi-droite n’a pas été supprimée.");
    }

    @Override
    @Nullable 
    public String notExistedText() {
        return AbstractTranslation.getInstance().translateStr("La demi-droite n’existe pas.");
    }

    @Override
    @Nullable 
    public String selectedText() {
        return AbstractTranslation.getInstance().translateStr("La demi-droite a été trouvée.");
    }
}
//CHECKSTYLE.ON: FinalClass|HideUtilityClassConstructor
