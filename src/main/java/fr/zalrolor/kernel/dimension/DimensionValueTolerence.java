package fr.zalrolor.kernel.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.actionlistener.dimension.IndicatorColor;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.makers.Point2DMaker;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPopupMenu;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The class represents the dimension value with tolerence.
 */
public class DimensionValueTolerence extends AbstractDimensionValue {

    /**
     * Version id.
     */
    private static final long serialVersionUID = -4500694841189699419L;

    /**
     * Ratio between text height and font size.
     */
    private static final double COEFF = 1.154;

    /**
     * Font size of tolerence text.
     */
    private static final double SIZE_FONT_TOLERENCE = 2.0;

    /**
     * Minimum tolerence.
     */
    private Text2DDesign tolMin;

    /**
     * Maximum tolerence.
     */
    private Text2DDesign tolMax;

    /**
     * Constructor by default.
     */
    public DimensionValueTolerence() {
        // Both tolerance texts stay null here, and distance, draw, save and clone all dereference
        // them, so they must be assigned before any of those run.
        this.tolMin = null;
        this.tolMax = null;
    }

    /**
     * Constructor.
     * @param ctrl doc controler
     * @param dr dimension
     * @param parent parent of this dimension
     * @param ptLeft left point of line reference/straight
     * @param ptRight right point of line reference/straight
     * @param decoLeft the decoration left
     * @param decoRight the decoration right
     * @param angle angle
     * @param design type of design
     * @param val type of dimension value
     * @throws fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible exception
     */
    public DimensionValueTolerence(final AbstractDocCtrl ctrl, final AbstractDimensionValue dr, final DimensionStraight2DDesign parent, final Point2D ptLeft, final Point2D ptRight, final AbstractDecoration decoLeft, final AbstractDecoration decoRight, final double angle, final Design design,
            final Value val) throws ExceptionDimensionImpossible {
        super(dr);
        // The source's tolerance texts are taken first so that the selection remapping inside make
        // can match them by identity before make replaces them.
        if (dr instanceof DimensionValueTolerence) {
            final DimensionValueTolerence dimVal = (DimensionValueTolerence) dr;
            this.tolMin = dimVal.tolMin;
            this.tolMax = dimVal.tolMax;
            make(parent, ptLeft, ptRight, decoLeft, decoRight, angle, design, val);
            update(ctrl);
            // make builds the tolerance boxes with no text and update does not fill them, so the
            // source strings are copied back once the layout is done.
            this.tolMin.getText().setString(dimVal.tolMin.getText().getString());
            this.tolMax.getText().setString(dimVal.tolMax.getText().getString());
        } else {
            // With a source that has no tolerance, tolMin and tolMax start null and make creates
            // them.
            make(parent, ptLeft, ptRight, decoLeft, decoRight, angle, design, val);
            update(ctrl);
        }
    }

    /**
     * Constructor.
     * @param ctrl doc controler
     * @param parent parent of this dimension
     * @param ptLeft left point of line reference/straight
     * @param ptRight right point of line reference/straight
     * @param decoLeft the decoration left
     * @param decoRight the decoration right
     * @param angle angle
     * @param design type of design
     * @param val type of dimension value
     * @throws fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible exception
     */
    public DimensionValueTolerence(final AbstractDocCtrl ctrl, final DimensionStraight2DDesign parent, final Point2D ptLeft, final Point2D ptRight, final AbstractDecoration decoLeft,
            final AbstractDecoration decoRight, final double angle, final Design design, final Value val) throws ExceptionDimensionImpossible {
        super(ptLeft, ptRight);
        make(parent, ptLeft, ptRight, decoLeft, decoRight, angle, design, val);
        update(ctrl);
    }

    /**
     * Copy.
     * @param dr instance to copy
     */
    private DimensionValueTolerence(final DimensionValueTolerence dr) {
        // Leaves tolMin and tolMax null; rotate and translation assign them right after calling
        // this.
        super(dr);
    }

    /**
     * clone the instance.
     * @return the instance cloned
     */
    @Override
    @Nullable
    public DimensionValueTolerence clone() {
        final DimensionValueTolerence odvt = (DimensionValueTolerence) super.clone();
        // set clone must have
        odvt.setAngle(getAngle());
        odvt.setPtLeft(getPtLeft());
        odvt.setPtRight(getPtRight());
        // The selection is dropped rather than copied, since it would point at a text of the
        // original instance.
        odvt.setSelect(null);
        // clone
        odvt.tolMin = tolMin.clone();
        odvt.tolMax = tolMax.clone();
        odvt.setValueBefore(getValueBefore().clone());
        odvt.setValue(getValue().clone());
        odvt.setValueAfter(getValueAfter().clone());

        return odvt;
    }

    /**
     * Distance with point p.
     * @param p point to control
     * @return distance with p
     */
    @Override
    public double distance(final Point2D p) {
        // Returns the smallest distance over all texts; tolMin, tolMax and the main value always
        // count, but the before and after texts only when they are enabled.
        double mini = tolMin.distance(p);
        mini = Math.min(mini, tolMax.distance(p));
        mini = Math.min(mini, getValue().distance(p));
        if (isValueBefore()) {
            mini = Math.min(mini, getValueBefore().distance(p));
        }
        if (isValueAfter()) {
            mini = Math.min(mini, getValueAfter().distance(p));
        }
        return mini;
    }

    /**
     * Draw dimension.
     * @param g device context
     * @param sp stroke pool
     * @param clip the clip
     * @param stroke the stroke
     * @param dvi information on document
     * @param print drawing flag
     */
    @Override
    public void draw(final Graphics2D g, final StrokePool sp, final RectangleClip2D clip, final Stroke stroke, final DocVisuInfo dvi, final boolean print) {
        super.draw(g, sp, clip, stroke, dvi, print);
        // draw tolerence value
        tolMin.draw(g, 0, sp, clip, stroke, dvi, print, false);
        tolMax.draw(g, 0, sp, clip, stroke, dvi, print, false);
    }

    /**
     * Draw dimension.
     * @param g device context
     * @param sp stroke pool
     * @param clip the clip
     * @param stroke the stroke
     * @param dvi information on document
     * @param print drawing flag
     */
    @Override
    public void drawSelected(final Graphics2D g, final StrokePool sp, final RectangleClip2D clip, final Stroke stroke, final DocVisuInfo dvi, final boolean print) {
        draw(g, sp, clip, stroke, dvi, print);
        if (isValueBefore()) {
            // Each text gets a frame, red when it is the one being edited and blue otherwise.
            drawRecAround(g, dvi, getValueBefore(), getValueBefore().isEditor() ? Color.red : Color.blue);
        }
        if (isValueAfter()) {
            drawRecAround(g, dvi, getValueAfter(), getValueAfter().isEditor() ? Color.red : Color.blue);
        }
        drawRecAround(g, dvi, getValue(), getValue().isEditor() ? Color.red : Color.blue);
        // draw tolerence value
        drawRecAround(g, dvi, tolMin, tolMin.isEditor() ? Color.red : Color.blue);
        drawRecAround(g, dvi, tolMax, tolMax.isEditor() ? Color.red : Color.blue);

    }

    /**
     * @return all composite elements
     */
    @Override
    @Nullable
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        // The parent's list must be mutable, because the two tolerance texts are appended to it.
        final List<AbstractElementDesign<?>> list = super.getAllCompositeElems();
        list.add(tolMin);
        list.add(tolMax);
        return list;
    }

    /**
     * @return clipping rectangle
     */
    @Override
    @Nullable
    public RectangleClip2D getClipping() {
        // Union of every visible text's clipping; the before and after texts are only included
        // when enabled.
        RectangleClip2D r = getValue().getClipping();
        if (isValueBefore()) {
            r = r.getUnion(getValueBefore().getClipping());
        }
        if (isValueAfter()) {
            r = r.getUnion(getValueAfter().getClipping());
        }
        return r.getUnion(tolMin.getClipping()).getUnion(tolMax.getClipping());
    }

    /**
     * Get rectangle container the geometry.
     * @return The rectangle
     */
    @Override
    @Nullable
    public Rectangle2D getRectangle() {
        // The union is taken around the top-left of the main value's rectangle with the rotation
        // undone, so the boxes combine in the text's own frame; the result is then turned back by
        // the same angle.
        final Rectangle2D rect = getValue().getRectangle();
        final Point2D org = rect.getPointTopLeft();
        final double angle = rect.getAngle();
        // unrotate all values
        final Text2DDesign dvv = getValue().rotate(org, -angle);
        final Text2DDesign dvb = getValueBefore().rotate(org, -angle);
        final Text2DDesign dva = getValueAfter().rotate(org, -angle);
        final Text2DDesign dvmin = tolMin.rotate(org, -angle);
        final Text2DDesign dvmax = tolMax.rotate(org, -angle);
        Rectangle2D rect2 = dvv.getRectangle();
        if (isValueBefore()) {
            rect2 = rect2.getUnion(dvb.getRectangle());
        }
        if (isValueAfter()) {
            rect2 = rect2.getUnion(dva.getRectangle());
        }
        return (Rectangle2D) rect2.getUnion(dvmin.getRectangle()).getUnion(dvmax.getRectangle()).rotate(org, angle);
    }

    /**
     * Value of maximal tolerence.
     * @return tolerence
     */
    public Text2DDesign getTolerenceMax() {
        return tolMax;
    }

    /**
     * Value of minimal tolerence.
     * @return tolerence
     */
    public Text2DDesign getTolerenceMin() {
        return tolMin;
    }

    /**
     * Get value of max tolerence.
     * @return value
     */
    @Nullable
    public String getTolMaxStr() {
        return tolMax.getText().getString();
    }

    /**
     * Get value of min tolerence.
     * @return value
     */
    @Nullable
    public String getTolMinStr() {
        return tolMin.getText().getString();
    }

    /**
     * Mouse pressed, we set the selected item.
     * @param e the point selected.
     * @param adv the current document view
     * @return true if the editor changed
     */
    @Override
    public boolean mousePressed(final MouseEvent e, final AbstractDocView adv) {
        boolean ret = false;
        final Point pt = e.getPoint();
        final Point2D usp = adv.getDocVisuInfo().getPoint2D(0, pt);

        // A right-click whose distance to the main value compares equal to 0.0 opens the popup and
        // returns at once, leaving editor flags and selection unchanged and repainting nothing.
        if (e.getButton() == MouseEvent.BUTTON3 && Double.compare(getValue().distance(usp), 0.0) == 0) {
            // popup menu
            if (popupObject != null) {
                final JPopupMenu jpm = popupObject.getPopupMenu();
                popupObject.setObj(this);
                jpm.show(adv.getDocMiddle().getDocClient(), e.getX(), e.getY());
            }
            return true;
        }
        // Tests run in a fixed order: tolMin, tolMax, before, after. At most one of these four
        // gets the editor flag; the main value's flag is never changed here.
        if (Double.compare(tolMin.distance(usp), 0.0) == 0) {
            tolMin.setEditor(true);
            tolMax.setEditor(false);
            getValueBefore().setEditor(false);
            getValueAfter().setEditor(false);
            ret = true;
            setSelect(tolMin);
        } else if (Double.compare(tolMax.distance(usp), 0.0) == 0) {
            tolMin.setEditor(false);
            tolMax.setEditor(true);
            getValueBefore().setEditor(false);
            getValueAfter().setEditor(false);
            ret = true;
            setSelect(tolMax);
        } else if (isValueBefore() && (Double.compare(getValueBefore().distance(usp), 0.0) == 0)) {
            tolMin.setEditor(false);
            tolMax.setEditor(false);
            getValueBefore().setEditor(true);
            getValueAfter().setEditor(false);
            ret = true;
            setSelect(getValueBefore());
        } else if (isValueAfter() && (Double.compare(getValueAfter().distance(usp), 0.0) == 0)) {
            tolMin.setEditor(false);
            tolMax.setEditor(false);
            getValueBefore().setEditor(false);
            getValueAfter().setEditor(true);
            ret = true;
            setSelect(getValueAfter());
        } else {
            tolMin.setEditor(false);
            tolMax.setEditor(false);
            getValueBefore().setEditor(false);
            getValueAfter().setEditor(false);
            ret = false;
            setSelect(null);
        }
        // repaint
        try {
            // The repaint area is the union of the four editable texts, each widened by 1; the
            // main value's area is not part of it.
            final RectangleClip2D rMin = tolMin.getClippingExactly();
            final RectangleClip2D rMax = tolMax.getClippingExactly();
            final RectangleClip2D rVB = getValueBefore().getClippingExactly();
            final RectangleClip2D rVA = getValueAfter().getClippingExactly();
            final RectangleClip2D r = rMin.addBorder(1).getUnion(rMax.addBorder(1)).getUnion(rVB.addBorder(1)).getUnion(rVA.addBorder(1));
            adv.repaint(r);
        } catch (final NullRectangle2DException e1) {
            throw new NeverHappendException(e1);
        }

        return ret;

    }

    /**
     * Rotate the object.
     * @param center center of rotation
     * @param angle angle of rotation
     * @return the result of rotation
     */
    @Override
    public DimensionValueTolerence rotate(final Point2D center, final double angle) {
        // Builds a new instance and leaves this one unchanged; the parent rotates the shared parts
        // into it, then the tolerance texts are rotated here.
        final DimensionValueTolerence de = new DimensionValueTolerence(this);
        super.rotate(de, center, angle);
        de.tolMin = tolMin.rotate(center, angle);
        de.tolMax = tolMax.rotate(center, angle);

        return de;
    }

    /**
     * Save the instance of document object in DOM format.
     * @param doc document dom
     * @param node node dom
     */
    @Override
    public void save(final Document doc, final Element node) {
        // The parent writes its attributes into this child element, so they end up nested under
        // value-tolerence and not on node.
        final Element dime = doc.createElement("value-tolerence");
        // first call parent
        super.save(doc, dime);

        // set parameters
        dime.setAttribute("tolerence-up", tolMin.getText().getString());
        dime.setAttribute("tolerence-down", tolMax.getText().getString());
        node.appendChild(dime);
    }

    /**
     * Set value of max tolerence.
     * @param str value
     */
    public void setTolMaxStr(final String str) {
        tolMax.getText().setString(str);
    }

    /**
     * Set value of min tolerence.
     * @param str value
     */
    public void setTolMinStr(final String str) {
        tolMin.getText().setString(str);
    }

    /**
     * Set value of dimension.
     * @param txt value
     */
    public void setValueString(final String txt) {
        getValue().getText().setString(txt);
    }

    /**
     * Translate the object.
     * @param x x translation
     * @param y y translation
     * @return the result of the transformation
     */
    @Override
    public DimensionValueTolerence translation(final double x, final double y) {
        // Same pattern as rotate: the new instance receives translated copies, and this one is
        // left unchanged.
        final DimensionValueTolerence de = new DimensionValueTolerence(this);
        super.translation(de, x, y);
        de.tolMin = tolMin.translation(x, y);
        de.tolMax = tolMax.translation(x, y);

        return de;
    }

    /**
     * Update dimension.
     * @param ctrl doc controler
     * @throws fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible exception
     */
    public final void update(final AbstractDocCtrl ctrl) throws ExceptionDimensionImpossible {
        // Lays the dimension out again from its current value, before and after strings.
        update(ctrl, getValueString(), getValueBeforeString(), getValueAfterString());
    }

    /**
     * Return the x position value.
     * @param valueStr value string
     * @param valueBeforeStr value before string
     * @param valueAfterStr value after string
     * @return x position
     * @throws fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible exception
     */
    private double getXPosValue(final String valueStr, final String valueBeforeStr, final String valueAfterStr) throws ExceptionDimensionImpossible {
        /** The text : DVB + DVV + 1 + DVM + DEL + DER. */
        double xPosValue = 0.0;
        // the geometry
        final Point2D ptRight = (Point2D) getPtRight().rotate(getPtLeft(), -getAngle());
        final double length = getPtLeft().distance(getPtRight());
        final double textValue = stringWidth(valueStr, 4.0);
        // The tolerance width is measured on a fixed sample at font size 2.0, so the strings
        // actually typed never change the layout.
        final double textTolerence = stringWidth("+0.000", SIZE_FONT_TOLERENCE);
        final double textValueBefore = stringWidth(valueBeforeStr, 4.0);
        final double textValueAfter = stringWidth(valueAfterStr, 4.0);
        // The layout along the baseline is [before + 1][value][1][tolerance][1][after]; each
        // optional part counts only when it is enabled.
        final double dvb = isValueBefore() ? textValueBefore + 1.0 : 0.0;
        final double dva = isValueAfter() ? textValueAfter + 1.0 : 0.0;
        switch (getDesign()) {
            case CENTER:
                // Fails when the span between the points cannot hold the texts plus both
                // decorations. The centring itself ignores the decorations. Example: length 50,
                // value width 10, tolerance width 4, no before or after gives ptLeft.x + (50 - 15)
                // / 2 = ptLeft.x + 17.5.
                if (length <= (dvb + dva + textValue + 1.0 + textTolerence + getDecoLeft().getSize() + getDecoRight().getSize())) {
                    throw new ExceptionDimensionImpossible();
                }
                xPosValue = getPtLeft().getAbscisse() + ((length - (textValue + dvb + dva + textTolerence + 1.0)) / 2.0);
                break;
            case CENTER_LEFT:
                // Same rule as CENTER, applied to the left half of the span.
                if ((length / 2.0) <= (dvb + dva + textValue + 1.0 + textTolerence + getDecoLeft().getSize() + getDecoRight().getSize())) {
                    throw new ExceptionDimensionImpossible();
                }
                xPosValue = getPtLeft().getAbscisse() + (((length / 2.0) - (textValue + dvb + dva + textTolerence + 1.0)) / 2.0);
                break;
            case CENTER_RIGHT:
                if ((length / 2.0) <= (dvb + dva + textValue + 1.0 + textTolerence + getDecoLeft().getSize() + getDecoRight().getSize())) {
                    throw new ExceptionDimensionImpossible();
                }
                // Same as CENTER_LEFT, shifted by half the length into the right half.
                xPosValue = getPtLeft().getAbscisse() + (length / 2.0) + (((length / 2.0) - (textValue + dvb + dva + textTolerence + 1.0)) / 2.0);
                break;
            case LEFT:
                // Places the whole block outside on the left, so that it ends 1 plus the left
                // decoration size before ptLeft. No length check applies.
                xPosValue = getPtLeft().getAbscisse() - (textValue + dvb + dva + textTolerence + 2.0 + getDecoLeft().getSize());
                break;
            case RIGHT:
                // Starts 1 plus the right decoration size past the unrotated ptRight. No length
                // check applies.
                xPosValue = ptRight.getAbscisse() + 1.0 + getDecoRight().getSize();
                break;
            default:
                // Any other design leaves the position at 0.0.
                break;
        }
        return xPosValue;
    }

    /**
     * Make the dimension after getting help parameters.
     * @param parent parent of this dimension
     * @param ptLeft left point of line reference/straight
     * @param ptRight right point of line reference/straight
     * @param decoLeft the decoration left
     * @param decoRight the decoration right
     * @param angle angle
     * @param design type of design
     * @param val type of dimension value
     * @throws fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible exception
     */
    private void make(final DimensionStraight2DDesign parent, final Point2D ptLeft, final Point2D ptRight, final AbstractDecoration decoLeft, final AbstractDecoration decoRight, final double angle, final Design design,
            final Value val) throws ExceptionDimensionImpossible {

        // Set parent
        setParent(parent);

        setPtLeft(ptLeft);
        setPtRight(ptRight);

        // Set decorations
        setDecoLeft(decoLeft);
        setDecoRight(decoRight);

        setDesign(design);
        setVal(val);

        setAngle(angle);

        try {
            final double textValue = stringWidth(getValueString(), 4.0);
            final double textTolerence = stringWidth("+0.000", SIZE_FONT_TOLERENCE);
            final double textValueBefore = stringWidth(getValueBeforeString(), 4.0);
            final double textValueAfter = stringWidth(getValueAfterString(), 4.0);
            final double dvb = isValueBefore() ? textValueBefore + 1.0 : 0.0;

            // See value
            double xPosValue = getXPosValue(getValueString(), getValueBeforeString(), getValueAfterString());
            //---------------------------------------------------------------------------------
            // Set the text part before
            //---------------------------------------------------------------------------------
            double x = xPosValue;
            // 4.616 is the font size 4.0 times COEFF (1.154), which gives the height of a value
            // text box.
            double y = ptLeft.getOrdonnee() + 1.0 + 4.616;
            final double w = textValueBefore;
            final double h = 4.616;
            final Rectangle2D rect2 = new Rectangle2D(x, y, w, h);
            final Text2DDesign dvb2 = new Text2DDesign(rect2, 0.0);
            // Each text is built on the unrotated baseline that starts at ptLeft and is rotated as
            // a whole further down.
            dvb2.getText().setParaDefaultAlign(2);
            dvb2.getText().setDefaultTypeBold(true);
            dvb2.getText().setDefaultFont("ARIAL");
            dvb2.getText().setDefaultFontSize(4.0);
            dvb2.getText().setString(getValueBeforeString());

            //---------------------------------------------------------------------------------
            // Set owner
            //---------------------------------------------------------------------------------
            x = xPosValue + dvb;
            y = ptLeft.getOrdonnee() + 1.0 + 4.616;
            final Rectangle2D rect3 = new Rectangle2D(x, y, textValue, 4.616);
            setValue(new Text2DDesign(rect3, 0.0));
            getValue().getText().setParaDefaultAlign(2);
            getValue().getText().setDefaultTypeBold(true);
            getValue().getText().setDefaultFont("ARIAL");
            getValue().getText().setDefaultFontSize(4.0);
            getValue().getText().setString(getValueString());

            // set edition points
            final Point2D cg = Point2DMaker.makeMiddlePoint(rect3.getPointTopLeft(), rect3.getPointTopRight());
            // The three edit indicators sit 2 apart, offset 1.5 from the middle of the main
            // value's top edge.
            final Point2D ptRed = (Point2D) cg.translation(-2.0, 1.5);
            final Point2D ptBlue = (Point2D) cg.translation(0.0, 1.5);
            final Point2D ptGreen = (Point2D) cg.translation(2.0, 1.5);
            setIndicManualPos(new IndicatorColor(ptRed, Color.red));
            setIndicManualDeco(new IndicatorColor(ptBlue, Color.blue));
            setIndicManualDesign(new IndicatorColor(ptGreen, Color.green));

            //---------------------------------------------------------------------------------
            // Set the text part after
            //---------------------------------------------------------------------------------
            x = xPosValue + dvb + textValue + 1.0 + textTolerence + 1.0;
            y = ptLeft.getOrdonnee() + 1.0 + 4.616;
            final Rectangle2D rect4 = new Rectangle2D(x, y, textValueAfter, 4.616);
            final Text2DDesign dva2 = new Text2DDesign(rect4, 0.0);
            dva2.getText().setParaDefaultAlign(2);
            dva2.getText().setDefaultTypeBold(true);
            dva2.getText().setDefaultFont("ARIAL");
            dva2.getText().setDefaultFontSize(4.0);
            dva2.getText().setString(getValueAfterString());

            //---------------------------------------------------------------------------------
            // Set the tolerence up-down
            //---------------------------------------------------------------------------------
            x = xPosValue + dvb + textValue + 1.0;
            y = ptLeft.getOrdonnee() + 1.0 + 4.616;
            // 2.308 is 2.0 × COEFF, half a value box, so the two tolerance boxes stack within the
            // value's height. They start at font size 4.0 until update applies
            // SIZE_FONT_TOLERENCE.
            final Rectangle2D rect5 = new Rectangle2D(x, y, textTolerence, 2.308);
            final Text2DDesign dve2 = new Text2DDesign(rect5, 0.0);
            dve2.getText().setParaDefaultAlign(2);
            dve2.getText().setDefaultTypeBold(true);
            dve2.getText().setDefaultFont("ARIAL");
            dve2.getText().setDefaultFontSize(4.0);
            x = xPosValue + dvb + textValue + 1.0;
            // tolMax sits one tolerance height (2.308) off tolMin.
            y = ptLeft.getOrdonnee() + 1.0 + 4.616 - 2.308;
            final Rectangle2D rect6 = new Rectangle2D(x, y, textTolerence, 2.308);
            final Text2DDesign dve3 = new Text2DDesign(rect6, 0.0);
            dve3.getText().setParaDefaultAlign(2);
            dve3.getText().setDefaultTypeBold(true);
            dve3.getText().setDefaultFont("ARIAL");
            dve3.getText().setDefaultFontSize(4.0);

            //---------------------------------------------------------------------------------
            // Rotate
            //---------------------------------------------------------------------------------
            final Text2DDesign dvb3 = dvb2.rotate(ptLeft, angle);
            final Text2DDesign dva3 = dva2.rotate(ptLeft, angle);
            final Text2DDesign dvv3 = getValue().rotate(ptLeft, angle);
            final Text2DDesign dvmin = dve2.rotate(ptLeft, angle);
            final Text2DDesign dvmax = dve3.rotate(ptLeft, angle);

            // Rotation creates new objects, so a selection still pointing at a replaced text is
            // redirected to its replacement. The comparison is by identity and has to run before
            // the fields are overwritten.
            setSelect(getSelect() == getValueBefore() ? dvb3 : getSelect());
            setSelect(getSelect() == getValueAfter() ? dva3 : getSelect());
            setSelect(getSelect() == tolMin ? dvmin : getSelect());
            setSelect(getSelect() == tolMax ? dvmax : getSelect());

            // We set the final position
            setValueBefore(dvb3);
            setValue(dvv3);
            setValueAfter(dva3);
            tolMin = dvmin;
            tolMax = dvmax;

        } catch (final NullRectangle2DException e) {
            // A text rectangle that could not be built is reported as an impossible dimension.
            throw new ExceptionDimensionImpossible(e);
        }
    }

    /**
     * Memory the selected object.
     * @param angle the angle
     */
    private void selectMemory(final double angle) {
        // selected ?
        final Text2DDesign dvb3 = getValueBefore().rotate(getPtLeft(), angle);
        // Turns every text about ptLeft and keeps the selection on the matching new object.
        final Text2DDesign dva3 = getValueAfter().rotate(getPtLeft(), angle);
        final Text2DDesign dvv3 = getValue().rotate(getPtLeft(), angle);
        final Text2DDesign dvmin = tolMin.rotate(getPtLeft(), angle);
        final Text2DDesign dvmax = tolMax.rotate(getPtLeft(), angle);
        setSelect(getSelect() == getValueBefore() ? dvb3 : getSelect());
        setSelect(getSelect() == getValueAfter() ? dva3 : getSelect());
        setSelect(getSelect() == tolMin ? dvmin : getSelect());
        setSelect(getSelect() == tolMax ? dvmax : getSelect());
        setValueBefore(dvb3);
        setValue(dvv3);
        setValueAfter(dva3);
        tolMin = dvmin;
        tolMax = dvmax;
        // The selected text is marked as being edited again after the rotation.
        if (getSelect() != null) {
            getSelect().setEditor(true);
        }
    }

    /**
     * Update dimension.
     * @param ctrl doc controler
     * @param str1 string 1
     * @param str2 string 2
     * @param str3 string 3
     * @throws fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible exception
     */
    private void update(final AbstractDocCtrl ctrl, final String str1, final String str2, final String str3) throws ExceptionDimensionImpossible {
        try {
            // unrotate all objects
            selectMemory(-getAngle());
            final String unit = ctrl.getDocActif().getUnit();
            final UnitMeasure um = UnitMeasure.getInstance();
            final String abre = um.getAbreviation(unit);

            /** string value. */
            String stringValue = str1;
            if (isPhi()) {
                // The Ø prefix and the unit abbreviation are added before measuring, so the layout
                // fits the string that is actually shown.
                stringValue = "\u00d8 " + stringValue;
            }
            if (isUnit()) {
                stringValue += " " + abre;
            }
            // the width
            final double textValue = stringWidth(stringValue, 4.0);
            final double textTolerence = stringWidth("+0.000", SIZE_FONT_TOLERENCE);
            final double textValueBefore = stringWidth(str2, 4.0);
            final double textValueAfter = stringWidth(str3, 4.0);
            // increase interval
            final double dvb = isValueBefore() ? textValueBefore + 1.0 : 0.0;
            // See value
            double xPosValue = getXPosValue(stringValue, str2, str3);
            //---------------------------------------------------------------------------------
            // Set value before
            //---------------------------------------------------------------------------------
            if (isValueBefore()) {
                // A disabled before or after text keeps its previous rectangle and string.
                double x = xPosValue;
                double y = getPtLeft().getOrdonnee() + 1.0 + 4.616;
                double w = textValueBefore;
                double h = 4.616;
                final Rectangle2D rect2 = new Rectangle2D(x, y, w, h);
                getValueBefore().setRectangle(rect2);
                getValueBefore().getText().setString(str2);
            }

            // Set the value
            double x = xPosValue + dvb;
            double y = getPtLeft().getOrdonnee() + 1.0 + 4.616;
            double w = textValue;
            double h = 4.616;
            final Rectangle2D rect3 = new Rectangle2D(x, y, w, h);
            getValue().setRectangle(rect3);
            getValue().getText().setString(stringValue);
            //---------------------------------------------------------------------------------
            // Set the value after
            //---------------------------------------------------------------------------------
            if (isValueAfter()) {
                x = xPosValue + dvb + textValue + 1.0 + textTolerence + 1.0;
                y = getPtLeft().getOrdonnee() + 1.0 + 4.616;
                w = textValueAfter;
                h = 4.616;
                final Rectangle2D rect5 = new Rectangle2D(x, y, w, h);
                getValueAfter().setRectangle(rect5);
                getValueAfter().getText().setString(str3);
            }

            //---------------------------------------------------------------------------------
            // Set the tolerence up-down
            //---------------------------------------------------------------------------------
            x = xPosValue + dvb + textValue + 1.0;
            y = getPtLeft().getOrdonnee() + 1.0 + 4.616;
            w = textTolerence;
            h = 2.308;
            final Rectangle2D rect6 = new Rectangle2D(x, y, w, h);
            tolMin.setRectangle(rect6);
            // The tolerance font size is reset to SIZE_FONT_TOLERENCE on every update.
            tolMin.getText().setDefaultFontSize(SIZE_FONT_TOLERENCE);
            x = xPosValue + dvb + textValue + 1.0;
            y = getPtLeft().getOrdonnee() + 1.0 + 4.616 - 2.308;
            w = textTolerence;
            h = 2.308;
            final Rectangle2D rect7 = new Rectangle2D(x, y, w, h);
            tolMax.setRectangle(rect7);
            tolMax.getText().setDefaultFontSize(SIZE_FONT_TOLERENCE);
            // rotate all values
            selectMemory(getAngle());
        } catch (final NullRectangle2DException e) {
            throw new ExceptionDimensionImpossible(e);
        }
    }

}
