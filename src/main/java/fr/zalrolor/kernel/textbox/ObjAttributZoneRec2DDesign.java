/*
 * Assembles the behaviour objects for a rectangular zone: distance, in-action, dichotomy search
 * and the given technical message. All are typed to the same zone class and passed to the graphic
 * attribute base.
 */
package fr.zalrolor.kernel.textbox;

import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.segment.ObjAttributGraphicDesign;

class ObjAttributZoneRec2DDesign<T extends AbstractZoneRec2DDesign<T>> extends ObjAttributGraphicDesign<T>
{
  /**
   * Constructor.
   *
   * @param pIs the technical message.
   */
  ObjAttributZoneRec2DDesign(final IsTechnicalMessage<T> pIs)
  {
    super(new ObjDistanceZoneRec2DDesign<T>(),
          new ObjInActionZoneRec2DDesign<T>(),
          pIs,
          new ObjDichotomySearchZoneRec2DDesign<T>());
  }
}
