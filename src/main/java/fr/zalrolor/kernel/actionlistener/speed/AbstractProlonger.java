/*
 * Replaces one line element with the line its prolonger call returns for the points where two
 * picked lines meet. The constructor builds two line selectors bound to the document controller.
 * init shows the prompt and calls reboot, which makes the first selector the view action; through
 * configuration, reboot then links both selectors back to this listener and queues the second
 * after the first. treat runs once both picks exist, and on every path it clears the picks and
 * re-arms the first selector.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsLine;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Prolonger.
 *
 */
public abstract class AbstractProlonger extends AbstractActionListener {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /** Un element. */
    private transient ActionClickedSelectIsLine actionLineOne;
    /** Un autre element. */
    private transient ActionClickedSelectIsLine actionLineTwo;

    /**
     * Constructeur par défaut.
     *
     * @param jframe
     *            le widget parent
     * @param docCtrl
     *            le controlleur
     */
    public AbstractProlonger(final JFrame jframe, final AbstractDocCtrl docCtrl) {
        super(jframe, docCtrl);
        this.actionLineOne = new ActionClickedSelectIsLine(docCtrl);
        this.actionLineTwo = new ActionClickedSelectIsLine(docCtrl);
    }

    @Override
    public void configuration() {
        this.actionLineOne.setActionListener(this);
        this.actionLineTwo.setActionListener(this);
        this.actionLineOne.addActionAfter(this.actionLineTwo);
    }

    @Override
    public void init() {
        super.init();
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Prolonger un élément."));
        reboot();
    }

    @Override
    public void reboot() {
        this.getDocCtrl().setViewAction(this.actionLineOne);
        configuration();
    }

    @Override
    public void treat() {
        try {
            super.cancelled();
            AbstractLineDesign<?> l1 = this.actionLineOne.getElement();
            AbstractLineDesign<?> l2 = this.actionLineTwo.getElement();
            // Both full designs are intersected with the true flag, and every resulting point is
            // passed as is to prolonger on the first line; a NotPossibleException from either call
            // lands in the catch below.
            final List<Point2D> points = l1.getFullElementDesign().intersection(l2.getFullElementDesign(), true);
            final AbstractLineDesign<?> newElement = l1.prolonger(points);
            final List<AbstractLineDesign<?>> list2Delete = new ArrayList<>();
            list2Delete.add(l1);
            final List<AbstractLineDesign<?>> list2Add = new ArrayList<>();
            list2Add.add(newElement);
            final AbstractDocCtrl docCtrl = this.getDocCtrl();
            // The new line is added before l1 is deleted, so the document holds the replacement
            // before its source goes.
            docCtrl.addList(list2Add, true, true);
            docCtrl.deleteList(list2Delete);
        } catch (final NotPossibleException e) {
            this.getDocCtrl().log(AbstractTranslation.getInstance()
                    .translateStr("La jonction entre les deux éléments est impossible."), "error");
        } finally {
            // Runs after success and failure alike, so a failed extension still drops both picks
            // and returns to the first selection; cancelledEnd pairs with the cancelled call at
            // the top of the try.
            this.actionLineOne.reset();
            this.actionLineTwo.reset();
            reboot();
            super.cancelledEnd();
        }
    }

}
