/*
 * Builds closed lines from heaps of lines in parallel. For each heap in its slice, a task puts
 * circles straight into its result and passes the extremity lines through a DataStruct. When more
 * than one of those lines is left, it asks HatchingWorkUtils.treatLineInside for a closed line.
 * summarize concatenates the per-task CloseLineLists.
 */
package fr.zalrolor.kernel.fill.hatching;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.around.CloseLine2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.resolve.DataStruct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* <p>Description : The work unit to build the close lines inside the heaps.</p>
*
*/
public class ParallelHatchingCloseLine extends AbstractParallelTask<HatchingWorkUtils.Heap> {

  /**
  * <p>The patallelfor storage.</p>
  */
  private final Parallel<HatchingWorkUtils.Heap> parallel;

  /**
  *
  * <p>Constructs an ParallelHatchingCloseLine object.</p>
  *
  * @param parallel The parallel contener.
  * @param range The data partition.
  */
  public ParallelHatchingCloseLine(final Parallel<HatchingWorkUtils.Heap> parallel, final BlockedRange<HatchingWorkUtils.Heap> range) {
    super(range);
    this.parallel = parallel;
  }

  @Override
  public void service(final BlockedRange<HatchingWorkUtils.Heap> range) {
    final List<HatchingWorkUtils.Heap> heaps = range.getData();
    final int begin = range.getBegin();
    final int end = range.getEnd();
    final CloseLineList<AbstractCloseLine<?>> insides = new CloseLineList<>();
    // Indexes are read directly from the full list, with begin included and end excluded.
    for (int i = begin; i < end; i++) {
      final HatchingWorkUtils.Heap heap = heaps.get(i);
      final List<AbstractLine<?>> list = heap.getList();
      final List<AbstractExtremityLine> contour = new ArrayList<>();
      final Iterator<AbstractLine<?>> iterator = list.iterator();
      while (iterator.hasNext()) {
        final AbstractLine<?> next = iterator.next();
        // Lines that are neither extremity lines nor circles are ignored.
        if (next instanceof AbstractExtremityLine) {
          contour.add((AbstractExtremityLine) next);
        }
        if (next instanceof Circle2D) {
          // A circle is already closed, so it is added as is.
          insides.add((Circle2D) next);
        }
      }
      final DataStruct dataStruct = new DataStruct();
      dataStruct.fillDataStruct(contour);
      dataStruct.clear();
      // The double cast changes only the generic type; the elements are not checked at run time.
      List<AbstractExtremityLine<?>> outerElemList = (List<AbstractExtremityLine<?>>) (List<?>) dataStruct.getElemList();
      // Zero or one remaining element is dropped. Two or more, such as three segments, go to
      // treatLineInside, and a null answer adds nothing.
      if (outerElemList.size() > 1) {
        // Several elements left: try to build a close line from them.
        CloseLine2D treatCloseLine = HatchingWorkUtils.treatLineInside(outerElemList);
        if (treatCloseLine != null) {
          insides.add(treatCloseLine);
        }
      }
    }
    // Each task stores one CloseLineList, which is empty when none of its heaps gives a closed
    // line.
    this.parallel.setResult(this, insides);
  }

  @Nullable
  @Override
  public Object summarize(final List<Object> perspectives) {
    CloseLineList<AbstractCloseLine<?>> result = new CloseLineList<>();
    final Iterator<Object> iterator = perspectives.iterator();
    while (iterator.hasNext()) {
      // Each object must be a CloseLineList, as set by service; the lists are appended in the
      // order given.
      final CloseLineList<AbstractCloseLine<?>> next = (CloseLineList) iterator.next();
      result.addAll(next);
    }
    return result;
  }

}
