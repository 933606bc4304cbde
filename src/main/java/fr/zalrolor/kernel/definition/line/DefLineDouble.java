package fr.zalrolor.kernel.definition.line;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.xml.UtilsSaveXml;

import java.awt.Color;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A line made of two sub-line definitions and the space between them. Both constructors are
 * private, so instances come only from LINE_070_020 and its clones.
 */
public final class DefLineDouble extends AbstractDefLine {

	/**
	 * The default line double width 0.7 and 0.2 with space 1.
	 */
	public final static DefLineDouble LINE_070_020 = new DefLineDouble("Trait double 1",
			DefLineContinuous.LINE_070, 1.0, DefLineContinuous.LINE_020, Color.BLACK, false);

	/**
	 * The default serial ID.
	 */
	private static final long serialVersionUID = -569582416158952495L;

	/**
	 * The line one.
	 */
	private AbstractDefLine line1;

	/**
	 * The line two.
	 */
	private AbstractDefLine line2;

	/**
	 * The space length.
	 */
	private double space;

	/**
	 * The default constructor.
	 * @param nameTmp The name line.
	 * @param aLine1Tmp The first line.
	 * @param spaceTmp The space between the two lines.
	 * @param aLine2Tmp The second line.
	 */
	private DefLineDouble(final String nameTmp, final AbstractDefLine aLine1Tmp, final double spaceTmp, final AbstractDefLine aLine2Tmp) {
		super(nameTmp);
		this.line1 = aLine1Tmp;
		this.space = spaceTmp;
		this.line2 = aLine2Tmp;
	}

	/**
	 * The default constructor.
	 * @param nameTmp The name line.
	 * @param aLine1Tmp The first line.
	 * @param spaceTmp The space between the two lines.
	 * @param aLine2Tmp The second line.
	 * @param colorTmp The color.
	 * @param deletedTmp The delete status.
	 */
	private DefLineDouble(final String nameTmp, final AbstractDefLine aLine1Tmp, final double spaceTmp, final AbstractDefLine aLine2Tmp,
			final Color colorTmp, final boolean deletedTmp) {
		super(nameTmp, colorTmp, deletedTmp);
		// The sub-lines are kept by reference. For LINE_070_020 they are the DefLineContinuous
		// constants themselves, so setters called on those constants also change this line.
		this.line1 = aLine1Tmp;
		this.space = spaceTmp;
		this.line2 = aLine2Tmp;
	}

	/**
	 * Clones this {@code DefLineDouble} instance.
	 * @return A clone of this {@code DefLineDouble}.
	 */
	@Override
	@Nullable
	public DefLineDouble clone() {
		final DefLineDouble line = (DefLineDouble) super.clone();
		// The clone shares both sub-lines with the original, so changing a sub-line's thickness
		// affects both.
		line.line1 = this.line1;
		line.space = this.space;
		line.line2 = this.line2;
		return line;
	}

	/**
	 * Compares the specified object with this {@code DefLineDouble} for equality.
	 * @param obj The other object.
	 * @return {@code true} if and only if the specified object is a {@code DefLineDouble},
	 * 	and both {@code DefLineDouble} are equals ; otherwise, it returns {@code false}.
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean flag = true;
		if (this != obj) {
			flag = false;
			if (obj instanceof DefLineDouble) {
				final DefLineDouble line = (DefLineDouble) obj;
				final boolean equalsLengthSpace = (Double.compare(this.space, line.space) == 0);
				// Sub-lines compare with their own equals, so a null sub-line on this side throws
				// NullPointerException.
				final boolean equalsLengthOne = this.line1.equals(line.line1);
				final boolean equalsLengthTwo = this.line2.equals(line.line2);
				final boolean equalsName = ((getName().equalsIgnoreCase(line.getName())));
				flag = equalsLengthSpace && equalsLengthOne && equalsLengthTwo && equalsName;
			}
		}
		return flag;
	}

	/**
	 * Return the line one.
	 * @return The line one.
	 */
	public AbstractDefLine getLineOne() {
		return this.line1;
	}

	/**
	 * Return the line two.
	 * @return The line two.
	 */
	public AbstractDefLine getLineTwo() {
		return this.line2;
	}

	/**
	 * Return the gap between the two lines.
	 * @return The gap length.
	 */
	public double getSpace() {
		return this.space;
	}

	/**
	 * @return the thickness.
	 */
	@Override
	public double getThickness() {
		// The total width is both thicknesses plus the gap. For LINE_070_020 that is 0.7 + 1.0 +
		// 0.2, which is about 1.9 after floating-point rounding.
		final double line1T = this.line1.getThickness();
		final double line2T = this.line2.getThickness();
		return line1T + this.space + line2T;
	}

	/**
	 * @return The tool tip text.
	 */
	@Override
	@Nullable
	public String getToolTipText() {
		final StringBuilder builder = new StringBuilder(100);
		builder.append("<font size=4>");
		// Name
		builder.append("<b>");
		builder.append(AbstractTranslation.getInstance().translateStr("Nom du trait :"));
		builder.append(' ');
		builder.append("</b>");
		builder.append(getName());
		builder.append("<br/>");
		// The font tag closes before the sub-line tooltips are appended, and each of those opens
		// its own font tag.
		builder.append("<br/>");
		builder.append("</font>");
		// Line one
		builder.append(this.line1.getToolTipText());
		builder.append("<br/>");
		// Line two
		builder.append(this.line2.getToolTipText());
		return builder.toString();
	}

	/**
	 * @return The hash code value for this {@code DefLineDouble}.
	 */
	@Override
	public int hashCode() {
		// Equal double lines have equal sub-lines, so summing their hashes keeps hashCode
		// consistent with equals. The name and the gap are left out of the hash.
		return this.line1.hashCode() + this.line2.hashCode();
	}

	/**
	 * Saves itself to the specified XML file.
	 * @param doc The XML document.
	 * @param root The root element.
	 */
	@Override
	public void save(final Document doc, final Element root) {
		final Element temp;
		temp = doc.createElement("line-double");
		root.appendChild(temp);

		temp.setAttribute("name", getName());
		// Only the names of the sub-lines are written, not their sizes or colours.
		temp.setAttribute("name-line-one", this.line1.getName());
		// Double.toString writes the LINE_070_020 gap as "1.0".
		temp.setAttribute("space", Double.toString(this.space));
		temp.setAttribute("name-line-two", this.line2.getName());
		temp.setAttribute("color", UtilsSaveXml.formatColorToString(getColor()));
		temp.setAttribute("delete", Boolean.toString(isDeleted()));
	}

}
