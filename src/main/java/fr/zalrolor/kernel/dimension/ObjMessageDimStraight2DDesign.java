/*
 * Supplies the user-facing status messages for a straight dimension: created, deleted, already
 * existing, not created, not deleted, not existing and found. Each method passes a fixed French
 * sentence to the shared AbstractTranslation instance and returns whatever translateStr gives
 * back, so the wording shown depends on the translation currently loaded. The results are declared
 * nullable, so callers must cope with a missing text.
 */
package fr.zalrolor.kernel.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * Le message des objets
 */
final class ObjMessageDimStraight2DDesign extends AbstractObjTechnicalCut<DimensionStraight2DDesign> implements IsTechnicalMessage<DimensionStraight2DDesign> {

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 8439251385175626870L;

    
    @Override
    @Nullable
    public String createdText() {
        // The French sentence is the lookup key for translateStr, so rewording it changes which
        // translation entry is found.
        return AbstractTranslation.getInstance().translateStr("La cote rectiligne a été créée."); 
    }

    @Override
    @Nullable
    public String deletedText() {
        return AbstractTranslation.getInstance().translateStr("La cote rectiligne a été supprimée."); 
    }
 
    
    @Override
    @Nullable
    public String existedText() {
        return AbstractTranslation.getInstance().translateStr("La cote rectiligne existe déjà.");
    }

    @Override
    @Nullable
    public String notCreatedText() {
        return AbstractTranslation.getInstance().translateStr("La cote rectiligne n’a pas été créée.");
    } 
    
    @Override
    @Nullable
    public String notDeletedText() {
        return AbstractTranslation.getInstance().translateStr("La cote rectiligne n’a pas été supprimée.");
    }

    @Override
    @Nullable
    public String notExistedText() {
        return AbstractTranslation.getInstance().translateStr("La cote rectiligne n’existe pas.");
    }

    @Override
    @Nullable
    public String selectedText() {
        return AbstractTranslation.getInstance().translateStr("La cote rectiligne a été trouvée."); 
    }

}
