/*
 * Abstract controller holding the active document, the active view, a map from each registered
 * view to its document, and the screen resolution. Edits such as adding or deleting points and
 * elements go first to the active document, then to the active view's clipping data, then to a
 * repaint. Most repaint variants fan out through getListView to every registered view whose
 * document equals the active one, so several views of one document stay in step. Subclasses supply
 * logging, actions, cancel and restore. addView or the setters must run before anything touching
 * viewActive, which starts out null.
 */
package fr.zalrolor.kernel.view;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.action.AbstractAction;
import fr.zalrolor.kernel.data.ErrorList;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.dimension.DimensionNoSolutionException;
import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.dimension.tree.DimProcess;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.fill.AbstractFill;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.repere.Repere2DDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractDocCtrl {

   /**
    * Style action.
    */
   public static final String STYLE_ACTION = "action";

   /**
    * Style error.
    */
   public static final String STYLE_ERROR = "error";

   /**
    * Style notify.
    */
   public static final String STYLE_SUCCESSFUL = "successful";

   /**
    * Style normal.
    */
   public static final String STYLE_NORMAL = "normal";

   /**
    * document actif.
    */
   private Document docActif;
   
   /**
    * Several views may map to the same document, which is how repaints reach every view of a
    * document; ConcurrentHashMap rejects null, so a view whose getDoc returns null cannot be
    * registered.
    */
   private final Map<AbstractDocView, Document> mapView;

   /** *****************************************************************************. */
   private final double resolution;

   /** *****************************************************************************. */
   private AbstractDocView viewActive;

   /**
    * @param nominal
    *        resolution de l'ecran
    */
   public AbstractDocCtrl(final double nominal) {
      super();
      // The nominal resolution is fixed at construction and only exposed through getResolution.
      resolution = nominal;
      mapView = new ConcurrentHashMap<>();
   }

   public void addAction() {
      // Fails with NullPointerException if no document is active.
      getDocActif().addAction();
   }

   /**
    * @param elements
    *        elements a ajouter
    * @param notMagnetic
    *        ajout avec ignorer le magnetisme
    * @param isCut
    *        etat des elements si Couper/Copier
    */
   public abstract void addList(final List<? extends AbstractElementDesign<?>> elements, boolean notMagnetic, boolean isCut);

   /**
    * @param elements
    *        elements a ajouter
    * @param refresh
    *        faut-il forcer le repaint
    * @param errors
    *        journeau d'erreur
    */
   public final void addList(final List<? extends AbstractElementDesign<?>> elements,
         final ErrorList errors, final boolean refresh) {
      // An empty list is a no-op: the document, the clipping data and the views are left
      // untouched.
      if (!elements.isEmpty()) {
         // Order matters: the document is updated first, then the active view's clipping data, and
         // only when refresh is true are all views of the active document repainted for these
         // elements.
         getDocActif().addList(elements, errors);
         viewActive.addClippingElement(elements);
         refresh(elements, refresh);
      }
   }

   /**
    * @param points
    *        points a ajouter
    */
   public abstract void addPointList(final List<Point2DDesign> points);

   /**
    * @param points
    *        points a ajouter
    * @param errors
    *        journeau d'erreur
    */
   public final void addPointList(final List<Point2DDesign> points, final ErrorList errors) {
      // Unlike addList there is no empty-list guard, and the update is followed by a full repaint
      // of every view of the active document.
      getDocActif().addPointList(points, errors);
      viewActive.addClippingPoint(points);
      repaint();
   }

   /**
    * @param view la nouvelle vue
    */
   public final void addView(final AbstractDocView view) {
      // Registering a view makes it and its document active; registering the same view again
      // replaces the document it maps to.
      final Document doc = view.getDoc();
      mapView.put(view, doc);
      this.viewActive = view;
      this.docActif = doc;
   }

   public abstract void cancel();

   public abstract void cancelMessage();

   /**
    * @param obj
    *        objet a supprimer
    */
   @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
   public final void delete(final IsGraphicDesign<?> obj) {
      // Points are tested first and dimensions before the general element branch, so a dimension
      // deletion is handed to DimProcess rather than removed directly; an object matching none of
      // the three types is ignored.
      if (obj instanceof Point2DDesign) {
         final List<Point2DDesign> list = new ArrayList<>();
         list.add((Point2DDesign) obj);
         final ErrorList errors = new ErrorList();
         getDocActif().deletePointList(list, errors);
         viewActive.deleteClippingPoint(list);
         repaint();
      } else if (obj instanceof DimensionStraight2DDesign) {
         try {
            // When the dimension process finds no solution, nothing is deleted here and the
            // object's not-deleted text is logged in the error style.
            DimProcess.treatSupp(this, (DimensionStraight2DDesign) obj);
         } catch (final DimensionNoSolutionException e) {
            log(obj.notDeletedText(), STYLE_ERROR);
         }
      } else if (obj instanceof AbstractElementDesign) {
         final List<AbstractElementDesign<?>> list = new ArrayList<>();
         list.add((AbstractElementDesign<?>) obj);
         final ErrorList errors = new ErrorList();
         getDocActif().deleteElementList(list, errors);
         viewActive.deleteClippingElement(list);
         // This branch repaints only the active view for the element, whereas deleteList repaints
         // every view of the active document.
         viewActive.repaint(list);
      }
   }

   /**
    * @param elements
    *        elements a supprimer
    */
   public final void deleteList(final List<? extends AbstractElementDesign<?>> elements) {
      // An empty list is a no-op.
      if (!elements.isEmpty()) {
         final ErrorList errors = new ErrorList();
         getDocActif().deleteElementList(elements, errors);
         viewActive.deleteClippingElement(elements);
         repaint(elements);
      }
   }

   public abstract void deleteMagic(AbstractLineDesign<?> selection, Point2DDesign pointControl,
         AbstractDocView view);

   public final void deleteSelectList() {
      final SelectedLineDesignList selectedList = docActif.getSelectedList();
      // The selection's clipping is captured before the elements are deleted and the list is
      // cleared, so the area they occupied can still be repainted afterwards.
      final RectangleClip2D clipping = selectedList.getClipping();
      deleteList(selectedList.getList());
      selectedList.clear();
      // Repaints the former selection area on every view of the active document.
      repaint(clipping);
   }

   public final void drawPointInfo(final PointControl pointControl) {
      viewActive.drawPointInfo(pointControl);
   }

   public void endRestore() {
      getDocActif().endRestore();
   }

   /**
    * @return la ligne courante
    */
   @Nullable
   public AbstractDefLine getCurrentDefLine() {
      // May return null when no line definition is selected.
      return getDocActif().getLineSelected();
   }

   /**
    * Remplissage courant.
    * @return le remplissage courant
    */
   public abstract AbstractFill getCurrentFill();

   public Document getDocActif() {
      return docActif;
   }

   public Map<AbstractDocView, Document> getMapView() {
      return mapView;
   }

   /**
    * @return resolution nominal de l'ecran
    */
   public double getResolution() {
      return resolution;
   }

   public int getScaleDen() {
      // Reads docActif directly, so it throws NullPointerException when no document is active; the
      // same holds for getScaleNum and getUnit.
      return docActif.getScaleDen();
   }

   public int getScaleNum() {
      return docActif.getScaleNum();
   }

   /**
    * @return la liste d'elements deja selectionnes
    */
   @Nullable
   public SelectedLineDesignList getSelectedList() {
      return getDocActif().getSelectedList();
   }

   @Nullable
   public String getUnit() {
      return docActif.getUnit();
   }

   public AbstractAction getViewAction() {
      return viewActive.getCurrentAction();
   }

   public AbstractDocView getViewActive() {
      return viewActive;
   }

   /**
    * @param style
    */
   public abstract void initAction(String style);

   /**
    * @param defLine
    *        el definition de la ligne
    */
   public final void initLineDef(final AbstractDefLine defLine) {
      final Document docActif2 = getDocActif();
      // Unlike most delegates here, this one does nothing when no document is active.
      if (docActif2 != null) {
         docActif2.setLineSelected(defLine);
      }
   }

   public abstract void log(final String information, String style);

   public boolean printCartouche() {
      // Toggles the frame drawing and returns the new state: if it was drawn, it is hidden and
      // false is returned.
      final boolean print = viewActive.isDrawCartouche();
      viewActive.setDrawCartouche(!print);
      viewActive.repaint();
      return !print;
   }

   public boolean printRepere() {
      final boolean printRepere = viewActive.isDrawRepere();
      // The marker's clipping is read before toggling, so the same area is repainted whether the
      // marker is being shown or hidden.
      final RectangleClip2D clipping = viewActive.getRepere().getClipping();
      viewActive.setDrawRepere(!printRepere);
      viewActive.repaint(clipping);
      return !printRepere;
   }

   public final void repaint() {
      // Without an active document nothing is repainted.
      if (docActif != null) {
         repaintView(docActif);
      }
   }

   /**
    * No null check here, but getListView compares entry values with equals, so a null document
    * matches no view and nothing is repainted.
    */
   public void repaint(final List<? extends AbstractElementDesign<?>> clipping) {
      repaintView(docActif, clipping);
   }

   public final void repaint(final Point2D point) {
      repaintView(docActif, point);
   }

   public void repaint(final Rectangle viewRectangle) {
      repaintView(docActif, viewRectangle);
   }

   public void repaint(final RectangleClip2D rectangleClip2D) {
      repaintView(docActif, rectangleClip2D);
   }

   @edu.umd.cs.findbugs.annotations.SuppressWarnings("PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS")
   public Repere2DDesign repereCentrer() {
      final Repere2DDesign repere = viewActive.getRepere();
      // rect0 is the marker's area before the move and rect1 the area after it; repainting both
      // erases the old drawing and shows the new one.
      final RectangleClip2D rect0 = repere.getClipping();
      repere.setPosition(0, 0);
      final RectangleClip2D rect1 = repere.getClipping();
      // Notifier les changements
      viewActive.repaint(rect0);
      viewActive.repaint(rect1);
      return repere;
   }

   public Repere2DDesign repereDecaler(final double decalAbs, final double decalOrdo) {
      final Repere2DDesign repere = viewActive.getRepere();
      final Point2D center = repere.getCenter();
      final RectangleClip2D rect0 = repere.getClipping();
      // The centre is moved by the offsets: a centre at (10, 5) shifted by (2, -3) ends at (12,
      // 2).
      repere.setPosition(center.getAbscisse() + decalAbs, center.getOrdonnee() + decalOrdo);
      final RectangleClip2D rect1 = repere.getClipping();
      // Notifier les changements
      viewActive.repaint(rect0);
      viewActive.repaint(rect1);
      return repere;
   }

   public abstract void restore();

   public void setDocActif(final Document docActif) {
      this.docActif = docActif;
   }

   /**
    * @param repere
    *        nouveau repere a utiliser
    */
   public void setRepere(final Repere2DDesign repere) {
      // The old marker's clipping must be read before setRepere replaces it, or the old drawing
      // could not be erased.
      final RectangleClip2D rect0 = viewActive.getRepere().getClipping();
      final RectangleClip2D rect1 = repere.getClipping();
      viewActive.setRepere(repere);
      // Notifier les changements
      viewActive.repaint(rect0);
      viewActive.repaint(rect1);
   }

   public void setViewAction(final AbstractAction action) {
      viewActive.initializeAction(action);
   }

   public void setViewActive(final AbstractDocView view) {
      // Does not register the view in mapView or change docActif, so the active view and the
      // active document can diverge until addView or setDocActif is called.
      this.viewActive = view ;
   }

   protected final List<AbstractDocView> getListView(final Document doc) {
      final List<AbstractDocView> list = new ArrayList<>();
      // Linear scan over every registered view, matching by Document.equals; the result is empty
      // when no view shows the document.
      for (final Iterator<Entry<AbstractDocView, Document>> it = mapView.entrySet().iterator(); it
            .hasNext();) {
         final Entry<AbstractDocView, Document> entry = it.next();
         final AbstractDocView key = entry.getKey();
         if (entry.getValue().equals(doc)) {
            list.add(key);
         }
      }
      return list;
   }

   /**
    * @param doc doc
    */
   protected void repaintView(final Document doc) {
      for (final AbstractDocView view : getListView(doc)) {
         // Each view repaints its whole client area.
         view.repaintClient();
      }
   }

   /**
    * @param doc doc
    * @param elementsAdd elements a repeindre
    */
   protected void repaintView(final Document doc, final List<? extends AbstractElementDesign<?>> elementsAdd) {
      for (final AbstractDocView view : getListView(doc)) {
         view.repaint(elementsAdd);
      }
   }

   /**
    * @param doc doc
    * @param point le point e repeindre
    */
   protected void repaintView(final Document doc, final Point2D point) {
      for (final AbstractDocView view : getListView(doc)) {
         view.repaint(point);
      }
   }

   /**
    * @param doc doc
    * @param viewRectangle paint
    */
   protected void repaintView(final Document doc, final Rectangle viewRectangle) {
      for (final AbstractDocView view : getListView(doc)) {
         view.repaint(viewRectangle);
      }
   }

   /**
    * @param doc doc
    * @param rectangle paint
    */
   protected void repaintView(final Document doc, final RectangleClip2D rectangle) {
      for (final AbstractDocView view : getListView(doc)) {
         view.repaint(rectangle);
      }
   }

   private void refresh(final List<? extends AbstractElementDesign<?>> elements, final boolean refresh) {
      // Repaints all views of the active document only when the caller asked for it.
      if (refresh) {
         repaint(elements);
      }
   }
}
