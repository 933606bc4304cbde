package fr.zalrolor.kernel.definition.line;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base of the line definitions: it holds the name, colour and delete status, and each subclass
 * adds its own sizes. Equality and hashing are defined only in the subclasses.
 */
public abstract class AbstractDefLine implements Serializable, Cloneable {

	private static final long serialVersionUID = 2714413242373716703L;

	/**
	 * The color line.
	 */
	private Color color;

	/**
	 * The delete status.
	 */
	private boolean deleted;

	/**
	 * The name.
	 */
	private String name;

	/***
	 * The constructor with the line name specified.
	 * <P> The color will be {@link Color#BLACK}.
	 * <P> The delete status will be {@code true}.
	 * @param nameTmp The line name.
	 */
	AbstractDefLine(final String nameTmp) {
		super();
		this.name = nameTmp;
		// The one-argument constructor always starts with delete status true and a black colour;
		// the three-argument one takes both from the caller.
		this.deleted = true;
		this.color = Color.BLACK;
	}

	/**
	 * Default constructor.
	 * @param nameTmp The name line.
	 * @param colorTmp The color.
	 * @param deletedTmp The delete status.
	 */
	AbstractDefLine(final String nameTmp, final Color colorTmp, final boolean deletedTmp) {
		super();
		this.name = nameTmp;
		this.color = colorTmp;
		this.deleted = deletedTmp;
	}

	/**
	 * Clones this {@code AbstractDefLine} instance.
	 * @return A clone of this {@code AbstractDefLine}.
	 */
	@Override
	@Nullable
	public AbstractDefLine clone() {
		try {
			// Object.clone already copies every field, so these assignments keep the same values;
			// the Color is shared by reference, not copied.
			final AbstractDefLine defLine = (AbstractDefLine) super.clone();
			defLine.name = this.name;
			defLine.color = this.color;
			defLine.deleted = this.deleted;
			return defLine;
		}
		catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so Object.clone cannot throw here.
			throw new NeverHappendException(e);
		}
	}

	/**
	 * @return the color.
	 */
	@Nullable
	public Color getColor() {
		return this.color;
	}

	/**
	 * @return the name.
	 */
	@Nullable
	public String getName() {
		return this.name;
	}

	/**
	 * @return the thickness.
	 */
	public abstract double getThickness();

	/**
	 * @return The tool tip text.
	 */
	public abstract String getToolTipText();

	/**
	 * @return the delete.
	 */
	public boolean isDeleted() {
		return this.deleted;
	}

	/**
	 * Saves itself to the specified XML file.
	 * @param doc The XML document.
	 * @param root The root element.
	 */
	public abstract void save(final Document doc, final Element root);

	/**
	 * @param colorTmp the color to set.
	 */
	public void setColor(final Color colorTmp) {
		this.color = colorTmp;
	}

	/**
	 * @param n the name to set.
	 */
	public void setName(final String n) {
		this.name = n;
	}

}
