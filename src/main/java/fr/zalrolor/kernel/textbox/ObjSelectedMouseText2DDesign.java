package fr.zalrolor.kernel.textbox;

/**
 * Mouse events on a selected text.<br>
 * </br>
 *
 */
public class ObjSelectedMouseText2DDesign extends ObjSelectedMouseZoneRec2DDesign<Text2DDesign> {

  /**
   * Serial version ID.
   */
  private static final long serialVersionUID = -8096297170023154245L;

}
