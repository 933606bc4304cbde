/*
 * Routes mouse events on a selected composite object (an ObjectDefaultSelected) to the rotate,
 * resize-corner, move and popup routines of that object, and each method returns whether it
 * handled the event. mousePressed chooses the gesture from where the pointer is: the rotate
 * handler, one of four corner handlers, or inside the clipping. mouseDragged and mouseReleased do
 * not test the pointer again. They decode the selection data held by the wrapped object and call
 * the matching routine. mouseReleasedEnd then puts the transformed element into the document.
 */
package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.cartouche.Cartouche2DDesign;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.point.Point2D;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Cette classe référence les instructions pour gérer les événements de la souris pour
 * une objet composite et sélectionné.
 * @param <T> type de l'object.
 */
final class ObjMouseObjectSelected<T extends IsSelectedDesign<T>>
    extends AbstractObjTechnicalCut<ObjectDefaultSelected<T>>
    implements IsTechnicalMouse<ObjectDefaultSelected<T>> {

  /**
   * Numéro de version de la classe.
   */
  private static final long serialVersionUID = -459599040047781731L;

  /**
   * Cette méthode coupe l'appel de la méthode à la bonne implémentation.
   * @see fr.zalrolor.kernel.selection.IsTechnicalMouse#mouseClicked(java.awt.event.MouseEvent,
   * fr.zalrolor.kernel.view.AbstractDocCtrl)
   */
  @Override
  public boolean mouseClicked(final MouseEvent event, final AbstractDocCtrl docCtrl) {
    // Only the right button (BUTTON3) is handled. Any other button returns false so the caller can
    // process the event. A right click still returns true when the object has no popup, so no
    // other handler receives it.
    if (event.getButton() == MouseEvent.BUTTON3) {
      ObjectDefaultSelected<T> select = getObj();
      PopupObject popup = select.getPopupObject();
      if (popup != null) {
        final JPopupMenu menu = popup.getPopupMenu();
        IsSelectedDesign<T> objSelection = select.getObj();
        // The popup gets the selected element first, and then the element adds its own entries to
        // the menu.
        popup.setObj(objSelection);
        objSelection.addSpecificMenu();
        Point point = event.getPoint();
        AbstractDocView viewActive = docCtrl.getViewActive();
        // The click point goes through the active view's DocVisuInfo with the same getPoint2D(0,
        // point) call the other handlers use, and is stored on the popup before the menu opens.
        popup.setPointMouse(viewActive.getDocVisuInfo().getPoint2D(0, point));
        menu.show(viewActive.getDocMiddle().getDocClient(),
            event.getX(), event.getY());
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Cette méthode coupe l'appel de la méthode à la bonne implémentation.
   * @see fr.zalrolor.kernel.selection.IsTechnicalMouse#mouseDragged(java.awt.event.MouseEvent,
   * fr.zalrolor.kernel.view.AbstractDocCtrl, fr.zalrolor.kernel.view.AbstractDocView)
   */
  @Override
  public boolean mouseDragged(final MouseEvent event, final AbstractDocCtrl docCtrl,
      final AbstractDocView docView) {
    boolean isRotate = false;
    boolean isMove = false;
    boolean isTopLeft = false;
    boolean isTopRight = false;
    boolean isBottomLeft = false;
    boolean isBottomRight = false;
    // The gesture comes from the stored selection data and not from the pointer. A drag therefore
    // keeps the same gesture even after the pointer leaves the handler. The codes 1, 3, 4 and 6
    // are the ones mousePressed passes to draggedPressed. Null data, another data class, or any
    // other code leaves every flag false.
    AbstractSelectionData struct = getObj().getSelectionData();
    if (struct != null) {
      isRotate = struct instanceof SelectionRotateData;
      isMove = struct instanceof SelectionMoveData;
      if (struct instanceof SelectionDraggedData) {
        int type = ((SelectionDraggedData) struct).getType();
        isTopLeft = type == 1;
        isTopRight = type == 3;
        isBottomLeft = type == 4;
        isBottomRight = type == 6;
      }
    }
    
    // At most one routine runs per event, and the checks are tried in this order: rotate, move,
    // then the four corners.
    if (isRotate) {
      getObj().rotateMouseDragged(event, docView);
    } else if (isMove) {
      getObj().moveMouseDragged(event, docView);
    } else if (isTopLeft) {
      getObj().draggedTopLeftMouseDragged(event, docView);
    } else if (isTopRight) {
      getObj().draggedTopRightMouseDragged(event, docView);
    } else if (isBottomLeft) {
      getObj().draggedBottomLeftMouseDragged(event, docView);
    } else if (isBottomRight) {
      getObj().draggedBottomRightMouseDragged(event, docView);
    }
    // This is false when nothing was dispatched, which lets the caller fall back to its own drag
    // handling.
    return isRotate || isMove || isTopLeft || isTopRight || isBottomLeft || isBottomRight;
  }

  /**
   * Cette méthode coupe l'appel de la méthode à la bonne implémentation.
   * @see fr.zalrolor.kernel.selection.IsTechnicalMouse#mouseMoved(java.awt.event.MouseEvent,
   * fr.zalrolor.kernel.view.AbstractDocView)
   */
  @Override
  public boolean mouseMoved(final MouseEvent event, final AbstractDocView docView) {
    final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
    // The event source must be a JPanel, otherwise this cast throws ClassCastException. The panel
    // is needed only to reset the cursor.
    final JPanel jPanel = (JPanel) event.getSource();
    final Point2D pixelPoint = docVisuInfo.getPoint2D(0, event.getPoint());
    IsSelectedDesign<T> select = getObj().getObj();
    // All five handler tests are computed, but the if-chain gives precedence in this order:
    // rotate, top-left, top-right, bottom-left, bottom-right. This matters when handlers overlap
    // on a very small selection.
    boolean isRotate = SelectionStandard.isHandlerRotate(pixelPoint, docVisuInfo, select);
    boolean isTopLeft = SelectionStandard.isHandlerTopLeft(pixelPoint, docVisuInfo, select);
    boolean isTopRight = SelectionStandard.isHandlerTopRight(pixelPoint, docVisuInfo, select);
    boolean isBottomLeft = SelectionStandard.isHandlerBottomLeft(pixelPoint, docVisuInfo, select);
    boolean isBottomRight = SelectionStandard.isHandlerBottomRight(pixelPoint, docVisuInfo, select);
    if (isRotate) {
      ObjectDefaultSelected.handlerRotateMouseMoved(event);
    } else if (isTopLeft) {
      ObjectDefaultSelected.handlerTopLeftMouseMoved(event);
    } else if (isTopRight) {
      ObjectDefaultSelected.handlerTopRightMouseMoved(event);
    } else if (isBottomLeft) {
      ObjectDefaultSelected.handlerBottomLeftMouseMoved(event);
    } else if (isBottomRight) {
      ObjectDefaultSelected.handlerBottomRightMouseMoved(event);
    } else {
      // If the pointer is over no handler, the cursor goes back to the default and the method
      // returns false.
      jPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    return isRotate || isTopLeft || isTopRight || isBottomLeft || isBottomRight;
  }

  /**
   * Cette méthode coupe l'appel de la méthode à la bonne implémentation.
   * @see fr.zalrolor.kernel.selection.IsTechnicalMouse#mousePressed(java.awt.event.MouseEvent,
   * fr.zalrolor.kernel.view.AbstractDocView)
   */
  @Override
  public boolean mousePressed(final MouseEvent event, final  AbstractDocView docView) {
    final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
    final Point2D pixelPoint = docVisuInfo.getPoint2D(0, event.getPoint());
    // Being inside the clipping is tested here but is checked last below. A handler that lies
    // inside the clipping therefore starts a rotate or resize, not a move.
    final boolean isInside = getObj().getClipping().inside(pixelPoint);
    IsSelectedDesign<T> select = getObj().getObj();
    boolean isRotate = SelectionStandard.isHandlerRotate(pixelPoint, docVisuInfo, select);
    boolean isTopLeft = SelectionStandard.isHandlerTopLeft(pixelPoint, docVisuInfo, select);
    boolean isTopRight = SelectionStandard.isHandlerTopRight(pixelPoint, docVisuInfo, select);
    boolean isBottomLeft = SelectionStandard.isHandlerBottomLeft(pixelPoint, docVisuInfo, select);
    boolean isBottomRight = SelectionStandard.isHandlerBottomRight(pixelPoint, docVisuInfo, select);
    if (isRotate) {
      getObj().rotateMousePressed(event, docView);
    } else if (isTopLeft) {
      // These corner codes are the values that mouseDragged and mouseReleased decode from
      // SelectionDraggedData.getType(). The three places must be changed together.
      getObj().draggedPressed(event, docView, 1);
    } else if (isTopRight) {
      getObj().draggedPressed(event, docView, 3);
    } else if (isBottomLeft) {
      getObj().draggedPressed(event, docView, 4);
    } else if (isBottomRight) {
      getObj().draggedPressed(event, docView, 6);
    } else if (isInside) {
      getObj().moveMousePressed(event, docView);
    }
    
    // This is true whenever one of the branches above was dispatched, including a press inside the
    // clipping that starts a move.
    return isRotate || isInside || isTopLeft || isTopRight || isBottomLeft || isBottomRight;
  }

  /**
   * Cette méthode coupe l'appel de la méthode à la bonne implémentation.
   * @see fr.zalrolor.kernel.selection.IsTechnicalMouse#mouseReleased(java.awt.event.MouseEvent,
   * fr.zalrolor.kernel.view.AbstractDocCtrl, fr.zalrolor.kernel.view.AbstractDocView)
   */
  @Override
  public boolean mouseReleased(final MouseEvent event, final AbstractDocCtrl docCtrl,
      final AbstractDocView docView) {
    boolean isRotate = false;
    boolean isMove = false;
    boolean isTopLeft = false;
    boolean isTopRight = false;
    boolean isBottomLeft = false;
    boolean isBottomRight = false;
    // Same decoding of the stored selection data as in mouseDragged, so the release finishes the
    // gesture started at press time.
    AbstractSelectionData struct = getObj().getSelectionData();
    if (struct != null) {
      isRotate = struct instanceof SelectionRotateData;
      isMove = struct instanceof SelectionMoveData;
      if (struct instanceof SelectionDraggedData) {
        int type = ((SelectionDraggedData) struct).getType();
        isTopLeft = type == 1;
        isTopRight = type == 3;
        isBottomLeft = type == 4;
        isBottomRight = type == 6;
      }
    }
    
    if (isRotate) {
      getObj().rotateMouseReleased(event, docCtrl, docView);
      // Each completed gesture logs a translated message with the "successful" level through the
      // controller.
      String msg = AbstractTranslation.getInstance().translateStr("La sélection a été pivotée.");
      docCtrl.log(msg, "successful");
    } else if (isMove) {
      getObj().moveMouseReleased(event, docCtrl, docView);
      // Clearing the selection data means a later drag or release without a new press finds no
      // gesture and returns false.
      getObj().setSelectionData(null);
      String msg = AbstractTranslation.getInstance().translateStr("La sélection a été déplacée.");
      docCtrl.log(msg, "successful");
    } else if (isTopLeft) {
      getObj().draggedTopLeftMouseReleased(event, docCtrl, docView);
      getObj().setSelectionData(null);
      String msg = AbstractTranslation.getInstance().translateStr("La sélection a été modifiée.");
      docCtrl.log(msg, "successful");
    } else if (isTopRight) {
      getObj().draggedTopRightMouseReleased(event, docCtrl, docView);
      getObj().setSelectionData(null);
      String msg = AbstractTranslation.getInstance().translateStr("La sélection a été modifiée.");
      docCtrl.log(msg, "successful");
    } else if (isBottomLeft) {
      getObj().draggedBottomLeftMouseReleased(event, docCtrl, docView);
      getObj().setSelectionData(null);
      String msg = AbstractTranslation.getInstance().translateStr("La sélection a été modifiée.");
      docCtrl.log(msg, "successful");
    } else if (isBottomRight) {
      getObj().draggedBottomRightMouseReleased(event, docCtrl, docView);
      getObj().setSelectionData(null);
      String msg = AbstractTranslation.getInstance().translateStr("La sélection a été modifiée.");
      docCtrl.log(msg, "successful");
    }
    
    return isRotate || isMove || isTopLeft || isTopRight || isBottomLeft || isBottomRight;
  }

  /**
   * Cette méthode coupe l'appel de la méthode à la bonne implémentation.
   * @see fr.zalrolor.kernel.selection.IsTechnicalMouse#mouseReleasedEnd(java.awt.event.MouseEvent,
   * fr.zalrolor.kernel.view.AbstractDocCtrl, fr.zalrolor.kernel.view.AbstractDocView)
   */
  @Override
  public void mouseReleasedEnd(final MouseEvent event, final AbstractDocCtrl docCtrl,
      final AbstractDocView docView) {
    // The selection data must not be null here, or this throws NullPointerException.
    // getElementToDraw gives the result of the gesture and getElement gives the element that was
    // selected.
    AbstractSelectionData struct = getObj().getSelectionData();
    IsSelectedDesign<T> select = struct.getElementToDraw();
    IsSelectedDesign<T> selectObj = struct.getElement();
    // setNewObject receives the drawn element before the null test below, so it may receive null.
    // The cast to T is unchecked.
    getObj().getObj().setNewObject((T) select, docView);
    if (select != null) {
      // The type test is made on the original element, but the cast is made on the drawn element.
      // Both must be Cartouche2DDesign, or the cast throws ClassCastException. A cartouche
      // replaces the document's cartouche instead of going through the line lists.
      if (selectObj instanceof Cartouche2DDesign) {
        Cartouche2DDesign cartouche = (Cartouche2DDesign) select;
        docView.getDoc().setCartouche(cartouche);
      } else if (!getObj().isCopy()) {
        // For a plain move or resize, the original element's lines are deleted and the result's
        // lines are added with the flags false and true. This replaces the lines in the document.
        List<IsSelectedDesign<?>> lineSelected = selectObj.getElementList();
        List<IsSelectedDesign<?>> createdLine = select.getElementList();
        // The raw element lists go through SelectedLineDesignList, and getList gives the list form
        // that deleteList and addList take.
        SelectedLineDesignList lineSelectedList = new SelectedLineDesignList();
        SelectedLineDesignList createdLineList = new SelectedLineDesignList();
        lineSelectedList.addAll(lineSelected);
        createdLineList.addAll(createdLine);
        docCtrl.deleteList(lineSelectedList.getList());
        docCtrl.addList(createdLineList.getList(), false, true);
      } else {
        // For a copy, the copy flag is cleared first so the next gesture acts as a move. The
        // original element is deselected with setSelected(0) and stays in the document. Only the
        // result's lines are added, with the flags true and true.
        getObj().setCopy(false);
        selectObj.setSelected(0);
        List<IsSelectedDesign<?>> createdLine = select.getElementList();
        SelectedLineDesignList createdLineList = new SelectedLineDesignList();
        createdLineList.addAll(createdLine);
        docCtrl.addList(createdLineList.getList(), true, true);
        String logMsg = 
            AbstractTranslation.getInstance().translateStr("La sélection a été dupliquée.");
        docCtrl.log(logMsg, "successful");
      }
    }
    // The selection data is re-read and reset with init on every path, including when the drawn
    // element was null.
    getObj().getSelectionData().init();
  }

}
