/*
 * Supplies the status messages shown for text box events: created, deleted, already existing, not
 * created, not deleted, not existing and found. Each method passes a fixed French sentence to the
 * shared translation instance.
 */
package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

public final class ObjMessageTextBox2DDesign extends AbstractObjTechnicalCut<Text2DDesign> implements IsTechnicalMessage<Text2DDesign>
{
  /**
   * The UID serial.
   */
  private static final long serialVersionUID = 8439251385175626870L;

  @Override
  public @Nullable String createdText()
  {
    // The translation is requested each time the method is called; no result is stored in this
    // class.
    return AbstractTranslation.getInstance().translateStr("La zone de texte a été créée.");
  }

  @Override
  public @Nullable String deletedText()
  {
    return AbstractTranslation.getInstance().translateStr("La zone de texte a été supprimée.");
  }

  @Override
  public @Nullable String existedText()
  {
    return AbstractTranslation.getInstance().translateStr("La zone de texte existe déjà.");
  }

  @Override
  public @Nullable String notCreatedText()
  {
    return AbstractTranslation.getInstance().translateStr("La zone de texte n’a pas été créée.");
  }

  @Override
  public @Nullable String notDeletedText()
  {
    return AbstractTranslation.getInstance().translateStr("La zone de texte n’a pas été supprimée.");
  }

  @Override
  public @Nullable String notExistedText()
  {
    return AbstractTranslation.getInstance().translateStr("La zone de texte n’existe pas.");
  }

  @Override
  public @Nullable String selectedText()
  {
    return AbstractTranslation.getInstance().translateStr("La zone de texte a été trouvée.");
  }
}
