/*
 * Measures the distance from a point to a zone by delegating to the zone's rectangle, the same
 * computation the zone's own distance method uses.
 */
package fr.zalrolor.kernel.textbox;

import fr.zalrolor.interfaces.IsTechnicalDistance;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.point.Point2D;

final class ObjDistanceZoneRec2DDesign<T extends AbstractZoneRec2DDesign<T>> extends AbstractObjTechnicalCut<T> implements IsTechnicalDistance<T>
{
  /**
   * The serial UID.
   */
  private static final long serialVersionUID = -6406745574965702852L;

  @Override
  public double distance(final Point2D pPointW)
  {
    return this.getObj().getRectangle().distance(pPointW);
  }
}
