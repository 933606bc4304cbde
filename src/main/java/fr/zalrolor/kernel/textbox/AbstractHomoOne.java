/*
 * Builds a horizontally scaled copy of the selected text box. Both stored corners of its rectangle
 * go through a homothety about pFocus, with pSlope and 1.0 as the factors. A new rectangle and
 * text box are built from the moved corners, and the angle, text, editor flag and rank are copied
 * onto it.
 */
package fr.zalrolor.kernel.textbox;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedTransform;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

abstract class AbstractHomoOne extends AbstractObjSelectedTransform<Text2DDesign>
{

  /** The serial uid. */
  private static final long serialVersionUID = 1L;

  /**
   * {@inheritDoc}
   */
  @Override
  public Text2DDesign homothetyX(final Point2D pFocus, final double pSlope)
  {
    try
    {

      final Point2D pointTopLeft = this.getObj().getRectangle().getPointTopLeft();
      final Point2D pointBottomRight = this.getObj().getRectangle().getPointBottomRight();
      final Point2D pointTopLeftN = pointTopLeft.homothety(pFocus, pSlope, 1.0);
      final Point2D pointBottomRightN = pointBottomRight.homothety(pFocus, pSlope, 1.0);
      final Rectangle2D rectangle2D = new Rectangle2D(pointTopLeftN, pointBottomRightN, true);
      final Text2DDesign text2DDesign = new Text2DDesign(rectangle2D, this.getObj().getAngle());
      // The text is cloned so the copy does not share the source's text object, and it is then
      // given the new rectangle.
      text2DDesign.setText(this.getObj().getText().clone());
      text2DDesign.getText().setRectangle(rectangle2D);
      text2DDesign.setEditor(this.getObj().isEditor());
      text2DDesign.setRank(this.getObj().getRank());
      return text2DDesign;
    }
    catch (final NullRectangle2DException pExce)
    {
      // The rectangle constructor declares NullRectangle2DException; here it is treated as
      // impossible and rethrown unchecked.
      throw new NeverHappendException(pExce);
    }
  }
}
