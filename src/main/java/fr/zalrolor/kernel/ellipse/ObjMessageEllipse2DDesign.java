/*
 * Supplies the user-facing status messages for an ellipse: created, deleted, already existing, not
 * created, not deleted, missing, or found. Each method passes a fixed French sentence to the
 * shared translation singleton. The singleton is fetched on every call rather than cached, and
 * results are marked nullable.
 */
package fr.zalrolor.kernel.ellipse;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * This class is the message object of an ellipse design.
 */
final class ObjMessageEllipse2DDesign extends AbstractObjTechnicalCut<Ellipse2DDesign> implements IsTechnicalMessage<Ellipse2DDesign> {

    /**
     * Serial // NOPMD
     */
    private static final long serialVersionUID = 8439251385175626870L;

    @Override
    @Nullable
    public String createdText() {
        // The French sentence is the key looked up in the translation files, so editing its
        // wording must be matched there.
        return AbstractTranslation.getInstance().translateStr("L’ellipse a été créée.");
    }

    @Override
    @Nullable
    public String deletedText() {
        return AbstractTranslation.getInstance().translateStr("L’ellipse a été supprimée.");
    }

    @Override
    @Nullable
    public String existedText() {
        return AbstractTranslation.getInstance().translateStr("L’ellipse existe déjà.");
    }

    @Override
    @Nullable
    public String notCreatedText() {
        return AbstractTranslation.getInstance().translateStr("L’ellipse n’a pas été créée.");
    }

    @Override
    @Nullable
    public String notDeletedText() {
        return AbstractTranslation.getInstance().translateStr("L’ellipse n’a pas été supprimée.");
    }

    @Override
    @Nullable
    public String notExistedText() {
        return AbstractTranslation.getInstance().translateStr("L’ellipse n’existe pas.");
    }

    @Override
    @Nullable
    public String selectedText() {
        // Selection is reported as the ellipse having been found.
        return AbstractTranslation.getInstance().translateStr("L’ellipse a été trouvée.");
    }
}
