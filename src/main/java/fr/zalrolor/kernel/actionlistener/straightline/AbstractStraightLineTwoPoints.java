/*
 * Builds a straight line through two points picked in turn by the user. The first point step is
 * made the active view action and chained to the second one, and both report back to this
 * listener. treat reads both found points; if they differ, the line is made through them, paired
 * with the current line definition and added to the document, otherwise a translated error is
 * logged. The steps are then restarted, or control passes to a script listener if one was set.
 */
package fr.zalrolor.kernel.actionlistener.straightline;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.StraightLine2DMaker;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * An Abstract action listener which builds a straight line base by two points.
 * 
 * @startuml
 * AbstractActionListener <|-- AbstractStraightLineTwoPoints
 * ActionScriptListener <|-- AbstractStraightLineTwoPoints
 * @enduml
 * 
 */
public abstract class AbstractStraightLineTwoPoints extends AbstractActionListener implements ActionScriptListener {
	private static final long serialVersionUID = 1L;
	/**
	 * First selection step; reboot makes it the active view action.
	 */
	private transient ActionClickedSelectIsPoint actionPointOne;
	/**
	 * Chained after the first step by configuration.
	 */
	private transient ActionClickedSelectIsPoint actionPointTwo;
	/**
	 * When non-null, treat calls it instead of resetting and restarting.
	 */
	private transient ScriptListener listener;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractStraightLineTwoPoints(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
		actionPointOne = new ActionClickedSelectIsPoint(instance);
		actionPointTwo = new ActionClickedSelectIsPoint(instance);
	}

	@Override
	public void configuration() {
		actionPointOne.setActionListener(this);
		actionPointTwo.setActionListener(this);
		// The second point is asked for only after the first has been found.
		actionPointOne.addActionAfter(actionPointTwo);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance()
	            .translateStr("Création d’une droite passant par deux points."));
		reboot();
	}

	@Override
	public void reboot() {
		getDocCtrl().setViewAction(actionPointOne);
		configuration();
	}

	@Override
	public void setScriptListener(ScriptListener listener) {
		this.listener = listener;
	}

	/**
	 * To treat the creation of the straight line.
	 */
	@Override
	public void treat() {
        try {
            // Paired with cancelledEnd in the finally block, so it is reached even when a line is
            // not added or an exception propagates.
            super.cancelled();
            final Point2D pointOne = actionPointOne.getPointFound().getPoint();
            final Point2D pointTwo = actionPointTwo.getPointFound().getPoint();
            // Two equal points do not define a line: picking the same point twice, for example at
            // (1, 2) both times, takes the else branch, and nothing is added.
            if (!pointOne.equals(pointTwo)) {
        		final AbstractDefLine newLine = getDocCtrl().getCurrentDefLine();
        		final StraightLine2D straightLine = StraightLine2DMaker.makeStraightLine(pointOne, pointTwo);
        		final StraightLine2DDesign twoPointsStraightLine2DDesign = new StraightLine2DDesign(straightLine, newLine);
        		final java.util.List<StraightLine2DDesign> elementList = new ArrayList<>();
        		elementList.add(twoPointsStraightLine2DDesign);
        		getDocCtrl().addList(elementList, true, true);
            }
            else {
            	// The message is logged at the "error" level, and the finally block still restarts
            	// the steps.
            	getDocCtrl().log(AbstractTranslation.getInstance()
    		            .translateStr("Les deux points sont identiques."), "error");
            }
		} catch (NullVector2DException exception) {
			// Both checked exceptions are rethrown unchecked, after the finally block has run.
			throw new NeverHappendException(exception);
		} catch (ElementBadDefinedtException exception) {
			throw new NeverHappendException(exception);
		} finally {
			if (listener == null) {
				// Without a script listener, only the second point step is cleared before reboot
				// makes the first step active again.
				actionPointTwo.reset();
				reboot();
			}
			else {
				listener.action(this);
			}
        	super.cancelledEnd();
		}
	}

}
