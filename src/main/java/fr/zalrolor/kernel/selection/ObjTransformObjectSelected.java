package fr.zalrolor.kernel.selection;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

/**
 * Ce design object gère l'interface Transform d'un objet composite et sélectionné.
 * @param <T> Le type de l'objet.
 */
final class ObjTransformObjectSelected<T extends IsSelectedDesign<T>>
    extends AbstractObjTechnicalCut<ObjectDefaultSelected<T>>
    implements IsSelectedTransform<T> {

  /**
   * Numéro de version de la classe.
   */
  private static final long serialVersionUID = -5344260707722062586L;

  /**
   * Cette méthode retourne l'objet après une transformation de l'objet.
   * @see fr.zalrolor.kernel.selection.IsSelectedTransform#homothety(fr.zalrolor.point.Point2D, double)
   */
  @Override
  @Nullable
  public T homothety(final Point2D center, final double ratio) {
    // Every transform here delegates to the wrapped selected element. The result, which may be
    // null, is returned as is.
    return getObj().getObj().homothety(center, ratio);
  }

  /**
   * Cette méthode retourne l'objet après une transformation de l'objet.
   * @see fr.zalrolor.kernel.selection.IsSelectedTransform#homothetyX(fr.zalrolor.point.Point2D,
   * double)
   */
  @Override
  @Nullable
  public T homothetyX(Point2D center, double ratio) {
    return getObj().getObj().homothetyX(center, ratio);
  }

  /**
   * Cette méthode retourne l'objet après une transformation de l'objet.
   * @see fr.zalrolor.kernel.selection.IsSelectedTransform#homothetyY(fr.zalrolor.point.Point2D,
   * double)
   */
  @Override
  @Nullable
  public T homothetyY(Point2D center, double ratio) {
    return getObj().getObj().homothetyY(center, ratio);
  }

  /**
   * Cette méthode retourne l'objet après une transformation de l'objet.
   * @see fr.zalrolor.kernel.selection.IsSelectedTransform#rotate(fr.zalrolor.point.Point2D, double)
   */
  @Override
  @Nullable
  public T rotate(final Point2D center, final double alpha) {
    return getObj().getObj().rotate(center, alpha);
  }

  /**
   * Cette méthode retourne l'objet après une transformation de l'objet.
   * @see fr.zalrolor.kernel.selection.IsSelectedTransform#symetry(fr.zalrolor.straightline.
   * StraightLine2D)
   */
  @Override
  @Nullable
  public T symetry(final StraightLine2D axis) {
    return getObj().getObj().symetry(axis);
  }

  /**
   * Cette méthode retourne l'objet après une transformation de l'objet.
   * @see fr.zalrolor.kernel.selection.IsSelectedTransform#translation(double, double)
   */
  @Override
  @Nullable
  public T translation(final double u, final double v) {
    return getObj().getObj().translation(u, v);
  }

  /**
   * Cette méthode retourne l'objet après une transformation de l'objet.
   * @see fr.zalrolor.kernel.selection.IsSelectedTransform#translation(fr.zalrolor.obj.Vector2D)
   */
  @Override
  @Nullable
  public T translation(final Vector2D vector) {
    // The vector is split into its abscissa and ordinate and handled like translation(u, v). A
    // null vector throws NullPointerException here.
    return getObj().getObj().translation(vector.getAbscisse(), vector.getOrdonnee());
  }

}
