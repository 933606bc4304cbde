package fr.zalrolor.kernel.definition.line;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.xml.UtilsSaveXml;

import java.awt.Color;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The dot line definition.
 * <P> An example is the following:<BR /><PRE>
 * &lt;line-dot name="Trait fin pointillé"
 * 	thickness="0.2"
 * 	length-line-one="2"
 * 	space="1"
 * 	length-line-two="2"
 * 	color="#FFFFFF"
 * 	delete="false"/&gt;</PRE><P>
 */
public final class DefLineDot extends AbstractDefLine {

	/**
	 * The default line width 0.2.
	 */
	public final static DefLineDot LINE_020 = new DefLineDot(
			"Trait fin pointill\u00e9", 0.2, 2, 1, 2, Color.BLACK, false);

	/**
	 * The default mixed line width 0.2.
	 */
	public final static DefLineDot LINE_020_MIXTE = new DefLineDot(
			"Trait fin mixte", 0.2, 20, 1, 2, Color.BLACK, false);

	/**
	 * The default line width 0.7.
	 */
	public final static DefLineDot LINE_070 = new DefLineDot(
			"Trait fort pointill\u00e9", 0.7, 2, 1, 2, Color.BLACK, false);

	/**
	 * The default serial ID.
	 */
	private static final long serialVersionUID = 6954856717880223650L;

	/**
	 * The space length.
	 */
	private double longEspace;

	/**
	 * The line length one.
	 */
	private double longLineOne;

	/**
	 * The line length two.
	 */
	private double longLineTwo;

	/**
	 * The line thickness.
	 */
	private double thickness;

	/**
	 * The default constructor.
	 * @param nameTmp The name line.
	 * @param thicknessTmp The thickness.
	 * @param longLineOneTmp The first line length.
	 * @param longEspaceTmp The gap between the lines.
	 * @param longLineTwoTmp The second line length.
	 */
	public DefLineDot(final String nameTmp, final double thicknessTmp, final double longLineOneTmp, final double longEspaceTmp,
			final double longLineTwoTmp) {
		// The arguments are thickness, first length, gap and second length. The delete status
		// starts as true and the colour as black.
		super(nameTmp);
		this.thickness = thicknessTmp;
		this.longLineOne = longLineOneTmp;
		this.longEspace = longEspaceTmp;
		this.longLineTwo = longLineTwoTmp;
	}

	/**
	 * The default constructor.
	 * @param nameTmp The name line.
	 * @param thicknessTmp The thickness.
	 * @param longLineOneTmp The first line length.
	 * @param longEspaceTmp The gap between the lines.
	 * @param longLineTwoTmp The second line length.
	 * @param colorTmp The color.
	 * @param deletedTmp The delete status.
	 */
	public DefLineDot(final String nameTmp, final double thicknessTmp, final double longLineOneTmp, final double longEspaceTmp,
			final double longLineTwoTmp, final Color colorTmp, final boolean deletedTmp) {
		// The arguments use the same order as the other constructor. For example, LINE_020 passes
		// thickness 0.2 with lengths 2, 1 and 2.
		super(nameTmp, colorTmp, deletedTmp);
		this.thickness = thicknessTmp;
		this.longLineOne = longLineOneTmp;
		this.longEspace = longEspaceTmp;
		this.longLineTwo = longLineTwoTmp;
	}

	/**
	 * Clones this {@code DefLineDot} instance.
	 * @return A clone of this {@code DefLineDot}.
	 */
	@Override
	@Nullable
	public DefLineDot clone() {
		// super.clone already copies the four sizes. The clone is its own object, so its setters
		// leave shared constants such as LINE_020 unchanged.
		final DefLineDot line = (DefLineDot) super.clone();
		line.thickness = this.thickness;
		line.longLineOne = this.longLineOne;
		line.longEspace = this.longEspace;
		line.longLineTwo = this.longLineTwo;
		return line;
	}

	/**
	 * Compares the specified object with this {@code DefLineDot} for equality.
	 * @param obj The other object.
	 * @return {@code true} if and only if the specified object is a {@code DefLineDot},
	 * 	and both {@code DefLineDot} are equals ; otherwise, it returns {@code false}.
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean flag = true;
		if (this != obj) {
			flag = false;
			if (obj instanceof DefLineDot) {
				final DefLineDot line = (DefLineDot) obj;
				// All four sizes use Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
				// Colour and delete status are not part of equality.
				final boolean equalsThickness = (Double.compare(this.thickness, line.thickness) == 0);
				final boolean equalsLengthSpace = (Double.compare(this.longEspace, line.longEspace) == 0);
				final boolean equalsLengthOne = (Double.compare(this.longLineOne, line.longLineOne) == 0);
				final boolean equalsLengthTwo = (Double.compare(this.longLineTwo, line.longLineTwo) == 0);
				// Names match ignoring case. A null name on this side throws NullPointerException;
				// a null name on the other side gives false.
				final boolean equalsName = ((getName().equalsIgnoreCase(line.getName())));
				flag = equalsThickness && equalsLengthSpace && equalsLengthOne && equalsLengthTwo && equalsName;
			}
		}
		return flag;
	}

	/**
	 * Return the gap between the two lines.
	 * @return The gap length.
	 */
	public double getEspace() {
		return this.longEspace;
	}

	/**
	 * Return the line length one.
	 * @return The line length one.
	 */
	public double getLine1() {
		return this.longLineOne;
	}

	/**
	 * Return the line length two.
	 * @return The line length two.
	 */
	public double getLine2() {
		return this.longLineTwo;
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
		// Sections follow the XML attribute order: name, thickness, first length, gap and second
		// length.
		builder.append("<font size=4>");
		// Name
		name(translation, builder);
		// Thickness
		epaisseur(translation, builder);
		// Length line one
		longOne(translation, builder);
		// Length space
		space(translation, builder);
		// Length line two
		longTwo(translation, builder);
		return builder.toString();
	}

	/**
	 * @return The hash code value for this {@code DefLineDot}.
	 */
	@Override
	public int hashCode() {
		// Every instance hashes to 0. This stays consistent with equals, which ignores name case,
		// but it puts all dot lines in one hash bucket.
		return 0;
	}

	/**
	 * Saves itself to the specified XML file.
	 * @param doc The XML document.
	 * @param root The root element.
	 */
	@Override
	public void save(final Document doc, final Element root) {
		// The field longEspace is written as "space", and longLineOne and longLineTwo are written
		// as "length-line-one" and "length-line-two".
		final Element temp = doc.createElement("line-dot");
		root.appendChild(temp);
		temp.setAttribute("name", getName());
		temp.setAttribute("thickness", Double.toString(this.thickness));
		// Values go through Double.toString, so the LINE_020 lengths 2, 1 and 2 are written as
		// "2.0", "1.0" and "2.0".
		temp.setAttribute("length-line-one", Double.toString(this.longLineOne));
		temp.setAttribute("space", Double.toString(this.longEspace));
		temp.setAttribute("length-line-two", Double.toString(this.longLineTwo));
		temp.setAttribute("color", UtilsSaveXml.formatColorToString(getColor()));
		temp.setAttribute("delete", Boolean.toString(isDeleted()));
	}

	/**
	 * Sets the space between the two lines.
	 * @param longEspaceTmp The gap length.
	 */
	public void setEspace(final double longEspaceTmp) {
		// There is no range check, so zero or negative gaps are stored as given.
		this.longEspace = longEspaceTmp;
	}

	/**
	 * Sets the length line one.
	 * @param longLineOneTmp The length line one.
	 */
	public void setLine1(final double longLineOneTmp) {
		this.longLineOne = longLineOneTmp;
	}

	/**
	 * Sets the length line two.
	 * @param longLineTwoTmp The length line two.
	 */
	public void setLine2(final double longLineTwoTmp) {
		this.longLineTwo = longLineTwoTmp;
	}

	/**
	 * @param thicknessTmp The thickness to set.
	 */
	public void setThickness(final double thicknessTmp) {
		this.thickness = thicknessTmp;
	}

	/**
	 * Add text about the thickness.
	 * @param translation The translation.
	 * @param builder The buffer.
	 */
	private void epaisseur(final AbstractTranslation translation, final StringBuilder builder) {
		// Each helper writes the bold translated label, then a space, then the value and a line
		// break. The space is added after translation, so translated labels should not end with
		// one.
		builder.append("<b>");
		builder.append(translation.translateStr("Épaisseur"));
		builder.append(' ');
		builder.append("</b>");
		builder.append(this.thickness);
		builder.append("<br/>");
	}

	/**
	 * Add text about the length line one.
	 * @param translation The translation.
	 * @param builder The buffer.
	 */
	private void longOne(final AbstractTranslation translation, final StringBuilder builder) {
		builder.append("<b>");
		builder.append(translation.translateStr("Longueur 1 :"));
		builder.append(' ');
		builder.append("</b>");
		builder.append(this.longLineOne);
		builder.append("<br/>");
	}

	/**
	 * Add text about the length line two.
	 * @param translation The translation.
	 * @param builder The buffer.
	 */
	private void longTwo(final AbstractTranslation translation, final StringBuilder builder) {
		builder.append("<b>");
		builder.append(translation.translateStr("Longueur 2 :"));
		builder.append(' ');
		builder.append("</b>");
		builder.append(this.longLineTwo);
		builder.append("<br/>");
	}

	/**
	 * Add text about the name.
	 * @param translation The translation.
	 * @param builder The buffer.
	 */
	private void name(final AbstractTranslation translation, final StringBuilder builder) {
		builder.append("<b>");
		builder.append(translation.translateStr("Nom du trait :"));
		builder.append(' ');
		builder.append("</b>");
		builder.append(getName());
		builder.append("<br/>");
	}

	/**
	 * Add text about the space.
	 * @param translation The translation.
	 * @param builder The buffer.
	 */
	private void space(final AbstractTranslation translation, final StringBuilder builder) {
		builder.append("<b>");
		builder.append(translation.translateStr("Espace :"));
		builder.append(' ');
		builder.append("</b>");
		builder.append(this.longEspace);
		builder.append("<br/>");
	}

}
