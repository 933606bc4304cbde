/*
 * Implements a text tool. Releasing a drag band records a rectangle, exposed by getRectangle2D,
 * for a new text box. Clicking a Text2DDesign puts it in edit mode and makes it the target of
 * later key events. Each key edit works on a clone. When the edit changes the text, the clone is
 * added and the original deleted through the controller, inside a cancelled() … cancelledEnd()
 * pair on the action listener. Otherwise the original reference is restored. reset closes the
 * editor of every text in the active document.
 */
package fr.zalrolor.kernel.dragged;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.list.ElementDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ActionDraggedText extends AbstractActionDraggedSelection {
	private static final Color COLOR =
		new Color(200, 255, 200);

	/**
	 * Cleared by init and set from the band on release.
	 */
	private Rectangle2D rectangle;

	/**
	 * text2D is the text currently receiving key events. text2DInit holds its version from before
	 * the latest edit.
	 */
	private Text2DDesign text2D;

	private Text2DDesign text2DInit;

	public ActionDraggedText(final AbstractDocCtrl ctrl) {
		super(ctrl, COLOR, COLOR);
	}


	public Rectangle2D getRectangle2D() {
		return rectangle;
	}

	@Override
	public void init() {
		super.init();
		setDrawArrow(true);
		setDrawInfoExt(false);
		drawGrid();
		rectangle = null;
	}


	@Override
	public boolean keyPressed(final KeyEvent e, final AbstractDocView actif) {
		boolean ret = super.keyPressed(e, actif);

		if (text2D != null) {
			text2DInit = text2D;
			// The key is applied to a clone, so the document object stays untouched until the
			// change is confirmed.
			text2D = (Text2DDesign) text2D.clone();
			ret = text2D.keyPressed(e, getDocCtrl());
			text2D.makeKey();

			// makeKey rebuilds the clone's keys list. A non-zero comparison with the original's
			// list means the key changed the text, and only then is the original replaced.
			if (text2DInit.getKeysList().compareTo(text2D.getKeysList()) != 0) {
				getActionListener().cancelled();
				final ElementDesignList liste = new ElementDesignList();
				final AbstractDocCtrl ctrl = getDocCtrl();
				liste.add(text2D);
				ctrl.addList(liste, false, true);
				ctrl.delete(text2DInit);
				getActionListener().cancelledEnd();
			}
			else {
				// Nothing changed, so the clone is dropped and the original remains the target.
				text2D = text2DInit;
			}
		}

		return ret;
	}


	@Override
	public boolean keyTyped(final KeyEvent e) {
		boolean ret = super.keyTyped(e);
		if (text2D != null) {
			text2DInit = text2D;
			text2D = (Text2DDesign) text2D.clone();
			ret = text2D.keyTyped(e, getDocCtrl());

			// Unlike keyPressed, the decision to replace depends on the clone's return value
			// rather than on a keys comparison.
			if (ret) {
				text2D.makeKey();
				getActionListener().cancelled();
				final ElementDesignList liste = new ElementDesignList();
				final AbstractDocCtrl ctrl = getDocCtrl();
				liste.add(text2D);
				ctrl.addList(liste, false, true);
				ctrl.delete(text2DInit);
				getActionListener().cancelledEnd();
			}
			else {
				text2D = text2DInit;
			}
		}
		return ret;
	}


	@Override
	public void mouseClicked(final MouseEvent e, final AbstractDocView actif) {

		final AbstractDocCtrl ctrl = getDocCtrl();
		final DocVisuInfo docVisuInfo = actif.getDocVisuInfo();
		final Point2D pt2DDoc = docVisuInfo.getPoint2D(0, e.getPoint());
		final Point2DDesign pt2DDocDesign = new Point2DDesign(pt2DDoc);
		final IsSelectedDesign obj = actif.select(pt2DDocDesign, IsSelectedDesign.class, 0);

		// A click that hits no object closes the current text's editor and repaints it.
		if ((obj == null) && (text2D != null)) {
			text2D.setEditor(false);
			text2D.makeKey();
			ctrl.repaint(text2D.getClipping());
		}
		// A click on a text opens its editor and makes it the target of key events.
		if (obj instanceof Text2DDesign) {
			final Text2DDesign text = (Text2DDesign) obj;
			text2DInit = text;
			text.setEditor(true);
			text.makeKey();
			text2D = text;
			ctrl.repaint(text2D.getClipping());
		}

	}


	@Override
	public void mouseEntered(final MouseEvent e) {
	}


	@Override
	public void mouseExited(final MouseEvent e) {
		
	}


	@Override
	public void mouseReleased(final MouseEvent e, final AbstractDocView actif) {
		// When no band exists, or NullRectangle2DException is thrown, the release is dropped.
		// rectangle keeps its previous value and the superclass release does not run.
		try {
			final RectangleClip2D rec = getRec2D();
			if (rec != null){
				rectangle = new Rectangle2D(rec);
				super.mouseReleased(e, actif);
			}
		}
		catch (final NullRectangle2DException e1) {
		}
	}


	@Override
	public void reset() {
		// Every open editor among the document's texts is closed and repainted before the
		// inherited reset.
		for (final AbstractElementDesign elt : getDocCtrl().getDocActif()
			.getListElement(Text2DDesign.class)) {
			if (elt instanceof Text2DDesign) {
				final Text2DDesign text = (Text2DDesign) elt;
				if (text.isEditor()) {
					text.setEditor(false);
					final RectangleClip2D rec = text.getClipping();
					getDocCtrl().repaint(rec);
				}
			}
		}
		super.reset();
	}


	@Override
	protected double getLengthHor(final AbstractDocView actif) {
		return KernelUtils.floor(actif, super.getHorLength(), isCtrl());
	}


	@Override
	protected double getLengthVer(final AbstractDocView actif) {
		return KernelUtils.floor(actif, super.getVerLength(), isCtrl());
	}


	@Override
	protected void printMsg() {
		getDocCtrl().log(
				AbstractTranslation.getInstance().translateStr("Cliquez et tenez appuyé pour créer une zone de texte."),
			"normal");

	}
}
