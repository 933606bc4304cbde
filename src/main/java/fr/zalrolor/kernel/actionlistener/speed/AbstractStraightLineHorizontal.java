/*
 * Creates a horizontal straight line through a picked point and adds it to the document with the
 * current line definition. A single point selector is the view action, and treat builds the line
 * from the coordinates of the point it found. After each treat, control takes one of two paths.
 * With no script listener set, the selector is reset and rebooted for another pick. With one set,
 * the listener is handed this action and nothing is reset here. cancelledEnd runs in both cases.
 */
package fr.zalrolor.kernel.actionlistener.speed;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.StraightLine2DMaker;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Horizontal.
 *
 */
public abstract class AbstractStraightLineHorizontal extends AbstractActionListener implements ActionScriptListener {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Un point.
     */
    private transient ActionClickedSelectIsPoint actionPoint;
    /**
     * Un listener.
     */
    private transient ScriptListener listener;

    /**
     * Constructeur par défaut.
     *
     * @param pFrame
     *            le widget parent
     * @param pDocCtrl
     *            le controlleur
     */
    public AbstractStraightLineHorizontal(final JFrame pFrame, final AbstractDocCtrl pDocCtrl) {
        super(pFrame, pDocCtrl);
        this.actionPoint = new ActionClickedSelectIsPoint(pDocCtrl);
    }

    @Override
    public void configuration() {
        this.actionPoint.setActionListener(this);
    }

    @Override
    public void init() {
        super.init();
        this.getDocCtrl()
                .initAction(AbstractTranslation.getInstance()
                        .translateStr("Création d’une droite horizontale passant par un point."));
        reboot();
    }

    @Override
    public void reboot() {
        this.getDocCtrl().setViewAction(this.actionPoint);
        configuration();
    }

    @Override
    public void setScriptListener(final ScriptListener aListener) {
        // Stored without checks; setting null restores the interactive reset-and-reboot path in
        // treat.
        this.listener = aListener;
    }

    @Override
    public void treat() {
        try {
            super.cancelled();
            final AbstractDefLine def = this.getDocCtrl().getCurrentDefLine();
            // Only the coordinates of the point found by the selector are passed to the maker.
            final StraightLine2D straightLine = StraightLine2DMaker.makeStraightLineHorizontal(this.actionPoint.getPointFound().getPoint());
            final StraightLine2DDesign element = new StraightLine2DDesign(straightLine, def);
            final List<AbstractElementDesign<?>> list = new ArrayList<>();
            list.add(element);
            this.getDocCtrl().addList(list, true, true);
        } catch (final ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        } finally {
            // A null listener means interactive use, so the pick is cleared and the selector
            // re-armed. Otherwise the listener receives this action, and the selector is not reset
            // here.
            if (this.listener == null) {
                this.actionPoint.reset();
                reboot();
            } else {
                this.listener.action(this);
            }
            // Runs after either branch, closing the pair begun by the cancelled call at the top of
            // the try.
            super.cancelledEnd();
        }
    }

}
