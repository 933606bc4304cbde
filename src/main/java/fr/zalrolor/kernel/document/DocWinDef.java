/*
 * Tracks a document window as a clip rectangle plus three DoubleVar cells for its left abscissa,
 * top ordinate and zoom. The constructor and setRecDef copy the rectangle's top-left point into
 * posX and posY. moveX and moveY shift the rectangle's corners and then store the new coordinate,
 * so cells and rectangle agree while the rectangle is moved through these methods. Zoom starts at
 * 1.0 and does not depend on the rectangle.
 */
package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

final class DocWinDef {

	private final DoubleVar posX;

	private final DoubleVar posY;

	private RectangleClip2D recDef;

	private final DoubleVar zoom;

	/**
	 * recDef must be assigned before posX and posY because getPosAbs and getPosOrd read its
	 * top-left point; a null rectangle throws NullPointerException here.
	 */
	DocWinDef(final RectangleClip2D recDef) {
		super();
		this.recDef = recDef;
		this.zoom = new DoubleVar(1.0d);
		this.posX = new DoubleVar(this.getPosAbs());
		this.posY = new DoubleVar(this.getPosOrd());
	}

	@Nullable
	public DoubleVar getPosX() {
		return posX;
	}

	@Nullable
	public DoubleVar getPosY() {
		return posY;
	}

	@Nullable
	public RectangleClip2D getRecDef() {
		return recDef;
	}

	public double getRecHeight() {
		return recDef.getHeight();
	}

	public double getRecWidth() {
		return recDef.getWidth();
	}

	@Nullable
	public DoubleVar getZoom() {
		return zoom;
	}

	public void moveX(final double xnew) {
		final Point2D pointTopLeft;
		final Point2D pointBottomRight;
		final double xx;
		final double x;
		pointTopLeft = this.recDef.getPointTopLeft();
		pointBottomRight = this.recDef.getPointBottomRight();
		xx = pointBottomRight.getAbscisse();
		x = pointTopLeft.getAbscisse();
		// Both corners move by the same offset so the width stays constant: top-left 10,
		// bottom-right 50 and xnew 20 give 20 and 60.
		pointTopLeft.setAbscisse(xnew);
		pointBottomRight.setAbscisse(xx - x + xnew);
		this.posX.setVar(xnew);
	}

	public void moveY(final double ynew) {
		final Point2D pointTopLeft;
		final Point2D pointBottomRight;
		final double yy;
		final double y;
		pointTopLeft = this.recDef.getPointTopLeft();
		pointBottomRight = this.recDef.getPointBottomRight();
		yy = pointBottomRight.getOrdonnee();
		y = pointTopLeft.getOrdonnee();
		// Same shift as moveX on the ordinate, so the height is kept.
		pointTopLeft.setOrdonnee(ynew);
		pointBottomRight.setOrdonnee(yy - y + ynew);
		this.posY.setVar(ynew);
	}

	public void setRecDef(final RectangleClip2D recDef) {
		this.recDef = recDef;
		this.posX.setVar(this.getPosAbs());
		this.posY.setVar(this.getPosOrd());
	}

	public void setZoom(final double valueZoom) {
		this.zoom.setVar(valueZoom);
	}

	private double getPosAbs() {
		return this.recDef.getPointTopLeft().getAbscisse();
	}

	private double getPosOrd() {
		return this.recDef.getPointTopLeft().getOrdonnee();
	}

}
