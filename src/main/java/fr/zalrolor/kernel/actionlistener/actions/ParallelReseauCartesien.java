/*
 * Worker for a Cartesian array of the selection: each block of the shared step list is turned into
 * translated copies that are added to the document. Step numbers are laid out row by row. Step 0
 * is skipped because it stands for the original selection. Each block reports an empty list as its
 * result, and summarize always returns 0.
 */
package fr.zalrolor.kernel.actionlistener.actions;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.List;

/**
 * ParallelReseauCartesien.
 *
 */
@SuppressWarnings("PMD.CommentRequired")
public class ParallelReseauCartesien extends AbstractParallelTask<Integer> {

    /**
     * These are positions in the range's parameter array. The caller must put the document
     * controller, the selection, the column count and the x and y spacings at these indices; index
     * 3 is not read here.
     */
    private static final int DELTA_Y = 5;
    private static final int DELTA_X = 4;
    private static final int NBR_COLUMN = 2;
    private static final int SELECTED_LIST = 1;
    private static final int DOC_CTRL = 0;
    private final Parallel<Integer> parallel;

    /**
     * Constructor.
     *
     * @param parallel the parallelization manager
     * @param blockedRange BlockedRange
     */
    public ParallelReseauCartesien(final Parallel<Integer> parallel, final BlockedRange<Integer> blockedRange) {
        super(blockedRange);
        this.parallel = parallel;
    }

    @SuppressWarnings("PMD.LoosePackageCoupling")
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
    public void service(final BlockedRange<Integer> blockedRange) {

        final List<Integer> etapes = blockedRange.getData();
        final Object[] pars = blockedRange.getPars();
        final AbstractDocCtrl docCtrl = (AbstractDocCtrl) pars[DOC_CTRL];
        final SelectedLineDesignList selectedList = (SelectedLineDesignList) pars[SELECTED_LIST];
        final Integer nbrColumn = (Integer) pars[NBR_COLUMN];
        final Double deltaX = (Double) pars[DELTA_X];
        final Double deltaY = (Double) pars[DELTA_Y];

        // Only this block's slice, from begin up to but not including end, is processed. It is
        // copied into a new list before the loop, so the iteration does not run on a view of the
        // shared list.
        final List<Integer> sublist = etapes.subList(blockedRange.getBegin(), blockedRange.getEnd());
        for (Integer etape : new ArrayList<>(sublist)) {
            // Row and column come from integer division. With 3 columns, step 7 gives row 2 and
            // column 1, which is a copy shifted by deltaX along x and by 2 * deltaY along y.
            final int row = etape / nbrColumn;
            final int col = etape % nbrColumn;
            // Step 0 maps to the offset (0, 0), which is the original objects, so no copy is made
            // for it.
            if (etape != 0) {
                final SelectedLineDesignList translation = selectedList.translation(deltaX * col, deltaY * row);
                docCtrl.addList(translation.getList(), false, false);
            }
        }
        // The copies are already in the document, so the result reported to the manager is just an
        // empty list.
        parallel.setResult(this, new ArrayList<>());
    }


    @SuppressWarnings("PMD.PositionLiteralsFirstInComparisons")
    public @Nullable Object summarize(final List<Object> objects) {
        // Ignores the collected objects and returns 0 boxed as an Integer.
        int j = 0;
        return j;
    }
}
