package fr.zalrolor.kernel.definition.line;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.xml.UtilsSaveXml;

import java.awt.Color;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The continuous line definition.
 * <P> An example is the following:<BR /><PRE>
 * &lt;line-continuous name="Trait fin"
 * 	thickness="0.2"
 * 	color="#FFFFFF"
 * 	delete="false"/&gt;</PRE><P>
 */
public final class DefLineContinuous extends AbstractDefLine {

	/**
	 * The default line width 0.2.
	 */
	public final static DefLineContinuous LINE_020 = new DefLineContinuous("Trait fin", 0.2, Color.BLACK, false);

	/**
	 * The default line width 0.35.
	 */
	public final static DefLineContinuous LINE_035 = new DefLineContinuous("Trait moyen", 0.35, Color.BLACK, false);

	/**
	 * The default line width 0.7.
	 */
	public final static DefLineContinuous LINE_070 = new DefLineContinuous("Trait fort", 0.7, Color.BLACK, false);

	/**
	 * The default partial cut line width 0.2.
	 */
	public final static DefLineContinuous LINE_CUT_020 = new DefLineContinuous(
			"Coupe partielle", 0.2, Color.BLACK, false);

	/**
	 * The serial ID.
	 */
	private static final long serialVersionUID = -8806217548925388919L;

	/**
	 * The line thickness.
	 */
	private double thickness;

	/**
	 * Default constructor.
	 * @param nameTmp The name line.
	 * @param thicknessTmp The thickness.
	 */
	public DefLineContinuous(final String nameTmp, final double thicknessTmp) {
		// The delete status starts as true and the colour as black, as set by AbstractDefLine.
		super(nameTmp);
		this.thickness = thicknessTmp;
	}

	/**
	 * Default constructor.
	 * @param nameTmp The name line.
	 * @param thicknessTmp The thickness.
	 * @param colorTmp The color.
	 * @param deletedTmp The delete status.
	 */
	public DefLineContinuous(final String nameTmp, final double thicknessTmp, final Color colorTmp, final boolean deletedTmp) {
		super(nameTmp, colorTmp, deletedTmp);
		this.thickness = thicknessTmp;
	}

	/**
	 * Clones this {@code DefLineContinuous} instance.
	 * @return A clone of this {@code DefLineContinuous}.
	 */
	@Override
	@Nullable
	public DefLineContinuous clone() {
		// super.clone already carries the thickness over. The clone is a separate object, so its
		// setters leave shared constants such as LINE_020 unchanged.
		final DefLineContinuous line = (DefLineContinuous) super.clone();
		line.thickness = this.thickness;
		return line;
	}

	/**
	 * Compares the specified object with this {@code DefLineContinuous} for equality.
	 * @param obj The other object.
	 * @return {@code true} if and only if the specified object is a {@code DefLineContinuous},
	 * 	and both {@code DefLineContinuous} are equals ; otherwise, it returns {@code false}.
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean flag = true;
		if (this != obj) {
			flag = false;
			if (obj instanceof DefLineContinuous) {
				final DefLineContinuous lineTmp = (DefLineContinuous) obj;
				// Double.compare treats NaN as equal to NaN, and 0.0 as different from -0.0.
				final boolean equalsThickness = (Double.compare(this.thickness, lineTmp.thickness) == 0);
				// Names compare ignoring case, so "Trait fin" matches "TRAIT FIN"; colour and
				// delete status are not compared. A null name on this side throws
				// NullPointerException, while a null name on the other side gives false.
				final boolean equalsName = ((getName().equalsIgnoreCase(lineTmp.getName())));
				flag = equalsThickness && equalsName;
			}
		}
		return flag;
	}

	/**
	 * @return the thickness.
	 */
	@Override
	public double getThickness() {
		return this.thickness;
	}

	/**
	 * @return The tool tip text.
	 */
	@Override
	@Nullable
	public String getToolTipText() {
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		final StringBuilder builder = new StringBuilder(100);
		builder.append("<font size=4>");
		// Name
		builder.append("<b>");
		builder.append(translation.translateStr("Nom du trait :"));
		builder.append("</b>");
		builder.append(getName());
		builder.append("<br/>");
		// Thickness
		builder.append("<b>");
		builder.append(translation.translateStr("Épaisseur"));
		builder.append("</b>");
		builder.append(this.thickness);
		builder.append("<br/>");
		builder.append("</font>");
		return builder.toString();
	}

	/**
	 * @return The hash code value for this {@code DefLineContinuous}.
	 */
	@Override
	public int hashCode() {
		// Every instance hashes to 0, which keeps hashCode consistent with the case-insensitive
		// equals; hashed collections put all continuous lines in one bucket.
		return 0;
	}

	/**
	 * Saves itself to the specified XML file.
	 * @param doc The XML document.
	 * @param root The root element.
	 */
	@Override
	public void save(final Document doc, final Element root) {
		final Element element;
		element = doc.createElement("line-continuous");
		root.appendChild(element);
		element.setAttribute("name", getName());
		// Double.toString writes the LINE_020 thickness as "0.2", and a whole value of 1 as "1.0".
		element.setAttribute("thickness", Double.toString(this.thickness));
		element.setAttribute("color", UtilsSaveXml.formatColorToString(getColor()));
		element.setAttribute("delete", Boolean.toString(isDeleted()));
	}

	/**
	 * @param thicknessTmp The thickness to set.
	 */
	public void setThickness(final double thicknessTmp) {
		this.thickness = thicknessTmp;
	}

}
