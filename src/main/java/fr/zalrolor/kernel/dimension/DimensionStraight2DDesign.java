/*
 * Models a straight dimension annotation between two points, gauche and droit, drawn at a given
 * angle and sens. It is assembled from Legs, the lines leading out from the points, and a Head
 * made of a BaseLine, left and right decorations and a value object. Construction runs make, which
 * builds the Legs, then makeValue, which reads the header points from the legs, builds the
 * decorations, the value, the BaseLine and the Head, and finally recomputes the clipping
 * rectangles. When a layout cannot be built, ExceptionDimensionImpossible is thrown, and
 * getDimension and getDimensionPossible catch it to try other decoration and design combinations.
 * The static popupObject is read when each instance is constructed, so setPopupObject must run
 * before the instances that should carry that menu are created.
 */
package fr.zalrolor.kernel.dimension;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.dimension.tree.DimProcess;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.UtilsList;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

/**
 * The Class DimensionStraight2DDesign.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public class DimensionStraight2DDesign extends AbstractDimension<DimensionStraight2DDesign> {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = -6952801922710216847L;

  /** The popup object. */
  private static PopupObject popupObject;

  /** The angle. */
  private double angle;

  /** The line. */
  private BaseLine line;

  /** The deco left. */
  private DecorationType decoLeft;

  /** The deco right. */
  private DecorationType decoRight;
  
  /** The design. */
  private Design design;

  /** The head. */
  private Head head;

  /** The legs. */
  private Legs legs;

  /** The gauche. */
  private Point2D gauche;

  /** The droit. */
  private Point2D droit;

  /** The doc ctrl. */
  private final AbstractDocCtrl docCtrl;

  /** The sens. */
  private Sens sens;

  /** The value type. */
  private Value value;
  
  /** The is manual decoration. */
  private boolean manualDeco;

  /** The is manual design. */
  private boolean manualDesign;
  
  /** The val. */
  private AbstractDimensionValue val;

  /** The is eded header selected. */
  private boolean headSelected;

  /**
   * Two dimensions are equal when their gauche points are equal and their droit points are equal.
   * Angle, sens, design, decorations, value and leg length are ignored, so the same two points
   * measured at different offsets compare equal. A dimension whose two points are swapped is not
   * equal, because gauche is compared only with gauche.
   */
  @Override
  public boolean equals(final Object obj) {
    boolean bool;
    if (this == obj) {
      bool = true;
    } else {
      bool = false;
      if (obj instanceof DimensionStraight2DDesign) {
        final DimensionStraight2DDesign dim = (DimensionStraight2DDesign) obj;
        bool = (gauche.equals(dim.gauche)) && (droit.equals(dim.droit));
      }
    }
    return bool;
  }

  @Override
  public int hashCode() {
    // The product of the two point hashes matches equals, since equal dimensions have equal gauche
    // and droit. Integer overflow just wraps around, which still gives a valid hash.
    return gauche.hashCode() * droit.hashCode();
  }

  /**
   * Returns a new rotated dimension and leaves this one unchanged. The points, legs and head are
   * rotated about the same center. The baseline and value are then taken from the rotated head, so
   * that the new object's parts are the same instances the head draws with, rather than separately
   * rotated copies.
   */
  @Override
  public DimensionStraight2DDesign rotate(final Point2D center, final double theta) {
    final DimensionStraight2DDesign dimension;
    final Point2D gauche3 = gauche.rotate(center, theta);
    final Point2D droit3 = droit.rotate(center, theta);
    Legs legs3;
    Head head3;
    legs3 = legs.rotate(center, theta);
    head3 = head.rotate(center, theta);
    dimension = new DimensionStraight2DDesign(docCtrl);
    dimension.manualDeco = manualDeco;
    dimension.manualDesign = manualDesign;
    dimension.setManualPos(isManualPos());
    dimension.gauche = gauche3;
    dimension.droit = droit3;
    dimension.legs = legs3;
    dimension.head = head3;
    dimension.design = design;
    // The rotation accumulates into the stored angle: a dimension at 0.5 rotated by 0.25 ends at
    // 0.75, in the same unit that Point2D.rotate takes.
    dimension.angle = angle + theta;
    dimension.sens = sens;
    dimension.value = value;
    dimension.line = head3.getBaseline();
    dimension.val = head3.getValue();
    // The value object belongs to the rotated head, so its parent has to be pointed at the new
    // dimension and not left on this one.
    dimension.val.setParent(dimension);
    dimension.decoLeft = decoLeft;
    dimension.decoRight = decoRight;
    // Clipping has to be computed after legs and head are assigned, because makeClipping goes
    // through getRectangle, which reads both. makeKey comes last, once every field is in place.
    dimension.setClipping(dimension.makeClipping());
    dimension.setClippingExactly(dimension.makeClippingExactly());
    dimension.makeKey();
    return dimension;
  }

  /**
   * Builds a shifted copy in the same way rotate does. The angle is copied unchanged, because a
   * translation does not change the direction of the dimension.
   */
  @Override
  public DimensionStraight2DDesign translation(final double tx, final double ty) {
    final DimensionStraight2DDesign dimension;
    final Point2D gauche3 = gauche.translation(tx, ty);
    final Point2D droit3 = droit.translation(tx, ty);
    Legs legs3;
    Head head3;
    legs3 = legs.translation(tx, ty);
    head3 = head.translation(tx, ty);
    dimension = new DimensionStraight2DDesign(docCtrl);
    dimension.manualDeco = manualDeco;
    dimension.manualDesign = manualDesign;
    dimension.setManualPos(isManualPos());
    dimension.gauche = gauche3;
    dimension.droit = droit3;
    dimension.legs = legs3;
    dimension.head = head3;
    dimension.design = design;
    dimension.angle = angle;
    dimension.sens = sens;
    dimension.value = value;
    dimension.line = head3.getBaseline();
    dimension.val = head3.getValue();
    dimension.val.setParent(dimension);
    dimension.decoLeft = decoLeft;
    dimension.decoRight = decoRight;
    dimension.setClipping(dimension.makeClipping());
    dimension.setClippingExactly(dimension.makeClippingExactly());
    dimension.makeKey();
    return dimension;
  }

  @Override
  @Nullable
  public List<AbstractElementDesign<?>> getAllCompositeElems() {
    // Collects the head's composite elements first, then the legs' elements.
    final List<AbstractElementDesign<?>> elements = new ArrayList<>();
    elements.addAll(getHead().getAllCompositeElems());
    elements.addAll(getLegs().getAllCompositeElems());
    return elements;
  }

  /**
   * Gets the angle.
   * 
   * @return the angle
   */
  public double getAngle() {
    return angle;
  }

  /**
   * Gets the base line.
   * 
   * @return the base line
   */
  @Nullable
  public BaseLine getBaseLine() {
    return line;
  }

  /**
   * Gets the decoration left.
   * 
   * @return the decoration left
   */
  public DecorationType getDecorationLeft() {
    return decoLeft;
  }

  /**
   * Gets the decoration right.
   * 
   * @return the decoration right
   */
  public DecorationType getDecorationRight() {
    return decoRight;
  }

  /**
   * Gets the design.
   * 
   * @return the design
   */
  public Design getDesign() {
    return design;
  }

  @Override
  @Nullable
  public List<DimensionStraight2DDesign> getDimensionPossible(final AbstractDocCtrl docCtrl, final boolean keyTyped) {
    final List<DimensionStraight2DDesign> listDims = new ArrayList<>();
    double lenght = 0;
    double lengthLeft = 0;
    double lengthRight = 0;
    // A typed key counts as manual positioning here, so the current leg lengths are carried over
    // even when the stored flag is off. The candidates themselves still receive the stored
    // isManualPos() flag.
    final boolean isManualPos = isManualPos() || keyTyped;
    // When positioning is not manual, lenght stays 0 and the two initial lengths are never
    // applied, so Legs computes its own lengths.
    if (isManualPos) {
      lenght = legs.getLenghtMin();
      lengthLeft = legs.getLegLeft().getLenghtInit();
      lengthRight = legs.getLegRight().getLenghtInit();
    }
    // The decorations are free, so FLOW arrows are tried first and POINT decorations are used when
    // the arrows cannot fit.
    if (!manualDeco) {
      // The design is fixed by the user, so only the decorations vary: FLOW/FLOW first, then the
      // three combinations that contain a POINT.
      if (manualDesign) {
        try {
          DimensionStraight2DDesign dimension = new DimensionStraight2DDesign(docCtrl, gauche, droit,
                  DecorationType.FLOW, DecorationType.FLOW, design, angle, sens, val, value, lenght, manualDeco,
                  manualDesign, isManualPos());
          // Construction computes the legs' initial lengths itself, so the previous values have to
          // be written back afterwards to keep the user's leg placement.
          if (isManualPos) {
            dimension.getLegs().getLegLeft().setLenghtInit(lengthLeft);
            dimension.getLegs().getLegRight().setLenghtInit(lengthRight);
          }
          listDims.add(dimension);
        } catch (final ExceptionDimensionImpossible e) {
          try {
            DimensionStraight2DDesign dimension = new DimensionStraight2DDesign(docCtrl, gauche, droit,
                    DecorationType.FLOW, DecorationType.POINT, design, angle, sens, val, value, lenght, manualDeco,
                    manualDesign, isManualPos());
            final DimensionStraight2DDesign dimension2 = new DimensionStraight2DDesign(docCtrl, gauche, droit,
                    DecorationType.POINT, DecorationType.FLOW, design, angle, sens, val, value, lenght, manualDeco,
                    manualDesign, isManualPos());
            final DimensionStraight2DDesign dimension3 = new DimensionStraight2DDesign(docCtrl, gauche, droit,
                    DecorationType.POINT, DecorationType.POINT, design, angle, sens, val, value, lenght, manualDeco,
                    manualDesign, isManualPos());
            if (isManualPos) {
              dimension.getLegs().getLegLeft().setLenghtInit(lengthLeft);
              dimension.getLegs().getLegRight().setLenghtInit(lengthRight);
              dimension2.getLegs().getLegLeft().setLenghtInit(lengthLeft);
              dimension2.getLegs().getLegRight().setLenghtInit(lengthRight);
              dimension3.getLegs().getLegLeft().setLenghtInit(lengthLeft);
              dimension3.getLegs().getLegRight().setLenghtInit(lengthRight);
            }
            listDims.add(dimension);
            listDims.add(dimension2);
            listDims.add(dimension3);
          } catch (final ExceptionDimensionImpossible e2) {
            throw new NeverHappendException(e2);
          }
        }
      } else {
        try {
          DimensionStraight2DDesign dimension = new DimensionStraight2DDesign(docCtrl, gauche, droit,
                  DecorationType.FLOW, DecorationType.FLOW, Design.CENTER, angle, sens, val, value, lenght, manualDeco,
                  manualDesign, isManualPos());
          if (isManualPos) {
            dimension.getLegs().getLegLeft().setLenghtInit(lengthLeft);
            dimension.getLegs().getLegRight().setLenghtInit(lengthRight);
          }
          listDims.add(dimension);
        } catch (final ExceptionDimensionImpossible e) {
          try {
            DimensionStraight2DDesign dimension = new DimensionStraight2DDesign(docCtrl, gauche, droit,
                    DecorationType.POINT, DecorationType.POINT, Design.CENTER, angle, sens, val, value, lenght,
                    manualDeco, manualDesign, isManualPos());
            if (isManualPos) {
              dimension.getLegs().getLegLeft().setLenghtInit(lengthLeft);
              dimension.getLegs().getLegRight().setLenghtInit(lengthRight);
            }
            listDims.add(dimension);
          } catch (final ExceptionDimensionImpossible e2) {
            try {
              DimensionStraight2DDesign dimension = new DimensionStraight2DDesign(docCtrl, gauche, droit,
                      DecorationType.POINT, DecorationType.POINT, Design.LEFT, angle, sens, val, value, lenght,
                      manualDeco, manualDesign, isManualPos());
              final DimensionStraight2DDesign dimension2 = new DimensionStraight2DDesign(docCtrl, gauche, droit,
                      DecorationType.POINT, DecorationType.POINT, Design.RIGHT, angle, sens, val, value, lenght,
                      manualDeco, manualDesign, isManualPos());
              if (isManualPos) {
                dimension.getLegs().getLegLeft().setLenghtInit(lengthLeft);
                dimension.getLegs().getLegRight().setLenghtInit(lengthRight);
                dimension2.getLegs().getLegLeft().setLenghtInit(lengthLeft);
                dimension2.getLegs().getLegRight().setLenghtInit(lengthRight);
              }
              listDims.add(dimension);
              listDims.add(dimension2);
            } catch (final ExceptionDimensionImpossible e3) {
              throw new NeverHappendException(e3);
            }
          }
        }
      }
    } else {
      // The user fixed both decorations and design, so exactly one candidate exists. Its failure
      // is treated as impossible.
      if (manualDesign) {
        try {
          final DimensionStraight2DDesign dimension = new DimensionStraight2DDesign(docCtrl, gauche, droit, decoLeft,
                  decoRight, design, angle, sens, val, value, lenght, manualDeco, manualDesign, isManualPos());
          if (isManualPos) {
            dimension.getLegs().getLegLeft().setLenghtInit(lengthLeft);
            dimension.getLegs().getLegRight().setLenghtInit(lengthRight);
          }
          listDims.add(dimension);
        } catch (final ExceptionDimensionImpossible e4) {
          throw new NeverHappendException(e4);
        }
      } else {
        // The decorations are fixed and the design is free. CENTER is tried first, then LEFT and
        // RIGHT are offered together.
        try {
          final DimensionStraight2DDesign dimension = new DimensionStraight2DDesign(docCtrl, gauche, droit, decoLeft,
                  decoRight, Design.CENTER, angle, sens, val, value, lenght, manualDeco, manualDesign, isManualPos());
          if (isManualPos) {
            dimension.getLegs().getLegLeft().setLenghtInit(lengthLeft);
            dimension.getLegs().getLegRight().setLenghtInit(lengthRight);
          }
          listDims.add(dimension);
        } catch (final ExceptionDimensionImpossible e) {
          try {
            DimensionStraight2DDesign dimension = new DimensionStraight2DDesign(docCtrl, gauche, droit, decoLeft,
                    decoRight, Design.LEFT, angle, sens, val, value, lenght, manualDeco, manualDesign, isManualPos());
            final DimensionStraight2DDesign dimension2 = new DimensionStraight2DDesign(docCtrl, gauche, droit,
                    decoLeft, decoRight, Design.RIGHT, angle, sens, val, value, lenght, manualDeco, manualDesign,
                    isManualPos());
            if (isManualPos) {
              dimension.getLegs().getLegLeft().setLenghtInit(lengthLeft);
              dimension.getLegs().getLegRight().setLenghtInit(lengthRight);
              dimension2.getLegs().getLegLeft().setLenghtInit(lengthLeft);
              dimension2.getLegs().getLegRight().setLenghtInit(lengthRight);
            }
            listDims.add(dimension);
            listDims.add(dimension2);
          } catch (final ExceptionDimensionImpossible e5) {
            throw new NeverHappendException(e5);
          }
        }
      }
    }
    // The list is never empty. Every path either adds at least one candidate or throws.
    return listDims;
  }

  /**
   * Gets the dimension value.
   * 
   * @return the dimension value
   */
  public AbstractDimensionValue getDimensionValue() {
    return val;
  }

  /**
   * Gets the droit.
   * 
   * @return the droit
   */
  public Point2D getDroit() {
    return droit;
  }

  @Override
  @Nullable
  public List<IsSelectedDesign<?>> getElementList() {
    final List<IsSelectedDesign<?>> list = new ArrayList<>();
    list.add(this);
    return list;
  }

  /**
   * Gets the gauche.
   * 
   * @return the gauche
   */
  public Point2D getGauche() {
    return gauche;
  }

  /**
   * Gets the head.
   * 
   * @return the head
   */
  public Head getHead() {
    return head;
  }

  /**
   * Gets the legs.
   * 
   * @return the legs
   */
  public Legs getLegs() {
    return legs;
  }

  public double getLength() {
    // Uses the legs' minimum length, which is also what save stores as "lenght" and what the copy
    // constructors pass back in.
    return legs.getLenghtMin();
  }

  public double getLengthMax() {
    return legs.getLenghtMax();
  }

  @Override
  public ObjectDefaultSelected<DimensionStraight2DDesign> getObjSelected() {
    // Delegates to the selection holder set up in the private constructor.
    return getObjAttSelected().getObjSelected();
  }

  @Override
  @Nullable
  public List<Point2D> getPointList() {
    // Lists gauche before droit.
    final List<Point2D> list = new ArrayList<>();
    list.add(gauche);
    list.add(droit);
    return list;
  }

  /**
   * Reports the position as the shorter of the two current leg lengths. For example, legs of 12
   * and 20 give 12.
   */
  @Override
  public double getPos() {
    double min;
    min = Math.min(legs.getLegLeft().getLenght(), legs.getLegRight().getLenght());
    return min;
  }

  /**
   * Gets the rectangle.
   * 
   * @return the rectangle
   */
  @Nullable
  public Rectangle2D getRectangle() {
    // Computes the bounding rectangle of legs and head together. Both rectangles are rotated by
    // minus the legs' angle about the legs' top-left point, so the union is taken in the legs' own
    // frame. The union is then rotated back. A Rectangle2D is built from its top-left corner moved
    // 3 along y to its bottom-right corner. When NullRectangle2DException is thrown, null is
    // returned.
    Point2D point;
    Rectangle2D r = null;
    try {
      Rectangle2D rectangleLegs = legs.getRectangle();
      Rectangle2D rectangleHead = head.getRectangle();
      point = rectangleLegs.getPointTopLeft();
      final double _angle = rectangleLegs.getAngle();
      rectangleLegs = rectangleLegs.rotate(point, -_angle);
      rectangleHead = rectangleHead.rotate(point, -_angle);
      final Rectangle2D union = rectangleLegs.getUnion(rectangleHead).rotate(point, _angle);
      point = union.getPointTopLeft().translation(0.0, 3.0);
      r = new Rectangle2D(point, union.getPointBottomRight(), false);
    } catch (final NullRectangle2DException e) {
      // no rectangle: null is returned
    }
    return r;
  }

  /**
   * Gets the sens.
   * 
   * @return the sens
   */
  public Sens getSens() {
    return sens;
  }

  /**
   * @return the val
   */
  public final AbstractDimensionValue getVal() {
    return val;
  }

  /**
   * Gets the value type.
   * 
   * @return the value type
   */
  public Value getValue() {
    return value;
  }

  @Override
  @Nullable
  public DimensionStraight2DDesign homothety(final Point2D pointHomothety, final double rapport) {
    return null;
  }

  @Override
  @Nullable
  public DimensionStraight2DDesign homothetyX(final Point2D pointHomothety, final double rapport) {
    return null;
  }

  @Override
  public DimensionStraight2DDesign homothetyY(final Point2D pointHomothety, final double rapport) {
    // Moves the baseline instead of scaling. rapport is an offset added to the minimum leg length,
    // and it is negated when sens is INVERS so the drag direction stays consistent. The result is
    // always marked as manually positioned.
    DimensionStraight2DDesign dimension = null;
    try {
      double value_ = rapport;
      if (sens == Sens.INVERS) {
        value_ = -rapport;
      }
      final double lenght2 = legs.getLenghtMin() + value_;
      final double leftInit = legs.getLenghtInit();
      dimension = new DimensionStraight2DDesign(docCtrl);
      dimension.setManualPos(true);
      dimension.manualDeco = manualDeco;
      dimension.manualDesign = manualDesign;
      dimension.gauche = gauche;
      dimension.droit = droit;
      dimension.head = head;
      dimension.design = design;
      dimension.angle = angle;
      dimension.sens = sens;
      dimension.value = value;
      dimension.decoLeft = decoLeft;
      dimension.decoRight = decoRight;
      // Worked examples of the rounding: 23 gives floor(2.3 + 0.5) * 10 = 20; -17 gives floor(-1.7
      // + 0.5) * 10 = -20; -5 gives 0.
      final double value2 = Math.floor(value_ / 10.0 + 0.5) * 10.0; // rounded to the nearest multiple of ten
      // The test uses the unrounded length, while the new legs use the rounded offset. For
      // example, with minimum 40 and initial 30: rapport -15 gives 25 < 30, so the legs stay at
      // 30. rapport -5 gives 35 >= 30, which rounds to an offset of 0 and keeps 40.
      if (lenght2 >= leftInit) {
        dimension.legs = new Legs(gauche, droit, angle, sens, legs.getLenghtMin() + value2);
      } else {
        dimension.legs = new Legs(gauche, droit, angle, sens, legs.getLenghtInit());
      }
      // The legs must be final before makeValue, because makeValue rebuilds head, baseline and
      // clipping from the legs' header points. This also replaces the head copied from the old
      // dimension.
      dimension.legs.initLengthInit(legs);
      dimension.makeValue(docCtrl, val, value);
      dimension.makeKey();
    } catch (final ExceptionDimensionImpossible e) {
      throw new NeverHappendException(e);
    }
    return dimension;
  }

  /**
   * Resets the legs to their initial position, then rebuilds value, baseline, head and clipping
   * from the new header points. A layout failure at this point is treated as impossible.
   */
  @Override
  public void initPos(final AbstractDocCtrl view) {
    try {
      legs.initPos();
      makeValue(view, val, value);
    } catch (final ExceptionDimensionImpossible e) {
      throw new NeverHappendException(e);
    }
  }

  /**
   * @return the isEded header selected
   */
  public boolean isHeadSelected() {
    return headSelected;
  }

  /**
   * @return the manualDeco
   */
  public boolean isManualDeco() {
    return manualDeco;
  }

  /**
   * @return the isManualDesign
   */
  public boolean isManualDesign() {
    return manualDesign;
  }

  @Override
  public boolean isSameFamilly(final AbstractDimension<DimensionStraight2DDesign> dimension) {
    // Same family means the same gauche and droit in that order, exactly the same angle and the
    // same sens. Design, decorations, value and length may differ.
    boolean bool = false;
    if (dimension instanceof DimensionStraight2DDesign) {
      final DimensionStraight2DDesign dimensionStraight = (DimensionStraight2DDesign) dimension;
      bool = gauche.equals(dimensionStraight.gauche) && droit.equals(dimensionStraight.droit);
      // Double.compare requires an exact match. It treats 0.0 and -0.0 as different and NaN as
      // equal to itself.
      bool = bool && (Double.compare(angle, dimensionStraight.angle) == 0);
      bool = bool && (sens == dimensionStraight.sens);
    }
    return bool;
  }

  /**
   * Sends a key to the selected value text. When the selection is the before-text or the
   * after-text, the edited strings are copied into the value, this dimension is rebuilt in place
   * with updateValue, and DimProcess.treatKeyTyped supplies the dimension that is returned. The
   * selection, editor mode and cursor are then carried over to it. Any other selected text just
   * receives the key and null is returned. Null is also returned when nothing is selected or when
   * DimensionNoSolutionException is raised.
   */
  public DimensionStraight2DDesign keyTypedSpecific(final KeyEvent keyEvent, final AbstractDocCtrl view) {
    Text2DDesign text2DDesign;
    DimensionStraight2DDesign dimension = null;
    try {
      text2DDesign = getHead().getValue().getSelect();
      final Text2DDesign valueBeforeRef = getHead().getValue().getValueBefore();
      final Text2DDesign valueAfterRef = getHead().getValue().getValueAfter();
      try {
        if (text2DDesign != null) {
          // The comparison is by identity: the selection must be the very Text2DDesign object held
          // as before-text or after-text, not just an equal one.
          if ((text2DDesign == valueBeforeRef) || (text2DDesign == valueAfterRef)) {
            text2DDesign.keyTyped(keyEvent, view);
            getHead().getValue().setValueBeforeString(valueBeforeRef.getText().getString()); // CHECKSTYLE:IGNORE
                                                                                             // LineLength
            getHead().getValue().setValueAfterString(valueAfterRef.getText().getString()); // CHECKSTYLE:IGNORE
                                                                                           // LineLength
            updateValue(view, getHead().getValue(), value);
            dimension = DimProcess.treatKeyTyped(view, this);
            // For the before-text, the new dimension's own before-text is selected and given the
            // edited string. For the after-text, this dimension's after-text object is selected
            // and installed as the new value's after-text.
            if (text2DDesign == valueBeforeRef) {
              dimension.getHead().getValue().setSelect(dimension.getHead().getValue().getValueBefore());
              dimension.getHead().getValue()
                      .setValueBeforeString(getHead().getValue().getValueBefore().getText().getString()); // CHECKSTYLE:IGNORE
                                                                                                          // LineLength
            }
            if (text2DDesign == valueAfterRef) {
              dimension.getHead().getValue().setSelect(getHead().getValue().getValueAfter());
              dimension.getHead().getValue().setValueAfter(getHead().getValue().getValueAfter());
            }
            // Editor mode and a cursor at the end of the text let the next keystroke continue the
            // edit on the returned dimension.
            dimension.getHead().getValue().getSelect().setEditor(true);
            dimension.getHead().getValue().getSelect().getText().moveCursorEnd();
          } else {
            getHead().getValue().getSelect().keyTyped(keyEvent, view);
          }
        }
      } catch (final ExceptionDimensionImpossible e) {
        // updateValue could not lay out the edited value. The same transfer is done on the
        // dimension from treatKeyTyped, and its clip area is repainted, since the in-place rebuild
        // did not finish.
        dimension = DimProcess.treatKeyTyped(view, this);
        if (text2DDesign == valueBeforeRef) {
          dimension.getHead().getValue().setSelect(dimension.getHead().getValue().getValueBefore());
          dimension.getHead().getValue()
                  .setValueBeforeString(getHead().getValue().getValueBefore().getText().getString()); // CHECKSTYLE:IGNORE
                                                                                                      // LineLength
        }
        if (text2DDesign == valueAfterRef) {
          dimension.getHead().getValue().setSelect(getHead().getValue().getValueAfter());
          dimension.getHead().getValue().setValueAfter(getHead().getValue().getValueAfter());
        }
        dimension.getHead().getValue().getSelect().setEditor(true);
        dimension.getHead().getValue().getSelect().getText().moveCursorEnd();
        view.repaint(dimension.getClipping());
      }
    } catch (DimensionNoSolutionException e) {
      // RAS : on ne peut pas modifer la valeur
    }
    return dimension;
  }

  /**
   * Long tete.
   * 
   * @return the double
   */
  public double longTete() {
    // Returns the length of the longer of the baseline's two outer segments. A missing segment
    // counts as 0. For example, a left segment of 8 with no right segment gives 8, and with
    // neither segment the result is 0.0.
    double ll = 0.0;
    double lr = 0.0;
    final Segment2DDesign segph_gauche = head.getBaseline().getLineOutLeft();
    final Segment2DDesign segph_droit = head.getBaseline().getLineOutRight();
    if (segph_gauche != null) {
      final Point2D p1 = segph_gauche.getFirstPoint();
      final Point2D p2 = segph_gauche.getSecondPoint();
      ll = p1.distance(p2);
    }
    if (segph_droit != null) {
      final Point2D p3 = segph_droit.getFirstPoint();
      final Point2D p4 = segph_droit.getSecondPoint();
      lr = p3.distance(p4);
    }
    return Math.max(ll, lr);
  }

  @Nullable
  public RectangleClip2D makeClipping() {
    // The clip area is derived from the combined legs-and-head rectangle. Callers run it only
    // after legs and head exist.
    return getRectangle().getClipping();
  }

  @Override
  @Nullable
  public RectangleClip2D makeClippingExactly() {
    // The exact clipping is the same rectangle as the ordinary clipping.
    return makeClipping();
  }

  @Override
  @Nullable
  public DimensionStraight2DDesign symetry(final StraightLine2D axis) {
    return null;
  }

  /**
   * Saves the dimension as an XML element.
   * 
   * @param document
   *          the XML document
   * @param element
   *          the parent element
   * @param list
   *          the points, referenced by their index
   */
  public void save(final org.w3c.dom.Document document, final Element element, final List<Point2D> list) {
    // Points are not written inline but as indexes into the shared list, so they must be in that
    // list for the references to resolve. The minimum leg length is stored under "lenght", and the
    // enums are stored by their names. The value object then writes its own content inside this
    // element before the element is attached to the parent.
    final Element elementDim = document.createElement("dimension-straight");
    final long indexGauche = UtilsList.getIndex(list, gauche);
    final long indexDroit = UtilsList.getIndex(list, droit);
    elementDim.setAttribute("point-1", Long.toString(indexGauche));
    elementDim.setAttribute("point-2", Long.toString(indexDroit));
    elementDim.setAttribute("manual-decoration", convertBoolean(manualDeco));
    elementDim.setAttribute("manual-design", convertBoolean(manualDesign));
    elementDim.setAttribute("manual-lenght", convertBoolean(isManualPos()));
    elementDim.setAttribute("lenght", Double.toString(legs.getLenghtMin()));
    elementDim.setAttribute("angle", Double.toString(angle));
    elementDim.setAttribute("sens", sens.getName());
    elementDim.setAttribute("design", design.getName());
    elementDim.setAttribute("decoration-left", decoLeft.getName());
    elementDim.setAttribute("decoration-right", decoRight.getName());
    elementDim.setAttribute("value-type", value.getName());
    val.save(document, elementDim);
    element.appendChild(elementDim);
  }

  /**
   * Moves the legs one step further out, then rebuilds value, baseline, head and clipping to
   * follow them.
   */
  @Override
  public void up(final AbstractDocCtrl view) {
    try {
      legs.more();
      makeValue(view, val, value);
    } catch (final ExceptionDimensionImpossible e) {
      throw new NeverHappendException(e);
    }
  }

  /**
   * Make value.
   * 
   * @param gauche2
   *          the gauche2
   * @param droit2
   *          the droit2
   * @param decoLeft2
   *          the deco left2
   * @param decoRight2
   *          the deco right2
   * @param val2
   *          the val2
   * @param value
   *          the value
   * @return the abstract dimension value
   * @throws ExceptionDimensionImpossible
   *           the exception dimension impossible
   */
  private AbstractDimensionValue makeValue(final AbstractDocCtrl view, final Point2D gauche2, final Point2D droit2,
          final AbstractDecoration decoLeft2, final AbstractDecoration decoRight2, final AbstractDimensionValue val2,
          final Value value) throws ExceptionDimensionImpossible {
    // Builds the value object that matches the requested kind. When val2 is given, it is passed to
    // the constructor along with the geometry; otherwise a value is built from the geometry alone.
    // Any Value constant other than TOLERANCE, ADJUST and NOMINAL leaves the result null.
    AbstractDimensionValue val3 = null;
    // The field is set before any value constructor runs, so it already holds the new kind even if
    // one of those constructors throws.
    this.value = value;
    if (val2 != null) {
      switch (this.value) {
      case TOLERANCE:
        val3 = new DimensionValueTolerence(view, val2, this, gauche2, droit2, decoLeft2, decoRight2, angle, design,
                value);
        break;
      case ADJUST:
        val3 = new DimensionValueAdjust(view, val2, this, gauche2, droit2, decoLeft2, decoRight2, angle, design, value);
        break;
      case NOMINAL:
        val3 = new DimensionValueNominal(view, val2, this, gauche2, droit2, decoLeft2, decoRight2, angle, design,
                value);
        break;
      default:
        break;
      }
    } else {
      switch (this.value) {
      case TOLERANCE:
        val3 = new DimensionValueTolerence(view, this, gauche2, droit2, decoLeft2, decoRight2, angle, design, value);
        break;
      case ADJUST:
        val3 = new DimensionValueAdjust(view, this, gauche2, droit2, decoLeft2, decoRight2, angle, design, value);
        break;
      case NOMINAL:
        val3 = new DimensionValueNominal(view, this, gauche2, droit2, decoLeft2, decoRight2, angle, design, value);
        break;
      default:
        break;
      }
    }
    return val3;
  }

  @Override
  public void addElement(final Document document) {
  }

  /**
   * Registers itself in the layer's element list. It creates no new points, so the returned point
   * list is empty.
   */
  @Override
  @Nullable
  public List<Point2DDesign> addElement(final Layer layer) {
    layer.getElementList().add(this);
    return new ArrayList<Point2DDesign>();
  }

  /**
   * Updates the shared popup menu for this dimension, relying on a fixed layout. The last
   * component is the submenu, and the two before it are check boxes that reflect whether a
   * before-text or after-text value is shown. Each submenu entry at index 0, 2, 3 or 4 is enabled
   * or disabled only if its label matches the expected translated string, so an entry with a
   * different label is left as it is. The casts assume this layout.
   */
  @Override
  public void addSpecificMenu() {
    final JPopupMenu popupMenu = DimensionStraight2DDesign.popupObject.getPopupMenu();
    final int nb = popupMenu.getComponentCount();
    final JMenu menu = (JMenu) popupMenu.getComponent(nb - 1);
    ((JCheckBoxMenuItem) popupMenu.getComponent(nb - 3)).setState(getHead().getValue().isValueBefore());
    ((JCheckBoxMenuItem) popupMenu.getComponent(nb - 2)).setState(getHead().getValue().isValueAfter());
    String text;
    text = menu.getText();
    if ((text != null) && (text.equalsIgnoreCase(AbstractTranslation.getInstance().translateStr("Calcul de la cote")))) {
      // The submenu and its first entry are available only when at least one property (decoration,
      // design or position) is manual.
      menu.setEnabled(manualDeco || manualDesign || isManualPos());
    }
    JMenuItem menuItem;
    menuItem = (JMenuItem) menu.getMenuComponent(0);
    text = menuItem.getText();
    if ((text != null) && (text.equalsIgnoreCase(AbstractTranslation.getInstance().translateStr("Automatique")))) {
      menuItem.setEnabled(manualDeco || manualDesign || isManualPos());
    }
    menuItem = (JMenuItem) menu.getMenuComponent(2);
    text = menuItem.getText();
    if ((text != null) && (text.equalsIgnoreCase(AbstractTranslation.getInstance().translateStr("Hauteur")))) {
      menuItem.setEnabled(isManualPos());
    }
    menuItem = (JMenuItem) menu.getMenuComponent(3);
    text = menuItem.getText();
    if ((text != null) && (text.equalsIgnoreCase(AbstractTranslation.getInstance().translateStr("Alignement")))) {
      menuItem.setEnabled(manualDesign);
    }
    menuItem = (JMenuItem) menu.getMenuComponent(4);
    text = menuItem.getText();
    if ((text != null) && (text.equalsIgnoreCase(AbstractTranslation.getInstance().translateStr("D\u00e9coration")))) {
      menuItem.setEnabled(manualDeco);
    }
  }

  @Override
  @Nullable
  public DimensionStraight2DDesign clone() {
    // Copies the geometry parts (line, head, legs) through their own clone, while points and enum
    // fields are shared. val is taken from the cloned head and reparented, so the clone's value is
    // the object its head draws, not the original's.
    final DimensionStraight2DDesign d = super.clone();
    d.angle = angle;
    d.line = (BaseLine) line.clone();
    d.decoLeft = decoLeft;
    d.decoRight = decoRight;
    d.design = design;
    d.head = (Head) head.clone();
    d.legs = (Legs) legs.clone();
    d.gauche = gauche;
    d.droit = droit;
    d.sens = sens;
    d.val = d.head.getValue();
    d.val.setParent(d);
    d.value = value;
    return d;
  }

  /**
   * Moves the legs one step closer and returns what legs.less() reports. The value and head are
   * rebuilt even when the result is false.
   */
  @Override
  public boolean down(final AbstractDocCtrl view) {
    boolean bool = false;
    try {
      bool = legs.less();
      makeValue(view, val, value);
    } catch (final ExceptionDimensionImpossible e) {
      throw new NeverHappendException(e);
    }
    return bool;
  }

  @Override
  public void updateValue(final AbstractDocCtrl view, final AbstractDimensionValue valHelp, final Value value)
          throws ExceptionDimensionImpossible {
    // Does the same rebuild as makeValue, but updates the given value object in place through
    // getValue instead of constructing a new one. If valHelp's class does not match the requested
    // kind, val becomes null.
    final Point2D pt1 = legs.getHeaderP1();
    final Point2D pt2 = legs.getHeaderP2();
    final AbstractDecoration deco1 = getDecoLeft(decoLeft, pt1);
    final AbstractDecoration deco2 = getDecoRight(decoRight, pt2);
    val = getValue(view, pt1, pt2, deco1, deco2, valHelp, value);
    line = new BaseLine(pt1, pt2, design, deco1, deco2, val);
    head = new Head(line, deco1, deco2, val);
    setClipping(makeClipping());
    setClippingExactly(makeClippingExactly());
  }

  /**
   * Gets the value.
   * 
   * @param gauche2
   *          The gauche2
   * @param droit2
   *          The droit2
   * @param decoLeft2
   *          The left decoration
   * @param decoRight2
   *          The right decoration
   * @param dimensionValue
   *          The dimension value
   * @param value
   *          The value type
   * @return the value
   * @throws ExceptionDimensionImpossible
   *           the exception dimension impossible
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
  private AbstractDimensionValue getValue(final AbstractDocCtrl view, final Point2D gauche2, final Point2D droit2,
          final AbstractDecoration decoLeft2, final AbstractDecoration decoRight2,
          final AbstractDimensionValue dimensionValue, final Value value) throws ExceptionDimensionImpossible {
    AbstractDimensionValue dimensionValueTmp = null;
    dimensionValue.setParent(this);
    dimensionValue.setDecoLeft(decoLeft2);
    dimensionValue.setDecoRight(decoRight2);
    dimensionValue.setPtLeft(gauche2);
    dimensionValue.setPtRight(droit2);
    if ((dimensionValue instanceof DimensionValueTolerence) && (value == Value.TOLERANCE)) {
      final DimensionValueTolerence dimensionValueTolerence = (DimensionValueTolerence) dimensionValue;
      this.value = Value.TOLERANCE;
      dimensionValueTolerence.update(view);
      dimensionValueTmp = dimensionValueTolerence;
    } else if ((dimensionValue instanceof DimensionValueAdjust) && (value == Value.ADJUST)) {
      final DimensionValueAdjust dimensionValueAdjust = (DimensionValueAdjust) dimensionValue;
      this.value = Value.ADJUST;
      dimensionValueAdjust.update(view);
      dimensionValueTmp = dimensionValueAdjust;
    } else if ((dimensionValue instanceof DimensionValueNominal) && (value == Value.NOMINAL)) {
      final DimensionValueNominal dimensionValueNominal = (DimensionValueNominal) dimensionValue;
      this.value = Value.NOMINAL;
      dimensionValueNominal.update(view);
      dimensionValueTmp = dimensionValueNominal;
    }
    return dimensionValueTmp;
  }

  /**
   * Gets the decoration left.
   * 
   * @param decoration
   *          The decoration
   * @param gauche2
   *          The gauche pont
   * @return the deco left
   */
  private AbstractDecoration getDecoLeft(final DecorationType decoration, final Point2D gauche2) {
    AbstractDecoration decoLeft2 = null;
    switch (decoration) {
    case FLOW:
      switch (design) {
      case CENTER:
      case CENTER_LEFT:
      case CENTER_RIGHT:
        decoLeft2 = new DecorationFlow(gauche2, angle, Sens.NORMAL);
        break;
      case LEFT:
      case RIGHT:
        decoLeft2 = new DecorationFlow(gauche2, angle, Sens.INVERS);
        break;
      }
      break;
    case FLOW_INV:
      switch (design) {
      case CENTER:
      case CENTER_LEFT:
      case CENTER_RIGHT:
        decoLeft2 = new DecorationFlowInv(gauche2, angle, Sens.NORMAL);
        break;
      case LEFT:
      case RIGHT:
        decoLeft2 = new DecorationFlowInv(gauche2, angle, Sens.INVERS);
        break;
      }
      break;
    case POINT:
      decoLeft2 = new DecorationPoint(gauche2);
      break;
    case NOTHING:
      decoLeft2 = new DecorationNothing(gauche2);
      break;
    }
    return decoLeft2;
  }

  /**
   * Gets the decoration right.
   * 
   * @param decoration
   *          the decoration
   * @param droit2
   *          the droit2
   * @return the deco right
   */
  private AbstractDecoration getDecoRight(final DecorationType decoration, final Point2D droit2) {
    AbstractDecoration decoRight2 = null;
    switch (decoration) {
    case FLOW:
      switch (design) {
      case CENTER:
      case CENTER_LEFT:
      case CENTER_RIGHT:
        decoRight2 = new DecorationFlow(droit2, angle, Sens.INVERS);
        break;
      case LEFT:
      case RIGHT:
        decoRight2 = new DecorationFlow(droit2, angle, Sens.NORMAL);
        break;
      }
      break;
    case FLOW_INV:
      switch (design) {
      case CENTER:
      case CENTER_LEFT:
      case CENTER_RIGHT:
        decoRight2 = new DecorationFlowInv(droit2, angle, Sens.INVERS);
        break;
      case LEFT:
      case RIGHT:
        decoRight2 = new DecorationFlowInv(droit2, angle, Sens.NORMAL);
        break;
      }
      break;
    case POINT:
      decoRight2 = new DecorationPoint(droit2);
      break;
    case NOTHING:
      decoRight2 = new DecorationNothing(droit2);
      break;
    }
    return decoRight2;
  }

  @Override
  public void setObjSelected(final ObjectDefaultSelected<?> objSelected) {
  }

  /**
   * Instantiates a new dimension straight2 d design as a copy of another one.
   * 
   * @param view
   *          the view
   * @param dimensionStraight2D
   *          the dimension straight2 d
   * @throws ExceptionDimensionImpossible
   *           the exception dimension impossible
   */
  public DimensionStraight2DDesign(final AbstractDocCtrl view, final DimensionStraight2DDesign dimensionStraight2D)
          throws ExceptionDimensionImpossible {
    this(view);
    manualDeco = dimensionStraight2D.manualDeco;
    manualDesign = dimensionStraight2D.manualDesign;
    setManualPos(dimensionStraight2D.isManualPos());
    gauche = dimensionStraight2D.gauche;
    droit = dimensionStraight2D.droit;
    angle = dimensionStraight2D.angle;
    value = dimensionStraight2D.value;
    sens = dimensionStraight2D.sens;
    design = dimensionStraight2D.design;
    decoLeft = dimensionStraight2D.decoLeft;
    decoRight = dimensionStraight2D.decoRight;
    final AbstractDimensionValue valTmp = dimensionStraight2D.getDimensionValue();
    make(view, design, decoLeft, decoRight, valTmp, value, dimensionStraight2D.legs.getLenghtMin());
    makeKey();
  }

  /**
   * Instantiates a new dimension straight2 d design.
   * 
   * @param view
   *          the view
   */
  @SuppressWarnings("unchecked")
private DimensionStraight2DDesign(final AbstractDocCtrl view) {
    super(new ObjAttributDimStraight2DDesign(), new ObjAttributDimStraightSelected());
    this.docCtrl = view;
    getObjAtt().setObj(this);
    final IsAttributObjSelected<DimensionStraight2DDesign> isAttributObjSelected = getObjAttSelected();
    isAttributObjSelected.initObj(this);
    final ObjectDefaultSelected<DimensionStraight2DDesign> objectDefaultSelected = isAttributObjSelected.getObjSelected();
    objectDefaultSelected.setPopupMenu(DimensionStraight2DDesign.popupObject);
    this.gauche = null;
    this.droit = null;
    this.angle = 0; // CHECKSTYLE:IGNORE MagicNumber
    headSelected = false;
    line = null;
    manualDeco = false;
    manualDesign = false;
    decoLeft = DecorationType.FLOW;
    decoRight = DecorationType.FLOW;
    design = Design.CENTER;
    head = null;
    legs = null;
    sens = Sens.NORMAL;
    val = null;
    value = Value.ADJUST;
  }

  /**
   * Instantiates a new dimension straight2 d design.
   * 
   * @param view
   *          the view
   * @param gauche2
   *          the gauche2
   * @param droit2
   *          the droit2
   * @param decoLeft2
   *          the deco left2
   * @param decoRight2
   *          the deco right2
   * @param design2
   *          the design2
   * @param angle2
   *          the angle2
   * @param sens2
   *          the sens2
   * @param val2
   *          the val2
   * @param value
   *          the value
   * @param lenghtMin
   *          the lenght min
   * @param manualDeco
   *          the manual deco
   * @param manualDesign
   *          the manual design
   * @param isManualPos
   *          the is manual pos
   * @throws ExceptionDimensionImpossible
   *           the exception dimension impossible
   */
  public DimensionStraight2DDesign(final AbstractDocCtrl view, final Point2D gauche2, final Point2D droit2,
          final DecorationType decoLeft2, final DecorationType decoRight2, final Design design2, final double angle2,
          final Sens sens2, final AbstractDimensionValue val2, final Value value, final double lenghtMin,
          final boolean manualDeco, final boolean manualDesign, final boolean isManualPos)
          throws ExceptionDimensionImpossible {
    this(view);
    this.manualDeco = manualDeco;
    this.manualDesign = manualDesign;
    setManualPos(isManualPos);
    this.gauche = gauche2;
    this.droit = droit2;
    this.angle = angle2;
    this.value = value;
    this.sens = sens2;
    this.design = design2;
    this.decoLeft = decoLeft2;
    this.decoRight = decoRight2;
    make(view, design2, decoLeft2, decoRight2, val2, this.value, lenghtMin);
    makeKey();
  }

  /**
   * Instantiates a new dimension straight2 d design.
   * 
   * @param view
   *          the view
   * @param gauche
   *          the gauche
   * @param droit
   *          the droit
   * @param angle2
   *          the angle2
   * @param value2
   *          the value2
   * @param sens2
   *          the sens2
   */
  public DimensionStraight2DDesign(final AbstractDocCtrl view, final Point2D gauche, final Point2D droit,
          final double angle2, final Value value2, final Sens sens2) {
    // Chooses a layout automatically. getDimension reads gauche, droit, angle, sens and value from
    // this object, so those fields are set before it is called. The first candidate, the preferred
    // one, supplies design, decorations, legs, value, baseline and head. The borrowed value is
    // reparented to this instance.
    this(view);
    this.gauche = gauche;
    this.droit = droit;
    this.angle = angle2;
    this.value = value2;
    this.sens = sens2;
    final DimensionStraight2DDesign dimension = (DimensionStraight2DDesign) getDimension(view, null).get(0);
    this.design = dimension.design;
    this.decoLeft = dimension.decoLeft;
    this.decoRight = dimension.decoRight;
    this.legs = dimension.legs;
    this.val = dimension.val;
    this.val.setParent(this);
    this.line = dimension.line;
    this.head = dimension.head;
    setClipping(makeClipping());
    setClippingExactly(makeClippingExactly());
    makeKey();
  }

  /**
   * Instantiates a new dimension straight2 d design.
   * 
   * @param view
   *          the view
   * @param dimensionStraight2D
   *          the dimension straight2 d
   * @param decoLeft2
   *          the deco left2
   * @param decoRight2
   *          the deco right2
   * @throws ExceptionDimensionImpossible
   *           the exception dimension impossible
   */
  public DimensionStraight2DDesign(final AbstractDocCtrl view, final DimensionStraight2DDesign dimensionStraight2D,
          final DecorationType decoLeft2, final DecorationType decoRight2) throws ExceptionDimensionImpossible {
    this(view);
    this.manualDeco = true;
    this.manualDesign = dimensionStraight2D.manualDesign;
    setManualPos(dimensionStraight2D.isManualPos());
    this.gauche = dimensionStraight2D.gauche;
    this.droit = dimensionStraight2D.droit;
    this.angle = dimensionStraight2D.angle;
    this.value = dimensionStraight2D.value;
    this.sens = dimensionStraight2D.sens;
    this.design = dimensionStraight2D.design;
    this.decoLeft = decoLeft2;
    this.decoRight = decoRight2;
    final AbstractDimensionValue valTmp = dimensionStraight2D.getDimensionValue();
    make(view, design, this.decoLeft, this.decoRight, valTmp, value, dimensionStraight2D.legs.getLenghtMin());
    makeKey();
  }

  /**
   * Instantiates a new dimension straight2 d design.
   * 
   * @param view
   *          the view
   * @param dimensionStraight2D
   *          the dimension straight2 d
   * @param dimensionValueTmp
   *          the dimension value tmp
   * @throws ExceptionDimensionImpossible
   *           the exception dimension impossible
   */
  public DimensionStraight2DDesign(final AbstractDocCtrl view, final DimensionStraight2DDesign dimensionStraight2D,
          final Value dimensionValueTmp) throws ExceptionDimensionImpossible {
    this(view);
    this.manualDeco = dimensionStraight2D.manualDeco;
    this.manualDesign = dimensionStraight2D.manualDesign;
    setManualPos(dimensionStraight2D.isManualPos());
    this.gauche = dimensionStraight2D.gauche;
    this.droit = dimensionStraight2D.droit;
    this.angle = dimensionStraight2D.angle;
    this.value = dimensionValueTmp;
    this.sens = dimensionStraight2D.sens;
    this.design = dimensionStraight2D.design;
    this.decoLeft = dimensionStraight2D.decoLeft;
    this.decoRight = dimensionStraight2D.decoRight;
    final AbstractDimensionValue valTmp = dimensionStraight2D.getDimensionValue();
    make(view, design, decoLeft, decoRight, valTmp, dimensionValueTmp, dimensionStraight2D.legs.getLenghtMin());
    makeKey();
  }

  /**
   * Instantiates a new dimension straight2 d design.
   * 
   * @param view
   *          the view
   * @param dimensionStraight2D
   *          the dimension straight2 d
   * @param design2
   *          the design2
   * @throws ExceptionDimensionImpossible
   *           the exception dimension impossible
   */
  public DimensionStraight2DDesign(final AbstractDocCtrl view, final DimensionStraight2DDesign dimensionStraight2D,
          final Design design2) throws ExceptionDimensionImpossible {
    this(view);
    this.manualDesign = true;
    this.manualDeco = dimensionStraight2D.manualDeco;
    setManualPos(dimensionStraight2D.isManualPos());
    this.gauche = dimensionStraight2D.gauche;
    this.droit = dimensionStraight2D.droit;
    this.angle = dimensionStraight2D.angle;
    this.value = dimensionStraight2D.value;
    this.sens = dimensionStraight2D.sens;
    this.design = design2;
    this.decoLeft = dimensionStraight2D.decoLeft;
    this.decoRight = dimensionStraight2D.decoRight;
    final AbstractDimensionValue valTmp = dimensionStraight2D.getDimensionValue();
    make(view, design, decoLeft, decoRight, valTmp, value, dimensionStraight2D.legs.getLenghtMin());
    makeKey();
  }

  /**
   * @param isHeadSelected
   *          the eded header selected to set
   */
  public void setHeadSelected(final boolean isHeadSelected) {
    this.headSelected = isHeadSelected;
  }

  /**
   * @param manualDeco
   *          the manualDeco to set
   */
  public void setManualDeco(final boolean manualDeco) {
    this.manualDeco = manualDeco;
  }

  /**
   * @param isManualDesign
   *          the isManualDesign to set
   */
  public void setManualDesign(final boolean isManualDesign) {
    this.manualDesign = isManualDesign;
  }

  /**
   * Sets the design.
   * 
   * @param design2
   *          the new design
   */
  public void setDesign(final Design design2) {
    this.design = design2;
  }

  /**
   * Gets the the dimension.
   * 
   * @param view
   *          The view
   * @param dimensionValue
   *          the dimension value
   * @return the list< abstract dimension< dimension straight2 d design>>
   */
  @Nullable
  private List<AbstractDimension<DimensionStraight2DDesign>> getDimension(final AbstractDocCtrl view,
          final AbstractDimensionValue dimensionValue) {
    final List<AbstractDimension<DimensionStraight2DDesign>> list = new ArrayList<>();
    try {
      final DimensionStraight2DDesign htm = new DimensionStraight2DDesign(view, gauche, droit, DecorationType.FLOW,
              DecorationType.FLOW, Design.CENTER, angle, sens, dimensionValue, value, 0, false, false, false);
      list.add(htm);
    } catch (final ExceptionDimensionImpossible e) {
      try {
        final DimensionStraight2DDesign htm = new DimensionStraight2DDesign(view, gauche, droit, DecorationType.POINT,
                DecorationType.POINT, Design.CENTER, angle, sens, dimensionValue, value, 0, false, false, false);
        list.add(htm);
      } catch (final ExceptionDimensionImpossible e2) {
        try {
          final DimensionStraight2DDesign htm = new DimensionStraight2DDesign(view, gauche, droit,
                  DecorationType.FLOW, DecorationType.FLOW, Design.LEFT, angle, sens, dimensionValue, value, 0, false,
                  false, false);
          final DimensionStraight2DDesign htd = new DimensionStraight2DDesign(view, gauche, droit,
                  DecorationType.FLOW, DecorationType.FLOW, Design.RIGHT, angle, sens, dimensionValue, value, 0, false,
                  false, false);
          final DimensionStraight2DDesign htdd = new DimensionStraight2DDesign(view, gauche, droit,
                  DecorationType.POINT, DecorationType.POINT, Design.LEFT, angle, sens, dimensionValue, value, 0,
                  false, false, false);
          final DimensionStraight2DDesign htdtd = new DimensionStraight2DDesign(view, gauche, droit,
                  DecorationType.POINT, DecorationType.POINT, Design.RIGHT, angle, sens, dimensionValue, value, 0,
                  false, false, false);
          final DimensionStraight2DDesign dgd = new DimensionStraight2DDesign(view, gauche, droit,
                  DecorationType.POINT, DecorationType.FLOW, Design.LEFT, angle, sens, dimensionValue, value, 0,
                  false, false, false);
          final DimensionStraight2DDesign dgtd = new DimensionStraight2DDesign(view, gauche, droit,
                  DecorationType.POINT, DecorationType.FLOW, Design.RIGHT, angle, sens, dimensionValue, value, 0,
                  false, false, false);
          final DimensionStraight2DDesign dgdd = new DimensionStraight2DDesign(view, gauche, droit,
                  DecorationType.POINT, DecorationType.POINT, Design.LEFT, angle, sens, dimensionValue, value, 0,
                  false, false, false);
          final DimensionStraight2DDesign dgtdtd = new DimensionStraight2DDesign(view, gauche, droit,
                  DecorationType.POINT, DecorationType.POINT, Design.RIGHT, angle, sens, dimensionValue, value, 0,
                  false, false, false);
          list.add(htm);
          list.add(htd);
          list.add(htdd);
          list.add(htdtd);
          list.add(dgd);
          list.add(dgtd);
          list.add(dgdd);
          list.add(dgtdtd);
        } catch (final ExceptionDimensionImpossible e3) {
          throw new NeverHappendException(e3);
        }
      }
    }
    return list;
  }

  /**
   * Make.
   * 
   * @param view
   *          the view
   * @param design2
   *          the design2
   * @param decoLeft2
   *          the deco left2
   * @param decoRight2
   *          the deco right2
   * @param val2
   *          the val2
   * @param value2
   *          the value2
   * @param lenghtMin
   *          the lenght min
   * @throws ExceptionDimensionImpossible
   *           the exception dimension impossible
   */
  private void make(final AbstractDocCtrl view, final Design design2, final DecorationType decoLeft2,
          final DecorationType decoRight2, final AbstractDimensionValue val2, final Value value2,
          final double lenghtMin) throws ExceptionDimensionImpossible {
    this.design = design2;
    this.decoLeft = decoLeft2;
    this.decoRight = decoRight2;
    this.legs = new Legs(gauche, droit, angle, sens, lenghtMin);
    makeValue(view, val2, value2);
  }

  /**
   * Make value.
   * 
   * @param view
   *          the view
   * @param val2
   *          the val2
   * @param value2
   *          the value2
   * @throws ExceptionDimensionImpossible
   *           the exception dimension impossible
   */
  private void makeValue(final AbstractDocCtrl view, final AbstractDimensionValue val2, final Value value2)
          throws ExceptionDimensionImpossible {
    final Point2D pt1 = legs.getHeaderP1();
    final Point2D pt2 = legs.getHeaderP2();
    final AbstractDecoration deco1 = getDecoLeft(decoLeft, pt1);
    final AbstractDecoration deco2 = getDecoRight(decoRight, pt2);
    this.val = makeValue(view, pt1, pt2, deco1, deco2, val2, value2);
    this.line = new BaseLine(pt1, pt2, design, deco1, deco2, val);
    this.head = new Head(line, deco1, deco2, val);
    setClipping(makeClipping());
    setClippingExactly(makeClippingExactly());
  }

  /**
   * @param popupObject2
   *          the popupObject to set
   */
  public static void setPopupObject(final PopupObject popupObject2) {
    DimensionStraight2DDesign.popupObject = popupObject2;
  }

  /**
   * Measures only the difference along the abscissa, whatever the angle. For example, gauche (2,
   * 5) and droit (10, 1) give 8.
   */
  public double distance() {
    return Math.abs(droit.getAbscisse() - gauche.getAbscisse());
  }
}
