/*
 * A solid fill: one colour drawn through an alpha composite whose alpha is the transparency field.
 * setGraphicsProperties sets only the colour and the composite and ignores the surface, sizes and
 * zoom it receives.
 */
package fr.zalrolor.kernel.fill;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.Surface2D;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * @Project ZalroLor
 * @Package fr.zalrolor.kernel.fill
 */
public class FillColorSolid extends AbstractFill
{

	/**
	 * All four presets are fully opaque, with alpha 1.
	 */
	public static final FillColorSolid COLOR_BLUE = new FillColorSolid("Bleu", DELETED_NO, Color.BLUE, 1F);

	public static final FillColorSolid COLOR_GREEN = new FillColorSolid("Vert", DELETED_NO, Color.GREEN, 1F);

	public static final FillColorSolid COLOR_RED = new FillColorSolid("Rouge", DELETED_NO, Color.RED, 1F);

	public static final FillColorSolid COLOR_YELLOW = new FillColorSolid("Jaune", DELETED_NO, Color.YELLOW, 1F);

	private static final long serialVersionUID = -8199004116980786412L;

	private Color color;

	/**
	 * Alpha for AlphaComposite, which must lie between 0 and 1 or getInstance throws
	 * IllegalArgumentException; 1 means opaque.
	 */
	private float transparency = 1F;

	/**
	 * Leaves color null and transparency at its default of 1.
	 */
	public FillColorSolid()
	{
		super();
	}

	private FillColorSolid(String name, boolean deleted, Color color, float transparency)
	{
		super(name, deleted);
		this.color = color;
		this.transparency = transparency;
	}

	/**
	 * @see fr.zalrolor.kernel.fill.AbstractFill#copyTo(fr.zalrolor.kernel.fill.AbstractFill)
	 */
	@Override
	public void copyTo(AbstractFill fill)
	{
		// Copies from the argument into this object; other fill types are ignored, and name and
		// deleted flag stay as they are.
		if (fill instanceof FillColorSolid)
		{
			FillColorSolid fill2 = (FillColorSolid) fill;
			color = fill2.color;
			transparency = fill2.transparency;
		}
	}

	/**
	 * Lis la propriété color.
	 * 
	 * @return propriété color.
	 */
	public Color getColor()
	{
		return color;
	}

	/**
	 * @see fr.zalrolor.kernel.fill.AbstractFill#save(org.w3c.dom.Document, org.w3c.dom.Element)
	 */
	@Override
	public void save(Document doc, Element root)
	{
	}

	/**
	 * Ecris la propriété color.
	 * 
	 * @param color Valeur de la propriété color.
	 */
	public void setColor(Color color)
	{
		this.color = color;
	}

	/**
	 * @see fr.zalrolor.kernel.fill.AbstractFill#setGraphicsProperties(fr.zalrolor.kernel.document.DocVisuInfo,
	 * java.awt.Graphics2D, fr.zalrolor.obj.Surface2D, double, double, double)
	 */
	@Override
	public void setGraphicsProperties(@SuppressWarnings("unused") DocVisuInfo docVisuInfo, Graphics2D graphics,
			@SuppressWarnings("unused") Surface2D surface2D, @SuppressWarnings("unused") double wInitial,
			@SuppressWarnings("unused") double hInitial, @SuppressWarnings("unused") double zoom)
	{
		// SRC_OVER blends the colour over what is already drawn; with transparency 0.5 a red fill
		// over white comes out half-strength red.
		AlphaComposite alphaCompo = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparency);

		graphics.setColor(color);
		graphics.setComposite(alphaCompo);
	}

}
