/*
 * Implements a drag tool that defines a straight line by its start point and the angle of the
 * drag. While the drag is being processed, draw shows an arrow and a text label of the current
 * angle once the start and end points differ. On release, if the drag counts as a creation, the
 * start point and angle are stored in fields read through getPoint and getAngle, the area is
 * repainted, and treat() is called. init clears both fields. getLength and getSpaceEndArrow always
 * return 0.
 */
package fr.zalrolor.kernel.dragged;

import fr.zalrolor.kernel.action.AbstractActionDragged;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.utils.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ActionDraggedStraightLine extends AbstractActionDragged  {
	/**
	 * Angle captured on release. drawInfo compares it with multiples of Math.PI, so it is in
	 * radians. It is 0 until a creation is released.
	 */
	private double angle;

	private Point2DDesign point;

	public ActionDraggedStraightLine(final AbstractDocCtrl ctrl) {
		super(ctrl);
	}


	@Override
	public void draw(final Graphics2D g, final AbstractDocView actif, final RectangleClip2D clipG) {
		super.draw(g, actif, clipG);
		
		// The colour, background and font are saved here and restored at the end, so this drawing
		// leaves the graphics state unchanged.
		Color current_color = g.getColor();
		Color current_background = g.getBackground();
		Font current_font = g.getFont();

		if (isTreat()) {
			final Point2DDesign pt1 = getPointDocStart();
			final Point2DDesign pt2 = getPointDocEnd();
			// The arrow and the angle label are drawn only when both points exist and are
			// distinct.
			if ((pt1 != null) && (pt2 != null) && !pt1.equals(pt2)) {
				g.setColor(Color.BLACK);
				drawArrow(g, actif);
				drawInfo(g, actif);
			}

			// When pointStartFound reports false, the start point itself is drawn as well.
			if (!pointStartFound()) {
				final DocVisuInfo docVisuInfo = actif.getDocVisuInfo();
				getPointDocStart().draw(g, 0, null, clipG, null, docVisuInfo, true,
						false);
			}
		}
		
		g.setColor(current_color);
		g.setBackground(current_background);
		g.setFont(current_font);
	}


	public double getAngle() {
		return angle;
	}


	@Override
	public double getLength(final AbstractDocView actif) {
		return 0;

	}

	public Point2DDesign getPoint() {
		return point;
	}


	@Override
	public int getSpaceEndArrow() {
		return 0;
	}


	@Override
	public void init() {
		super.init();
		point = null;
		angle = 0.;
	}


	@Override
	public boolean keyTyped(final KeyEvent e) {
		return false;
	}


	@Override
	public void mouseClicked(final MouseEvent e, final AbstractDocView actif) {
	}


	@Override
	public void mouseEntered(final MouseEvent e) {
		
	}


	@Override
	public void mouseExited(final MouseEvent e) {
	}


	@Override
	public void mouseReleased(final MouseEvent e, final AbstractDocView actif) {
		if (isTreat()) {
			if (isCreate()) {
				// Point and angle are set before treat() is called.
				point = getPointDocStart();
				angle = getAngle(actif);
				actif.repaint(calculRectangleClipping(actif));
				treat();
			}
			else {
				// A release that is not a creation only clears the start point's in-action flag
				// and repaints that point.
				final Point2DDesign pt = getPointDocStart();
				if (pt != null){
					pt.setSelectedInAction(false);
					actif.repaint(pt.getPoint());
				}
			}
		}
		super.mouseReleased(e, actif);
	}


	@Override
	protected double getLengthHor(final AbstractDocView actif) {
		// Rounds with KernelUtils.floor, passing the CTRL state along with the raw length.
		return KernelUtils.floor(actif, super.getHorLength(), isCtrl());
	}


	@Override
	protected double getLengthVer(final AbstractDocView actif) {
		return KernelUtils.floor(actif, super.getVerLength(), isCtrl());
	}


	@Override
	protected void printMsg() {
		getDocCtrl().log(
			AbstractTranslation.getInstance().translateStr("Cliquez et tenez appuyé pour créer une droite."),
			"normal");
	}


	private void drawInfo(final Graphics2D d, final AbstractDocView actif) {
		// The label is placed in screen coordinates relative to the start point.
		final Point pointEc = actif.getDocVisuInfo().getPoint(0, getPointDocStart().getPoint());
		final int legth = getLengthArrow(actif);
		final double	angle	= getAngle(actif);
		final String strAngle = Utils.getAngleText(angle);
		final Dimension dim = Utils.getTextSize(d, strAngle, SIZE_TEXT);
		Color c = d.getColor();
		d.setColor(Color.BLACK);
		angleParticular(d, angle);
		Font ft = d.getFont();
		Font ft1 = ft.deriveFont(Font.BOLD, ScreenResolution.getInstance().getInPoints(3));

		d.setFont(ft1); 
		
		
		// This branch is taken when the angle is strictly between π/2 and 3π/2, meaning the line
		// points left. The text is then rotated by angle−π instead of angle, and placed on the
		// opposite side using the (length+width)/2 offset. For angle π the rotation is −π+π = 0,
		// so the text stays horizontal. Angle 0 takes the else branch with no rotation.
		if ( !(angle <= Math.PI / 2.) && !(angle >= (3 * (Math.PI / 2.)))) {
			Point p = new Point((legth + dim.width) / 2, SIZE_ARROW / 2 + SPACE_TEXT);
			p = Utils.rotatePoint(p, angle);
			p.translate(pointEc.x, pointEc.y);
			Point c1 = Utils.rotateRepere(p, (angle - Math.PI));
			d.rotate(-angle + Math.PI);
			d.drawString(strAngle, c1.x, c1.y);
			// Undoes the rotation right after drawing, so later drawing uses the unrotated
			// transform.
			d.rotate(angle - Math.PI);

		}
		else {
			Point p = new Point((legth - dim.width) / 2, -(SIZE_ARROW / 2 + SPACE_TEXT));
			p = Utils.rotatePoint(p, angle);
			p.translate(pointEc.x, pointEc.y);
			Point c1 = Utils.rotateRepere(p, (angle));
			d.rotate(-angle);
			d.drawString(strAngle, c1.x, c1.y);
			d.rotate(angle);
		}
		
		d.setColor(c);
		d.setFont(ft);

	}

}
