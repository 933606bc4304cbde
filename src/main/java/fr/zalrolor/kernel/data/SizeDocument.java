package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;

import java.io.Serializable;

/**
 * <p>Titre : SizeDocument.</p>
 * <p>The Class SizeDocument.</p>
 */
public class SizeDocument implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -809364191202786354L;

    /** The Constant FORMAT_A0. */
    public static final SizeDocument FORMAT_A0 = new SizeDocument("A0", 840, 1188, "mm", false);

    /** The Constant FORMAT_A1. */
    public static final SizeDocument FORMAT_A1 = new SizeDocument("A1", 594, 840, "mm", false);

    /** The Constant FORMAT_A2. */
    public static final SizeDocument FORMAT_A2 = new SizeDocument("A2", 420, 594, "mm", false);

    /** The Constant FORMAT_A3. */
    public static final SizeDocument FORMAT_A3 = new SizeDocument("A3", 297, 420, "mm", false);

    /** The Constant FORMAT_A4. */
    public static final SizeDocument FORMAT_A4 = new SizeDocument("A4", 210, 297, "mm", false);

    /** The name. */
    @Nullable
    private String name;

    /** The width. */
    private double width;

    /** The height. */
    private double height;

    /** The unit. */
    @Nullable
    private String unit;

    /** The deleted. */
    private boolean deleted;

    /**
     * Instantiates a new size document.
     */
    public SizeDocument() {
        // Empty 0 x 0 mm size, marked deleted from the start.
        super();
        this.width = 0;
        this.height = 0;
        this.name = "";
        this.unit = "mm";
        this.deleted = true;
    }

    /**
     * Instantiates a new size document.
     *
     * @param name
     *            the name of the document
     * @param widthD
     *            the width , in document unit
     * @param heightD
     *            the height , in document unit
     * @param unit
     *            the unit of the document
     * @param isDeleted
     *            if document is deleted or not
     */
    private SizeDocument(final String name, final double widthD, final double heightD, final String unit, final boolean isDeleted) {
        // Private, so only the preset formats are built here. They are in millimetres, portrait
        // (width below height), and not deleted.
        super();
        this.name = name;
        this.width = widthD;
        this.height = heightD;
        this.unit = unit;
        this.deleted = isDeleted;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        final boolean isEqual;
        if (obj == this) {
            isEqual = true;
        } else if (obj instanceof SizeDocument) {
            final SizeDocument size = (SizeDocument) obj;
            // Only width and height count. Name, unit and deleted flag are ignored, so a 210 x 297
            // size equals FORMAT_A4 whatever its name or unit. Double.compare treats NaN as equal
            // to NaN and 0.0 as different from -0.0.
            isEqual = Double.compare(this.width, size.width) == 0 & Double.compare(this.height, size.height) == 0;
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    /**
     * Gets the height.
     *
     * @return the height
     */
    public double getHeight() {
        return this.height;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Gets the tool tip text.
     *
     * @return the tool tip text
     */
    @Nullable
    public String getToolTipText() {
        // Sizes print through Double.toString, so A4 shows its width as 210.0 followed by the unit
        // abbreviation.
        final String abrvUnite = UnitMeasure.getInstance().getAbreviation(this.unit);
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        final StringBuilder txtBult = new StringBuilder(100);
        txtBult.append("<font size=5>");
        txtBult.append("<p align=center><b><i>");
        txtBult.append(translation.translateStr("Format "));
        txtBult.append(this.name);
        txtBult.append("</i></b></p>");
        txtBult.append("<br/>");
        txtBult.append("</font>");
        txtBult.append("<font size=4>");
        txtBult.append("<b>");
        txtBult.append(translation.translateStr("Largeur : "));
        txtBult.append("</b>");
        txtBult.append(Double.toString(this.width));
        txtBult.append(' ');
        txtBult.append(abrvUnite);
        txtBult.append("<br/>");
        txtBult.append("<b>");
        txtBult.append(translation.translateStr("Hauteur : "));
        txtBult.append("</b>");
        txtBult.append(Double.toString(this.height));
        txtBult.append(' ');
        txtBult.append(abrvUnite);
        txtBult.append("<br/>");
        txtBult.append("</font>");
        return txtBult.toString();
    }

    /**
     * Gets the unit.
     *
     * @return the unit
     */
    public String getUnit() {
        return this.unit;
    }

    /**
     * Gets the width.
     *
     * @return the width
     */
    public double getWidth() {
        return this.width;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals even after the setters change width or
        // height, at the cost of putting every instance in one hash bucket.
        return 0;
    }

    /**
     * Checks if is deleted.
     *
     * @return true, if is deleted
     */
    public boolean isDeleted() {
        return this.deleted;
    }

    /**
     * Sets the deleted.
     *
     * @param deleted
     *            the new deleted
     */
    public void setDeleted(final boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Sets the height.
     *
     * @param height
     *            the height to set
     */
    public void setHeight(final double height) {
        // The presets are shared static instances, so calling a setter on one changes it for every
        // user.
        this.height = height;
    }

    /**
     * Sets the name.
     *
     * @param name
     *            the new name
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Sets the unit.
     *
     * @param unit
     *            the unit to set
     */
    public void setUnit(final String unit) {
        this.unit = unit;
    }

    /**
     * Sets the width.
     *
     * @param width
     *            the width to set
     */
    public void setWidth(final double width) {
        this.width = width;
    }
}
