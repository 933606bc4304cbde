/*
 * Builds the fill surface around a pick point. A HatchingWork tied to the view's clipping first
 * finds the closed contour that encloses the point. It then collects the lines inside that
 * contour, groups them into islands and turns the islands into closed lines. The result is a
 * Surface2D of the contour holding those lines. Null comes back when there is no view, when no
 * contour is found, or when the search throws NotPossibleException.
 */
package fr.zalrolor.kernel.fill.hatching;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.list.LineList;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.point.Point2D;

import java.util.List;

/**
* <p>Description : Work for hatching.</p>
*/
public class HatchingTreat {
  
  /**
  * <p>The start of the treatment.</p>
  */
  private final HatchingWork work;
  
  /**
  * <p>The constructor.</p>
  * 
  * @param view The view.
  */
  public HatchingTreat(final AbstractDocView view) {
    super();
    Clipping clipping = null;
    // With a null view no work is built, and every later call to execute returns null.
    if (view != null) {
      clipping = view.getClipping();
      this.work = new HatchingWork(clipping);
    } else {
      this.work = null;
    }
  }
  
  /**
  * <p>To execute the treatment.</p>
  * 
  * @param pick The pick point.
  * @param hatching The fill data.
  * @param document The document.
  * @return The surface.
  */
  @Nullable
  public Surface2D execute(final Point2D pick, final FillHatching hatching, final Document document) {
    if (this.work == null) {
      return null;
    }
    try {
      final long t1 = System.nanoTime();
      // Throws NotPossibleException when no element is found to the right of the pick point; it is
      // caught below and turned into null.
      AbstractCloseLine<?> searchContour = this.work.search(pick, hatching, document);
      if (searchContour == null) { // Outside view ?
        return null;
      }
      System.out.println("Search Insides");
      LineList<AbstractLine<?>> insides = this.work.getInside(searchContour, hatching, document);
      System.out.println("Heaps :" + insides.size());
      List<HatchingWorkUtils.Heap> islands = HatchingWorkUtils.findIslands(insides);
      System.out.println("Islands :" + islands.size());
      CloseLineList<AbstractCloseLine<?>> hatchingSet = HatchingWork.treatInsideLines(islands);
      // Also adds the closed lines that the work object keeps in its own list.
      hatchingSet.addAll(this.work.getCloseLineInside());
      System.out.println("Closes lines :" + hatchingSet.size());
      Surface2D surface = new Surface2D(searchContour);
      surface.getLinesClosesInside().addAll(hatchingSet);
      final long t2 = System.nanoTime();
      // Nanoseconds divided by 1e6 give milliseconds: a gap of 2,500,000 ns prints 2.5.
      System.out.println("Fin en : " + (t2 - t1) / 1e6);
      return surface;
    } catch (final NotPossibleException e) { 
      return null;
    }
  }
  
}
