/*
 * Draws the view's transient overlays in a fixed order: selection data, then the selected action,
 * then the current action. Each one is skipped when null. Later items paint over earlier ones, so
 * the current action ends up on top.
 */
package fr.zalrolor.kernel.view;

import fr.zalrolor.kernel.action.AbstractAction;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.obj.AbstractObjTechnicalCut;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;

class ObjDrawSelectionDocView extends AbstractObjTechnicalCut<AbstractDocView>
		implements IsTechnicalDrawSelection<AbstractDocView> {
	/** UID. */
	private static final long serialVersionUID = 1L;

	@Override
	public void drawSelection(final Graphics2D gr, final RectangleClip2D rectClip) {
		final AbstractDocView docView = getObj();
		final AbstractSelectionData select = docView.getSelectData();
		if (select != null) {
			// The final true argument is passed to the selection data on every call from here.
			select.drawSelection(gr, docView, rectClip, true);
		}
		final AbstractAction selected = docView.getSelected();
		if (selected != null) {
			final AbstractAction action = selected;
			action.draw(gr, docView, rectClip);
		}
		final AbstractAction currentAction = docView.getCurrentAction();
		if (currentAction != null) {
			currentAction.draw(gr, docView, rectClip);
		}
	}
}
