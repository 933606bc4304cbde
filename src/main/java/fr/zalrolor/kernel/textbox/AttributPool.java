package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * To store the different attributs for car.
 *
 */
class AttributPool implements Cloneable
{
  /**
   * The pool contains all there things we use car's.
   */
  private List<Attribut> pool = new ArrayList<Attribut>();

  /**
   * To get the attribut.
   *
   * @param pAttribut the attibut n2.
   * @return the the corresponding attribut.
   */
  public Attribut getAttribut(final Attribut pAttribut)
  {
    // Interning: return the first pooled attribute equal to pAttribut, or else store pAttribut
    // itself and return it. Equal attributes therefore end up sharing one instance. The search is
    // linear in the pool size.
    Attribut result = null;
    for (final Attribut poolAtt : this.pool)
    {
      if (pAttribut.equals(poolAtt))
      {
        result = poolAtt;
        break;
      }
    }
    if (result == null)
    {
      result = pAttribut;
      this.pool.add(pAttribut);
    }
    return result;
  }

  @Override
  @Nullable
  protected AttributPool clone() throws CloneNotSupportedException
  {
    final AttributPool attPool = (AttributPool) super.clone();
    // Every attribute is cloned, so the copied pool shares no Attribut with this one.
    attPool.pool = new ArrayList<>(this.pool.size());
    for (final Attribut att : this.pool)
    {
      final Attribut clo = att.clone();
      attPool.pool.add(clo);
    }
    return attPool;
  }

}
