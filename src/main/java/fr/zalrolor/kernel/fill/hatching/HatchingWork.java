/*
 * Finds the contour around a pick point and the lines inside it, using a grid of buffers split
 * into sub-clippings. Three pieces of state are shared across calls: the view's clipping, a map
 * from rank to sub-clipping, and a map from rank to buffer content. While it works, search removes
 * elements from the buffer map, and it puts them back only once it returns a contour. The calls
 * run in order: search, then getInside with the contour found, then the static treatInsideLines on
 * the islands built from those lines.
 */
package fr.zalrolor.kernel.fill.hatching;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.around.CloseLine2D;
import fr.zalrolor.core.ThreadExecuterSingleton;
import fr.zalrolor.dichotomy.StructDichotomySearch;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.util.KernelUtilsParallel;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.list.LineList;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* <p>Description : Work for hatching.</p>
* <ul>
*   <li>Search the first contour.</li>
*   <li>Get the lines inside the contour.</li>
*   <li>Closes lines.</li>
* </ul>
*/
class HatchingWork {

  /**
   * <p>The close Lines inside.</p>
   */
  private final List<CloseLine2D> closeLineInside;
  
  /**
   * <p>The map for every clipping.</p> 
   */
  private final Map<Integer, Clipping> clippingMap;
  
  /**
   * <p>The map for every buffer.</p>
   */
  private final Map<Integer, StructDichotomySearch> buffersMap;

  /**
  * <p>The clipping containing a view.</p>
  */
  private final Clipping clipping;
  
  /**
   * <p>The maximum length of rectangle in X coordinate.</p>
   */
  private final int xClippingMax;
  
  /**
  * <p>The constructor.</p>
  * 
  * @param clipping The clipping.
  */
  HatchingWork(final Clipping clipping) {
    super();
    this.clipping = clipping;
    this.closeLineInside = new ArrayList<>();
    // The clipping is dereferenced here, so it must not be null; its buffer-width count bounds the
    // walk over sub-clipping columns in getElemInfoRight.
    this.xClippingMax = this.clipping.getNbrBufferWidth();
    this.buffersMap = Collections.synchronizedMap(new HashMap<Integer, StructDichotomySearch>());
    this.clippingMap = Collections.synchronizedMap(new  HashMap<Integer, Clipping>());
  }

  /**
  * <p>To search the first contour.</p>
  * 
  * @param pick The pick point.
  * @param hatching The fill data.
  * @param document The document.
  * @return The start contour.
  * @throws NotPossibleException Error.
  */
  @Nullable
  public AbstractCloseLine<?> search(final Point2D pick, final FillHatching hatching, final Document document)
  	throws NotPossibleException {
   final LineList<AbstractLine<?>> elemsRigid = new LineList<>();
   // Loops until a contour containing the pick is returned or no element is left to the right.
   // Example: the pick sits between an outer square and a small square to its right. The ray first
   // hits the small square, whose contour does not contain the pick, so that square and its
   // content leave the buffers, and the next pass hits the outer square.
   for (;;) {
     final HatchingElemInfo elemInfo = getElemInfoRight(pick, hatching, document);
     if (elemInfo != null) {
       final AbstractLine<?> elem = elemInfo.getElem();
       final AbstractCloseLine<?> closeLineSearch = HatchingWorkUtils.treatLineOut(pick, hatching, document, elem, this.clipping, this.clippingMap, this.buffersMap);
       // The element is put aside and removed from the buffers, so the next ray search reaches the
       // following element.
       if (closeLineSearch == null) {
         // No contour from this element: it is put aside.
         elemsRigid.add(elem);
         HatchingWorkUtils.removeAll(elemsRigid, this.buffersMap);
       } else {
         final boolean inside = closeLineSearch.inside(pick);
         if (inside) {
           // The put aside elements go back in the buffers.
           HatchingWorkUtils.addAll(elemsRigid, this.buffersMap);
           return closeLineSearch;
         } else {
           // On affine les elements.
           // Important to get the clipping of line.
           final RectangleClip2D clippingLine = closeLineSearch.getClipping();
           // Gathers the buffered elements under the contour's bounding rectangle and keeps those
           // clipped by it and inside the contour. These and the contour's own elements leave the
           // buffers, so the ray passes beyond them.
           final List<AbstractLine<?>> elementsBuffers = HatchingWorkUtils.getElementsBuffers(clippingLine.getPointTopLeft(),
             clippingLine.getPointBottomRight(), this.clipping, this.clippingMap,
             this.buffersMap, hatching, document
           );
           final List<AbstractLine<?>> elementsClipping = KernelUtilsParallel.getElemsClipping(elementsBuffers, clippingLine);
           final LineList<AbstractLine<?>> insideElements = closeLineSearch.getElementInside(elementsClipping);
           final List<AbstractLine<?>> zipElements = closeLineSearch.getElements();
           
           HatchingWorkUtils.removeAll(insideElements, this.buffersMap);
           HatchingWorkUtils.removeAll(zipElements, this.buffersMap);
           
           elemsRigid.addAll(zipElements);
           elemsRigid.addAll(insideElements);
           
         }
       }
     } else {
       // No element lies to the right of the pick in any buffer, so no contour can enclose it.
       throw new NotPossibleException();
     }
   }
  }
  
  /**
  * <p>To get the inside lines.</p>
  * 
  * @param closeLineSearch The start line.
  * @param hatching The fill data.
  * @param document The document.
  * @return The inside lines.
  */
  @Nullable
  LineList<AbstractLine<?>> getInside(final AbstractCloseLine<?> closeLineSearch, final FillHatching hatching, final Document document) {
    // Candidates come from the buffers under the contour's bounding rectangle and are narrowed to
    // those inside the contour; the elements search put aside are back in the buffers by now.
    final RectangleClip2D clippingLine = closeLineSearch.getClipping();
    final List<AbstractLine<?>> heapLines = HatchingWorkUtils.getElementsBuffers(clippingLine.getPointTopLeft(),
      clippingLine.getPointBottomRight(), this.clipping, this.clippingMap,
      this.buffersMap, hatching, document
    );
    return closeLineSearch.getElementInside(heapLines);
  }

  /**
   * Casts a horizontal ray from the pick toward increasing x and returns the element with the
   * nearest hit, or null. Buffers are visited one column at a time in the pick's row, first in the
   * starting sub-clipping and then in the next sub-clipping columns. The first buffer holding a
   * hit ends the walk.
   */
  private HatchingElemInfo getElemInfoRight(final Point2D pick, final FillHatching hatching, final Document document) {
  try {
    HatchingElemInfo elemRightInfo = null;
    
    int posXBufferInt = this.clipping.getPosXBuffer(pick);
    final int posYBufferInt = this.clipping.getPosYBuffer(pick);
    
    HatchingWorkUtils.updateClipping(posXBufferInt, posYBufferInt, this.clipping, this.clippingMap);
    
    int rank = HatchingWorkUtils.getRankClipping(posXBufferInt, posYBufferInt, this.xClippingMax);
    Clipping clipping = this.clippingMap.get(rank);
    
    final StraightLine2D straight = new StraightLine2D(pick, new Vector2D(1.0, 0.0));
    
    int posXBuffer = clipping.getPosXBuffer(pick);
    int posYBuffer = clipping.getPosYBuffer(pick);
    
    final int nbrBufferHeight = clipping.getNbrBufferHeight();
    while (true) {
      boolean premier = true;
      List<AbstractLine<?>> elements = HatchingWorkUtils.getElements(posXBufferInt, posYBufferInt, posXBuffer, posYBuffer, this.clipping, this.clippingMap, this.buffersMap, hatching, document);
      for (final Iterator<AbstractLine<?>> iterator = elements.iterator(); iterator.hasNext();) {
        final AbstractLine<?> next = iterator.next();
        // The intersection is taken with the whole straight line, so hits to the left of the pick
        // come back too and are filtered below.
        List<Point2D> intersection = straight.intersection(next, false);
        final Iterator<Point2D> iterator2 = intersection.iterator();
        while (iterator2.hasNext()) {
          final Point2D next2 = iterator2.next();
          if (next2.getAbscisse() > pick.getAbscisse()) {
            // A hit counts only inside the current buffer's rectangle, so an element spanning
            // several buffers is judged where its hit lies. Because buffers are scanned left to
            // right, the first buffer with a hit holds the nearest one.
            if (clipping.getBuffer(posXBuffer, posYBuffer).getRecToScale().inside(next2)) {
              // On this horizontal ray the distance is the x gap. With the pick at x 2 and hits at
              // x 5 and x 3.5, the gaps are 3 and 1.5, so the element at 3.5 is kept; a tie keeps
              // the first.
              double distance = pick.distance(next2);
              
              if (!premier) {
                if (distance < elemRightInfo.getDistance()) {
                  elemRightInfo.setElem(next);
                  elemRightInfo.setDistance(distance);
                }
              } else {
                premier = false;
                elemRightInfo = new HatchingElemInfo();
                elemRightInfo.setElem(next);
                elemRightInfo.setDistance(distance);
              }
            }
          }
        }
      }

      posXBuffer++;

      if (elemRightInfo != null) {
        break;
      }
      
      // nbrBufferHeight was read from the starting sub-clipping and serves as the column limit in
      // every sub-clipping visited.
      if (posXBuffer < nbrBufferHeight) {
        HatchingWorkUtils.update(posXBufferInt, posYBufferInt, posXBuffer, posYBuffer, this.clipping, this.clippingMap, this.buffersMap, hatching, document);
      } else {
        // Past the last column, the walk moves to the next sub-clipping and restarts at column 0
        // with that sub-clipping's own clipping and rank.
        posXBufferInt++;
        if (posXBufferInt < this.xClippingMax) {
          posXBuffer = 0;
          HatchingWorkUtils.updateClipping(posXBufferInt, posYBufferInt, this.clipping, this.clippingMap);
          HatchingWorkUtils.update(posXBufferInt, posYBufferInt, posXBuffer, posYBuffer, this.clipping, this.clippingMap, this.buffersMap, hatching, document);
          rank = HatchingWorkUtils.getRankClipping(posXBufferInt, posYBufferInt, this.xClippingMax);
          clipping = this.clippingMap.get(rank);
        }
      }
      // When no further sub-clipping exists, the column stays at the limit and the walk ends,
      // returning null.
      if (posXBuffer >= nbrBufferHeight) {
        break;
      }
    }

    return elemRightInfo;
  
  } catch (final NullVector2DException ex) {
    throw new NeverHappendException(ex);
  }
  
  }
  
  /**
   * <p>To treat the insides line after the split.</p>
   * 
   * @param heaps The heaps of line.
   * @return The insides line.
   */
  @Nullable
  static CloseLineList<AbstractCloseLine<?>> treatInsideLines(final List<HatchingWorkUtils.Heap> heaps) {
    System.out.println("Contours interieurs ... ");
    final Parallel<HatchingWorkUtils.Heap> parallel = new Parallel<>();
    final int size = heaps.size();
    // div, computed by the thread executer from the heap count, sets how the range is divided; no
    // extra parameters are passed because each task reads only its heaps.
    final int div = ThreadExecuterSingleton.getInstance().div(size);
    final BlockedRange<HatchingWorkUtils.Heap> blockedRange = new BlockedRange<>(parallel, 0, size, div, heaps, new Object[0]);
    parallel.parallelFor(new ParallelHatchingCloseLine(parallel, blockedRange));
    // The raw cast relies on ParallelHatchingCloseLine.summarize returning a CloseLineList.
    return (CloseLineList) parallel.getResult();
  }
  
  /**
   * <p>To get the insides lines.</p>
   * 
   * @return The insides lines.
   */
  List<CloseLine2D> getCloseLineInside() {
    return closeLineInside;
  }
  
  
}
