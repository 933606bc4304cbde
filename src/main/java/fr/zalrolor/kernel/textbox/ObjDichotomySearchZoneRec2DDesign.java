/*
 * Supplies the search keys of a rectangular zone by concatenating the keys of its four corner
 * points.
 */
package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.familly.AbstractObjDichotomySearchDesign;

final class ObjDichotomySearchZoneRec2DDesign<T extends AbstractZoneRec2DDesign<T>> extends AbstractObjDichotomySearchDesign<T>
{
  /**
   * The UID serial.
   */
  private static final long serialVersionUID = 8439251385175626870L;

  @Override
  public @Nullable KeysDichotomySearch getKeysList()
  {
    // A new key list is built on each call, so it reflects the rectangle held at that moment. Keys
    // are added in the order top-left, top-right, bottom-left, bottom-right.
    final KeysDichotomySearch pKeysList = new KeysDichotomySearch();
    pKeysList.addAll(this.getObj().getRectangle().getPointTopLeft().getKeysList());
    pKeysList.addAll(this.getObj().getRectangle().getPointTopRight().getKeysList());
    pKeysList.addAll(this.getObj().getRectangle().getPointBottomLeft().getKeysList());
    pKeysList.addAll(this.getObj().getRectangle().getPointBottomRight().getKeysList());
    return pKeysList;
  }
}
