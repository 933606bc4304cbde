/*
 * In-action behaviour for rectangular zones that only binds the type parameter and declares a
 * serial UID.
 */
package fr.zalrolor.kernel.textbox;

import fr.zalrolor.kernel.familly.AbstractObjSelectedInActionDesign;

final class ObjInActionZoneRec2DDesign<T extends AbstractZoneRec2DDesign<T>>
                                                                             extends AbstractObjSelectedInActionDesign<T>
{
  /**
   * The UID serial.
   */
  private static final long serialVersionUID = 8439251385175626870L;
}
