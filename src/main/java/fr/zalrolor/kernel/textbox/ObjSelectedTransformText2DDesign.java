package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * Every transform returns a new Text2DDesign carrying a cloned text box, the editor flag and the
 * rank of the current object. makeKey is called last, after all of these are set.
 */
public class ObjSelectedTransformText2DDesign extends AbstractHomoOne {

  /**
   * Serial version ID.
   */
  private static final long serialVersionUID = 3289655888640214810L;

  /**
   * Constructor.
   */
  public ObjSelectedTransformText2DDesign() {
    super();
  }

  /**
   * Do a symetry to the straight line. Not supported for texts.
   *
   * @param symetry
   *          straight line symetry
   * @return always null
   */
  @Nullable
  @Override
  public Text2DDesign symetry(final StraightLine2D symetry) {
    // Symmetry is not applied to texts, so callers receive null.
    return null;
  }

  /**
   * Do a vertical homothety.
   *
   * @param center
   *          the center
   * @param ratio
   *          the homothety
   *
   * @return Text2DDesign the new Object, resized vertically from center with ratio
   */
  @Override
  public Text2DDesign homothetyY(final Point2D center,
                                 final double ratio) {
    Text2DDesign strokeDesign = null;
    try {
      final Point2D ptTopLeft = ((Text2DDesign) getObj()).getRectangle().getPointTopLeft();
      final Point2D ptBottomRight = ((Text2DDesign) getObj()).getRectangle().getPointBottomRight();
      // An x ratio of 1 scales only ordinates, e.g. centre y 0 and ratio 2 move (10, 5) to (10,
      // 10).
      final Point2D ptTopLeftHomo = ptTopLeft.homothety(center, 1, ratio);
      final Point2D ptBottomRightHomo = ptBottomRight.homothety(center, 1, ratio);
      final Rectangle2D newRect = new Rectangle2D(ptTopLeftHomo, ptBottomRightHomo, true);
      strokeDesign = new Text2DDesign(newRect, ((Text2DDesign) getObj()).getAngle());
      strokeDesign.setText(((Text2DDesign) getObj()).getText().clone());
      // The text box gets the same new rectangle so the text and the object stay in step.
      strokeDesign.getText().setRectangle(newRect);
      strokeDesign.setEditor(((Text2DDesign) getObj()).isEditor());
      strokeDesign.setRank(((Text2DDesign) getObj()).getRank());
      strokeDesign.makeKey();
    } catch (NullRectangle2DException e) {
      // The rectangle comes from an existing object here, so the checked exception is rethrown
      // unchecked.
      throw new NeverHappendException(e);
    }
    return strokeDesign;
  }

  /**
   * Do an homothety.
   *
   * @param center
   *          the center
   * @param ratio
   *          the homothety
   *
   * @return Text2DDesign the new Object, resize from center with ratio
   */
  @Override
  public Text2DDesign homothety(final Point2D center,
                                final double ratio) {
    final Text2DDesign obj = (Text2DDesign) getObj();
    final Rectangle2D newRect = (Rectangle2D) obj.getRectangle().homothety(center, ratio);
    final TextBox textBox = obj.getText().clone();
    textBox.setRectangle(newRect);
    // The angle is kept unchanged by a uniform scale.
    final Text2DDesign circle = new Text2DDesign(newRect, obj.getAngle());
    circle.setText(textBox);
    circle.setEditor(obj.isEditor());
    circle.setRank(obj.getRank());
    circle.makeKey();
    return circle;
  }

  /**
   * Apply a rotation at all point to the object.
   *
   * @param center center for rotation
   * @param angle  the angle
   * @return the object clone and rotated with 'angle'
   */
  @Override
  public Text2DDesign rotate(final Point2D center,
                             final double angle) {
    final Rectangle2D newRect = (Rectangle2D) ((Text2DDesign) getObj()).getRectangle().rotate(center, angle);
    // The object's own angle grows by the rotation, e.g. 0.3 rotated by 0.2 gives 0.5, in radians
    // as passed to Graphics2D.rotate.
    Text2DDesign text2DDesign = new Text2DDesign(newRect, ((Text2DDesign) getObj()).getAngle() + angle);
    text2DDesign.setText(((Text2DDesign) getObj()).getText().clone());
    text2DDesign.getText().setRectangle(newRect);
    text2DDesign.setEditor(((Text2DDesign) getObj()).isEditor());
    text2DDesign.setRank(((Text2DDesign) getObj()).getRank());
    text2DDesign.makeKey();
    return text2DDesign;
  }

  /**
   * Translate the object with dx and dy.
   *
   * @param dx abscisse
   * @param dy ordonnée
   * @return the text translated
   */
  @Override
  public Text2DDesign translation(final double dx,
                                  final double dy) {
    final Rectangle2D newRect = (Rectangle2D) ((Text2DDesign) getObj()).getRectangle().translation(dx, dy);
    // Translation keeps the angle unchanged.
    Text2DDesign text2DDesign = new Text2DDesign(newRect, ((Text2DDesign) getObj()).getAngle());
    text2DDesign.setText(((Text2DDesign) getObj()).getText().clone());
    text2DDesign.getText().setRectangle(newRect);
    text2DDesign.setEditor(((Text2DDesign) getObj()).isEditor());
    text2DDesign.setRank(((Text2DDesign) getObj()).getRank());
    text2DDesign.makeKey();
    return text2DDesign;
  }

  /**
   * Translate the object with vector.
   *
   * @param vector
   *          vector of translation
   * @return the text translated
   */
  @Override
  public Text2DDesign translation(final Vector2D vector) {
    return this.translation(vector.getAbscisse(), vector.getOrdonnee());
  }
}
