/*
 * Fills a list with the segments buildTangentSegment returns for two picked curve lines, each
 * wrapped with the current line definition; callers read the result through getLineList. reboot
 * makes the first curve selector the view action, and configuration links both selectors to this
 * listener and places the second after the first. treat adds nothing to the document itself: it
 * only refills lineList and resets the two selectors.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsCurveLine;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.List;

import javax.swing.JFrame;

/**
 * Tangent.
 *
 */
public abstract class AbstractSegmentTangent extends AbstractActionListener {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Le cercle.
     */
    private transient ActionClickedSelectIsCurveLine actionCurveLineOne;
    /**
     * L'autre cercle.
     */
    private transient ActionClickedSelectIsCurveLine actionCurveLineTwo;
    /**
     * Les segments.
     */
    private transient List<AbstractLineDesign<?>> lineList = new LineDesignList<>();

    /**
     * Constructeur par défaut.
     *
     * @param pFrame
     *            le widget parent
     * @param pDocCtrl
     *            le controlleur
     */
    public AbstractSegmentTangent(final JFrame pFrame, final AbstractDocCtrl pDocCtrl) {
        super(pFrame, pDocCtrl);
        this.actionCurveLineOne = new ActionClickedSelectIsCurveLine(pDocCtrl);
        this.actionCurveLineTwo = new ActionClickedSelectIsCurveLine(pDocCtrl);
    }

    @Override
    public void configuration() {
        this.actionCurveLineOne.setActionListener(this);
        this.actionCurveLineTwo.setActionListener(this);
        this.actionCurveLineOne.addActionAfter(this.actionCurveLineTwo);
    }

    /**
     * Retourne la liste des segments.
     *
     * @return la liste des segments
     */
    public List<AbstractLineDesign<?>> getLineList() {
        // Returns the field itself, not a copy, so callers see each refill made by treat, and any
        // change they make alters the field.
        return this.lineList;
    }

    @Override
    public void init() {
        super.init();
        this.getDocCtrl()
                .initAction(AbstractTranslation.getInstance().translateStr("Création d’un segment tangent à deux cercles."));
        reboot();
    }

    @Override
    public void reboot() {
        this.getDocCtrl().setViewAction(this.actionCurveLineOne);
        configuration();
    }

    @Override
    public void treat() {
        try {
            // The second curve is passed to a method of the first. If that throws
            // NotPossibleException, the clear below is skipped, so lineList keeps the segments of
            // the last successful run.
            final List<Segment2D> segments = this.actionCurveLineOne.getElemSelected().buildTangentSegment(this.actionCurveLineTwo.getElemSelected());
            // Cleared only after the computation succeeds; an empty result leaves lineList empty.
            this.lineList.clear();
            final AbstractDefLine def = this.getDocCtrl().getCurrentDefLine();
            for (final Segment2D segment : segments) {
                // Every segment is wrapped with the same line definition, which is read once
                // before the loop.
                final Segment2DDesign segmentDesign = new Segment2DDesign(segment, def);
                this.lineList.add(segmentDesign);
            }
        } catch (final NotPossibleException e) {
            this.getDocCtrl()
                    .log(AbstractTranslation.getInstance().translateStr("Le segment ne peut pas être créé."), "error");
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        } finally {
            // Only the selections are cleared here; making the first selector the view action
            // again is left to reboot.
            this.actionCurveLineOne.reset();
            this.actionCurveLineTwo.reset();
        }
    }


}
