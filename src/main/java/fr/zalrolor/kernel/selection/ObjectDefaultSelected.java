package fr.zalrolor.kernel.selection;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.data.GridView;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.repere.Repere2DDesign;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.makers.Point2DMaker;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;
import fr.zalrolor.utils.UtilsList;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

/**
 * Default behaviour of a selected object: move, rotate and resize by its handles.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
@SuppressWarnings("PMD.BooleanGetMethodName")
public class ObjectDefaultSelected<T extends IsSelectedDesign<T>> implements Cloneable {

    /**
     * Object.
     */
    private T obj;

    /**
     * New object.
     */
    private T newObject;

    /**
     * Selection data.
     */
    private AbstractSelectionData<T> selectionData = null;

    /**
     * Saved selection data.
     */
    private AbstractSelectionData<T> saveData = null;

    /**
     * Type selection data.
     */
    private int selType;

    /**
     * Popup point menu.
     */
    private PopupObject popupObject;

    /**
     * Draw management.
     */
    private ObjDrawObjectSelected objDraw;

    /**
     * Key events management.
     */
    private ObjKeyObjectSelected objKey;

    /**
     * Mouse events management.
     */
    private ObjMouseObjectSelected<T> objMouse;

    /**
     * Transform object management.
     */
    private ObjTransformObjectSelected<T> objTransform;

    /**
     * Constructor.
     */
    public ObjectDefaultSelected() {
      super ();
      this.objDraw = new ObjDrawObjectSelected ();
      this.objKey = new ObjKeyObjectSelected ();
      this.objMouse = new ObjMouseObjectSelected<> ();
      this.objTransform = new ObjTransformObjectSelected<> ();
      // Each helper keeps a back-reference to this object; clone points them at the copy.
      this.objDraw.setObj (this);
      this.objKey.setObj (this);
      this.objMouse.setObj (this);
      this.objTransform.setObj (this);
      this.selType = 0;
    }

    /**
     * Treat drag copy for change size begin bottom left.
     *
     * @param evt event
     * @param view docview
     */
    public void draggedBottomLeftMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      final AbstractSelectionData selection = this.getSelectionData();
      // Only drag data for a size change is acted on; any other kind of data leaves this drag
      // without effect.
      if (selection instanceof SelectionDraggedData) {
        final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
        final Point2D invariant = this.getPointTopRight();
        this.draggedCornerMouseDragged(evt, view, invariant, -1, -1);
        this.drawElementEnd(view, this.drawElementToDragged(data, invariant));
      }
    }

    /**
     * Treat draggedBottomLeft mouse released.
     *
     * @param evt event
     * @param ctrl docctrl.
     * @param view docview
     */
    public final void draggedBottomLeftMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      // The drag step is replayed with the release event, so the final transform uses the release
      // position before the object ends the release.
      this.draggedBottomLeftMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Treat drag copy for change size begin bottom middle.
     *
     * @param evt event
     * @param view docview
     */
    public void draggedBottomMiddleMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      try {
        AbstractSelectionData selection;
        selection = this.getSelectionData();
        if (selection instanceof SelectionDraggedData) {
          final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
          final Point2D invariant = this.getPointTopMiddle();
          // Middle handles fix the invariant here, while corner handles set it inside
          // draggedCornerMouseDragged.
          data.setPtInvariant(invariant);
          this.draggedMiddleYMouseDragged(evt, view, -1);
          this.drawElementEnd(view, this.drawElementToDraggedY(data, invariant));
        }
      } catch (NullVector2DException cantHappen) {
        throw new NeverHappendException(cantHappen);
      }
    }

    /**
     * Treat draggedBottomMiddle mouse released.
     *
     * @param evt event
     * @param ctrl docctrl.
     * @param view docview
     */
    public final void draggedBottomMiddleMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      this.draggedBottomMiddleMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Treat drag copy for change size begin bottom right.
     *
     * @param evt event
     * @param view docview
     */
    public void draggedBottomRightMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      final AbstractSelectionData selection = this.getSelectionData();
      if (selection instanceof SelectionDraggedData) {
        final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
        final Point2D invariant = this.getPointTopLeft();
        this.draggedCornerMouseDragged(evt, view, invariant, 1, -1);
        this.drawElementEnd(view, this.drawElementToDragged(data, invariant));
      }
    }

    /**
     * Treat draggedBottomRight mouse released.
     *
     * @param evt event
     * @param ctrl docctrl.
     * @param view docview
     */
    public final void draggedBottomRightMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      this.draggedBottomRightMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Treat drag copy for change size begin middle-left.
     *
     * @param evt event
     * @param view docview
     */
    public void draggedMiddleLeftMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      try {
        AbstractSelectionData selection;
        selection = this.getSelectionData();
        if (selection instanceof SelectionDraggedData) {
          final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
          final Point2D invariant = this.getPointRightMiddle();
          data.setPtInvariant(invariant);
          this.draggedMiddleXMouseDragged(evt, view, -1);
          this.drawElementEnd(view, this.drawElementToDraggedX(data, invariant));
        }
      } catch (NullVector2DException cantHappen) {
        throw new NeverHappendException(cantHappen);
      }
    }

    /**
     * Treat draggedMiddleLeft mouse released.
     *
     * @param evt event
     * @param ctrl docctrl.
     * @param view docview
     */
    public final void draggedMiddleLeftMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      this.draggedMiddleLeftMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Treat drag copy for change size begin middle-right.
     *
     * @param evt event
     * @param view docview
     */
    public void draggedMiddleRightMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      try {
        AbstractSelectionData selection;
        selection = this.getSelectionData();
        if (selection instanceof SelectionDraggedData) {
          final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
          final Point2D invariant = this.getPointLeftMiddle();
          data.setPtInvariant(invariant);
          this.draggedMiddleXMouseDragged(evt, view, 1);
          this.drawElementEnd(view, this.drawElementToDraggedX(data, invariant));
        }
      } catch (NullVector2DException cantHappen) {
        throw new NeverHappendException(cantHappen);
      }
    }

    /**
     * Treat draggedMiddleRight mouse released.
     *
     * @param evt event
     * @param ctrl docctrl.
     * @param view docview
     */
    public final void draggedMiddleRightMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      this.draggedMiddleRightMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Treat pressed mouse for mode change size.
     *
     * @param evt event
     * @param view docview
     * @param type type of handle dragged
     */
    public void draggedPressed(final MouseEvent evt, final AbstractDocView view, final int type) {
      final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
      final Point2D start = docVisuInfo.getPoint2D(0, evt.getPoint());
      final SelectionDraggedData<T> data = new SelectionDraggedData<> ();
      data.setPtDragStart(start);
      data.setElement(this.obj);
      data.setType(type);
      // The data is installed before its clipping is computed. Drag handlers find it with
      // instanceof, so a drag of another kind does nothing until its own press handler has run.
      this.setSelectionData(data);
      data.calculRectangleClipping(docVisuInfo);
    }

    /**
     * Treat drag copy for change size begin top left.
     *
     * @param evt event
     * @param view docview
     */
    public void draggedTopLeftMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      final AbstractSelectionData selection = this.getSelectionData();
      if (selection instanceof SelectionDraggedData) {
        final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
        evt.getSource ();
        final Point2D invariant = this.getPointBottomRight();
        this.draggedCornerMouseDragged(evt, view, invariant, -1, 1);
        this.drawElementEnd(view, this.drawElementToDragged(data, invariant));
      }
    }

    /**
     * Treat draggedTopLeft mouse released.
     *
     * @param evt event
     * @param ctrl docctrl.
     * @param view docview
     */
    public final void draggedTopLeftMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      this.draggedTopLeftMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Treat drag copy for change size begin top middle.
     *
     * @param evt event
     * @param view docview
     */
    public void draggedTopMiddleMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      try {
        AbstractSelectionData selection;
        selection = this.getSelectionData();
        if (selection instanceof SelectionDraggedData) {
          final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
          final Point2D invariant = this.getPointBottomMiddle();
          data.setPtInvariant(invariant);
          this.draggedMiddleYMouseDragged(evt, view, 1);
          this.drawElementEnd(view, this.drawElementToDraggedY(data, invariant));
        }
      } catch (NullVector2DException cantHappen) {
        throw new NeverHappendException(cantHappen);
      }
    }

    /**
     * Treat draggedTopMiddle mouse released.
     *
     * @param evt event
     * @param ctrl docctrl.
     * @param view docview
     */
    public final void draggedTopMiddleMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      this.draggedTopMiddleMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Treat drag copy for change size begin top right.
     *
     * @param evt event
     * @param view docview
     */
    public void draggedTopRightMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      final AbstractSelectionData selection = this.getSelectionData();
      if (selection instanceof SelectionDraggedData) {
        final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
        evt.getSource ();
        final Point2D invariant = this.getPointBottomLeft();
        this.draggedCornerMouseDragged(evt, view, invariant, 1, 1);
        this.drawElementEnd(view, this.drawElementToDragged(data, invariant));
      }
    }

    /**
     * Treat draggedTopRight mouse released.
     *
     * @param evt event
     * @param ctrl docctrl.
     * @param view docview
     */
    public final void draggedTopRightMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      this.draggedTopRightMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Treat drawing object dragged to preview dest.
     *
     * @param data data.
     * @param invariant point invariant.
     * @return Object only selected.
     */
    @Nullable
    public T drawElementToDraggedY(final SelectionDraggedData<?> data, final Point2D invariant) {
      return this.homothetyY(invariant, data.getFactorY());
    }

    /**
     * @return Get clipping.
     */
    @Nullable
    public RectangleClip2D getClipping() {
      return this.obj.getClipping();
    }

    /**
     * @return clipping.
     */
    @Nullable
    public RectangleClip2D getClippingExactly() {
      return this.obj.getClippingExactly();
    }

    /**
     * @return new object.
     */
    public T getNewObject() {
      return this.newObject;
    }

    /**
     * @return object.
     */
    public T getObj() {
      return this.obj;
    }

    /**
     * @return point bottom left of clipping.
     */
    public Point2D getPointBottomLeft() {
      return this.getClippingExactly().getPointBottomLeft();
    }

    /**
     * @return point bottom middle of clipping.
     */
    public Point2D getPointBottomMiddle() {
      final RectangleClip2D clip = this.getClippingExactly();
      return Point2DMaker.makeMiddlePoint(clip.getPointBottomLeft(), clip.getPointBottomRight());
    }

    /**
     * @return point bottom right of clipping.
     */
    public Point2D getPointBottomRight() {
      return this.getClippingExactly().getPointBottomRight();
    }

    /**
     * @return point left middle of clipping.
     */
    public Point2D getPointLeftMiddle() {
      final RectangleClip2D clip = this.getClippingExactly();
      return Point2DMaker.makeMiddlePoint(clip.getPointTopLeft(), clip.getPointBottomLeft());
    }

    /**
     * @return list of points.
     */
    @Nullable
    public List<Point2D> getPointList() {
      return this.obj.getPointList();
    }

    /**
     * @return point right middle of clipping.
     */
    public Point2D getPointRightMiddle() {
      final RectangleClip2D clip = this.getClippingExactly();
      return Point2DMaker.makeMiddlePoint(clip.getPointTopRight(), clip.getPointBottomRight());
    }

    /**
     * @return point top left of clipping.
     */
    public Point2D getPointTopLeft() {
      return this.getClippingExactly().getPointTopLeft();
    }

    /**
     * @return point top middle of clipping.
     */
    public Point2D getPointTopMiddle() {
      final RectangleClip2D clip = this.getClippingExactly();
      return Point2DMaker.makeMiddlePoint(clip.getPointTopLeft(), clip.getPointTopRight());
    }

    /**
     * @return point top right of clipping.
     */
    public Point2D getPointTopRight() {
      return this.getClippingExactly().getPointTopRight();
    }

    /**
     * @return selection type.
     */
    public int getSelected() {
      return this.selType;
    }

    /**
     * @return selection data.
     */
    public AbstractSelectionData<T> getSelectionData() {
      return this.selectionData;
    }

    /**
     * Treat homothety.
     *
     * @param point point.
     * @param ht h.
     * @return Object only selected.
     */
    @Nullable
    public T homothety(final Point2D point, final double ht) {
      return this.objTransform.homothety(point, ht);
    }

    /**
     * Treat homothety on x.
     *
     * @param point point.
     * @param ht h.
     * @return Object only selected.
     */
    @Nullable
    public T homothetyX(final Point2D point, final double ht) {
      return this.objTransform.homothetyX(point, ht);
    }

    /**
     * Treat homothety on y.
     *
     * @param point point.
     * @param ht h.
     * @return Object only selected.
     */
    @Nullable
    public T homothetyY(final Point2D point, final double ht) {
      return this.objTransform.homothetyY(point, ht);
    }

    /**
     * Traitement des touches "espace" et "ctrl" appuyé.
     *
     * @param evt évènement.
     * @return vrai si évènement géré.
     */
    @SuppressWarnings({"checkstyle:FinalParameters", "PMD.OnlyOneReturn"})
    public boolean keyPressed(final KeyEvent evt, final AbstractDocCtrl ctrl) {
      return this.objKey.keyPressed(evt, ctrl);
    }

    /**
     * Utilitaire de traitement de vue.
     *
     * @param evt event keyboard.
     * @param ctrl document controleur.
     * @return true if view update.
     */
    public boolean keyReleased(final KeyEvent evt, final AbstractDocCtrl ctrl) {
      return this.objKey.keyReleased(evt, ctrl);
    }

    /**
     * Utilitaire de traitement de vue.
     *
     * @param evt event keyboard.
     * @param ctrl document controleur.
     * @return true if view update.
     */
    public boolean keyTyped(final KeyEvent evt, final AbstractDocCtrl ctrl) {
      return this.objKey.keyTyped(evt, ctrl);
    }

    /**
     * Traitement du clic de souris.
     *
     * @param evt évènement.
     * @param ctrl document de controle.
     * @return vrai si évènement géré.
     */
    @SuppressWarnings({"checkstyle:FinalParameters", "PMD.OnlyOneReturn"})
    public boolean mouseClicked(final MouseEvent evt, final AbstractDocCtrl ctrl) {
      return this.objMouse.mouseClicked(evt, ctrl);
    }

    /**
     * Traitement du drag de souris.
     *
     * @param evt évènement.
     * @return vrai si évènement géré.
     */
    @SuppressWarnings("PMD.OnlyOneReturn")
    public boolean mouseDragged(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      return this.objMouse.mouseDragged(evt, ctrl, view);
    }

    /**
     * Treat mouse move in point edit mode.
     *
     * @param evt event mouse.
     * @param view document view.
     * @return true if event is manager.
     */
    public boolean mouseMoved(final MouseEvent evt, final AbstractDocView view) {
      return this.objMouse.mouseMoved(evt, view);
    }

    /**
     * Traitement du clic de souris.
     *
     * @param evt évènement.
     * @return vrai si évènement géré.
     */
    @SuppressWarnings("PMD.OnlyOneReturn")
    public boolean mousePressed(final MouseEvent evt, final AbstractDocView view) {
      return this.objMouse.mousePressed(evt, view);
    }

    /**
     * Traitement de la relache de la souris.
     *
     * @param evt évènement.
     * @param ctrl contrôleur du document pour effectuer la translation.
     * @return vrai si évènement géré.
     */
    @SuppressWarnings({"checkstyle:FinalParameters", "PMD.OnlyOneReturn"})
    public boolean mouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      return this.objMouse.mouseReleased(evt, ctrl, view);
    }

    /**
     * Treat the end of mouse released.
     *
     * @param evt mouse event.
     * @param docCtrl doccontroler.
     * @param view doc view.
     */
    public void mouseReleasedEnd(final MouseEvent evt, final AbstractDocCtrl docCtrl, final AbstractDocView view) {
      // Clears the in-action flag on the preview before the mouse helper ends the release.
      // Selection data must already be set here.
      final IsSelectedDesign<?> selected = this.getSelectionData().getElementToDraw ();
      if (selected != null) {
        selected.setSelectedInAction(false);
      }
      this.objMouse.mouseReleasedEnd(evt, docCtrl, view);
    }

    /**
     * Treat move drag copy.
     *
     * @param evt event
     * @param view docview
     */
    public final void moveMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      try {
        AbstractSelectionData selection;
        selection = this.getSelectionData();
        if (selection instanceof SelectionMoveData) {
          final SelectionMoveData<?> data = (SelectionMoveData<?>) selection;
          final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
          final GridView grid = view.getGrid();
          final Point2D point = docVisuInfo.getPoint2D(0, evt.getPoint());
          final Point2D ptStart = data.getPointStart();
          // While the pointer is back on the press point nothing is recomputed and the last
          // preview stays.
          if (!ptStart.equals(point)) {
            if (grid.isActive() && grid.isMagnet()) {
              Vector2D vector = null;
              Point2D pointFound = null;
              Point2D pointOld = null;
              double distance = 0.;
              int first = 0;
              // With the magnetic grid, every point of the object is moved by the raw drag and
              // snapped. The point needing the shortest snap decides the correction applied to the
              // whole object.
              final List<Point2D> points = this.getPointList();
              points.size();
              // An object without points snaps by the four corners of its clipping instead.
              if (points.isEmpty()) {
                final RectangleClip2D clip = this.getClipping();
                points.add(clip.getPointTopLeft());
                points.add(clip.getPointTopRight());
                points.add(clip.getPointBottomRight());
                points.add(clip.getPointBottomLeft());
              }
              final List<Point2D> pointsTranslate = new ArrayList<> (points.size());
              first = 1;
              vector = new Vector2D(ptStart, point);
              for (final Point2D pt : points) {
                pointsTranslate.add(pt.translation(vector.getAbscisse(), vector.getOrdonnee()));
              }
              for (final Point2D ptGrid : pointsTranslate) {
                final Point2D ptOne = grid.treatGrid(ptGrid);
                // The first point seeds distance; later points replace it only when strictly
                // closer, so on a tie the earlier point is kept.
                if (first == 1) {
                  first = 0;
                  pointFound = ptOne;
                  pointOld = ptGrid;
                  distance = Math.abs(pointOld.distance(pointFound));
                } else {
                  double distanceAct = Math.abs(ptGrid.distance(ptOne));
                  if (distanceAct < distance) {
                    pointFound = ptOne;
                    pointOld = ptGrid;
                    distance = distanceAct;

                  }
                }
              }
              Vector2D vectorGrid = null;
              // Example: the raw drag puts the best point at (10.3, 4) and the grid snaps it to
              // (10, 4). The pointer is shifted by (-0.3, 0), and the translation runs from the
              // press point to the shifted pointer. When the best snap distance is exactly zero,
              // vectorGrid stays null.
              if (pointFound != null && pointOld != null && Double.compare(distance, 0.) != 0) {
                final Point2D newPt = point.translation(pointFound.getAbscisse() - pointOld.getAbscisse(), pointFound.getOrdonnee() - pointOld.getOrdonnee());
                vectorGrid = makeVector(ptStart, newPt);
              }
              // A snap to points or lines found by translateToMove takes precedence over the grid
              // result.
              final Vector2D vectorCanva = this.translateToMove(view, vector);
              if (vectorCanva != null) {
                vector = vectorCanva;
              } else {
                vector = vectorGrid;
              }
              // Without a vector nothing is redrawn, and the translation already stored in data is
              // kept.
              if (vector != null) {
                data.setTranslation(vector);
                final T obj = this.translation(vector);
                this.drawElementEnd(view, obj);
              }
            } else {
              final Vector2D vector = new Vector2D(ptStart, point);
              final Repere2DDesign repere = view.getRepere();
              double diffX = vector.getAbscisse();
              double diffY = vector.getOrdonnee();
              // The coordinate system itself moves by the raw amount. Other objects have each
              // component passed through KernelUtils.floor along with the Ctrl state.
              if (!this.obj.equals(repere)) {
                diffX = KernelUtils.floor(view, vector.getAbscisse(), this.isCtrl());
                diffY = KernelUtils.floor(view, vector.getOrdonnee(), this.isCtrl());
              }
              Vector2D end = null;
              // A move that rounds to zero on both axes gives no vector unless snapping supplies
              // one.
              if ((Double.compare(diffX, 0.) != 0) || (Double.compare(diffY, 0.) != 0)) {
                end = new Vector2D(diffX, diffY);
              }
              final Vector2D vectorCanva = this.translateToMove(view, vector);
              if (vectorCanva != null) {
                end = vectorCanva;
              }
              if (end != null) {
                data.setTranslation(end);
                final T moved = this.obj.translation(end);
                // The preview is flagged as in action only when the move came from a snap.
                moved.setSelectedInAction(vectorCanva != null);
                this.drawElementEnd(view, moved);
              }
            }
          }
        }
      } catch (NullVector2DException cantHappen) {
        throw new NeverHappendException(cantHappen);
      }
    }

    /**
     * Treat pressed mouse for mode move.
     *
     * @param evt event
     * @param view docview
     */
    public final void moveMousePressed(final MouseEvent evt, final AbstractDocView view) {
      final Point point = evt.getPoint();
      final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
      final Point2D start = docVisuInfo.getPoint2D(0, point);
      final SelectionMoveData<T> data = new SelectionMoveData<> ();
      data.setPointStart(start);
      data.setElement(this.obj);
      this.setSelectionData(data);
      data.calculRectangleClipping(docVisuInfo);
    }

    /**
     * Treat mouse released.
     *
     * @param evt event.
     * @param ctrl doc control
     * @param view doc view
     */
    public final void moveMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      // Replays the move at the release position before ending the release.
      this.moveMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Restore data.
     */
    public void restoreData() {
      this.selectionData = this.saveData;
    }

    /**
     * Treat rotation.
     *
     * @param point point.
     * @param angle angle.
     * @return Object only selected.
     */
    @Nullable
    public T rotate(final Point2D point, final double angle) {
      return this.objTransform.rotate(point, angle);
    }

    /**
     * Treat rotate drag copy.
     *
     * @param evt event
     * @param view docview
     */
    public final void rotateMouseDragged(final MouseEvent evt, final AbstractDocView view) {
      try {
        final AbstractSelectionData selection = this.getSelectionData();
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        if (selection instanceof SelectionRotateData) {
          final SelectionRotateData<?> data = (SelectionRotateData<?>) selection;
          final Point2D point = docVisuInfo.getPoint2D(0, evt.getPoint());
          final Point2D ptStart = data.getPointStart();
          if (!ptStart.equals(point)) {
            final Point2D pointCenter = data.getCenter();
            final Vector2D vector = new Vector2D(pointCenter, ptStart);
            final Vector2D vectorAct = new Vector2D(pointCenter, point);
            final double angleStart = vector.getAngle();
            final double angleEnd = vectorAct.getAngle();
            // This is the angle between the press direction and the current direction, both seen
            // from the center, in degrees. floorInv rounds it to steps of 1 degree, or 5 with
            // Ctrl, before it goes back to radians.
            double angle = Utils.radiansToDegrees(angleEnd - angleStart);
            if (!this.isCtrl()) {
              angle = Utils.floorInv(angle, 1);
            } else {
              angle = Utils.floorInv(angle, 5);
            }
            final T obj = this.drawElementToRotate(Utils.degreesToRadians(angle));
            this.drawElementEnd(view, obj);
          }
        }
      } catch (NullVector2DException cantHappen) {
        throw new NeverHappendException(cantHappen);
      }
    }

    /**
     * Treat pressed mouse for mode rotate.
     *
     * @param evt event
     * @param view docview
     */
    public final void rotateMousePressed(final MouseEvent evt, final AbstractDocView view) {
      final Point point = evt.getPoint();
      final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
      final Point2D start = docVisuInfo.getPoint2D(0, point);
      final RectangleClip2D clipping = this.getClipping();
      final Point2D center = clipping.getCenter();
      final SelectionRotateData<T> data = new SelectionRotateData<> ();
      data.setPointStart(start);
      data.setElement(this.obj);
      data.setAngle(0.);
      data.setCenter(center);
      this.setSelectionData(data);
      data.calculRectangleClipping(docVisuInfo);
    }

    /**
     * Treat mouse released.
     *
     * @param evt event.
     * @param ctrl doc control
     * @param view doc view
     */
    public final void rotateMouseReleased(final MouseEvent evt, final AbstractDocCtrl ctrl, final AbstractDocView view) {
      // Replays the rotation at the release position before ending the release.
      this.rotateMouseDragged(evt, view);
      this.obj.mouseReleasedEnd(evt, ctrl, view);
    }

    /**
     * Save data.
     */
    public void saveData() {
      // Stores the reference only; later changes made through that same data object remain after
      // restoreData.
      this.saveData = this.selectionData;
    }

    /**
     * Positionnement du nouvel objet à dessiner.
     *
     * @param obj nouvel objet.
     */
    public void setBaseNewObject(final T obj) {
      this.newObject = obj;
    }

    /**
     * Positionnement du nouvel objet à dessiner.
     *
     * @param obj objet
     */
    public void setNewObject(final T obj) {
      this.newObject = obj;
    }

    /**
     * Positionnement de l'objet.
     *
     * @param obj objet
     */
    public void setObject(final T obj) {
      this.obj = obj;
    }

    /**
     * Positionnement du menu de popup.
     *
     * @param popup popup point menu
     */
    public void setPopupMenu(final PopupObject popup) {
      this.popupObject = popup;
    }

    /**
     * Positionnement du type de sélection.
     *
     * @param type type de sélection
     */
    public void setSelected(final int type) {
      this.selType = type;
    }

    /**
     * Positionnement.
     *
     * @param selectionData data pour le drag
     */
    public final void setSelectionData(final AbstractSelectionData<T> selectionData) {
      this.selectionData = selectionData;
    }

    /**
     * Treat translate.
     *
     * @param abscisse abscisse.
     * @param ordonnee ordonnee.
     * @return Object only selected.
     */
    public T translation(final double abscisse, final double ordonnee) {
      return this.objTransform.translation(abscisse, ordonnee);
    }

    /**
     * Treat translate.
     *
     * @param vector vector.
     * @return Object only selected.
     */
    public T translation(final Vector2D vector) {
      return this.objTransform.translation(vector);
    }

    /**
     * Return true is can copy.
     *
     * @return true is can copy.
     */
    /* package */ boolean isCopy() {
      return this.objKey.isCopy();
    }

    /**
     * Set copy
     *
     * @param copy copy or move.
     */
    /* package */ void setCopy(final boolean copy) {
      this.objKey.setCopy(copy);
    }

    /**
     * Treat drawing object dragged end.
     *
     * @param view view.
     * @param obj object only selected
     */
    protected final void drawElementEnd(final AbstractDocView view, final T obj) {
      // Shows a preview. The transformed copy gets selection state 1, and the original gets 5 in
      // copy mode or 3 for a move. Only the area from the data's rectangle clipping is repainted.
      // obj must be non-null since setSelected is called on it.
      final AbstractSelectionData selectionData = this.getSelectionData();
      obj.setSelected(1);
      selectionData.setElement(this.getObj());
      selectionData.setElementToDraw(obj);
      final IsSelectedDesign data = selectionData.getElement();
      if (this.isCopy()) {
        data.setSelected(5);
      } else {
        data.setSelected(3);
      }
      view.repaint(selectionData.calculRectangleClipping(view.getDocVisuInfo()));
    }

    /**
     * Treat translate data known control point list.
     *
     * @param vector vector.
     * @param control control point
     * @return vector if possible the translate the control point list.
     * @throws NullVector2DException if cannot create Vector2D
     */
    protected final Vector2D translate(final AbstractDocView view, final Vector2D vector, final List<PointControl> control) throws NullVector2DException {
      Vector2D newVector = null;
      final int limit = 0;
      final List<PointControl> newList = new ArrayList<> (control.size());
      final List<PointPoint> pointPointList = new ArrayList<> ();
      final List<Vector2D> vectorList = new ArrayList<> ();
      for (PointControl pt : control) {
        if (vector != null) {
          pt = pt.translation(vector);
        }
        newList.add(pt);
      }
      final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
      // Each translated control point is tried against three kinds of target: the origin of the
      // displayed coordinate system, a nearby document point, and control points of a nearby line.
      // Every match is collected; the choice is made after the loop.
      for (final PointControl pt : newList) {

        // Set snap to origin of coordinate system
        final Point2D point = pt.getPoint();
        final Repere2DDesign repere = view.getRepere();
        // The origin is a target only when the coordinate system is drawn and is not the object
        // being moved. The distance converted by getPoints must be below 10, and the origin is
        // wrapped as a control point of kind 9.
        if (view.isDrawRepere() && (!this.obj.equals(repere))) {
          PointPoint pointPoint;
          final Point2D center = repere.getCenter();
          if (docVisuInfo.getPoints(limit, point.distance(center)) < 10) {
            pointPoint = new PointPoint();
            pointPoint.setPtOne(pt);
            pointPoint.setPtTwo(new PointControl(center, 9));
            UtilsList.add(pointPointList, pointPoint);
            view.setPointInfo(pt);
          }
        }
        // selection point or merge with an existing line
        PointPoint pointPoint;
        PointControl cpt = null;
        final List<Point2D> listPoint = this.obj.getPointList();
        final Point2DDesign ptReal = new Point2DDesign(point);
        final Point2DDesign pt2DDesign = selectPoint(view, ptReal, view.getLimit(this.obj));
        if (pt2DDesign != null) {
          // A point that already belongs to this object is not a target, so the object never snaps
          // to itself.
          if (!listPoint.contains(pt2DDesign.getPoint())) {
            final Point2D pointNear = pt2DDesign.getPoint();
            final List<AbstractLineDesign<?>> lineList = pt2DDesign.getElementList();
            if (!lineList.isEmpty()) {
              // Only the first line attached to the found point is searched. The first of its
              // control points that passes elementIsValid is taken.
              final AbstractLineDesign lineOnPoint = lineList.get(0);
              final int limit2 = view.getLimit(lineOnPoint);
              final List<PointControl> controlListNear = lineOnPoint.getPointControlList();
              for (final PointControl ctrl : controlListNear) {
                final Point2DDesign ptCtrlD = new Point2DDesign(ctrl.getPoint());
                if (KernelUtils.elementIsValid(ptCtrlD, pt2DDesign, view, limit2)) {
                  cpt = ctrl;
                  break;
                }
              }
            } else {
              // A point with no attached line becomes a control point of kind 1.
              cpt = new PointControl(pointNear, 1);
            }
            pointPoint = new PointPoint();
            pointPoint.setPtOne(pt);
            pointPoint.setPtTwo(cpt);
            UtilsList.add(pointPointList, pointPoint);
            view.setPointInfo(cpt);
          }

        }

        // select near line
        final Point2DDesign ptReal2 = new Point2DDesign(point);
        final AbstractLineDesign nearLine = view.select(ptReal2, AbstractLineDesign.class, this.obj);
        // The object itself is excluded. A control point at exactly the moved point's position is
        // skipped, and the threshold is the sum of both elements' limits.
        if ((nearLine != null) && (nearLine != this.obj)) {
          final int limit2 = view.getLimit(nearLine);
          final int limitTotal = limit2 + view.getLimit(this.obj);
          final List<PointControl> controlListNear = nearLine.getPointControlList();
          for (final PointControl ctrl : controlListNear) {
            final Point2D pointCtrlLine = ctrl.getPoint();
            if (!point.equals(pointCtrlLine) && (docVisuInfo.getPoints(limit, pointCtrlLine.distance(point)) < limitTotal)) {
              pointPoint = new PointPoint();
              pointPoint.setPtOne(pt);
              pointPoint.setPtTwo(ctrl);
              UtilsList.add(pointPointList, pointPoint);
              view.setPointInfo(ctrl);
            }
          }
        }
      }
      if (!pointPointList.isEmpty()) {
        for (final PointPoint pt : pointPointList) {
          double abscisse = 0.;
          double ordonnee = 0.;
          if (vector != null) {
            // Each pair links a moved control point (ptOne) to the point it should snap to
            // (ptTwo). Because ptOne is the original point plus vector, the candidate equals ptTwo
            // minus the original position. Example: original (2, 3), vector (10, 0), moved (12,
            // 3), target (15, 3) gives (13, 0), which lands ptOne exactly on ptTwo.
            abscisse = vector.getAbscisse() + pt.getPtTwo().getPoint().getAbscisse() - pt.getPtOne().getPoint().getAbscisse();
            ordonnee = vector.getOrdonnee() + pt.getPtTwo().getPoint().getOrdonnee() - pt.getPtOne().getPoint().getOrdonnee();
          } else {
            abscisse = pt.getPtTwo().getPoint().getAbscisse() - pt.getPtOne().getPoint().getAbscisse();
            ordonnee = pt.getPtTwo().getPoint().getOrdonnee() - pt.getPtOne().getPoint().getOrdonnee();
          }
          // A zero candidate means a target sits where the control point started. The whole result
          // becomes null and the remaining pairs are dropped, so the caller falls back to its own
          // vector.
          if ((Double.compare(abscisse, 0.) == 0) && (Double.compare(ordonnee, 0.) == 0)) {
            newVector = null;
            vectorList.clear();
            break;
          }
          newVector = new Vector2D(abscisse, ordonnee);
          vectorList.add(newVector);
        }
        if (!vectorList.isEmpty()) {
          // Candidates are ordered by the natural order of Vector2D and the first one wins, so
          // which snap is preferred depends on that ordering.
          Collections.sort(vectorList);
          newVector = vectorList.get(0);
        }
      } else {
        // With no candidate the highlighted point info is cleared.
        view.setPointInfo(null);
      }
      return newVector;
    }

    /**
     * @return Returns the popup object.
     */
    /* package */ PopupObject getPopupObject() {
      return this.popupObject;
    }

    /**
     * Computes a uniform scale factor for a corner handle and stores it, with the fixed opposite
     * corner, in the drag data. sgnX is -1 for left handles and 1 for right ones; sgnY is -1 for
     * bottom handles and 1 for top ones. Nothing is stored when the pointer is on the press point
     * or the exact clipping has zero width or height, which also keeps the divisions below from
     * dividing by zero.
     */
    @SuppressWarnings("PMD.NPathComplexity")
    private void draggedCornerMouseDragged(final MouseEvent evt, final AbstractDocView view, final Point2D invariant, final int sgnX,
                                               final int sgnY) {
      final AbstractSelectionData selection = this.getSelectionData();
      if (selection instanceof SelectionDraggedData) {
        final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        final GridView grid = view.getGrid();
        final Point2D point = docVisuInfo.getPoint2D(0, evt.getPoint());
        final Point2D ptStart = data.getPtDragStart();
        if (!ptStart.equals(point)) {
          final Point2D topLeft = this.getClippingExactly().getPointTopLeft();
          final Point2D bottomRight = this.getClippingExactly().getPointBottomRight();
          double x1;
          double y1;
          double x2;
          double y2;
          x1 = topLeft.getAbscisse();
          y1 = topLeft.getOrdonnee();
          x2 = bottomRight.getAbscisse();
          y2 = bottomRight.getOrdonnee();
          final double width = Math.abs(x1 - x2);
          final double height = Math.abs(y1 - y2);
          if ((Double.compare(width, 0.) != 0) && (Double.compare(height, 0.) != 0)) {
            if (grid.isActive() && grid.isMagnet()) {
              final double deltaX = point.getAbscisse() - ptStart.getAbscisse();
              final double deltaY = point.getOrdonnee() - ptStart.getOrdonnee();
              double widthX = 0.;
              double heightY = 0.;
              // Example: width 100, sgnX 1, pointer moved 20 toward larger abscissas gives (100 +
              // 20) / 100 = 1.2. Moved 20 the other way it gives 0.8.
              widthX = (width + sgnX * deltaX) / width;
              heightY = (height + sgnY * deltaY) / height;
              double widthYFactor = 0.;
              // Both axes get the larger of the two factors, so the shape keeps its proportions.
              if (widthX > heightY) {
                widthYFactor = widthX;
              } else {
                widthYFactor = heightY;
              }
              // The two scaled corners are snapped to the grid, and each snapped corner yields its
              // own factor per axis.
              final Point2D beginGrid = topLeft.homothety(invariant, widthYFactor, widthYFactor);
              final Point2D endGrid = bottomRight.homothety(invariant, widthYFactor, widthYFactor);
              final Point2D beginGridTreat = grid.treatGrid(beginGrid);
              final Point2D endGridTreat = grid.treatGrid(endGrid);
              final double deltaX1 = beginGridTreat.getAbscisse() - topLeft.getAbscisse();
              final double deltaY1 = beginGridTreat.getOrdonnee() - topLeft.getOrdonnee();
              final double deltaX2 = endGridTreat.getAbscisse() - bottomRight.getAbscisse();
              final double deltaY2 = endGridTreat.getOrdonnee() - bottomRight.getOrdonnee();
              final double deltaXStart = (width + sgnX * deltaX1) / width;
              final double deltaYStart = (height + sgnY * deltaY1) / height;
              final double deltaXEnd = (width + sgnX * deltaX2) / width;
              final double deltaYEnd = (height + sgnY * deltaY2) / height;
              // The fixed corner decides which snapped corner counts. With top left fixed, bottom
              // right is used; with bottom right fixed, top left is used. For the other two
              // corners x comes from one snapped corner and y from the other. If no case matches,
              // the unsnapped factor is kept.
              if (invariant.equals(topLeft)) {
                widthYFactor = calculateFactor(deltaXEnd, deltaYEnd, widthYFactor);
              } else if (invariant.equals(bottomRight)) {
                widthYFactor = calculateFactor(deltaXStart, deltaYStart, widthYFactor);
              } else if (Double.compare(invariant.getAbscisse(), topLeft.getAbscisse()) == 0) {
                widthYFactor = calculateFactor(deltaXEnd, deltaYStart, widthYFactor);
              } else if (Double.compare(invariant.getAbscisse(), bottomRight.getAbscisse()) == 0) {
                widthYFactor = calculateFactor(deltaXStart, deltaYEnd, widthYFactor);
              }
              data.setPtInvariant(invariant);
              data.setFactor(widthYFactor, widthYFactor);
            } else {
              final double deltaX = point.getAbscisse() - ptStart.getAbscisse();
              final double deltaY = point.getOrdonnee() - ptStart.getOrdonnee();
              double widthX = 0.;
              double heightY = 0.;
              widthX = (width + sgnX * deltaX) / width;
              heightY = (height + sgnY * deltaY) / height;

              // Example of the rounding below: 1.237 gives floor(123.7 + 0.5) / 100 = 1.24.
              final double widthYFactor = widthX > heightY ? widthX : heightY;
              // round 2 digits
              final double widthYFactor2 = Math.floor(widthYFactor * 100. + 0.5) / 100.;
              data.setPtInvariant(invariant);
              data.setFactor(widthYFactor2, widthYFactor2);
            }
          }
        }
      }
    }

    /**
     * Horizontal-only scaling for a side handle. sgn is 1 for the right handle and -1 for the left
     * one, and the y factor is always 1. It exits early, as the corner case does, on an unmoved
     * pointer or zero width.
     */
    private void draggedMiddleXMouseDragged(final MouseEvent evt, final AbstractDocView view, final int sgn) throws NullVector2DException {
      final AbstractSelectionData selection = this.getSelectionData();
      if (selection instanceof SelectionDraggedData) {
        final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        final GridView grid = view.getGrid();
        final Point2D point = docVisuInfo.getPoint2D(0, evt.getPoint());
        final Point2D ptStart = data.getPtDragStart();
        if (!ptStart.equals(point)) {
          final RectangleClip2D clipping = this.getClippingExactly();
          final Point2D topLeft = clipping.getPointTopLeft();
          final Point2D bottomRight = clipping.getPointBottomRight();
          final double x1 = topLeft.getAbscisse();
          final double x2 = bottomRight.getAbscisse();
          final double width = Math.abs(x1 - x2);
          if (Double.compare(width, 0.) != 0) {
            if (grid.isActive() && grid.isMagnet()) {
              final double deltaX = point.getAbscisse() - ptStart.getAbscisse();
              final double deltaY = 0;
              Vector2D vector = null;
              if (Double.compare(deltaX, 0.) != 0) {
                vector = new Vector2D(deltaX, deltaY);
              }
              // p1 is the edge under the handle: the clipping corner with the larger abscissa for
              // sgn 1, the smaller one for -1.
              final Point2D p1 = calculateXP1(topLeft, bottomRight, sgn);
              Point2D p2 = p1;
              if (vector != null) {
                p2 = p1.translation(vector.getAbscisse(), vector.getOrdonnee());
              }
              final Point2D ptGrid = grid.treatGrid(p2);
              // The factor comes from the snapped edge, not from the raw pointer. Example: width
              // 100, right edge at 100, a drag of 13 snapped to 110 gives (100 + (110 - 100)) /
              // 100 = 1.1.
              final double factorX = (width + sgn * (ptGrid.getAbscisse() - p1.getAbscisse())) / width;
              data.setFactor(factorX, 1.);
            } else {
              final double deltaX = point.getAbscisse() - ptStart.getAbscisse();
              double widthX = 0.;
              widthX = (width + sgn * deltaX) / width;

              // round 2 digits
              data.setFactor(Math.floor(widthX * 100. + 0.5) / 100., 1.);
            }
          }
        }
      }
    }

    /**
     * Treat drag for change size on y.
     *
     * @param evt event
     * @param view docview
     * @param sgn direction of the drag
     * @throws NullVector2DException if cannot create Vector2D
     */
    public void draggedMiddleYMouseDragged(final MouseEvent evt, final AbstractDocView view, final int sgn) throws NullVector2DException {
      final AbstractSelectionData selection = this.getSelectionData();
      if (selection instanceof SelectionDraggedData) {
        final SelectionDraggedData<?> data = (SelectionDraggedData<?>) selection;
        final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
        final GridView grid = view.getGrid();
        final Point2D point = docVisuInfo.getPoint2D(0, evt.getPoint());
        final Point2D ptStart = data.getPtDragStart();
        if (!ptStart.equals(point)) {
          final RectangleClip2D clipping = this.getClippingExactly();
          final Point2D topLeft = clipping.getPointTopLeft();
          final Point2D bottomRight = clipping.getPointBottomRight();
          final double y1 = topLeft.getOrdonnee();
          final double y2 = bottomRight.getOrdonnee();
          final double height = Math.abs(y1 - y2);
          if (Double.compare(height, 0.) != 0) {
            if (grid.isActive() && grid.isMagnet()) {
              final double deltaX = 0.;
              final double deltaY = point.getOrdonnee() - ptStart.getOrdonnee();
              Vector2D vector = null;
              if (Double.compare(deltaY, 0.) != 0) {
                vector = new Vector2D(deltaX, deltaY);
              }
              // p1 is the corner with the larger ordinate for sgn 1, the smaller one for -1.
              final Point2D p1 = calculateYP1(topLeft, bottomRight, sgn);
              Point2D p2 = p1;
              if (vector != null) {
                p2 = p1.translation(vector.getAbscisse(), vector.getOrdonnee());
              }
              final Point2D ptGrid = grid.treatGrid(p2);
              final double factorY = (height + sgn * (ptGrid.getOrdonnee() - p1.getOrdonnee())) / height;
              data.setFactor(1., factorY);
            } else {
              final double deltaY = point.getOrdonnee() - ptStart.getOrdonnee();
              double heightY = 0.;
              heightY = (height + sgn * deltaY) / height;

              // round 2 digits
              data.setFactor(1., Math.floor(heightY * 100. + 0.5) / 100.);
            }
          }
        }
      }
    }

    @Nullable
    private T drawElementToDragged(final SelectionDraggedData<?> data, final Point2D invariant) {
      // Corner drags store the same factor on both axes, so factorX alone is enough.
      return this.homothety(invariant, data.getFactorX());
    }

    /**
     * Treat drawing object dragged to preview dest.
     *
     * @param data data.
     * @param invariant point invariant.
     * @return Object only selected.
     */
    @Nullable
    private T drawElementToDraggedX(final SelectionDraggedData<?> data, final Point2D invariant) {
      return this.homothetyX(invariant, data.getFactorX());
    }

    /**
     * Treat drawing object dragged to preview rotation.
     *
     * @param angle angle.
     * @return Object only selected.
     */
    private T drawElementToRotate(final double angle) {
      T obj = null;
      final AbstractSelectionData selection = this.getSelectionData();
      if (selection instanceof SelectionRotateData) {
        final SelectionRotateData<?> data = (SelectionRotateData<?>) selection;
        // The center is taken again from the exact clipping on every drag, while the press handler
        // stored the center of getClipping.
        final RectangleClip2D clipping = this.getClippingExactly();
        final Point2D center = clipping.getCenter();
        data.setAngle(angle);
        data.setCenter(center);
        final T objNew = this.rotate(center, angle);
        obj = objNew;
      }
      return obj;
    }

    private boolean isCtrl() {
      return this.objKey.isCtrl();
    }

    /**
     * Only line designs contribute their control points. The coordinate system, when it is drawn
     * and is the moved object, adds its center as kind 9. With an empty list translate finds no
     * pairs and returns null.
     */
    private Vector2D translateToMove(final AbstractDocView view, final Vector2D vector) throws NullVector2DException {
      List<PointControl> listControl = new ArrayList<> ();
      if (this.obj instanceof AbstractLineDesign) {
        final AbstractLineDesign line = (AbstractLineDesign) this.obj;
        listControl = line.getPointControlList();
      }
      if (view.isDrawRepere() && this.obj.equals(view.getRepere())) {
        listControl.add(new PointControl(view.getRepere().getCenter(), 9));
      }
      return this.translate(view, vector, listControl);
    }

    /**
     * Gestion des curseurs de la souris sur les poignées de change size.
     *
     * @param evt évènement.
     */
    public static void handlerBottomLeftMouseMoved(final MouseEvent evt) {
      final JPanel panel = (JPanel) evt.getSource ();
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
    }

    /**
     * Gestion des curseurs de la souris sur les poignées de change size.
     *
     * @param evt évènement.
     */
    public static void handlerBottomMiddleMouseMoved(final MouseEvent evt) {
      final JPanel panel = (JPanel) evt.getSource ();
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
    }

    /**
     * Gestion des curseurs de la souris sur les poignées de change size.
     *
     * @param evt évènement.
     */
    public static void handlerBottomRightMouseMoved(final MouseEvent evt) {
      final JPanel panel = (JPanel) evt.getSource ();
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
    }

    /**
     * Gestion des curseurs de la souris sur les poignées de change size.
     *
     * @param evt évènement.
     */
    public static void handlerMiddleLeftMouseMoved(final MouseEvent evt) {
      final JPanel panel = (JPanel) evt.getSource ();
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
    }

    /**
     * Gestion des curseurs de la souris sur les poignées de change size.
     *
     * @param evt évènement.
     */
    public static void handlerMiddleRightMouseMoved(final MouseEvent evt) {
      final JPanel panel = (JPanel) evt.getSource ();
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    }

    /**
     * Gestion des curseurs de la souris sur les poignées de change size.
     *
     * @param evt évènement.
     */
    public static void handlerRotateMouseMoved(final MouseEvent evt) {
      final JPanel panel = (JPanel) evt.getSource ();
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Gestion des curseurs de la souris sur les poignées de change size.
     *
     * @param evt évènement.
     */
    public static void handlerTopLeftMouseMoved(final MouseEvent evt) {
      final JPanel panel = (JPanel) evt.getSource ();
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
    }

    /**
     * Gestion des curseurs de la souris sur les poignées de change size.
     *
     * @param evt évènement.
     */
    public static void handlerTopMiddleMouseMoved(final MouseEvent evt) {
      final JPanel panel = (JPanel) evt.getSource ();
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
    }

    /**
     * Gestion des curseurs de la souris sur les poignées de change size.
     *
     * @param evt évènement.
     */
    public static void handlerTopRightMouseMoved(final MouseEvent evt) {
      final JPanel panel = (JPanel) evt.getSource ();
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
    }

    /**
     * Creation d'un vecteur entre deux points.
     *
     * @param ptSrc source du vecteur.
     * @param ptDest destin du vecteur.
     * @return vecteur.
     * @throws NullVector2DException si exception.
     */
    @SuppressWarnings("PMD.OnlyOneReturn")
    public static Vector2D makeVector(final Point2D ptSrc, final Point2D ptDest) throws NullVector2DException {
      Vector2D vector = null;
      // Identical points give null instead of a zero-length Vector2D; callers treat null as no
      // move.
      if (!ptSrc.equals(ptDest)) {
        vector = new Vector2D(ptSrc, ptDest);
      }
      return vector;
    }

    /**
     * When growing (factor above 1) the smaller of x and y is taken, otherwise the larger. The
     * caller applies the result to both axes.
     */
    private static double calculateFactor(final double x, final double y, final double factor) {
      double calcFactor = 0.;
      if (factor > 1.) {
        calcFactor = Math.min(x, y);
      } else {
        calcFactor = Math.max(x, y);
      }
      return calcFactor;
    }

    private static Point2D calculateXP1(final Point2D topLeft, final Point2D bottomRight, final int sgn) {
      Point2D p1 = topLeft.getAbscisse() > bottomRight.getAbscisse() ? topLeft : bottomRight;
      final Point2D p2 = topLeft.getAbscisse() > bottomRight.getAbscisse() ? bottomRight : topLeft;
      if (sgn == -1) {
        p1 = p2;
      }
      return p1;
    }

    /**
     * Any sgn other than -1 is treated like 1.
     */
    private static Point2D calculateYP1(final Point2D topLeft, final Point2D bottomRight, final int sgn) {
      Point2D p3 = topLeft.getOrdonnee() > bottomRight.getOrdonnee() ? topLeft : bottomRight;
      final Point2D p4 = topLeft.getOrdonnee() > bottomRight.getOrdonnee() ? bottomRight : topLeft;
      if (sgn == -1) {
        p3 = p4;
      }
      return p3;
    }

    /**
     * Selection d'un point fixe sur une ligne.
     *
     * @param view vue.
     * @param ptReal point à tester.
     * @param limit marge.
     * @return <code>Point2D</code> si trouve, <code>null</code> sinon.
     */
    private static Point2DDesign selectPoint(final AbstractDocView view, final Point2DDesign ptReal, final int limit) {
      Point2DDesign point = null;
      final DocVisuInfo docVisuInfo = view.getDocVisuInfo();
      final Point2DDesign ptNear = view.selectPoint(ptReal);
      if (ptNear != null) {
        final double distance = ptNear.getPoint().distance(ptReal.getPoint());
        // The nearest document point counts only when its distance, converted by getPoints, is
        // below limit.
        if ((docVisuInfo.getPoints(0, distance)) < limit) {
          point = ptNear;
        }
      }
      return point;

    }

    /**
     * Mémorisation d'un point soit un point du doc soit un point fin de ligne.
     */
    private static class PointPoint {

      /**
       * Premier point.
       */
      private PointControl ptOne;

      /**
       * Second point.
       */
      private PointControl ptTwo;

      /**
       * Constructeur.
       */
      /* package */ PointPoint() {
        super ();
      }

      /**
       * @return the ptOne
       */
      public PointControl getPtOne() {
        return this.ptOne;
      }

      /**
       * @return the ptTwo
       */
      public PointControl getPtTwo() {
        return this.ptTwo;
      }

      /**
       * @param ptOne the ptOne to set
       */
      public void setPtOne(final PointControl ptOne) {
        this.ptOne = ptOne;
      }

      /**
       * @param ptTwo the ptTwo to set
       */
      public void setPtTwo(final PointControl ptTwo) {
        this.ptTwo = ptTwo;
      }
    }

    @Override
    public ObjectDefaultSelected<T> clone() {
      Object object = null;
      try {
        // On récupère l'instance à renvoyer par l'appel de la
        // méthode super.clone()
        object = super.clone();
        // super.clone copies field references only. The helpers are cloned and pointed at the
        // clone so they do not keep acting on the original. newObject is reset and selectionData
        // is cloned, while popupObject and saveData stay shared.
        final ObjectDefaultSelected<T>obj = (ObjectDefaultSelected<T>) object;
        obj.newObject = null;
        obj.objDraw = (ObjDrawObjectSelected) this.objDraw.clone();
        obj.objKey = (ObjKeyObjectSelected) this.objKey.clone();
        obj.objMouse = (ObjMouseObjectSelected<T>) this.objMouse.clone();
        obj.objTransform = (ObjTransformObjectSelected<T>) this.objTransform.clone();
        obj.objDraw.setObj(obj);
        obj.objKey.setObj(obj);
        obj.objMouse.setObj(obj);
        obj.objTransform.setObj(obj);
        if (this.selectionData != null) {
          obj.selectionData = this.selectionData.clone();
        }
        obj.popupObject = this.popupObject;
        return obj;
      } catch (CloneNotSupportedException cantHappen) {
        throw new NeverHappendException(cantHappen);
      }

    }
}
