/*
 * Supplies the status texts shown to the user for straight-line operations: a success and a
 * failure text for creation, deletion and existence, plus a single text for selection. Each method
 * passes a fixed French phrase through the shared translation singleton, fetched again on every
 * call.
 */
package fr.zalrolor.kernel.straightline;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * Gère les messages envoyés à l'utilisateur pour un StraightLine2DDesign
 *
 */
final class ObjMessageStraightLine2DDesign extends AbstractObjTechnicalCut<StraightLine2DDesign>
        implements IsTechnicalMessage<StraightLine2DDesign> {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    @Nullable
    public String createdText() {
        // Declared @Nullable, so callers must allow a null result from the translation lookup.
        return AbstractTranslation.getInstance()
                .translateStr("La droite a été créée.");
    }

    @Override
    @Nullable
    public String deletedText() {
        return AbstractTranslation.getInstance()
                .translateStr("La droite a été supprimée.");
    }

    @Override
    @Nullable
    public String existedText() {
        return AbstractTranslation.getInstance()
                .translateStr("La droite existe déjà.");
    }

    @Override
    @Nullable
    public String notCreatedText() {
        // The phrase uses the typographic apostrophe (’), as do the other negative texts in this
        // class, not the ASCII one.
        return AbstractTranslation.getInstance()
                .translateStr("La droite n’a pas été créée.");
    }

    @Override
    @Nullable
    public String notDeletedText() {
        return AbstractTranslation.getInstance()
                .translateStr("La droite n’a pas été supprimée.");
    }

    @Override
    @Nullable
    public String notExistedText() {
        return AbstractTranslation.getInstance()
                .translateStr("La droite n’existe pas.");
    }

    /**
     * Selection has only this success text; no matching failure text exists here.
     */
    @Override
    @Nullable
    public String selectedText() {
        return AbstractTranslation.getInstance()
                .translateStr("La droite a été trouvée.");
    }
}
