/*
 * Builds a straight line orthogonal to a selected element, through a point the user picks. The
 * view first gets the straight-line selection step, which is chained to a point selection step,
 * and both report back to this listener. treat then reads the selected element and the found
 * point, asks the element to build the orthogonal line, pairs it with the current line definition
 * and adds it to the document. Afterwards the steps are restarted, unless a script listener was
 * set, in which case control passes to it.
 */
package fr.zalrolor.kernel.actionlistener.straightline;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsStraightLine;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.IsBuildOrthogonal;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * An abstract action listener which build an orthogonal straigth line.
 * 
 * @startuml
 * AbstractActionListener <|-- AbstractStraightLineOrthogonal
 * ActionScriptListener <|-- AbstractStraightLineOrthogonal
 * @enduml
 * 
 */
public abstract class AbstractStraightLineOrthogonal extends AbstractActionListener implements ActionScriptListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Second selection step, run after the line step; getPoint reads its found point.
	 */
	private transient ActionClickedSelectIsPoint actionPoint;
	private transient ActionClickedSelectIsStraightLine actionStraightLine;
	/**
	 * When non-null, treat hands control to it instead of resetting and restarting the selection.
	 */
	private transient ScriptListener listener;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractStraightLineOrthogonal(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
		actionPoint = new ActionClickedSelectIsPoint(instance);
		actionStraightLine = new ActionClickedSelectIsStraightLine(instance);
	}
	
	@Override
	public void configuration() {
		actionPoint.setActionListener(this);
		actionStraightLine.setActionListener(this);
		// Chains the point step after the line step, so the user picks the element first and then
		// the point.
		actionStraightLine.addActionAfter(actionPoint);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance()
	            .translateStr("Création d’une droite orthogonale."));
		reboot();
	}

	@Override
	public void reboot() {
		// Makes the line step the active view action, so each restart begins with choosing the
		// element.
		getDocCtrl().setViewAction(actionStraightLine);
		configuration();
	}

	@Override
	public void setScriptListener(ScriptListener listener) {
		this.listener = listener;
	}

	/**
	 * To treat the orthogonal straight line.
	 */
	@Override
	public void treat() {
        try {
            // cancelled is paired with cancelledEnd, which sits in the finally block so it is
            // reached even if building the line throws.
            super.cancelled();
            // getListObjTreat returns a one-element list holding the line step's selection, so
            // index 0 is that element; the cast throws if it cannot build an orthogonal.
            final IsBuildOrthogonal<?> orthogonalIsBuildOrthogonal = (IsBuildOrthogonal<?>) getListObjTreat().get(0);
            final Point2D point = getPoint(orthogonalIsBuildOrthogonal);
    		final AbstractDefLine newLine = getDocCtrl().getCurrentDefLine();
    		final StraightLine2D straightLine = orthogonalIsBuildOrthogonal.buildOrthogonal(point);
    		final StraightLine2DDesign orthogonalStraightLine2DDesign = new StraightLine2DDesign(straightLine, newLine);
    		final java.util.List<StraightLine2DDesign> elementList = new ArrayList<>();
    		elementList.add(orthogonalStraightLine2DDesign);
    		getDocCtrl().addList(elementList, true, true);
		} catch (ElementBadDefinedtException exception) {
			// The checked exception is rethrown as NeverHappendException; the finally block still
			// restarts or notifies before it propagates.
			throw new NeverHappendException(exception);
		} finally {
			if (listener == null) {
				// Without a script listener, only the point step is cleared and reboot makes the
				// line step active again for another construction.
				actionPoint.reset();
				reboot();
			}
			else {
				listener.action(this);
			}
        	super.cancelledEnd();
		}
	}

	/**
	 * To get the list of object to treat.
	 * 
     * @return the list of object to treat.
	 */
	@Override
	protected List<IsGraphicDesign<?>> getListObjTreat() {
		// A new list is built on each call from the line step's current selection.
		final java.util.List<IsGraphicDesign<?>> elementList = new ArrayList<>();
		elementList.add(actionStraightLine.getElemSelected());
		return elementList;		
	}

	/**
	 * To get the point of the orthogonal straight line.
	 * 
     * @param orthogonalIsBuildOrthogonal the geometric element to build the orthogonal straight line.
     * @return the point of the orthogonal straight line.
	 */
	protected Point2D getPoint(IsBuildOrthogonal<?> orthogonalIsBuildOrthogonal) {
		// The argument is ignored here; the point comes from the point selection step.
		return actionPoint.getPointFound().getPoint();
	}

}
