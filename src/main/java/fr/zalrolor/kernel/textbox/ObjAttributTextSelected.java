package fr.zalrolor.kernel.textbox;

import fr.zalrolor.kernel.selection.ObjAttributSelected;

/**
 * Bundles the main, draw, key, mouse and transform selection handlers for Text2DDesign.
 */
public class ObjAttributTextSelected extends ObjAttributSelected<Text2DDesign>
{

  /**
   * Constructor.
   */
  public ObjAttributTextSelected()
  {
    super(new ObjectTextSelected(),
          new ObjSelectedDrawText2DDesign(),
          new ObjSelectedKeyText2DDesign(),
          new ObjSelectedMouseText2DDesign(),
          new ObjSelectedTransformText2DDesign());
  }

  /**
   * Constructor.
   *
   * @param pObjetSelected2D the selected object main.
   * @param pObjSelectedDraw the selected object draw.
   * @param pObjSelectedKey the selected object key.
   * @param pObjSelectedMouse the selected object mouse.
   * @param pObjSelectedTransform the selected object transform.
   */
  protected ObjAttributTextSelected(final ObjectTextSelected pObjetSelected2D, final ObjSelectedDrawText2DDesign pObjSelectedDraw,
                                      final ObjSelectedKeyText2DDesign pObjSelectedKey, final ObjSelectedMouseText2DDesign pObjSelectedMouse,
                                      final AbstractHomoOne pObjSelectedTransform)
  {
    // Subclasses can supply their own handlers. The transform handler must be an AbstractHomoOne,
    // which provides homothetyX.
    super(pObjetSelected2D, pObjSelectedDraw, pObjSelectedKey, pObjSelectedMouse, pObjSelectedTransform);
  }

}
