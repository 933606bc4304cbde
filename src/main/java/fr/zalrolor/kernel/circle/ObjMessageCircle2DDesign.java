/*
 * Gives the user messages for circle actions: created, deleted, already existing, not created, not
 * deleted, not existing and found. Each method passes a fixed French sentence to the translation
 * singleton and returns its result. The lookup runs on every call and nothing is stored.
 */
package fr.zalrolor.kernel.circle;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * This class is in message object for circle design.
 */
final class ObjMessageCircle2DDesign extends AbstractObjTechnicalCut<Circle2DDesign> implements IsTechnicalMessage<Circle2DDesign> {

    /**
     * Serial // NOPMD
     */
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    @Nullable
    public String createdText() {
        // The French sentence doubles as the lookup text, so changing its wording changes what the
        // translator is asked for.
        return AbstractTranslation.getInstance().translateStr("Le cercle a été créé.");
    }

    @Override
    @Nullable
    public String deletedText() {
        return AbstractTranslation.getInstance().translateStr("Le cercle a été supprimé.");
    }

    @Override
    @Nullable
    public String existedText() {
        // Reported when the circle being added is already present.
        return AbstractTranslation.getInstance().translateStr("Le cercle existe déjà.");
    }

    @Override
    @Nullable
    public String notCreatedText() {
        return AbstractTranslation.getInstance().translateStr("Le cercle n’a pas été créé.");
    }

    @Override
    @Nullable
    public String notDeletedText() {
        return AbstractTranslation.getInstance().translateStr("Le cercle n’a pas été supprimé.");
    }

    @Override
    @Nullable
    public String notExistedText() {
        return AbstractTranslation.getInstance().translateStr("Le cercle n’existe pas.");
    }

    @Override
    @Nullable
    public String selectedText() {
        // Reported when a circle has been found, which is the selection case.
        return AbstractTranslation.getInstance().translateStr("Le cercle a été trouvé.");
    }
}
