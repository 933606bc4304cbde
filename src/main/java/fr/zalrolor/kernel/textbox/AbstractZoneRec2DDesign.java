/*
 * Base class for rectangular design zones such as text boxes. It holds a rectangle and an angle,
 * and hands distance, clipping, the corner list and cloning to that rectangle. The constructor
 * wires in the zone attribute object and sets both clippings once from the rectangle. Equality and
 * hashing depend only on the angle and the rectangle. Static helpers test whether an angle is a
 * multiple of π/2 and draw the four sides of a rectangle as thin gray pixel lines.
 */
package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.interfaces.IsExtremity;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractSelectedElementDesign;
import fr.zalrolor.kernel.familly.IsTechnicalMessage;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

// CHECKSTYLE:OFF
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public abstract class AbstractZoneRec2DDesign<T extends AbstractZoneRec2DDesign<T>> extends AbstractSelectedElementDesign<T>
{
  /**
   * The UID serial.
   */
  private static final long serialVersionUID = 1;
  /**
   * This field is read by equals and hashCode and copied by clone.
   */
  private double angle;
  /**
   * Distance, clipping, the corner list and the dichotomy keys all read this rectangle. The
   * clipping comes from it only in the constructor, so setRectangle does not recompute the
   * clipping.
   */
  private Rectangle2D rectangle;

  /**
   * Constructor.
   *
   * @param pRectangle2D the rectangle define the text zone.
   * @param pIs the technical message.
   * @param pIsAObjS the selection object to register the selected
   */
  // CHECKSTYLE:OFF
  public AbstractZoneRec2DDesign(final Rectangle2D pRectangle2D,
                                 final IsTechnicalMessage<T> pIs,
                                 final IsAttributObjSelected<T> pIsAObjS)
  {
    // The rectangle must be assigned before makeClipping runs, because makeClipping dereferences
    // this field.
    super(new ObjAttributZoneRec2DDesign<T>(pIs), pIsAObjS);
    this.rectangle = pRectangle2D;
    final RectangleClip2D clipping = makeClipping();
    super.setClipping(clipping);
    // The normal clipping and the exact clipping get the same object, the rectangle's own
    // clipping.
    super.setClippingExactly(clipping);
  }
  // CHECKSTYLE:ON

  @Override
  public void addElement(final Document pDoc)
  {
  }

  @Override
  public void addSpecificMenu()
  {
    // Nothing to want here.
  }

  @Override
  @SuppressWarnings("unchecked")
  public T clone()
  {
    try
    {
      // super.clone gives a shallow copy. The rectangle is then replaced by a new one built from
      // the same two corners, so the clone and the source do not hold the same Rectangle2D.
      final AbstractZoneRec2DDesign<T> clone = (AbstractZoneRec2DDesign<T>) super.clone();
      final Rectangle2D rectangle2D = this.getRectangle();
      clone.setRectangle(new Rectangle2D(rectangle2D.getPointTopLeft(), rectangle2D.getPointBottomRight(), false));
      clone.setAngle(this.getAngle());
      return (T) clone;
    }
    catch (final NullRectangle2DException pExce)
    {
      // The rectangle constructor declares NullRectangle2DException; here it is treated as
      // impossible and rethrown unchecked.
      throw new NeverHappendException(pExce);
    }
  }

  @Override
  public double distance(final Point2D pPointW)
  {
    return this.getRectangle().distance(pPointW);
  }

  @Override
  public boolean equals(final Object pObject)
  {
    boolean equals = true;
    if (this == pObject)
    {
      return true;
    }
    // Accepts an object of this runtime class or of any subclass of it.
    if (!this.getClass().isInstance(pObject))
    {
      return false;
    }
    final AbstractZoneRec2DDesign<?> temp = (AbstractZoneRec2DDesign<?>) pObject;
    // Double.compare treats NaN as equal to NaN and treats 0.0 and -0.0 as different.
    equals =
            equals && (Double.compare(temp.getAngle(), this.getAngle()) == 0) && (temp.getRectangle().equals(this.getRectangle()));
    return equals;
  }

  /**
   * @return the angle
   */
  public double getAngle()
  {
    return this.angle;
  }

  @Override
  public List<Point2D> getPointList()
  {
    // A new list is built on each call. It holds the corners in perimeter order: top-left,
    // top-right, bottom-right, bottom-left.
    final List<Point2D> pPointList = new ArrayList<Point2D>();
    final Rectangle2D rectangle2D = this.getRectangle();
    pPointList.add(rectangle2D.getPointTopLeft());
    pPointList.add(rectangle2D.getPointTopRight());
    pPointList.add(rectangle2D.getPointBottomRight());
    pPointList.add(rectangle2D.getPointBottomLeft());
    return pPointList;
  }

  /**
   * @return the rectangle
   */
  public Rectangle2D getRectangle()
  {
    return this.rectangle;
  }

  @Override
  public int hashCode()
  {
    // The int cast applies to getAngle before the multiplication, so the angle is truncated first.
    // For example, 1.57 adds 1 * 1000 = 1000, and any angle between 0 and 1 adds 0.
    return this.getRectangle().hashCode() + (int) this.getAngle() * 1000;
  }

  @Nullable
  public RectangleClip2D makeClipping()
  {
    // Both clipping methods return the rectangle's clipping, which may be null.
    return this.rectangle.getClipping();
  }

  @Override
  @Nullable
  public RectangleClip2D makeClippingExactly()
  {
    return this.rectangle.getClipping();
  }


  /**
   * @param pAngle
   *          the angle to set
   */
  public void setAngle(final double pAngle)
  {
    this.angle = pAngle;
  }

  /**
   * @param pRectangle
   *          the rectangle to set
   */
  public void setRectangle(final Rectangle2D pRectangle)
  {
    this.rectangle = pRectangle;
  }

  /**
   * To draw the handlers outside text.
   *
   * @param pAngle the angle
   * @return true if the angle is a multiple of angle PI/2.
   */
  public static boolean isHandler(final double pAngle)
  {
    double angleW = pAngle;
    final double pi = Math.PI;
    // Rounding factor used to compare the differences to zero.
    final double accuracy = 1E13;
    // The loop only reduces angles above 2π. Exactly 2π is caught by differ5 instead. Negative
    // angles are not normalised, so -π/2 returns false because none of its five differences is
    // zero.
    while (angleW > 2 * pi)
    {
      angleW -= 2 * pi;
    }
    final double differ1 = angleW - 0;
    final double differ2 = angleW - (pi / 2);
    final double differ3 = angleW - pi;
    final double differ4 = angleW - (3 * pi / 2);
    final double differ5 = angleW - (2 * pi);

    // Each difference is rounded to 13 decimals with floor(x * 1E13 + 0.5) / 1E13. A difference of
    // 4E-14 gives floor(0.9) = 0 and counts as zero, while 5E-14 gives floor(1.0) = 1 and does
    // not.
    final double differ6 = Math.floor(differ1 * accuracy + 0.5) / accuracy;
    final double differ7 = Math.floor(differ2 * accuracy + 0.5) / accuracy;
    final double differ8 = Math.floor(differ3 * accuracy + 0.5) / accuracy;
    final double differ9 = Math.floor(differ4 * accuracy + 0.5) / accuracy;
    final double differ10 = Math.floor(differ5 * accuracy + 0.5) / accuracy;
    return (differ6 == 0.0) || (differ7 == 0.0) || (differ8 == 0.0) || (differ9 == 0.0) || (differ10 == 0.0);
  }

  /**
   * Draw around text.
   *
   * @param pG2DDesign the environment graphics 2D.
   * @param pDocVisuInfo the document caracteristics.
   * @param pRectangle2D the rectangle 2D around the text.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  static void drawAroundText(final Graphics2D pG2DDesign,
                                     final DocVisuInfo pDocVisuInfo,
                                     final Rectangle2D pRectangle2D)
  {
    try
    {
      // Each side is wrapped with the LINE_070 definition, but drawLine only uses the segment's
      // end points and always draws in gray with a 1-pixel stroke.
      final Segment2DDesign seg1 = new Segment2DDesign(pRectangle2D.getSeg1(), DefLineContinuous.LINE_070);
      final Segment2DDesign seg2 = new Segment2DDesign(pRectangle2D.getSeg2(), DefLineContinuous.LINE_070);
      final Segment2DDesign seg3 = new Segment2DDesign(pRectangle2D.getSeg3(), DefLineContinuous.LINE_070);
      final Segment2DDesign seg4 = new Segment2DDesign(pRectangle2D.getSeg4(), DefLineContinuous.LINE_070);
      final LineDesignList list = new LineDesignList<>();
      list.add(seg1);
      list.add(seg2);
      list.add(seg3);
      list.add(seg4);
      drawList(pG2DDesign, pDocVisuInfo, list);
    }
    catch (final ElementBadDefinedtException pElem1)
    {
      // The segment constructor declares ElementBadDefinedtException; here it is treated as
      // impossible and rethrown unchecked.
      throw new NeverHappendException(pElem1);
    }
  }

  /**
   * Draw a line.
   *
   * @param pG2DDesign the graphics to draw the line.
   * @param pDocVisuInfo the document information.
   * @param pIExtremity the line to draw.
   */
  private static void drawLine(final Graphics2D pG2DDesign,
                               final DocVisuInfo pDocVisuInfo,
                               final IsExtremity pIExtremity)
  {
    // Pixel extremities.
    final Point2D point2DA = pIExtremity.getFirstPoint();
    final Point2D point2DB = pIExtremity.getSecondPoint();

    // The model end points are converted to pixel coordinates through the document's visualisation
    // info before drawing.
    final Point pointPixelA = pDocVisuInfo.getPoint(0, point2DA);
    final Point pointPixelB = pDocVisuInfo.getPoint(0, point2DB);

    // The caller's stroke and color are saved here and restored after drawing, so the Graphics2D
    // passed in ends in the state it started in.
    final Stroke s = pG2DDesign.getStroke();
    final Color c = pG2DDesign.getColor();
    pG2DDesign.setColor(Color.GRAY);
    pG2DDesign.setStroke(new BasicStroke(1f));
    pG2DDesign.drawLine(pointPixelA.x, pointPixelA.y, pointPixelB.x, pointPixelB.y);
    pG2DDesign.setStroke(s);
    pG2DDesign.setColor(c);
  }

  /**
   * To draw the line list.
   *
   * @param pGraAbsDesign
   *          the context to draw the line.
   * @param pDocVisuInfo
   *          the visualization information.
   * @param pLineList
   *          the line to draw.
   */
  @SuppressWarnings("unchecked")
  private static void drawList(final Graphics2D pGraAbsDesign,
                               final DocVisuInfo pDocVisuInfo,
                               final Iterable<?> pLineList)
  {
    // This cast is unchecked: an element that is not a Segment2DDesign throws ClassCastException
    // during the loop.
    for (final Segment2DDesign segment2DDesign : (Iterable<Segment2DDesign>) pLineList)
    {
      drawLine(pGraAbsDesign, pDocVisuInfo, segment2DDesign.getSegment());
    }
  }
}
