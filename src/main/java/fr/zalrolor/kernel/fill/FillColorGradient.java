/*
 * A gradient fill defined by two colours, a direction vector and a start point that is either the
 * centre of the surface's clipping or its bottom-left corner moved by a fixed offset.
 * setGraphicsProperties turns these into a cyclic GradientPaint in screen coordinates on each
 * call, so the gradient follows the surface it is given.
 */
package fr.zalrolor.kernel.fill;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * @Project ZalroLor
 * @Package fr.zalrolor.kernel.fill
 */
public final class FillColorGradient extends AbstractFill
{
	/**
	 * Both presets start at the clipping centre and run along the vector (50, 50) from yellow to a
	 * second colour.
	 */
	public static final FillColorGradient COLOR_GRADIENT_1 = new FillColorGradient("Gradiant 1", DELETED_NO,
			Color.YELLOW, 50, 50, Color.RED, new Point2D(0, 0), true);

	public static final FillColorGradient COLOR_GRADIENT_2 = new FillColorGradient("Gradiant 2", DELETED_NO,
			Color.YELLOW, 50, 50, new Color(0xFF, 0x00, 0xFF), new Point2D(0, 0), true);

	private static final long serialVersionUID = 3784098481064830018L;

	private boolean center;

	private Color colorOne, colorTwo;

	private double deltaX;

	private double deltaY;

	private Vector2D vect;

	/**
	 * Vector2D creation declares NullVector2DException, which is rethrown here as an unchecked
	 * NeverHappendException.
	 */
	private FillColorGradient(String name, boolean deleted, Color colorOne, double vectX, double vectY, Color colorTwo,
			Point2D delta, boolean center)
	{
		super(name, deleted);
		try
		{
			this.vect = new Vector2D(vectX, vectY);
			this.deltaX = delta.getAbscisse();
			this.deltaY = delta.getOrdonnee();
			this.center = center;
			this.colorOne = colorOne;
			this.colorTwo = colorTwo;
		}
		catch (NullVector2DException e)
		{
			throw new NeverHappendException(e);
		}
	}

	/**
	 * @see fr.zalrolor.kernel.fill.AbstractFill#copyTo(fr.zalrolor.kernel.fill.AbstractFill)
	 */
	@Override
	public void copyTo(AbstractFill fill3)
	{
		// Values flow from the argument into this object; a non-gradient argument leaves it
		// unchanged, the vector object is shared rather than copied, and name and deleted flag are
		// not touched.
		if (fill3 instanceof FillColorGradient)
		{
			FillColorGradient fill2 = (FillColorGradient) fill3;
			this.colorOne = fill2.colorOne;
			this.colorTwo = fill2.colorTwo;
			this.vect = fill2.vect;
			this.center = fill2.center;
			this.deltaX = fill2.deltaX;
			this.deltaY = fill2.deltaY;
		}
	}

	/**
	 * @see fr.zalrolor.kernel.fill.AbstractFill#save(org.w3c.dom.Document, org.w3c.dom.Element)
	 */
	@Override
	public void save(Document doc, Element root)
	{
	}

	/**
	 * @see fr.zalrolor.kernel.fill.AbstractFill#setGraphicsProperties(fr.zalrolor.kernel.document.DocVisuInfo,
	 * java.awt.Graphics2D, fr.zalrolor.obj.Surface2D, double, double, double)
	 */
	@Override
	public void setGraphicsProperties(DocVisuInfo docVisuInfo, Graphics2D graphics, Surface2D surface, double wInitial,
			double hInitial, double zoom)
	{
		Point2D pt1;
		// For a clipping centre of (100, 100) and a vector of (50, 50) the end point is (150,
		// 150); both are converted at zoom 0, and the cyclic flag repeats the colour band beyond
		// them.
		if (center)
		{
			pt1 = surface.getClipping().getCenter();
		}
		else
		{
			pt1 = (Point2D) surface.getClipping().getPointBottomLeft().translation(deltaX, deltaY);
		}
		Point2D pt2 = (Point2D) pt1.translation(vect.getAbscisse(), vect.getOrdonnee());
		GradientPaint paint = new GradientPaint(docVisuInfo.getPoint(0, pt1), colorOne,
				docVisuInfo.getPoint(0, pt2), colorTwo, true);
		graphics.setPaint(paint);
	}

}
