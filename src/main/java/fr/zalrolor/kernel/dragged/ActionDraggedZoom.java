/*
 * Implements a zoom tool with two modes, stored in typeZoom and exposed by getTypeZoom. A single
 * click stores the event's screen point and runs treat() then endTreat() as TREAT_CLICK. A drag
 * released as a valid creation runs treat() as TREAT_DRAG. isValidCreate accepts a drag only when
 * the point is valid for the document and the band exceeds 10 screen pixels in both directions.
 */
package fr.zalrolor.kernel.dragged;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class ActionDraggedZoom extends AbstractActionDraggedSelection {
	public static final int TREAT_CLICK = 1;

	private static final Color COLOR_ZOOM = new Color(255, 255, 200);

	private static final int REC_ZOOM_MIN = 10;

	/**
	 * TREAT_DRAG is the default mode, and init restores it.
	 */
	private static final int TREAT_DRAG = 0;

	private Point pointClick;

	private int typeZoom = TREAT_DRAG;


	public ActionDraggedZoom(final AbstractDocCtrl ctrl) {
		super(ctrl, COLOR_ZOOM, COLOR_ZOOM);
	}


	public Point getPointClick() {
		return pointClick;
	}


	public int getTypeZoom() {
		return typeZoom;
	}


	@Override
	public void init() {
		super.init();
		setDrawArrow(false);
		setDrawInfoExt(false);
		typeZoom = TREAT_DRAG;
	}


	@Override
	public boolean isValidCreate(final AbstractDocView actif, final Point2DDesign pt) {

		final boolean docOk = KernelUtils.isValidDoc(actif, pt);
		boolean recOK = false;

		final DocVisuInfo docVisuInfo = actif.getDocVisuInfo();
		final RectangleClip2D rec = getRec2D();
		if (rec != null){
			final Rectangle r = docVisuInfo.getRectangle(0, rec);
			// The test is strict: an 11×11 band passes, while a 10×40 band is rejected.
			if ( (r.width > REC_ZOOM_MIN) && (r.height > REC_ZOOM_MIN)) {
				recOK = true;
			}
		}

		return (docOk && recOK);
	}


	@Override
	public void mouseClicked(final MouseEvent e, final AbstractDocView actif) {
		typeZoom = TREAT_CLICK;
		// The point stays in the mouse event's screen coordinates; it is not converted to document
		// coordinates.
		pointClick = e.getPoint();
		treat();
		endTreat();
	}


	@Override
	public void mouseEntered(final MouseEvent e) {
		
	}


	@Override
	public void mouseExited(final MouseEvent e) {
		
	}


	@Override
	public void mouseReleased(final MouseEvent e, final AbstractDocView actif) {
		if (isTreat() && isCreate()) {
			typeZoom = TREAT_DRAG;
			treat();
		}

		// endTreat runs on every release, even when treat() was not called.
		endTreat();
	}


	@Override
	protected double getLengthHor(final AbstractDocView actif) {
		return super.getHorLength();
	}


	@Override
	protected double getLengthVer(final AbstractDocView actif) {
		return super.getVerLength();
	}


	@Override
	protected void printMsg() {
		
	}
}
