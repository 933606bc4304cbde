/*
 * Paints a text object and, when it is selected, its outline and handles. draw maps the object's
 * rectangle to screen space and works out where the unrotated top-left corner lands. It turns that
 * into a document clip and has the TextBox paint inside a Graphics2D rotated by the object's
 * angle. drawSelected raises the selected flag, calls draw, then adds the decoration and clears
 * the flag.
 */
package fr.zalrolor.kernel.textbox;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.selection.AbstractObjSelectedDraw;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Draw selected text. This class manages the drawing of text boxes.<br>
 * </br>
 *
 */
public class ObjSelectedDrawText2DDesign extends AbstractObjSelectedDraw<Text2DDesign> {

  /**
   * Serial version ID.
   */
  private static final long serialVersionUID = 1025270453055491023L;

  /**
   * True while the object is drawn as selected.
   */
  private boolean selected;

  /**
   * Draw the text.
   */
  @Override
  public void draw(final Graphics2D g,
                   final int black,
                   final StrokePool pool,
                   final RectangleClip2D zoneClip,
                   final Stroke stroke,
                   final DocVisuInfo visu,
                   final boolean shadow,
                   final boolean export) {
    final Text2DDesign obj = getObj();
    try {
      Point2D center = obj.getRectangle().getCenter();
      // Undoing the object's angle about its own centre gives the axis-aligned rectangle whose
      // screen size becomes the text area.
      final Rectangle2D rect2D = (Rectangle2D) obj.getRectangle().rotate(center, -obj.getAngle());
      final Rectangle rectClip = visu.getRectangle(black,
                                                   new RectangleClip2D(rect2D.getPointTopLeft(),
                                                                       rect2D.getPointBottomRight(),
                                                                       false));
      // Get point center of rect clip
      final Point pt = new Point(rectClip.x + (rectClip.width / 2), rectClip.y + (rectClip.height / 2));
      // Top left point relative to the center
      int xMidleTopLeft = -rectClip.width / 2;
      // Halves use integer division truncating toward zero: for x=100, y=50, width 41, height 20,
      // pt is (120, 60) and the offset is (-20, -10).
      int yMidleTopLeft = -rectClip.height / 2;
      final Point pTopLeft = new Point(xMidleTopLeft, yMidleTopLeft);
      // The offset is turned by the object's angle and moved back onto the centre, then passed
      // through rotateRepere with the same angle to give the origin used under the rotated
      // Graphics2D.
      final Point pRotTopLeft = Utils.rotatePoint(pTopLeft, obj.getAngle());
      pRotTopLeft.translate(pt.x, pt.y);
      final Point pOrigin = Utils.rotateRepere(pRotTopLeft, obj.getAngle());
      RectangleClip2D rectangleClip2D = visu.getRecClip2D(black, new Rectangle(pOrigin, new Dimension(rectClip.width,
                                                                                                       rectClip.height)));
      // A null clip leaves the text unpainted, and a NullRectangle2DException from the geometry is
      // swallowed the same way.
      if (rectangleClip2D != null) {
        final Rectangle2D zoneRec2D = new Rectangle2D(rectangleClip2D);
        final TextBox zone = obj.getText();
        // Every paint overwrites the rectangle stored in the object's TextBox.
        zone.setRectangle(zoneRec2D);
        Color oldColor = g.getColor();
        // Rotation and colour are restored right after painting so later drawing on the shared
        // Graphics2D is not tilted or recoloured.
        g.rotate(-obj.getAngle());
        g.setColor(obj.getColor());
        // The last argument is false while drawSelected runs, because it sets the field before
        // calling draw.
        zone.draw(g, black, visu, obj.isEditor(), !selected);
        g.rotate(obj.getAngle());
        g.setColor(oldColor);
      }
    } catch (NullRectangle2DException e) {
      // Nothing to draw.
    }
  }

  /**
   * Draw the selected text.
   */
  @Override
  public void drawSelected(final Graphics2D g,
                           final int black,
                           final StrokePool pool,
                           final AbstractDocView docView,
                           final RectangleClip2D zoneClip,
                           final Stroke stroke,
                           final boolean shadow,
                           final boolean export) {
    final DocVisuInfo visu = docView.getDocVisuInfo();
    final Text2DDesign obj = getObj();
    selected = true;
    // This dragged data exists only for this call, anchored at the clipping centre with unit
    // scale, and serves just to paint outline and handles.
    final AbstractSelectionData data = new SelectionDraggedData<>();
    final Point2D ptInv = obj.getClipping().getCenter();
    data.setElement(obj);
    data.setElementToDraw(obj);
    ((SelectionDraggedData<?>) data).setPtInvariant(ptInv);
    ((SelectionDraggedData<?>) data).setFactor(1.0, 1.0);
    // This local int shadows the boolean field, so the reset at the end must use this.selected.
    int selected = getObjSelected().getSelected();
    Color colorHandler = IsSelectedDesign.COLOR_SELECTED;
    // In state 3 the object's colour is swapped for the group colour while painting and put back
    // afterwards.
    if (selected == 3) {
      colorHandler = IsSelectedDesign.COLOR_SELEC_GROUP;
      final Color colorLine = obj.getColor();
      obj.setColor(colorHandler);
      // Draw text
      draw(g, black, pool, zoneClip, stroke, visu, shadow, export);
      obj.setColor(colorLine);
    } else {
      // Draw text
      draw(g, black, pool, zoneClip, stroke, visu, shadow, export);
    }
    if (Double.compare(obj.getAngle(), 0) != 0) {
      AbstractZoneRec2DDesign.drawAroundText(g, visu, obj.getRectangle());
    }
    data.drawAround(g, visu, obj);
    if (selected == 1) {
      data.drawHandlerRotate(g, visu, obj, shadow);
      // The middle handles appear only when isHandler accepts the angle; rotate and corner handles
      // are always drawn in state 1.
      if (AbstractZoneRec2DDesign.isHandler(obj.getAngle())) {
        data.drawHandlerTopMiddle(g, visu, obj, colorHandler, shadow);
        data.drawHandlerBottomMiddle(g, visu, obj, colorHandler, shadow);
        data.drawHandlerMiddleLeft(g, visu, obj, colorHandler, shadow);
        data.drawHandlerMiddleRight(g, visu, obj, colorHandler, shadow);
      }
      data.drawHandlerTopLeft(g, visu, obj, colorHandler, shadow);
      data.drawHandlerTopRight(g, visu, obj, colorHandler, shadow);
      data.drawHandlerBottomLeft(g, visu, obj, colorHandler, shadow);
      data.drawHandlerBottomRight(g, visu, obj, colorHandler, shadow);
    }
    this.selected = false;
  }
}
