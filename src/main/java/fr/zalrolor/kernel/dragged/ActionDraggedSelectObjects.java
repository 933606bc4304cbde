/*
 * Implements a selection tool that routes key and mouse events to the current selection before
 * using the inherited rubber-band behaviour. Each event goes to the single selected object
 * directly, or to the selection list when several objects are selected. The superclass handles the
 * event only when that delegate returns false. Clicks pick objects, and CTRL adds or removes an
 * object from the set. Releasing a band larger than 10 screen pixels in both directions rebuilds
 * the selection from the objects it catches. The selectList field carries the selection between
 * events: press, move and click refresh it from the document, while drag, release, key release and
 * key typed reuse the cached list.
 */
package fr.zalrolor.kernel.dragged;

import fr.zalrolor.kernel.cartouche.Cartouche2DDesign;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

public class ActionDraggedSelectObjects extends AbstractActionDraggedSelection {
  private static final Color C_INV_SEL = new Color(200, 200, 255);

  private static final Color C_SEL = new Color(200, 255, 255);

  /**
   * Minimum band width and height in screen pixels. The test is strict, so a side of exactly 10
   * pixels is too small.
   */
  private static final int REC_AREA_MIN = 10;

  /**
   * Starts as an empty list so that mouseDragged and reset work before any event has loaded the
   * document's list.
   */
  private SelectedLineDesignList selectList = new SelectedLineDesignList();


  public ActionDraggedSelectObjects(final AbstractDocCtrl ctrl) {
    super(ctrl, C_SEL, C_INV_SEL);
  }


  @Override
  public void init() {
    super.init();
    setDrawArrow(false);
    setDrawInfoExt(false);
    drawNotGrid();
    setPointInfo(true);
  }


  @Override
  public boolean keyPressed(final KeyEvent e, final AbstractDocView actif) {
    boolean ret = false;
    final AbstractDocCtrl ctrl = getDocCtrl();
    // Re-reads the document's selection and caches it, because keyReleased and keyTyped use the
    // cached list without refreshing it.
    selectList = actif.getDoc().getSelectedList();
    // A lone object handles the key itself; a multi-object selection handles it through the list.
    // With no selection, ret stays false and only the superclass sees the key.
    if (selectList.size() == 1) {
      ret = selectList.get(0).keyPressed(e, ctrl);
    }
    else if (selectList.size() > 1) {
      ret = selectList.keyPressed(e, ctrl);
    }

    // The superclass is consulted only for unconsumed keys. Its result is ignored, so the method
    // still returns false in that case.
    if (!ret) {
      super.keyPressed(e, actif);
    }

    return ret;
  }


  @Override
  public boolean keyReleased(final KeyEvent e) {
    // Unlike keyPressed, the superclass is always notified first, whatever the selection does with
    // the key.
    super.keyReleased(e);

    boolean ret = false;
    final AbstractDocCtrl ctrl = getDocCtrl();
    if ((selectList != null) && (selectList.size() == 1)) {
      ret = selectList.get(0).keyReleased(e, ctrl);
    }
    else if ((selectList != null) && (selectList.size() > 1)) {
      ret = selectList.keyReleased(e, ctrl);
    }

    return ret;
  }


  @Override
  public boolean keyTyped(final KeyEvent e) {
    super.keyTyped(e);

    boolean ret = false;
    final AbstractDocCtrl ctrl = getDocCtrl();
    if ((selectList != null) && (selectList.size() == 1)) {
      final IsSelectedDesign objSel = selectList.get(0);
      // A dimension line may return a replacement from keyTypedSpecific. The selection then swaps
      // to that object: the old object is deselected, the list is cleared, and the new object is
      // added and marked selected. The key counts as consumed even when no replacement comes back.
      if (objSel instanceof DimensionStraight2DDesign) {
        final IsSelectedDesign objc = ((DimensionStraight2DDesign) objSel).keyTypedSpecific(e, ctrl);
        if (objc != null) {
          selectList.setSelected(0);
          selectList.clear();
          selectList.add(objc);
          selectList.setSelected(1);
        }
        ret = true;
      }
      else {
        ret = objSel.keyTyped(e, ctrl);
      }
    }
    else if ((selectList != null) && (selectList.size() > 1)) {
      ret = selectList.keyTyped(e, ctrl);
    }

    return ret;
  }


  @Override
  public void mouseClicked(final MouseEvent e, final AbstractDocView actif) {
    final AbstractDocCtrl ctrl = getDocCtrl();
    final DocVisuInfo docVisuInfo = actif.getDocVisuInfo();
    final Document doc = actif.getDoc();
    final Point2D pointDoc = docVisuInfo.getPoint2D(0, e.getPoint());
    final Point2DDesign designPoint = new Point2DDesign(pointDoc);
    selectList = doc.getSelectedList();
    boolean bdessus = false;

    // bdessus is true only when the click falls inside the clipping rectangle of the current
    // selection. Only then may the selection consume the click.
    if (!selectList.isEmpty()) {
      bdessus = selectList.getClipping().inside(pointDoc);
    }

    boolean ret = false;

    if (bdessus) {
      if (selectList.size() == 1) {
        ret = selectList.get(0).mouseClicked(e, ctrl);
      }
      else if (selectList.size() > 1) {
        ret = selectList.mouseClicked(e, getDocCtrl());
      }
    }

    // An unconsumed click falls back to hit-testing the document at the clicked point.
    if (!ret) {
      final IsSelectedDesign obj = actif.select(designPoint, IsSelectedDesign.class, 0);
      // With CTRL held, the click toggles membership. When an object is removed, the clipping is
      // captured beforehand so the repaint also covers the removed object's area.
      if ((obj != null) && isCtrl()) {
        if (!selectList.contains(obj)) {
          selectList.add(obj);
          selectList.setSelected(1);
          actif.repaint(selectList.getClipping());
        }
        else {
          final RectangleClip2D rec2DClip = selectList.getClipping();
          obj.setSelected(0);
          selectList.remove(obj);
          // If one object remains after removal, it is marked selected again individually.
          if (selectList.size() == 1) {
            selectList.get(0).setSelected(1);
          }
          actif.repaint(rec2DClip);
        }
      }
      else if ((obj != null) && !isCtrl()) {
        if (!selectList.contains(obj)) {
          if (!selectList.isEmpty()) {
            selectList.setSelected(0);
            ctrl.repaint(selectList.getList());
            selectList.clear();
          }
          selectList.add(obj);
          selectList.setSelected(1);
          ctrl.repaint(selectList.getList());
        }
      }
      else if ((obj == null) && !selectList.isEmpty() && !selectList.getClipping().inside(pointDoc)) {
        selectList.setSelected(0);
        ctrl.repaint(selectList.getList());
        selectList.clear();
      }
    }
  }


  @Override
  public void mouseDragged(final MouseEvent e, final AbstractDocView actif) {
    boolean ret = false;
    final AbstractDocCtrl ctrl = getDocCtrl();
    // Uses the list cached by the last press, without refreshing it. After a lone object is
    // dragged, the view's point info decides whether the point-info overlay is shown or hidden.
    if (selectList.size() == 1) {
      ret = selectList.get(0).mouseDragged(e, ctrl, actif);
      final PointControl control = actif.getPointInfo();
      if (control != null) {
        activeDrawPointInfo(control);
      }
      else {
        desactiveDrawPointInfo();
      }

    }
    else if (selectList.size() > 1) {
      ret = selectList.mouseDragged(e, ctrl, actif);
    }

    // Only a drag that the selection did not consume extends the rubber band.
    if (!ret) {
      super.mouseDragged(e, actif);
    }
  }


  @Override
  public void mouseEntered(final MouseEvent e) {
  }


  @Override
  public void mouseExited(final MouseEvent e) {
  }


  @Override
  public void mouseMoved(final MouseEvent e, final AbstractDocView actif) {
    boolean ret = false;
    selectList = actif.getDoc().getSelectedList();
    if (selectList.size() == 1) {
      ret = selectList.get(0).mouseMoved(e, actif);
    }
    else if (selectList.size() > 1) {
      ret = selectList.mouseMoved(e, actif);
    }
    if (!ret) {
      super.mouseMoved(e, actif);
    }

  }


  @Override
  public void mousePressed(final MouseEvent e, final AbstractDocView actif) {
    final Document doc = actif.getDoc();
    boolean ret = false;
    selectList = doc.getSelectedList();
    if (selectList.size() == 1) {
      ret = selectList.get(0).mousePressed(e, actif);
    }
    else if (selectList.size() > 1) {
      ret = selectList.mousePressed(e, actif);
    }

    // When the selection consumed the press, initRestore runs instead of the superclass press
    // handling.
    if (!ret) {
      super.mousePressed(e, actif);
    }
    else {
      initRestore();
    }
  }


  @Override
  public void mouseReleased(final MouseEvent e, final AbstractDocView actif) {

    // Point info is hidden on every release, including the early return below.
    desactiveDrawPointInfo();

    if ( selectList == null ) return;

    // The band rectangle from the superclass; when it is null, the area selection below is
    // skipped.
    final RectangleClip2D rec2D = getRec2D();

    int compt = 0;

    final AbstractDocCtrl ctrl = getDocCtrl();
    final DocVisuInfo docVisuInfo = actif.getDocVisuInfo();
    final Document doc = actif.getDoc();

    if (selectList.size() == 1) {
      final IsSelectedDesign obj = selectList.get(0);
      // After a lone object handles the release, any object it returns from getNewObject replaces
      // it in the selection, with its selection data cleared.
      if (obj.mouseReleased(e, ctrl, actif)) {
        final IsSelectedDesign objn = obj.getNewObject();
        if (objn != null) {
          final IsSelectedDesign objSel = objn;
          objSel.getObjSelected().setSelectionData(null);
          selectList.clear();
          selectList.add(objSel);
        }
      }
    }
    else if (selectList.size() > 1) {
      // With several objects, a returned list replaces both the cached field and the document's
      // own selected list.
      if (selectList.mouseReleased(e, ctrl, actif)) {
        final SelectedLineDesignList ls = selectList.getNewObject();
        if (ls != null) {
          final SelectedLineDesignList m = ls;
          m.getObjSelected().setSelectionData(null);
          selectList = m;
          doc.setSelectedList(selectList);
        }
      }
    }

    if (rec2D != null) {
      final Rectangle rec = docVisuInfo.getRectangle(0, rec2D);
      // For example, a band of 15 by 8 pixels is rejected because its height is not above 10.
      if ((rec.getHeight() > REC_AREA_MIN) && (rec.getWidth() > REC_AREA_MIN)) {
        final Point2D ptDc = getPointDocStart().getPoint();
        final Point2D ptDc1 = getPointDocEnd().getPoint();

        // bDrag is true when the start abscissa exceeds the end abscissa, or the start ordinate is
        // below the end ordinate. For example, a drag from (50, 20) to (10, 40) gives true. The
        // flag is passed unchanged to both selection queries.
        final boolean bDrag = ((ptDc.getAbscisse() > ptDc1.getAbscisse()) || (ptDc.getOrdonnee() < ptDc1.getOrdonnee()));

        List<IsSelectedDesign<?>> liste;
        // With no selection, the view searches the whole document. Otherwise only the existing
        // selection is filtered by the band, so a band drawn over a selection narrows it.
        if (selectList.isEmpty()) {
          liste = actif.selectIsSelected(rec2D, bDrag);
        }
        else {
          liste = AbstractDocView.selectSelected(selectList, rec2D, bDrag);
        }

        // Objects that the band did not keep are deselected. The list is then cleared and the old
        // clipping repainted.
        if (!selectList.isEmpty()) {
          for (final IsSelectedDesign obj : selectList) {
            if (!liste.contains(obj)) {
              obj.setSelected(0);
            }
          }
          final RectangleClip2D rec2DClip = selectList.getClipping();
          selectList.clear();

          ctrl.repaint(rec2DClip);
        }

        // When the band catches more than one object, Cartouche2DDesign objects are left out. A
        // lone caught object is kept whatever its type.
        if (liste.size() > 1) {
          for (final IsSelectedDesign obj : liste) {
            if ((!(obj instanceof Cartouche2DDesign))) {
              selectList.add(obj);
            }
          }
        }
        else {
          for (final IsSelectedDesign obj : liste) {
            selectList.add(obj);
          }
        }

        if (!selectList.isEmpty()) {
          selectList.setSelected(1);
          ctrl.repaint(selectList.getClipping());
        }
      }

    }
    super.mouseReleased(e, actif);
  }


  @Override
  public void reset() {
    if (!selectList.isEmpty()) {
      selectList.setSelected(0);
      final RectangleClip2D rec2DClip = selectList.getClipping();
      selectList.clear();

      getDocCtrl().repaint(rec2DClip);
    }

    super.reset();
  }


  /**
   * Lengths pass through unrounded here, whereas the straight-line and text tools round them with
   * KernelUtils.floor.
   */
  @Override
  protected double getLengthHor(final AbstractDocView actif) {
    return super.getHorLength();
  }


  @Override
  protected double getLengthVer(final AbstractDocView actif) {
    return super.getVerLength();
  }


  /**
   * Logs two instructions: one for dragging a selection, one for CTRL-clicking.
   */
  @Override
  protected void printMsg() {
    final AbstractDocCtrl ctrl = getDocCtrl();
    ctrl
        .log(
            AbstractTranslation.getInstance().translateStr("Cliquez et tenez appuyé pour sélectionner des objets."),
            "normal");
    ctrl
        .log(
            AbstractTranslation.getInstance().translateStr("Il est possible de sélectionner individuellement des objets en tenant appuyé sur la touche CTRL."),
            "normal");
  }
}
