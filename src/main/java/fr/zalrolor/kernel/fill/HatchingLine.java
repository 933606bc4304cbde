/*
 * Intersects one straight line with a slice of closed curves in parallel. Each task walks its
 * index range and keeps the intersection points of every curve that meets the line in at least two
 * points. It stores its point list in the shared Parallel container, and summarize joins the
 * per-task lists into one list.
 */
package fr.zalrolor.kernel.fill;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* <p>Description : L'unité de travail qui calcule les intersections d'une droite avec des courbes fermées.</p>
* <p>Seules les intersections d'au moins deux points sont conservées.</p>
*
*/
public class HatchingLine extends AbstractParallelTask<AbstractCloseLine<?>> {

 /**
 * <p>The patallelfor</p>
 */
 private final Parallel<AbstractCloseLine<?>> parallel;
 
  
  /**
   * <p>Constructs an HatchingLine object.</p>
   *
   * @param parallel The parallel contener.
   * @param range The data partition.
   */
  public HatchingLine(final Parallel<AbstractCloseLine<?>> parallel, final BlockedRange<AbstractCloseLine<?>> range) {
    super(range);
    this.parallel = parallel;
  }
  
  @Override
  public void service(final BlockedRange<AbstractCloseLine<?>> range) {
    final List<Object> result = new ArrayList<>();
    final int begin = range.getBegin();
    final int end = range.getEnd();
    final List<AbstractCloseLine<?>> data = range.getData();
    // The range parameters must carry a StraightLine2D at index 0, else this cast fails with
    // ClassCastException.
    final StraightLine2D straight = (StraightLine2D) range.getPars()[0];
    final List<AbstractCloseLine<?>> sublist = data.subList(begin, end);
    // The range is half open: begin 2 and end 5 visit the curves at indexes 2, 3 and 4, read from
    // a copied list.
    final Iterator<AbstractCloseLine<?>> iterator = new ArrayList<>(sublist).iterator();
    while (iterator.hasNext()) {
      AbstractCloseLine<?> closeLine = iterator.next();
      List<Point2D> intersection = closeLine.intersection(straight, true);
      // A curve giving 0 or 1 point adds nothing; a curve giving 2 or 4 points adds all of them,
      // in the order returned.
      if (intersection.size() > 1) {
        result.addAll(intersection);
      }
    }
    this.parallel.setResult(this, result);
  }

  @Override
  public Object summarize(final List<Object> objects) {
    final List<Object> result = new ArrayList<>();
    final Iterator<Object> iterator = objects.iterator();
    while (iterator.hasNext()) {
      // Each object must be a List, as set by service; lists are appended in the order given, so
      // the result keeps that order.
      final List<Object> next = (List) iterator.next();
      result.addAll(next);
    }
    return result;
  }

}
