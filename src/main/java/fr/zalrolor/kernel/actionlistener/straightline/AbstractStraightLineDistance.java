/*
 * Builds straight lines lying at a given distance from a selected straight line and keeps them in
 * lineList. The single selection is read through getListObjTreat, which wraps it in a one-element
 * list. treat casts that first entry to IsBuildParallel and calls buildParallel with the value
 * given to setDistance. Each returned line becomes a design with the current line definition.
 * Unlike the other actions here, treat does not add the designs to the document and does not
 * reboot the selection. Subclasses supply getCheck and getKeepPanel.
 */
package fr.zalrolor.kernel.actionlistener.straightline;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsStraightLine;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsBuildParallel;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Straight line to a line to a given distance.
 * 
 * 
 */
public abstract class AbstractStraightLineDistance extends
		AbstractActionListener implements ActionScriptListener {

	/**
	 * Default id for serializable class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The selected straight line by user.
	 */
	private transient ActionClickedSelectIsStraightLine actionStraightLine;

	/**
	 * The straight line distance.
	 */
	private transient double distance;

	/**
	 * Generated list of element.
	 */
	private transient LineDesignList<AbstractLineDesign<?>> lineList = new LineDesignList<AbstractLineDesign<?>>();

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
	public AbstractStraightLineDistance(final JFrame frame,
			final AbstractDocCtrl doc) {
		super(frame, doc);
		actionStraightLine = new ActionClickedSelectIsStraightLine(doc);
	}

	@Override
	public void configuration() {
		actionStraightLine.setActionListener(this);
	}

	@Nullable
	public LineDesignList<AbstractLineDesign<?>> getLineList() {
		// Returns the field itself, so its contents are replaced each time treat succeeds.
		return lineList;
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(
				AbstractTranslation.getInstance().translateStr(
						"Création d’une droite à une distance donnée."));
		reboot();
	}

	@Override
	public void reboot() {
		getDocCtrl().setViewAction(actionStraightLine);
		configuration();
	}

	public void setDistance(final double number) {
		// Must be called before treat; otherwise distance stays 0.0. The value reaches
		// buildParallel unchanged, with no sign or range check here.
		distance = number;
	}

	@Override
	public void setScriptListener(final ScriptListener script) {
		listener = script;
	}

	@Override
	public void treat() {
		try {
			// get(0) always finds an entry because getListObjTreat adds exactly one. The cast
			// needs the selected element to implement IsBuildParallel, or a ClassCastException
			// leaves treat after finally has run.
			final List<StraightLine2D> list = ((IsBuildParallel) getListObjTreat()
					.get(0)).buildParallel(distance);
			// Cleared only after buildParallel has returned, so a failure there leaves the
			// previous designs in place.
			lineList.clear();
			final AbstractDefLine defLine = getDocCtrl().getCurrentDefLine();
			// One design per returned line: two parallels give two entries, and an empty result
			// leaves lineList empty.
			for (final StraightLine2D line2D : list) {
				final StraightLine2DDesign desgin = new StraightLine2DDesign(
						line2D, defLine);
				lineList.add(desgin);
			}
		} catch (final ElementBadDefinedtException exception) {
			throw new NeverHappendException(exception);
		} finally {
			// With no script listener the straight line selector is only reset; reboot is not
			// called here, unlike in the sibling actions.
			if (listener == null) {
				actionStraightLine.reset();
			} else {
				listener.action(this);
			}
		}
	}

	/**
	 * Check state read from the given dialog.
	 * 
	 * @param dialog
	 *            The dialog.
	 * @return The check state.
	 */
	protected abstract boolean getCheck(final JDialog dialog);

	/**
	 * Tell whether the panel is kept.
	 * 
	 * @return True if the panel is kept.
	 */
	protected abstract boolean getKeepPanel();

	@Override
	protected List<IsGraphicDesign<?>> getListObjTreat() {
		// A new one-element list is built on each call holding the currently selected straight
		// line, which treat reads at index 0.
		final List<IsGraphicDesign<?>> list = new ArrayList<IsGraphicDesign<?>>();
		list.add(actionStraightLine.getElemSelected());
		return list;
	}
}
