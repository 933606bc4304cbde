/*
 * Builds a straight line parallel to a selected element, through a point the user picks. The
 * straight-line selection step is made the active view action and chained to a point selection
 * step. When treat runs, the selected element builds the parallel through the found point, and the
 * result is paired with the current line definition and added to the document. The steps are then
 * restarted, or control passes to a script listener if one was set.
 */
package fr.zalrolor.kernel.actionlistener.straightline;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsStraightLine;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.IsBuildParallel;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * An Abstract action listener which build a parallel straigth line.
 * 
 * @startuml
 * AbstractActionListener <|-- AbstractStraightLineParallel
 * ActionScriptListener <|-- AbstractStraightLineParallel
 * @enduml
 * 
 */
public abstract class AbstractStraightLineParallel extends AbstractActionListener implements ActionScriptListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Runs after the line step; treat reads its found point.
	 */
	private transient ActionClickedSelectIsPoint actionPoint;
	private transient ActionClickedSelectIsStraightLine actionStraightLine;
	/**
	 * When non-null, treat calls it instead of resetting and restarting the selection.
	 */
	private transient ScriptListener listener;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractStraightLineParallel(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
		actionPoint = new ActionClickedSelectIsPoint(instance);
		actionStraightLine = new ActionClickedSelectIsStraightLine(instance);
	}

	@Override
	public void configuration() {
		actionPoint.setActionListener(this);
		actionStraightLine.setActionListener(this);
		// Orders the steps: the line is chosen first, then the point.
		actionStraightLine.addActionAfter(actionPoint);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance()
	            .translateStr("Création d’une droite parallèle."));
		reboot();
	}

	@Override
	public void reboot() {
		// Each restart begins again with the line selection step.
		getDocCtrl().setViewAction(actionStraightLine);
		configuration();
	}

	@Override
	public void setScriptListener(ScriptListener listener) {
		this.listener = listener;
	}

	/**
	 * To treat a parallel straigth line.
	 */
	@Override
	public void treat() {
        try {
            // Paired with cancelledEnd in the finally block, which runs whether or not building
            // succeeds.
            super.cancelled();
    		// Reads the selection directly from the line step; the cast throws if the element
    		// cannot build a parallel.
    		final IsBuildParallel straightLineIsBuildParallel = (IsBuildParallel) actionStraightLine.getElemSelected();
    		final Point2DDesign pointTarget = actionPoint.getPointFound();
    		final AbstractDefLine newLine = getDocCtrl().getCurrentDefLine();
    		final StraightLine2D straightLine = straightLineIsBuildParallel.buildParallel(pointTarget.getPoint());
    		final StraightLine2DDesign parallelStraightLine2DDesign = new StraightLine2DDesign(straightLine, newLine);
    		final java.util.List<StraightLine2DDesign> elementList = new ArrayList<>();
    		elementList.add(parallelStraightLine2DDesign);
    		getDocCtrl().addList(elementList, true, true);
		} catch (ElementBadDefinedtException exception) {
			// The checked exception is rethrown unchecked, after the finally block has run.
			throw new NeverHappendException(exception);
		} finally {
			if (listener == null) {
				// Without a script listener, only the point step is cleared before the line step
				// is made active again.
				actionPoint.reset();
				reboot();
			}
			else {
				listener.action(this);
			}
        	super.cancelledEnd();
		}
	}

}
