/*
 * Creates the mediator straight line of two selected points and adds it to the document. Two point
 * selectors are chained, and reboot shows the first. getListObjTreat turns the two found points
 * into one segment design, or returns an empty list when Segment2D rejects them as the same point.
 * treat builds the mediator from that segment's end points only when exactly one entry came back.
 * The result is added through addList with the current line definition. A script listener, when
 * set, takes over after treat instead of the reset and reboot.
 */
package fr.zalrolor.kernel.actionlistener.straightline;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.StraightLine2DMaker;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Straight line is mediator for two points.
 * 
 */
public abstract class AbstractStraightLineMediator extends
		AbstractActionListener implements ActionScriptListener {

	/**
	 * Default id for serializable class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The first selected point by user.
	 */
	private transient ActionClickedSelectIsPoint actionPointOne;

	/**
	 * The second selected point by user.
	 */
	private transient ActionClickedSelectIsPoint actionPointTwo;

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
	public AbstractStraightLineMediator(final JFrame frame, final AbstractDocCtrl doc) {
		super(frame, doc);
		actionPointOne = new ActionClickedSelectIsPoint(doc);
		actionPointTwo = new ActionClickedSelectIsPoint(doc);
	}

	@Override
	public void configuration() {
		actionPointOne.setActionListener(this);
		actionPointTwo.setActionListener(this);
		// The second point is always collected after the first, and the chain is rebuilt on each
		// reboot through configuration.
		actionPointOne.addActionAfter(actionPointTwo);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(
						AbstractTranslation.getInstance()
								.translateStr(
										"Création de la droite médiatrice de deux points."));
		reboot();
	}

	@Override
	public void reboot() {
		getDocCtrl().setViewAction(actionPointOne);
		configuration();
	}

	@Override
	public void setScriptListener(final ScriptListener script) {
		listener = script;
	}

	@Override
	public void treat() {
		try {
			// cancelled and the cancelledEnd at the end of finally bracket every treat, including
			// one that throws.
			super.cancelled();
			// The segment only carries the two points into treat; it is never added to the
			// document here.
			final List<IsGraphicDesign<?>> listObjTreat = getListObjTreat();
			// Clicking the same point twice makes Segment2D throw NullVector2DException inside
			// getListObjTreat, which returns an empty list, so the size is 0 and nothing is built.
			// Two distinct points give size 1.
			if (listObjTreat.size() == 1) {
				// The cast holds because getListObjTreat only ever adds a Segment2DDesign.
				final Segment2DDesign segment2DDesign = (Segment2DDesign) listObjTreat
						.get(0);
				final Point2D pointOne = segment2DDesign.getFirstPoint();
				final Point2D pointTwo = segment2DDesign.getSecondPoint();
				final AbstractDefLine defLine = getDocCtrl().getCurrentDefLine();
				// The segment's end points are read back in selection order and passed to
				// makeMediatorStraightLine.
				final StraightLine2D mediatorStraightLine = StraightLine2DMaker
						.makeMediatorStraightLine(pointOne, pointTwo);
				final StraightLine2DDesign desgin = new StraightLine2DDesign(
						mediatorStraightLine, defLine);
				final List<AbstractLineDesign<?>> list = new ArrayList<AbstractLineDesign<?>>();
				list.add(desgin);
				getDocCtrl().addList(list, true, true);
			}
		} catch (final NullVector2DException exception) {
			// Identical points are already filtered out by the size check, so a
			// NullVector2DException from makeMediatorStraightLine ends treat with
			// NeverHappendException.
			throw new NeverHappendException(exception);
		} catch (final ElementBadDefinedtException exception) {
			throw new NeverHappendException(exception);
		} finally {
			if (listener == null) {
				// Both point selections are cleared before reboot shows the first step again, so a
				// new pair is needed for the next line.
				actionPointOne.reset();
				actionPointTwo.reset();
				reboot();
			} else {
				listener.action(this);
			}
			super.cancelledEnd();
		}
	}

	@Override
	protected List<IsGraphicDesign<?>> getListObjTreat() {
		// A fresh list is built on each call, and both found points are read, so both selection
		// steps must be complete before treat runs.
		final List<IsGraphicDesign<?>> list = new ArrayList<IsGraphicDesign<?>>();
		try {
			final Point2D pointOne = actionPointOne.getPointFound().getPoint();
			final Point2D pointTwo = actionPointTwo.getPointFound().getPoint();
			final Segment2D segment2D = new Segment2D(pointOne, pointTwo);
			// LINE_070 styles only this temporary carrier. The line that treat adds uses the
			// document's current line definition instead.
			list.add(new Segment2DDesign(segment2D, DefLineContinuous.LINE_070));
		} catch (final NullVector2DException exception) {
			// The error is logged here and the list is returned empty, so treat skips creation
			// without logging a second message.
			getDocCtrl().log(
					AbstractTranslation.getInstance().translateStr(
							"Les deux points sont identiques."), "error");
		} catch (final ElementBadDefinedtException exception) {
			throw new NeverHappendException(exception);
		}
		return list;
	}
}
