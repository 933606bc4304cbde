/*
 * Collects the lines held in a set of buffers in parallel. Each task decodes every rank of its
 * slice into four indices and fetches that buffer's elements through
 * HatchingWorkUtils.getElements. It merges them into a StructDichotomySearch and stores the merged
 * list in the shared Parallel container. summarize merges the per-task lists the same way.
 */
package fr.zalrolor.kernel.fill.hatching;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.dichotomy.StructDichotomySearch;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.fill.FillHatching;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* <p>Description : The work unit to gather the elements of the buffers.</p>
*
*/
public class ParallelHatchingBuffer extends AbstractParallelTask<Integer> {

  /**
  * <p>The patallelfor storage.</p>
  */
  private final Parallel<Integer> parallel;

  /**
  *
  * <p>Constructs an ParallelHatchingBuffer object.</p>
  *
  * @param parallel The parallel contener.
  * @param range The data partition.
  */
  public ParallelHatchingBuffer(final Parallel<Integer> parallel, final BlockedRange<Integer> range) {
    super(range);
    this.parallel = parallel;
  }

  /**
   * The suppression covers the fixed indexes into the parameter array read below.
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
  @Override
  public void service(final BlockedRange<Integer> range) {
    final StructDichotomySearch result = new StructDichotomySearch();
    // The parameter layout is fixed: 0 the buffer-width count as Integer, 1 the Clipping, 2 the
    // rank-to-clipping map, 3 the rank-to-buffer map, 4 the FillHatching, 5 the Document. Any
    // other order fails with ClassCastException.
    final Object[] pars = range.getPars();
    final List<Integer> data = range.getData();
    final int nbrBufferWidth = (Integer) pars[0]; // Integer.
    final Clipping clipping = (Clipping) pars[1]; // Object.
    final Map<Integer, Clipping> clippingMap = (Map) pars[2]; // Object.
    final Map<Integer, StructDichotomySearch> buffersMap = (Map) pars[3]; // Object.
    final FillHatching hatching = (FillHatching) pars[4]; // Object.
    final Document document = (Document) pars[5]; // Object.
    final int begin = range.getBegin();
    final int end = range.getEnd();
    final List<Integer> sublist = data.subList(begin, end);
    final Iterator<Integer> iterator = new ArrayList<>(sublist).iterator();
    while (iterator.hasNext()) {
      final Integer rank = iterator.next();
      // Two indices come from the rank and the buffer width and two from the rank alone. They are
      // passed in the order getElemInfoRight uses: sub-clipping column and row, then buffer column
      // and row.
      final List<AbstractLine<?>> fillLines = HatchingWorkUtils.getElements(HatchingWorkUtils.getI(rank, nbrBufferWidth),
        HatchingWorkUtils.getJ(rank, nbrBufferWidth),
        HatchingWorkUtils.getK(rank),
        HatchingWorkUtils.getL(rank),
        clipping, clippingMap, buffersMap, hatching, document
      );
      result.addList(fillLines);
    }
    this.parallel.setResult(this, result.getElementList());
  }

  @Nullable
  @Override
  public Object summarize(final List<Object> perspectives) {
    StructDichotomySearch result = new StructDichotomySearch();
    final Iterator<Object> iterator = perspectives.iterator();
    while (iterator.hasNext()) {
      // Each object must be a List of lines, as set by service.
      final List<AbstractLine<?>> next = (List) iterator.next();
      result.addList(next);
    }
    return result.getElementList();
  }

}
