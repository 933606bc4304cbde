/*
 * Creates the bisector straight line of two selected elements and adds it to the document. Both
 * selection steps use a bisector selector whose selected element is an IsBuildBisector.
 * configuration chains the second step after the first, and reboot shows the first. treat refuses
 * a pair made of one element picked twice and logs an error in that case. Otherwise it asks the
 * first element for its bisector with the second and adds one design with the current line
 * definition. A script listener, when set, replaces the reset and reboot done after each treat.
 */
package fr.zalrolor.kernel.actionlistener.straightline;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectBuildBisector;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsBuildBisector;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Straight line is a bissector line between two half straight line.
 * 
 */
public abstract class AbstractStraightLineBissector extends
		AbstractActionListener implements ActionScriptListener {

	/**
	 * Default id for serializable class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The first selected half straight line by user.
	 */
	private transient ActionClickedSelectBuildBisector actionHalfStraightLineOne;

	/**
	 * The second selected half straight line by user.
	 */
	private transient ActionClickedSelectBuildBisector actionHalfStraightLineTwo;

	/**
	 * Script listener.
	 */
	private transient ScriptListener listener;

	/**
	 * Constructor with parameters.
	 * 
	 * @param frame
	 *            The parent frame.
	 * @param doc
	 *            The document controller.
	 */
	public AbstractStraightLineBissector(final JFrame frame,
			final AbstractDocCtrl doc) {
		super(frame, doc);
		actionHalfStraightLineOne = new ActionClickedSelectBuildBisector(doc);
		actionHalfStraightLineTwo = new ActionClickedSelectBuildBisector(doc);
	}

	@Override
	public void configuration() {
		actionHalfStraightLineOne.setActionListener(this);
		actionHalfStraightLineTwo.setActionListener(this);
		// Chaining the second step after the first fixes the order in which the two elements are
		// collected; it is rebuilt on each reboot.
		actionHalfStraightLineOne.addActionAfter(actionHalfStraightLineTwo);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(
				AbstractTranslation.getInstance().translateStr(
						"Création d’une droite bissectrice."));
		reboot();
	}

	@Override
	public void reboot() {
		getDocCtrl().setViewAction(actionHalfStraightLineOne);
		configuration();
	}

	@Override
	public void setScriptListener(final ScriptListener script) {
		// A non-null listener makes treat call it instead of resetting and rebooting.
		listener = script;
	}

	@Override
	public void treat() {
		try {
			// cancelled here and cancelledEnd at the end of finally bracket the whole treat,
			// including the paths that throw.
			super.cancelled();
			final IsBuildBisector fcElemSelectedOne = actionHalfStraightLineOne
					.getElemSelected();
			final IsBuildBisector fcElemSelectedTwo = actionHalfStraightLineTwo
					.getElemSelected();
			// The test compares references, so it catches the same element clicked twice. Two
			// distinct elements at the same place still reach buildBisectorStraightLine.
			if (fcElemSelectedOne != fcElemSelectedTwo) {
				// The first selected element computes the bisector with the second as its
				// argument, so the click order decides which object does the work.
				final StraightLine2D line2D = fcElemSelectedOne
						.buildBisectorStraightLine(fcElemSelectedTwo);
				final AbstractDefLine defLine = getDocCtrl().getCurrentDefLine();
				final StraightLine2DDesign desgin = new StraightLine2DDesign(
						line2D, defLine);
				final List<AbstractLineDesign<?>> list = new ArrayList<AbstractLineDesign<?>>();
				list.add(desgin);
				getDocCtrl().addList(list, true, true);
			} else {
				// Nothing is added on this branch, but finally still runs, so the selection is
				// prepared for a new attempt.
				getDocCtrl().log(
						AbstractTranslation.getInstance().translateStr(
								"Les deux éléments sont identiques."), "error");
			}
		} catch (final NotPossibleException exception) {
			// A NotPossibleException from buildBisectorStraightLine ends treat with
			// NeverHappendException, after finally has run.
			throw new NeverHappendException(exception);
		} catch (final ElementBadDefinedtException exception) {
			throw new NeverHappendException(exception);
		} finally {
			if (listener == null) {
				// Without a script listener only the second selection is reset before reboot shows
				// the first step again.
				actionHalfStraightLineTwo.reset();
				reboot();
			} else {
				listener.action(this);
			}
			super.cancelledEnd();
		}
	}
}
