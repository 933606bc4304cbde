package fr.zalrolor.kernel.fill.hatching;

import fr.zalrolor.familly.AbstractLine;

/**
* <p>Description : Information pour des éléments d'hachures.</p>
*
*/
public final class HatchingElemInfo implements Comparable<HatchingElemInfo> {

  /**
  * <p>La distance entre le point d'origine de la recherche et le point d'intersection avec l'élément.</p>
  */
  private double distance;

  /**
  * <p>L'élément.</p>
  */
  private AbstractLine<?> elem;

  @Override
  public int compareTo(final HatchingElemInfo obj) {
    // Orders by distance only, so two infos for different elements at the same distance compare as
    // equal. Distance is 0 and the element null until the setters run.
    return Double.compare(this.distance, obj.distance);
  }

  /**
  * <p>To get the distance.</p>
  *
  * @return The distance.
  */
  public double getDistance() {
    return this.distance;
  }

  /**
  * <p>To get the element.</p>
  *
  * @return The element.
  */
  public AbstractLine<?> getElem() {
    return this.elem;
  }

  /**
  * <p>To set the distance.</p>
  *
  * @param distance The distance.
  */
  public void setDistance(final double distance) {
    this.distance = distance;
  }

  /**
  * <p>To set the element.</p>
  *
  * @param elem The element.
  */
  public void setElem(final AbstractLine<?> elem) {
    this.elem = elem;
  }

}
