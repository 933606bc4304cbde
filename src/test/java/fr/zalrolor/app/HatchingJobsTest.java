package fr.zalrolor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.app.actions.HatchingAction;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.fill.FillHatching2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.segment.Segment2D;

import org.junit.jupiter.api.Test;

class HatchingJobsTest extends AbstractAppTest {

    /** Clicks there with the hatching job and waits for its computation. */
    private void hatch(final double x, final double y) throws InterruptedException {
        start(HatchingAction.class);
        final HatchingAction job = (HatchingAction) app.getView().getCurrentActionListener();
        click(x, y);
        job.getWaitThread().join(20000);
        onEdt(() -> { });
    }

    @Test
    void rectangleHatchedAt45() throws InterruptedException {
        start(fr.zalrolor.app.speed.Rectangle.class);
        drag(-60, 20, 0, 60);
        hatch(-30, 40);
        System.out.println(messages());
        final FillHatching2DDesign fill = elements(FillHatching2DDesign.class).get(0);
        for (final AbstractElementDesign<?> e : fill.getAllCompositeElems()) {
            final Segment2D s = ((Segment2DDesign) e).getElement();
            System.out.println(s.getFirstPoint() + " " + s.getLastPoint());
        }
    }
}
