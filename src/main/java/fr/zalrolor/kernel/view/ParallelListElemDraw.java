package fr.zalrolor.kernel.view;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.List;

/**
 * Parallel task drawing a range of the elements of a view.
 * <br>
 * The parameters of the range are, in this order: the Graphics2D, the stroke pool, the clipping rectangle
 * (document coordinates), the print flag, the visualisation information of the view and the stroke
 * (null for the stroke of each element).
 * <br>
 * All the ranges draw on the same Graphics2D, which is neither thread safe nor usable out of the painting thread,
 * and the elements must be drawn in the order of their rank (the last one drawn is on top):
 * {@link #drawDirectList} therefore runs the task directly on the calling thread, over the whole list.
 */
public class ParallelListElemDraw extends AbstractParallelTask<AbstractElementDesign<?>> {

    /** Index of the Graphics2D in the parameters of the range. */
    private static final int GRAPHICS = 0;

    /** Index of the stroke pool in the parameters of the range. */
    private static final int STROKE_POOL = 1;

    /** Index of the clipping rectangle in the parameters of the range. */
    private static final int CLIP = 2;

    /** Index of the print flag in the parameters of the range. */
    private static final int PRINT = 3;

    /** Index of the visualisation information in the parameters of the range. */
    private static final int VISU_INFO = 4;

    /** Index of the stroke in the parameters of the range. */
    private static final int STROKE = 5;

    /**
     * The parallel task receiving the results.
     */
    private final Parallel<AbstractElementDesign<?>> parallel;

    /**
     * Constructor.
     *
     * @param parallel the parallel task receiving the results
     * @param range    the range of elements to draw
     */
    public ParallelListElemDraw(final Parallel<AbstractElementDesign<?>> parallel,
            final BlockedRange<AbstractElementDesign<?>> range) {
        super(range);
        this.parallel = parallel;
    }

    /**
     * Draws the elements of the list on the Graphics2D, in the order of the list, on the calling thread.
     *
     * @param graphics   the Graphics2D of the view
     * @param strokePool the pool of strokes
     * @param clip       the clipping rectangle (document coordinates)
     * @param printFlag  the print flag given to the elements
     * @param view       the view holding the elements
     * @param stroke     the stroke, null for the stroke of each element
     * @param elements   the elements, sorted by rank
     */
    public static void drawDirectList(final Graphics2D graphics, final StrokePool strokePool,
            final RectangleClip2D clip, final boolean printFlag, final AbstractDocView view,
            final Stroke stroke, final List<AbstractElementDesign<?>> elements) {
        final Parallel<AbstractElementDesign<?>> parallel = new Parallel<>();
        // one single part: the whole list
        final BlockedRange<AbstractElementDesign<?>> range = new BlockedRange<>(parallel, 0, elements.size(), 1, elements,
                graphics, strokePool, clip, printFlag, view.getDocVisuInfo(), stroke);
        new ParallelListElemDraw(parallel, range).service(range);
    }

    /**
     * Draws the elements of the range which are seen in the clipping rectangle.
     *
     * @param range the range
     */
    @Override
    public void service(final BlockedRange<AbstractElementDesign<?>> range) {
        final Object[] pars = range.getPars();
        final Graphics2D graphics = (Graphics2D) pars[GRAPHICS];
        final StrokePool strokePool = (StrokePool) pars[STROKE_POOL];
        final RectangleClip2D clip = (RectangleClip2D) pars[CLIP];
        final boolean printFlag = (Boolean) pars[PRINT];
        final DocVisuInfo docVisuInfo = (DocVisuInfo) pars[VISU_INFO];
        final Stroke stroke = (Stroke) pars[STROKE];
        final List<AbstractElementDesign<?>> elements = range.getData().subList(range.getBegin(), range.getEnd());
        int drawn = 0;
        for (final AbstractElementDesign<?> element : elements) {
            final RectangleClip2D elementClip = element.getClipping();
            if (elementClip == null || clip.isDraw(elementClip)) {
                element.draw(graphics, DocVisuInfo.SCALE, strokePool, clip, stroke, docVisuInfo, printFlag, false);
                drawn++;
            }
        }
        this.parallel.setResult(this, drawn);
    }

    /**
     * {@inheritDoc}
     *
     * @return the number of elements drawn
     */
    @Override
    public @Nullable Object summarize(final List<Object> results) {
        int drawn = 0;
        for (final Object result : results) {
            drawn += (Integer) result;
        }
        return drawn;
    }
}
