/*
 * Adds point elements at each intersection of two clicked line elements. configuration chains two
 * click-selection actions, and reboot installs the first as the view action. treat takes the
 * underlying geometric lines of both selections and computes their intersection points through
 * Point2DMaker. It wraps each point as a Point2DDesign and adds them all with addPointList. Equal
 * lines, or a NotPossibleException from the computation, end in a logged error, and the finally
 * block resets both selections and reinstalls the first.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsLine;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.Point2DMaker;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * This class describes a listener for the creation of an intersection point.
 */
public abstract class AbstractPointIntersection extends AbstractActionListener {

    /**
     * UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The current action.
     */
    private transient ActionClickedSelectIsLine actionLineOne;
    /**
     * The current action.
     */
    private transient ActionClickedSelectIsLine actionLineTwo;

    /**
     * Default constructor.
     * @param jFrame the JFrame
     * @param docCtrl the action control
     */
    public AbstractPointIntersection(final JFrame jFrame,
            final AbstractDocCtrl docCtrl) {
        super(jFrame, docCtrl);

        actionLineOne = new ActionClickedSelectIsLine(docCtrl);
        actionLineTwo = new ActionClickedSelectIsLine(docCtrl);
    }

    /**
     * Settings for the listener.
     */
    @Override
    public void configuration() {
        actionLineOne.setActionListener(this);
        actionLineTwo.setActionListener(this);
        actionLineOne.addActionAfter(actionLineTwo);
    }

    /**
     * Initialization of the listener.
     */
    @Override
    public void init() {
        super.init();

        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr(
                "Création des points d’intersection de deux éléments."));
        this.reboot();
    }

    /**
     * Reboot the listener.
     */
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionLineOne);
        this.configuration();
    }

    /**
     * Actual treatment.
     */
    @Override
    public void treat() {
        try {
            super.cancelled();
            AbstractLineDesign elementDesignOne = actionLineOne.getElement();
            AbstractLineDesign elementDesignTwo = actionLineTwo.getElement();

            AbstractLine lineOne = elementDesignOne.getElement();
            AbstractLine lineTwo = elementDesignTwo.getElement();
            // Two equal lines are rejected up front by throwing NotPossibleException, which the
            // catch below reports with the same error message as a failed computation.
            if (lineOne.equals(lineTwo)) {
                throw new NotPossibleException();
            }

            List<Point2D> intersectionList = Point2DMaker.makeIntersection(
                    lineOne, lineTwo);
            Iterator<Point2D> it = intersectionList.iterator();
            // The list is sized to the number of intersections, and each Point2D becomes one
            // Point2DDesign. For example, three crossings add three point elements, while an empty
            // result passes an empty list to addPointList.
            List pointOnlyDesignList = new ArrayList(intersectionList.size());
            while (it.hasNext()) {
                Point2D pointOnly = it.next();
                Point2DDesign point2DDesign = new Point2DDesign(pointOnly);
                pointOnlyDesignList.add(point2DDesign);
            }
            this.getDocCtrl().addPointList(pointOnlyDesignList);
        } catch (NotPossibleException ex) {
            getDocCtrl().log(AbstractTranslation.getInstance().translateStr(
                    "La jonction entre les deux éléments est impossible."),
                    "error");
        } finally {
            // Because both selections are reset in finally, the next pair is always picked
            // starting from the first action again, whether or not any points were added.
            actionLineOne.reset();
            actionLineTwo.reset();
            this.reboot();
            super.cancelledEnd();
        }
    }
}
