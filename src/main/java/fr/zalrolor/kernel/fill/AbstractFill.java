package fr.zalrolor.kernel.fill;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Graphics2D;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base of all fill styles. Equality and hash use only the name, so two fills with the same name
 * are equal whatever their colours or other settings.
 */
public abstract class AbstractFill implements Serializable, Cloneable
{
	protected static final boolean DELETED_YES = true;

	protected static final boolean DELETED_NO = false;

	private static final long serialVersionUID = -8513247824087656721L;

	private boolean deleted;

	private String name;

	public AbstractFill()
	{
		super();
	}

	protected AbstractFill(String name, boolean deleted)
	{
		super();
		this.deleted = DELETED_YES;
		this.name = name;
		this.deleted = deleted;
	}

	@Override
	public @Nullable AbstractFill clone()
	{
		@Nullable AbstractFill ret = null;
		try
		{
			// The class implements Cloneable, so Object.clone cannot throw here. The copy is
			// shallow, and reference fields are shared with the source.
			ret = (AbstractFill) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new NeverHappendException(e);
		}
		return ret;
	}

	public abstract void copyTo(AbstractFill fill);

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
			return true;

		if (!(o instanceof AbstractFill))
			return false;

		AbstractFill other = (AbstractFill) o;

		// The name must be set first. The no-arg constructor leaves it null, so equals and
		// hashCode throw NullPointerException until setName is called.
		return name.equals(other.name);
	}

	/**
	 * Lis la propriété name.
	 * 
	 * @return propriété name.
	 */
	public String getName()
	{
		return name;
	}

	public Fill2DDesign getNewObject2D(Point2D pointInside, Surface2D surface, double scaleInv)
	{
		// The design keeps a reference to this fill rather than a copy, so later changes to the
		// fill show on every design built from it.
		return new Fill2DDesign(this, surface, pointInside, scaleInv);
	}

	/**
	 * @return le texte de l'info-bulle décrivant ce remplissage.
	 */
	public @Nullable String getToolTipText()
	{
		// Builds an HTML fragment for a Swing tooltip. Only the label is translated, and the name
		// is appended as it stands. The result is never null.
		StringBuilder sb = new StringBuilder(256);
		sb.append("<font size=4>");
		sb.append("<b>");
		sb.append(AbstractTranslation.getInstance().translateStr("Nom de la couleur : "));
		sb.append("</b>");
		sb.append(getName());
		sb.append("<br/>");
		sb.append("</font>");
		return sb.toString();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return name.hashCode();
	}

	/**
	 * Lis la propriété deleted.
	 * 
	 * @return propriété deleted.
	 */
	public boolean isDeleted()
	{
		return deleted;
	}

	public abstract void save(Document doc, Element root);

	/**
	 * Ecris la propriété deleted.
	 * 
	 * @param deleted Valeur de la propriété deleted.
	 */
	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
	}

	/**
	 * Applique les propriétés de remplissage au contexte graphique.
	 */
	public abstract void setGraphicsProperties(DocVisuInfo docVisuInfo, Graphics2D graphics, Surface2D surface,
			double wInitial, double hInitial, double zoom);

	/**
	 * Ecris la propriété name.
	 * 
	 * @param name Valeur de la propriété name.
	 */
	public void setName(String name)
	{
		// Renaming changes hashCode, so a fill must not be renamed while it sits in a hash-based
		// collection.
		this.name = name;
	}

}
