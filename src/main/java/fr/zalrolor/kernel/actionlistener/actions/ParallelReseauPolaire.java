package fr.zalrolor.kernel.actionlistener.actions;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.Point2DMaker;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to make a polar network using multithreading.
 */
public class ParallelReseauPolaire extends AbstractParallelTask<Integer> {
    /**
     * The constant use for the step of the radius.
     */
    private static final int RAYON_PAS = 7;
    /**
     * The constant use for the step of the angle.
     */
    private static final int ANGLE_PAS = 6;
    /**
     * The constant use for the start of the angle.
     */
    private static final int ANGLE_START = 5;
    /**
     * The constant use for the number of radius of the array.
     */
    private static final int NBR_RAYON = 4;
    /**
     * The constant use for the center of the polar network.
     */
    private static final int CENTER = 2;
    /**
     * The constant use for the list of lines selected.
     */
    private static final int SELECTED_LIST = 1;
    /**
     * The constant use for the DocCtrl reference.
     */
    private static final int DOC_CTRL = 0;
    /**
     * The Parallel reference.
     */
    private final Parallel<Integer> parallel;
    /**
     * The constructor for the Task Range.
     * @param parallel        The Parallel reference.
     * @param blockedRange the Blocked range.
     */
    public ParallelReseauPolaire(final Parallel<Integer> parallel, final BlockedRange<Integer> blockedRange) {
        super(blockedRange);
        this.parallel = parallel;
    }
    /**
     * Method the call to be service for in Parallel tasks range interval.
     * @param blockedRange the Blocked range.
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
    public void service(final BlockedRange<Integer> blockedRange) {
        try {
            // Parameter layout read here: 0 doc controller, 1 selected lines, 2 center, 4 count, 5
            // start angle, 6 angle step, 7 radius step. Index 3 is never read.
            final List<Integer> list = blockedRange.getData();
            final Object[] args = blockedRange.getPars();
            final AbstractDocCtrl docCtrl = (AbstractDocCtrl) args[DOC_CTRL];
            final SelectedLineDesignList list2 = (SelectedLineDesignList) args[SELECTED_LIST];
            final Point2D point = (Point2D) args[CENTER];           
            final Integer nbrRayon = (Integer) args[NBR_RAYON];
            final Double angleStart = (Double) args[ANGLE_START];
            final Double anglePas = (Double) args[ANGLE_PAS];
            final Double rayonPas = (Double) args[RAYON_PAS];
            
            // This task's slice of the data, from getBegin() inclusive to getEnd() exclusive.
            final List<Integer> elements = list.subList(blockedRange.getBegin(), blockedRange.getEnd());
            for (Integer element : new ArrayList<>(elements)) {
                // j picks the angle step and i the radius step, e.g. element 7 with nbrRayon 3
                // gives i = 2, j = 1, so angle angleStart + anglePas and radius 3 * rayonPas. A
                // zero nbrRayon throws ArithmeticException.
                final int i = element / nbrRayon;
                final int j = element % nbrRayon;
                // The radius uses i + 1, so even i = 0 places the copy one step from the center.
                final Point2D center = Point2DMaker.makeSimplePoint(point, (angleStart + (j * anglePas)), ((i + 1) * rayonPas));
                // Each copy is the whole selection moved by the vector from the center to the
                // computed point.
                docCtrl.addList(list2.translation(new Vector2D(point, center)).getList(), false, false);
            }
            // Each slice reports an empty list, and summarize() ignores the partial results.
            parallel.setResult(this, new ArrayList<Integer>());
        } catch (NullVector2DException ex) {
            // The checked NullVector2DException is rethrown unchecked.
            throw new NeverHappendException(ex);
        }
    }
    /**
     * This method is the role of the Task, which is use to summarize the results of each of the partial operation.
     * @param list The list of the result.
     * @return The summarize of the parallel work.
     */
    @Override
    @Nullable
    public Object summarize(List<Object> list) {
        return 0;
    }
}
