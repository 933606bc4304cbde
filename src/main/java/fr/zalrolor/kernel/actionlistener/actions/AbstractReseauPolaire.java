/*
 * Builds a polar array of the current selection. After the start and init sequence sets up the
 * action, treat numbers every copy to make, hands those numbers and the layout values to a
 * parallel loop, then repaints, logs and notifies an optional script listener. The counts come
 * from setNbrElements and the angles and radial step from setValue, so callers set both before
 * treat. Every block of work shares the same centre, the centre of the selection's clipping
 * rectangle.
 */
package fr.zalrolor.kernel.actionlistener.actions;

import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.core.ThreadExecuterSingleton;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * AbstractReseauPolaire.
 *
 */
@SuppressWarnings("PMD.CommentRequired")
public abstract class AbstractReseauPolaire extends AbstractActionListener implements ActionScriptListener {

    private static final long serialVersionUID = 1L;
    /**
     * These two counts are multiplied together in treat to size the step list, so a zero in either
     * one gives no steps and no copies.
     */
    private transient int nbrArcs;
    private transient int nbrRayons;
    private transient double angleStart;
    private transient double anglePas;
    private transient double rayonPas;
    private transient ScriptListener listener;

    /**
     *
     * @param mainFrame JFrame
     * @param docCtrl docCtrl
     */
    public AbstractReseauPolaire(final JFrame mainFrame, final AbstractDocCtrl docCtrl) {
        super(mainFrame, docCtrl);
    }

    /**
     * init.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un réseau polaire."));
        reboot();
        configuration();
    }

    @SuppressWarnings("PMD.LinguisticNaming")
    public final void setNbrElements(final int nArcs, final int nRayons) {
        nbrArcs = nArcs;
        nbrRayons = nRayons;
    }

    @Override
    public void setScriptListener(final ScriptListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the start angle, the angle step and the radial step, which treat forwards unchanged
     * to the worker as parameters.
     */
    public final void setValue(final double startAngle, final double pasAngle, final double pasRayon) {
        angleStart = startAngle;
        anglePas = pasAngle;
        rayonPas = pasRayon;
    }

    /**
     * start.
     */
    @Override
    public void start() {
        // Clears the two counts and the two angle values before init, so a new run does not reuse
        // the previous layout unless setNbrElements and setValue are called again.
        nbrArcs = 0;
        nbrRayons = 0;
        angleStart = 0.0;
        anglePas = 0.0;
        init();
    }

    @SuppressWarnings({"PMD.UseStringBufferForStringAppends", "PMD.UseProperClassLoader", "PMD.CommentRequired"})
    @Override
    public void treat() {
        super.cancelled();
        final AbstractDocCtrl docCtrl = getDocCtrl();
        final SelectedLineDesignList selectedList = docCtrl.getSelectedList();
        // The centre of the selection's clipping rectangle is taken once here and passed to every
        // worker block.
        final Point2D pEtape0 = selectedList.getClipping().getCenter();

        final AbstractTranslation translate = AbstractTranslation.getInstance();
        @SuppressWarnings("CollectionWithoutInitialCapacity")
        final List<Integer> nbrEtapeList = new ArrayList<Integer>();
        // Fills the list with the step numbers j * nbrArcs + i, so every index from 0 to nbrArcs *
        // nbrRayons - 1 appears once and in order. For example, 3 arcs and 2 rays give 0, 1, 2 for
        // j = 0 and 3, 4, 5 for j = 1.
        for (int j = 0; j < nbrRayons; j++) {
            for (int i = 0; i < nbrArcs; i++) {
                nbrEtapeList.add(j * nbrArcs + i);
            }
        }
        final Parallel<Integer> parallelization = new Parallel<Integer>();
        final int size = nbrEtapeList.size();
        // The executor singleton computes div from the step count, and div is passed with the
        // bounds 0 and size to split the work over the step list.
        final int div = ThreadExecuterSingleton.getInstance().div(size);

        // Everything after the step list is handed to the worker as positional parameters, so
        // their order must match the order in which the worker reads them.
        final BlockedRange<Integer> blockedRange = new BlockedRange<Integer>(parallelization, 0, size, div,
                                                                             nbrEtapeList,
                                                                             docCtrl, selectedList,
                                                                             pEtape0, nbrArcs, nbrRayons, angleStart,
                                                                             anglePas, rayonPas);
        // ParallelReseauPolaire receives both the shared Parallel manager and the range. getResult
        // is called before the repaint, the log and the listener call.
        parallelization.<Integer>parallelFor(new ParallelReseauPolaire(parallelization, blockedRange));
        parallelization.getResult();

        docCtrl.repaint();
        docCtrl.log(translate.translateStr("Les objets ont bien été créés."), "successful");
        // Without a script listener nothing more happens after the log. With one, control passes
        // to it, and it runs before cancelledEnd.
        if (listener != null) {
            listener.action(this);
        }

        super.cancelledEnd();
    }
}
