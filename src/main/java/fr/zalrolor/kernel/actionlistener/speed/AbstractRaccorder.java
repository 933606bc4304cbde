/*
 * Joins two picked line elements with a corner built around the point where they meet. treat
 * intersects their full designs and passes those points to prolonger on each line. It then
 * requires the two returned lines to cross in exactly one point, which becomes the center handed
 * to Corner2DDesignMaker.makeAround with the current radius and line definition. Both originals
 * are deleted and the maker's elements are added. The selectors follow a two-pick cycle: reboot
 * makes the first the view action, configuration queues the second after it, and treat always
 * resets both.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsLine;
import fr.zalrolor.kernel.data.SplitDataObj;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.maker.Corner2DDesignMaker;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Raccorder.
 *
 */
public abstract class AbstractRaccorder extends AbstractActionListener {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /** Un element. */
    private transient ActionClickedSelectIsLine actionLineOne;
    /** Un autre element. */
    private transient ActionClickedSelectIsLine actionLineTwo;
    /** Le rayon de raccordement. */
    private transient double radius;

    /**
     * Constructeur par defaut.
     *
     * @param jframe
     *            le widget parent
     * @param docCtrl
     *            le controlleur
     */
    public AbstractRaccorder(final JFrame jframe, final AbstractDocCtrl docCtrl) {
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
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Raccorder deux éléments."));
        reboot();
    }

    @Override
    public void reboot() {
        this.getDocCtrl().setViewAction(this.actionLineOne);
        configuration();
    }

    /**
     * Affecte le rayon de raccordement.
     *
     * @param aRadius
     *            le rayon
     */
    public void setRadius(final double aRadius) {
        // No range check is made: any double, zero or negative included, goes straight to
        // makeAround.
        this.radius = aRadius;
    }

    @Override
    public void start() {
        // Each start sets the radius back to 0, so a value set before start is lost; setRadius
        // must be called after start to take effect.
        setRadius(0);
        super.start();
    }

    @Override
    public void treat() {
        try {
            super.cancelled();
            final AbstractLineDesign<?> l1 = this.actionLineOne.getElement();
            final AbstractLineDesign<?> l2 = this.actionLineTwo.getElement();
            final List<Point2D> points = l1.getFullElementDesign().intersection(l2.getFullElementDesign(), true);
            final AbstractLineDesign<?> l1Prolonged = l1.prolonger(points);
            final AbstractLineDesign<?> l1Bis = l2.prolonger(points);
            final List<Point2D> pointsTmp = l1Prolonged.intersection(l1Bis, true);
            // Zero meeting points or more than one gives no single corner; both cases go to the
            // catch below and are logged like a prolonger failure.
            if (pointsTmp.size() != 1) {
                throw new NotPossibleException();
            }
            final Point2D point = pointsTmp.get(0);
            final Point2DDesign pointCenter = new Point2DDesign(point);
            // The extended lines, not the originals l1 and l2, are attached to the center, so
            // makeAround works from the extended geometry.
            pointCenter.addElement(l1Prolonged);
            pointCenter.addElement(l1Bis);
            final AbstractDefLine def = getDocCtrl().getCurrentDefLine();
            final SplitDataObj data = Corner2DDesignMaker.makeAround(pointCenter, this.radius, def);
            final List<AbstractLineDesign<?>> list2Delete = new ArrayList<>();
            list2Delete.add(l1);
            list2Delete.add(l2);
            final List<AbstractLineDesign<?>> list2Add = data.getToCreate();
            final AbstractDocCtrl docCtrl = this.getDocCtrl();
            // Deletion comes before addition here. Only the maker's getToCreate list is added, so
            // the extended lines reach the document only if that list holds them.
            docCtrl.deleteList(list2Delete);
            docCtrl.addList(list2Add, true, true);
        } catch (final NotPossibleException e) {
            this.getDocCtrl()
                    .log(AbstractTranslation.getInstance().translateStr("Le raccordement des deux éléments est impossible."), "error");
        } finally {
            // Also runs after a NotPossibleException, so a failed join still clears both picks and
            // goes back to the first selection.
            this.actionLineOne.reset();
            this.actionLineTwo.reset();
            reboot();
            super.cancelledEnd();
        }
    }

}
