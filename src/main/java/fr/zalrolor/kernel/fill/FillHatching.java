package fr.zalrolor.kernel.fill;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.xml.UtilsSaveXml;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.Utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class adds capabilities of designing a hatching to a general fill
 * (abstract) and that general fill has capabilities of filling a surface.
 *
 */
public final class FillHatching extends AbstractFill {

    /**
     * The six presets share the same two contour lines and one hatching element (LINE_020, spacing
     * 2). Only the angle differs, in radians: PI / 6 is shown as 30 degrees in the tooltip.
     */
    public static final FillHatching CLASSIC_30 = new FillHatching(
            "Classic 30\u00b0", //$NON-NLS-1$
            DefLineContinuous.LINE_070,
            DefLineContinuous.LINE_CUT_020, new HatchingElement(
                    DefLineContinuous.LINE_020, 2), Math.PI / 6, false);
    public static final FillHatching CLASSIC_45 = new FillHatching(
            "Classic 45\u00b0", //$NON-NLS-1$
            DefLineContinuous.LINE_070,
            DefLineContinuous.LINE_CUT_020, new HatchingElement(
                    DefLineContinuous.LINE_020, 2), Math.PI / 4, false);
    public static final FillHatching CLASSIC_60 = new FillHatching(
            "Classic 60\u00b0", //$NON-NLS-1$
            DefLineContinuous.LINE_070,
            DefLineContinuous.LINE_CUT_020, new HatchingElement(
                    DefLineContinuous.LINE_020, 2), Math.PI / 3, false);
    /**
     * The negative presets use the same angles as the classic ones with the sign flipped, so -PI /
     * 6 is shown as -30 degrees.
     */
    public static final FillHatching NEGATIF_30 = new FillHatching(
            "Classic -30\u00b0", //$NON-NLS-1$
            DefLineContinuous.LINE_070,
            DefLineContinuous.LINE_CUT_020, new HatchingElement(
                    DefLineContinuous.LINE_020, 2), -Math.PI / 6, false);
    public static final FillHatching NEGATIF_45 = new FillHatching(
            "Classic -45\u00b0", //$NON-NLS-1$
            DefLineContinuous.LINE_070,
            DefLineContinuous.LINE_CUT_020, new HatchingElement(
                    DefLineContinuous.LINE_020, 2), -Math.PI / 4, false);
    public static final FillHatching NEGATIF_60 = new FillHatching(
            "Classic -60\u00b0", //$NON-NLS-1$
            DefLineContinuous.LINE_070,
            DefLineContinuous.LINE_CUT_020, new HatchingElement(
                    DefLineContinuous.LINE_020, 2), -Math.PI / 3, false);

    /**
     * Adding FLOOR before Math.floor rounds the angle to the nearest whole degree. For example,
     * 29.9999999 gives floor(30.4999999) = 30, and -30.0000001 gives floor(-29.5000001) = -30.
     */
    private static final double FLOOR = 0.5;

    private static final long serialVersionUID = -6801338581666642857L;

    private double angle;

    private Color color;

    /**
     * Kept in insertion order, which is the order used by the tooltip and by save.
     */
    private List<AbstractDefLine> defLines;

    /**
     * The elements are applied in this order to successive hatching lines, and the sequence
     * repeats until the surface is covered. Each element's space is the gap after its line.
     */
    private List<HatchingElement> hatchElemList;

    /**
     * Constructor.
     *
     * @param name      the name of the hatching.
     * @param line      is the main line used to define the contour of the surface.
     * @param otherLine is the second line used to define the contour of the surface.
     * @param element   is the line and the space between each one in the hatching.
     * @param angle     the angle of the hatching, in radians.
     * @param isDel     True if delete
     */
    private FillHatching(String name, AbstractDefLine line,
                         AbstractDefLine otherLine, HatchingElement element, double angle,
                         boolean isDel) {
        // Only the presets above use this constructor. The main contour line is added before the
        // other line.
        super(name, isDel);

        color = null;
        defLines = new ArrayList<AbstractDefLine>();
        hatchElemList = new ArrayList<HatchingElement>();

        addDefLine(line);
        addDefLine(otherLine);
        addHatchingElement(element);
        this.angle = angle;
    }

    /**
     * Starts with angle 0, a null colour and no lines or elements. The caller fills them in with
     * the add and set methods.
     */
    public FillHatching() {
        super();

        this.angle = 0;
        this.color = null;
        this.defLines = new ArrayList<AbstractDefLine>();
        this.hatchElemList = new ArrayList<HatchingElement>();
    }

    /**
     * This method will add a new line in the list of the lines.
     *
     * @param newLine the line
     */
    public void addDefLine(final AbstractDefLine newLine) {
        // Appends with no duplicate check, so the same line may be listed twice.
        defLines.add(newLine);
    }

    /**
     * This method will add a new element in the list of the hatching.
     *
     * @param elem is the element to add
     */
    public void addHatchingElement(final HatchingElement elem) {
        hatchElemList.add(elem);
    }

    /**
     * General clone method. This method will call the specific clone method of
     * each subclass.
     *
     * @return a clone of the current object.
     * @see java.lang.Object#clone()
     */
    @Override
    @Nullable
    public FillHatching clone() {
        // super.clone is shallow, so both lists are copied here. Adding to the clone's lists
        // leaves this fill unchanged, but the lines and elements themselves are shared.
        final FillHatching hatch = (FillHatching) super.clone();

        hatch.color = this.color;
        hatch.angle = this.angle;
        hatch.defLines = new ArrayList<AbstractDefLine>(this.defLines);
        hatch.hatchElemList = new ArrayList<HatchingElement>(this.hatchElemList);

        return hatch;
    }

    /**
     * @see AbstractFill#copyTo(AbstractFill)
     */
    @Override
    public void copyTo(final AbstractFill fill) {
        // Copies from the argument into this fill. Any other fill type is ignored, and the name
        // and deletion flag are left as they are.
        if (fill instanceof FillHatching) {
            color = ((FillHatching) fill).color;
            angle = ((FillHatching) fill).angle;
            defLines = new ArrayList<AbstractDefLine>(((FillHatching) fill).defLines);
            hatchElemList = new ArrayList<HatchingElement>(((FillHatching) fill).hatchElemList);
        }
    }

    /**
     * @return the color.
     */
    public Color getColor() {
        // Null unless set. A null colour leaves the hatching segments' own colour in place when
        // they are coloured.
        return color;
    }

    /**
     * @return the defLines
     */
    public List<AbstractDefLine> getDefLines() {
        // Returns the live list, so changes made through it change this fill.
        return defLines;
    }

    /**
     * @return the list of line associate to the hatching.
     */
    public List<HatchingElement> getHatchingElementList() {
        return hatchElemList;
    }

    /**
     * Return a new filling object that could be used for the design. The
     * created object will be associated to a surface.
     *
     * @param aPoint        aPoint is the point for the visual selection of the element of
     *                      the composite.
     * @param surface       surface is the surface used to create hatch,
     * @param currentScaled is the scaled used
     * @return a new object that inherits of surface.
     */
    @Override
    @Nullable
    public Fill2DDesign getNewObject2D(final Point2D aPoint,
                                       final Surface2D surface, final double currentScaled) {
        // Each call builds a new design object, and that object computes all of its hatching
        // segments in its constructor.
        return new FillHatching2DDesign(this, surface, aPoint, currentScaled);
    }

    /**
     * Return the information about the fill.
     *
     * @return the information about the fill.
     */
    @Override
    @Nullable
    public String getToolTipText() {
        final StringBuilder txt = new StringBuilder(256);
        // The angle is stored in radians and shown in whole degrees. It is still appended as a
        // double, so 30 degrees reads "30.0".
        final double angleDeg = Math.floor(Utils.radiansToDegrees(angle)
                + FLOOR);

        txt.append("<font size=4>"); //$NON-NLS-1$

        txt.append("<b>"); //$NON-NLS-1$
        // The French literal is the key passed to translateStr, so editing the text changes the
        // lookup.
        txt.append(AbstractTranslation.getInstance().translateStr(
                "Nom de la hachure : ")); //$NON-NLS-1$
        txt.append("</b>"); //$NON-NLS-1$
        txt.append(this.getName());
        txt.append("<br/>"); //$NON-NLS-1$

        txt.append("<b>"); //$NON-NLS-1$
        txt.append(AbstractTranslation.getInstance().translateStr("Angle : ")); //$NON-NLS-1$
        txt.append("</b>"); //$NON-NLS-1$
        txt.append(angleDeg);
        txt.append(" \u00b0"); //$NON-NLS-1$
        txt.append("<br/>"); //$NON-NLS-1$

        txt.append("<br/>"); //$NON-NLS-1$
        txt.append("<b>"); //$NON-NLS-1$
        txt.append(AbstractTranslation.getInstance().translateStr(
                "Type de trait définissant le contour : ")); //$NON-NLS-1$
        txt.append("</b>"); //$NON-NLS-1$
        txt.append("<br/>"); //$NON-NLS-1$
        for (final AbstractDefLine lineDef : this.defLines) {
            txt.append(lineDef.getName());
            txt.append("<br/>"); //$NON-NLS-1$
        }

        txt.append("<br/>"); //$NON-NLS-1$
        txt.append("<b>"); //$NON-NLS-1$
        txt.append(AbstractTranslation.getInstance().translateStr(
                "Types de trait intérieur : ")); //$NON-NLS-1$
        txt.append("</b>"); //$NON-NLS-1$
        txt.append("<br/>"); //$NON-NLS-1$

        // For each hatching element
        for (final HatchingElement element : hatchElemList) {

            txt.append("<b>"); //$NON-NLS-1$
            txt.append(AbstractTranslation.getInstance().translateStr("Nom : ")); //$NON-NLS-1$
            txt.append("</b>"); //$NON-NLS-1$
            txt.append(element.getLine().getName());
            txt.append("<br/>"); //$NON-NLS-1$

            txt.append("<b>"); //$NON-NLS-1$
            txt.append(AbstractTranslation.getInstance().translateStr(
                    "Espacement : ")); //$NON-NLS-1$
            txt.append("</b>"); //$NON-NLS-1$
            txt.append(element.getSpace());
            txt.append("<br/>"); //$NON-NLS-1$
            txt.append("<br/>"); //$NON-NLS-1$

        }

        txt.append("</font>"); //$NON-NLS-1$

        return txt.toString();
    }

    /**
     * @see AbstractFill#save(Document, Element)
     */
    @Override
    public void save(final Document doc, final Element root) {
        // hatch-straight
        final Element elem = doc.createElement("hatch-straight"); //$NON-NLS-1$
        // The element and attribute names written here form the saved format, so renaming any of
        // them changes what is written.
        root.appendChild(elem);
        elem.setAttribute("name", this.getName()); //$NON-NLS-1$
        elem.setAttribute("angle", Double.toString(angle)); //$NON-NLS-1$
        elem.setAttribute("color", UtilsSaveXml.formatColorToString(color)); //$NON-NLS-1$

        elem.setAttribute("delete", Boolean.toString(this.isDeleted())); //$NON-NLS-1$

        // lines-outside
        if (!defLines.isEmpty()) {
            final Element outSid = doc.createElement("lines-outside"); //$NON-NLS-1$
            elem.appendChild(outSid);

            for (final AbstractDefLine line : defLines) {

                // Lines are referenced by name only, and their definitions are not written here.
                final String refLine = line.getName();

                // Line
                final Element lineNode = doc.createElement("line"); //$NON-NLS-1$
                outSid.appendChild(lineNode);
                lineNode.setAttribute("name", refLine); //$NON-NLS-1$
            }
        }
        // lines-hatch
        if (!hatchElemList.isEmpty()) {
            final Element linesHatch = doc.createElement("lines-hatch"); //$NON-NLS-1$
            elem.appendChild(linesHatch);

            for (final HatchingElement hatch : hatchElemList) {

                // hatch-element
                final Element hatchElem = doc.createElement("hatch-element"); //$NON-NLS-1$
                linesHatch.appendChild(hatchElem);

                final String refLine = hatch.getLine().getName();

                // Line
                final Element lineNode = doc.createElement("line"); //$NON-NLS-1$
                hatchElem.appendChild(lineNode);
                lineNode.setAttribute("name", refLine); //$NON-NLS-1$

                // The space is written unscaled. FillHatching2DDesign multiplies it by the scale
                // when drawing.
                final double space = hatch.getSpace();

                // Space
                final Element spaceNode = doc.createElement("space"); //$NON-NLS-1$
                spaceNode.setAttribute("value", Double.toString(space)); //$NON-NLS-1$
                hatchElem.appendChild(spaceNode);
            }
        }
    }

    /**
     * @param angle the angle to set
     */
    public void setAngle(final double angle) {
        this.angle = angle;
    }

    /**
     * @param newColor the color to set
     */
    public void setColor(final Color newColor) {
        color = newColor;
    }

    /**
     * @param defLines the defLines to set
     */
    public void setDefLines(final List<AbstractDefLine> defLines) {
        // Stores the caller's list itself, not a copy, so later changes by the caller are seen
        // here.
        this.defLines = defLines;
    }

    /**
     * Set the graphic property for the drawing this fill.
     *
     * @param view          the visual information of the document,
     * @param g2D           the current graphic.
     * @param visi          the visible element in the document,
     * @param width         the width of the page
     * @param height        the height of the page.
     * @param currentScaled the scale used,
     */
    @Override
    public void setGraphicsProperties(final DocVisuInfo view, final Graphics2D g2D,
                                      final Surface2D visi, double width, double height, double currentScaled) {
        g2D.setColor(color);
    }

    /**
     * @param hatchs the hatching list to set
     */
    public void setHatchElemList(final List<HatchingElement> hatchs) {
        // Stores the caller's list itself. It becomes the repeating pattern read by the design
        // objects.
        this.hatchElemList = hatchs;
    }

    /**
     * @return the angle
     */
    double getAngle() {
        // Package-private so that FillHatching2DDesign can read the angle that orients the
        // hatching lines.
        return this.angle;
    }

}
