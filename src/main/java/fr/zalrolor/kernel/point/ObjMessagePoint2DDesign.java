package fr.zalrolor.kernel.point;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * Supplies the user messages for point actions. Each call translates its French literal again
 * through the shared AbstractTranslation instance; nothing is cached.
 */
final class ObjMessagePoint2DDesign extends AbstractObjTechnicalCut<Point2DDesign>
        implements IsTechnicalMessage<Point2DDesign> {
    private static final long serialVersionUID = 8439251385175626870L;

    /**
     * Get the text if there is a creation.
     *
     * @return The text.
     */
    @Override
    public @Nullable String createdText() {
        return AbstractTranslation.getInstance().translateStr("Le point a été créé.");
    }

    /**
     * Get the text if there is a deletion.
     *
     * @return The text.
     */
    @Override
    public @Nullable String deletedText() {
        return AbstractTranslation.getInstance().translateStr("Le point a été supprimé.");
    }

    /**
     * Get the text if the object exists.
     *
     * @return The text.
     */
    @Override
    public @Nullable String existedText() {
        return AbstractTranslation.getInstance().translateStr("Le point existe déjà.");
    }

    /**
     * Get the text if there is no a creation.
     *
     * @return The text.
     */
    @Override
    public @Nullable String notCreatedText() {
        // These strings use the typographic apostrophe; a plain quote would make a different
        // string reach the translator.
        return AbstractTranslation.getInstance().translateStr("Le point n’a pas été créé.");
    }

    /**
     * Get the text if there is no a deletion.
     *
     * @return The text.
     */
    @Override
    public @Nullable String notDeletedText() {
        return AbstractTranslation.getInstance().translateStr("Le point n’a pas été supprimé.");
    }

    /**
     * Get the text if the object does not exists.
     *
     * @return The text.
     */
    @Override
    public @Nullable String notExistedText() {
        return AbstractTranslation.getInstance().translateStr("Le point n’existe pas.");
    }

    /**
     * Get the text if the object is selected.
     *
     * @return The text.
     */
    @Override
    public @Nullable String selectedText() {
        return AbstractTranslation.getInstance().translateStr("Le point a été trouvé.");
    }


}
