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

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPopupMenu;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Modelisation of a dimension value adjust design 2D.
 */
public class DimensionValueAdjust extends AbstractDimensionValue {

    /**
     * Serial id.
     */
    private static final long serialVersionUID = 6220350845671162824L;
    /**
     * Font to draw size.
     */
    private static final double SIZE_FONT_ADJUST = 4.0d;
    /**
     * Adjust value.
     */
    private Text2DDesign adjust;

    /**
     * Construct without value.
     */
    public DimensionValueAdjust() {
        super();

        this.adjust = null;
    }

    /**
     * Constructor with data.
     *
     * @param ctrl controller of view
     * @param previous previous dimension value
     * @param parent parent dimension
     * @param ptLeft left point.
     * @param ptRight right point.
     * @param deco1 begin decoration
     * @param deco2 end decoration
     * @param angle angle
     * @param design design of indicators positions
     * @param value contains value dimension settings
     * @throws ExceptionDimensionImpossible try to make, but a problem appear
     */
    public DimensionValueAdjust(final AbstractDocCtrl ctrl, final AbstractDimensionValue previous, final DimensionStraight2DDesign parent, final Point2D ptLeft, final Point2D ptRight, final AbstractDecoration deco1, final AbstractDecoration deco2, final double angle, final Design design, final Value value) throws ExceptionDimensionImpossible {
        // When the previous value is also an adjust value, its adjust text is kept here so that
        // make() can carry a selection on it over to the rebuilt text. make() builds the adjust
        // text without a string, so the string is copied back afterwards.
        super(previous);

        if (previous instanceof DimensionValueAdjust) {
            final DimensionValueAdjust dimVVC = (DimensionValueAdjust) previous;

            this.adjust = dimVVC.adjust;
            make(parent, ptLeft, ptRight, deco1, deco2, angle, design, value);
            update(ctrl);

            this.adjust.getText().setString(dimVVC.adjust.getText().getString());
        } else {
            // Any other kind of previous value gives an adjust text with no string set.
            make(parent, ptLeft, ptRight, deco1, deco2, angle, design, value);
            update(ctrl);
        }
    }

    /**
     * Constructor.
     *
     * @param parent parent dimension
     * @param ptLeft left point
     * @param ptRight right point
     * @param angle angle with horizontal line
     * @param deco1 first decoration
     * @param deco2 second decoration
     * @param ctrl controller
     * @param design wanted design
     * @param value contains all value of dimension 2D text settings
     * @throws ExceptionDimensionImpossible try to make, but a problem appear
     */
    public DimensionValueAdjust(final AbstractDocCtrl ctrl, final DimensionStraight2DDesign parent, final Point2D ptLeft, final Point2D ptRight, final AbstractDecoration deco1, final AbstractDecoration deco2, final double angle, final Design design, final Value value) throws ExceptionDimensionImpossible {
        super(ptLeft, ptRight);

        make(parent, ptLeft, ptRight, deco1, deco2, angle, design, value);
        update(ctrl);
    }

    /**
     * Clone.
     *
     * @param dimVVC dimension with adjust
     */
    private DimensionValueAdjust(final DimensionValueAdjust dimVVC) {
        super(dimVVC);
    }

    /**
     * Clone.
     *
     * @return dimension cloned
     */
    @Override
    @Nullable
    public DimensionValueAdjust clone() {
        final DimensionValueAdjust dimVVC = (DimensionValueAdjust) super.clone();

        dimVVC.setAngle(getAngle());

        dimVVC.setPtLeft(getPtLeft());
        dimVVC.setPtRight(getPtRight());

        // The copy starts with no selection rather than sharing the original's selected text.
        dimVVC.setSelect(null);

        // Each text is replaced by its clone() result instead of being shared with the original.
        dimVVC.adjust = this.adjust.clone();
        dimVVC.setValueBefore(getValueBefore().clone());
        dimVVC.setValue(getValue().clone());
        dimVVC.setValueAfter(getValueAfter().clone());

        return dimVVC;
    }

    /**
     * Compute distance between dimension and point.
     *
     * @param point point
     * @return distance between dimension and point
     */
    @Override
    public double distance(final Point2D point) {
        double result;

        // Before and after texts always exist but count toward the distance only when enabled.
        result = Math.min(this.adjust.distance(point), getValue().distance(point));

        if (isValueBefore()) {
            result = Math.min(result, getValueBefore().distance(point));
        }
        if (isValueAfter()) {
            result = Math.min(result, getValueAfter().distance(point));
        }

        return result;
    }

    /**
     * Draw element in graphic context.
     *
     * @param graphics graphic context to draw
     * @param strokePool pool of design stroke
     * @param clipping clipping area
     * @param strokeOutline stroke
     * @param doc document visual info
     * @param finePrint true if fine print
     */
    @Override
    public void draw(final Graphics2D graphics, final StrokePool strokePool, final RectangleClip2D clipping, final Stroke strokeOutline, final DocVisuInfo doc, final boolean finePrint) {
        super.draw(graphics, strokePool, clipping, strokeOutline, doc, finePrint);

        // The adjust text is drawn after the base texts, so it appears on top of them.
        this.adjust.draw(graphics, 0, strokePool, clipping, strokeOutline, doc, finePrint, false);
    }

    /**
     * Draw a selected element.
     *
     * @param graphics graphics context
     * @param strokePool pool of stroke
     * @param clip clipping area
     * @param strokeOutline stroke
     * @param doc document
     * @param finePrint fine print
     */
    @Override
    public void drawSelected(final Graphics2D graphics, final StrokePool strokePool, final RectangleClip2D clip, final Stroke strokeOutline, final DocVisuInfo doc, final boolean finePrint) {
        draw(graphics, strokePool, clip, strokeOutline, doc, finePrint);

        if (isValueBefore()) {
            // Red marks the text currently in editor mode. Blue marks the others.
            drawRecAround(graphics, doc, getValueBefore(), getValueBefore().isEditor() ? Color.RED : Color.BLUE);
        }
        if (isValueAfter()) {
            drawRecAround(graphics, doc, getValueAfter(), getValueAfter().isEditor() ? Color.RED : Color.BLUE);
        }
        drawRecAround(graphics, doc, getValue(), getValue().isEditor() ? Color.RED : Color.BLUE);
        drawRecAround(graphics, doc, this.adjust, this.adjust.isEditor() ? Color.RED : Color.BLUE);
    }

    /**
     * Get text.
     *
     * @return text
     */
    @Nullable
    public Text2DDesign getAd() {
        return this.adjust;
    }


    /**
     * Get adjust string.
     *
     * @return adjust value
     */
    @Nullable
    public String getAdjust() {
        return this.adjust.getText().getString();
    }

    /**
     * Get all composite into list.
     *
     * @return all composite
     */
    @Override
    @Nullable
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        final List<AbstractElementDesign<?>> text = super.getAllCompositeElems();

        // The adjust text is appended to the list returned by the base class, so that list must be
        // mutable.
        text.add(this.adjust);

        return text;
    }

    /**
     * Get clipping area.
     *
     * @return clipping area
     */
    @Override
    @Nullable
    public RectangleClip2D getClipping() {
        RectangleClip2D result;

        result = getValue().getClipping();

        if (isValueBefore()) {
            result = result.getUnion(getValueBefore().getClipping());
        }
        if (isValueAfter()) {
            result = result.getUnion(getValueAfter().getClipping());
        }

        result = result.getUnion(this.adjust.getClipping());

        return result;
    }

    /**
     * Get rectangle around design.
     *
     * @return rectangle around
     */
    @Override
    @Nullable
    public Rectangle2D getRectangle() {
        Rectangle2D result;

        // Rotating back by -angle, taking the union of the horizontal rectangles and then rotating
        // the result gives a box aligned with the dimension line. Disabled before/after texts are
        // rotated too but left out of the union.
        final Text2DDesign valueBefore = getValueBefore().rotate(getPtLeft(), -getAngle());
        final Text2DDesign value = getValue().rotate(getPtLeft(), -getAngle());
        final Text2DDesign valueAfter = getValueAfter().rotate(getPtLeft(), -getAngle());
        final Text2DDesign ad = this.adjust.rotate(getPtLeft(), -getAngle());

        result = value.getRectangle();

        if (isValueBefore()) {
            result = result.getUnion(valueBefore.getRectangle());
        }
        if (isValueAfter()) {
            result = result.getUnion(valueAfter.getRectangle());
        }

        result = result.getUnion(ad.getRectangle());

        result = result.rotate(getPtLeft(), getAngle());

        return result;
    }

    /**
     * Interpret mouse event.
     *
     * @param event mouse event
     * @param view current document view
     * @return true this element item is to considerate, false nothing to do
     */
    @Override
    public boolean mousePressed(final MouseEvent event, final AbstractDocView view) {
        boolean result;
        Point2D point;
        RectangleClip2D clipping;
        RectangleClip2D clippingB;
        RectangleClip2D clippingA;

        point = view.getDocVisuInfo().getPoint2D(0, event.getPoint());

        // A right click exactly on the value (distance 0) opens the static popup shared by all
        // values, so setObj retargets it to this instance first. The method returns true even when
        // no popup is set.
        if ((event.getButton() == MouseEvent.BUTTON3) && (Double.compare(getValue().distance(point), 0.0d) == 0)) {
            JPopupMenu popup;

            if (AbstractDimensionValue.popupObject != null) {
                popup = AbstractDimensionValue.popupObject.getPopupMenu();
                AbstractDimensionValue.popupObject.setObj(this);
                popup.show(view.getDocMiddle().getDocClient(), event.getX(), event.getY());
            }

            result = true;
        } else {
            // Adjust is tested first and the first hit wins, so at most one text is in editor
            // mode. A left click on the main value falls through and clears the selection.
            if (Double.compare(this.adjust.distance(point), 0.0) == 0) {
                this.adjust.setEditor(true);
                getValueBefore().setEditor(false);
                getValueAfter().setEditor(false);
                result = true;
                setSelect(this.adjust);
            } else if (isValueBefore() && Double.compare(getValueBefore().distance(point), 0.0) == 0) {
                this.adjust.setEditor(false);
                getValueBefore().setEditor(true);
                getValueAfter().setEditor(false);
                result = true;
                setSelect(getValueBefore());
            } else if (isValueAfter() && Double.compare(getValueAfter().distance(point), 0.0) == 0) {
                this.adjust.setEditor(false);
                getValueBefore().setEditor(false);
                getValueAfter().setEditor(true);
                result = true;
                setSelect(getValueAfter());
            } else {
                this.adjust.setEditor(false);
                getValueBefore().setEditor(false);
                getValueAfter().setEditor(false);
                result = false;
                setSelect(null);
            }

            // The repaint covers all three editable texts, including disabled ones, so an old
            // editor highlight is erased as well.
            clipping = this.adjust.getClippingExactly();
            clippingB = getValueBefore().getClippingExactly();
            clippingA = getValueAfter().getClippingExactly();

            clipping = clipping.getUnion(clippingB);
            clipping = clipping.getUnion(clippingA);

            view.repaint(clipping);
        }

        return result;
    }

    /**
     * Rotate the element.
     *
     * @param pt center point
     * @param angle angle to rotate
     * @return rotated element
     */
    @Override
    @Nullable
    public DimensionValueAdjust rotate(final Point2D pt, final double angle) {
        // The base class rotates the shared parts. The adjust text belongs only to this class, so
        // it is rotated here.
        final DimensionValueAdjust dimVVA = new DimensionValueAdjust(this);

        super.rotate(dimVVA, pt, angle);

        dimVVA.adjust = this.adjust.rotate(pt, angle);

        return dimVVA;
    }

    /**
     * Save to XML document.
     *
     * @param doc document xml
     * @param root root element
     */
    @Override
    public void save(final Document doc, final Element root) {
        final Element cna = doc.createElement("value-adjust");

        super.save(doc, cna);

        // Loading must read the adjust string from this same attribute name.
        cna.setAttribute("tolerence-up", this.adjust.getText().getString());
        root.appendChild(cna);
    }

    /**
     * Set adjust.
     *
     * @param adjust the adjust to set
     */
    public void setAdjust(final String adjust) {
        // This changes the string only. Positions are not recomputed until update is called.
        this.adjust.getText().setString(adjust);
    }

    /**
     * Translate the element.
     *
     * @param dx translate on x axis value
     * @param dy translate on y axis value
     * @return translated element
     */
    @Override
    @Nullable
    public DimensionValueAdjust translation(final double dx, final double dy) {
        final DimensionValueAdjust dimVVA = new DimensionValueAdjust(this);

        super.translation(dimVVA, dx, dy);

        // The adjust text is translated here for the same reason as in rotate.
        dimVVA.adjust = this.adjust.translation(dx, dy);

        return dimVVA;
    }

    /**
     * Update dimension.
     *
     * @param ctrl controller
     * @throws ExceptionDimensionImpossible try to update, but a problem appear
     */
    public final void update(final AbstractDocCtrl ctrl) throws ExceptionDimensionImpossible {
        // The layout is rebuilt from the current strings and the active document unit.
        update(ctrl, getValueStr(), getValueBeforeString(), getValueAfterString());
    }

    /**
     * Compute position of text values.
     *
     * @param value the value
     * @param valueBefore the value before
     * @param valueAfter the value after
     * @return the x position
     * @throws ExceptionDimensionImpossible try to make, but a problem appear
     */
    private double getXPosValue(final String value, final String valueBefore, final String valueAfter) throws ExceptionDimensionImpossible {
        double result;
        double distance;
        double sizeFontVal;
        double sizeFontAd;
        double sizeFontBefore;
        double sizeFontAfter;
        double space1;
        double space2;
        Point2D r;

        result = 0.0;

        // r is the right point in the unrotated frame of the left point, so its abscissa is where
        // the span ends for RIGHT.
        r = getPtRight().rotate(getPtLeft(), -getAngle());

        distance = getPtLeft().distance(getPtRight());

        sizeFontVal = stringWidth(value, SIZE_FONT_ADJUST);
        // The adjust slot always gets the width of this fixed sample string, whatever the adjust
        // text holds, so changing that text never moves the other texts.
        sizeFontAd = stringWidth("H11P12", SIZE_FONT_ADJUST);
        sizeFontBefore = stringWidth(valueBefore, SIZE_FONT_ADJUST);
        sizeFontAfter = stringWidth(valueAfter, SIZE_FONT_ADJUST);

        // A disabled before or after text takes no room. An enabled one takes its width plus a gap
        // of 1.
        space1 = isValueBefore() ? sizeFontBefore + 1.0d : 0.0;
        space2 = isValueAfter() ? sizeFontAfter + 1.0d : 0.0;

        // Layout along the line is [before][1][value][1][adjust][1][after], for a total width W =
        // space1 + sizeFontVal + 1 + sizeFontAd + space2. For example, with distance 40, value
        // width 8, adjust width 12 and before/after off, W = 21, and CENTER gives left.x + (40 -
        // 21) / 2 = left.x + 9.5.
        switch (getDesign()) {
            case CENTER:
                // The fit test also counts both decoration sizes, but the centring formula does
                // not. It throws when the text cannot fit between the points.
                if (distance <= (space1 + space2 + sizeFontVal + 1.0d + sizeFontAd + getDecoLeft().getSize() + getDecoRight().getSize())) {
                    throw new ExceptionDimensionImpossible();
                }
                result = getPtLeft().getAbscisse() + ((distance - (sizeFontVal + space1 + space2 + sizeFontAd + 1)) / 2.0);
                break;
            case CENTER_LEFT:
                // CENTER_LEFT and CENTER_RIGHT centre within one half of the span, so only
                // distance / 2 is available.
                if ((distance / 2.0) <= (space1 + space2 + sizeFontVal + 1.0d + sizeFontAd + getDecoLeft().getSize() + getDecoRight().getSize())) {
                    throw new ExceptionDimensionImpossible();
                }
                result = getPtLeft().getAbscisse() + (((distance / 2.0) - (sizeFontVal + space1 + space2 + sizeFontAd + 1)) / 2.0);
                break;
            case CENTER_RIGHT:
                if ((distance / 2.0) <= (space1 + space2 + sizeFontVal + 1.0d + sizeFontAd + getDecoLeft().getSize() + getDecoRight().getSize())) {
                    throw new ExceptionDimensionImpossible();
                }
                result = getPtLeft().getAbscisse() + (distance / 2.0) + (((distance / 2.0) - (sizeFontVal + space1 + space2 + sizeFontAd + 1)) / 2.0);
                break;
            // LEFT and RIGHT place the text outside the span and never throw. Any design not
            // handled here leaves the result at 0.0.
            case LEFT:
                result = getPtLeft().getAbscisse() - ((sizeFontVal + space1 + space2 + sizeFontAd + 2.0) + getDecoLeft().getSize());
                break;
            case RIGHT:
                result = r.getAbscisse() + 1.0 + getDecoRight().getSize();
                break;
        }

        return result;
    }

    /**
     * Construct.
     *
     * @param parent parent dimension
     * @param ptLeft left point
     * @param ptRight right point
     * @param deco1 decoration
     * @param deco2 decoration
     * @param angle angle with horizontal line
     * @param design wanted design
     * @param value dimension 2D text setting values
     * @throws ExceptionDimensionImpossible try to make, but a problem appear
     */
    private void make(final DimensionStraight2DDesign parent, final Point2D ptLeft, final Point2D ptRight, final AbstractDecoration deco1, final AbstractDecoration deco2, final double angle, final Design design, final Value value) throws ExceptionDimensionImpossible {
        Text2DDesign valueBefore;
        Text2DDesign valueB;
        Text2DDesign valueV;
        Text2DDesign valueAfter;
        Text2DDesign valueA;
        Text2DDesign adjustText;
        Text2DDesign ad;
        double sizeFontVal;
        double sizeFontAd;
        double sizeFontBefore;
        double sizeFontAfter;
        double space1;
        Rectangle2D rValueBefore;
        Rectangle2D rValue;
        Rectangle2D rValueAfter;
        Rectangle2D rAdjust;
        double xPosValue;
        Point2D pt;
        Point2D pos1;
        Point2D pos2;
        Point2D pos3;

        setParent(parent);
        setPtLeft(ptLeft);
        setPtRight(ptRight);
        setDecoLeft(deco1);
        setDecoRight(deco2);
        setDesign(design);
        setVal(value);

        setAngle(angle);

        try {
            sizeFontVal = stringWidth(getValueStr(), SIZE_FONT_ADJUST);
            sizeFontAd = stringWidth("H11P12", SIZE_FONT_ADJUST);
            sizeFontBefore = stringWidth(getValueBeforeString(), SIZE_FONT_ADJUST);
            sizeFontAfter = stringWidth(getValueAfterString(), SIZE_FONT_ADJUST);

            space1 = isValueBefore() ? sizeFontBefore + 1.0d : 0.0;

            xPosValue = getXPosValue(getValueStr(), getValueBeforeString(), getValueAfterString());

            // Rectangles are laid out horizontally at the left point's ordinate, offset by 1.0
            // plus the 4.616 height, and are rotated around ptLeft only at the end.
            rValueBefore = new Rectangle2D(xPosValue, ptLeft.getOrdonnee() + 1.0d + 4.616d, sizeFontBefore, 4.616d);
            valueBefore = new Text2DDesign(rValueBefore, 0.0);
            valueBefore.getText().setParaDefaultAlign(2);
            valueBefore.getText().setDefaultTypeBold(true);
            valueBefore.getText().setDefaultFont("ARIAL");
            valueBefore.getText().setDefaultFontSize(SIZE_FONT_ADJUST);
            valueBefore.getText().setString(getValueBeforeString());

            rValue = new Rectangle2D(xPosValue + space1, getPtLeft().getOrdonnee() + 1.0d + 4.616d, sizeFontVal, 4.616d);
            setValue(new Text2DDesign(rValue, 0.0));
            getValue().getText().setParaDefaultAlign(2);
            getValue().getText().setDefaultTypeBold(true);
            getValue().getText().setDefaultFont("ARIAL");
            getValue().getText().setDefaultFontSize(SIZE_FONT_ADJUST);
            getValue().getText().setString(getValueStr());

            // Indicateur de position
            pt = Point2DMaker.makeMiddlePoint(rValue.getPointTopLeft(), rValue.getPointTopRight());
            pos1 = pt.translation(-2.0d, 1.5d);
            pos2 = pt.translation(0.0d, 1.5d);
            pos3 = pt.translation(+2.0d, 1.5d);
            setIndicManualPos(new IndicatorColor(pos1, Color.RED));
            setIndicManualDeco(new IndicatorColor(pos2, Color.BLUE));
            setIndicManualDesign(new IndicatorColor(pos3, Color.GREEN));

            rValueAfter = new Rectangle2D(xPosValue + space1 + sizeFontVal + 1.0d + sizeFontAd + 1.0d, ptLeft.getOrdonnee() + 1.0d + 4.616d, sizeFontAfter, 4.616d);
            valueAfter = new Text2DDesign(rValueAfter, 0.0);
            valueAfter.getText().setParaDefaultAlign(2);
            valueAfter.getText().setDefaultTypeBold(true);
            valueAfter.getText().setDefaultFont("ARIAL");
            valueAfter.getText().setDefaultFontSize(SIZE_FONT_ADJUST);
            valueAfter.getText().setString(getValueAfterString());

            rAdjust = new Rectangle2D(xPosValue + space1 + sizeFontVal + 1.0d, ptLeft.getOrdonnee() + 1.0d + 4.616d, sizeFontAd, 4.616d);
            adjustText = new Text2DDesign(rAdjust, 0.0);
            adjustText.getText().setParaDefaultAlign(2);
            adjustText.getText().setDefaultTypeBold(true);
            adjustText.getText().setDefaultFont("ARIAL");
            adjustText.getText().setDefaultFontSize(SIZE_FONT_ADJUST);

            valueB = valueBefore.rotate(ptLeft, angle);
            valueA = valueAfter.rotate(ptLeft, angle);
            valueV = getValue().rotate(ptLeft, angle);
            ad = adjustText.rotate(ptLeft, angle);

            // The selection still points at the old text objects, so it is switched to their
            // rotated replacements before the setters below swap them out. Only before, after and
            // adjust are remapped, since mousePressed never selects the main value.
            setSelect(getSelect() == getValueBefore() ? valueB : getSelect());
            setSelect(getSelect() == getValueAfter() ? valueA : getSelect());
            setSelect(getSelect() == this.adjust ? ad : getSelect());

            setValueBefore(valueB);
            setValue(valueV);
            setValueAfter(valueA);
            this.adjust = ad;
        } catch (final NullRectangle2DException ex) {
            // The rectangle failure is rethrown as the dimension exception declared by the
            // constructors and update.
            throw new ExceptionDimensionImpossible(ex);
        }
    }

    /**
     * Rotate all texts around left point, keeping the selected text.
     *
     * @param angle rotation angle
     */
    private void selectMemory(final double angle) {
        final Text2DDesign valueBefore = getValueBefore().rotate(getPtLeft(), angle);
        final Text2DDesign valueAfter = getValueAfter().rotate(getPtLeft(), angle);
        final Text2DDesign valueV = getValue().rotate(getPtLeft(), angle);
        final Text2DDesign ad = this.adjust.rotate(getPtLeft(), angle);

        // This remap must run before the setters below, because the comparisons need the getters
        // to still return the old objects.
        setSelect(getSelect() == getValueBefore() ? valueBefore : getSelect());
        setSelect(getSelect() == getValueAfter() ? valueAfter : getSelect());
        setSelect(getSelect() == this.adjust ? ad : getSelect());

        setValueBefore(valueBefore);
        setValue(valueV);
        setValueAfter(valueAfter);
        this.adjust = ad;

        // The editor flag is set again on the selected text after the texts have been replaced.
        if (getSelect() != null) {
            getSelect().setEditor(true);
        }
    }

    /**
     * Update value.
     *
     * @param ctrl controller
     * @param value value to print
     * @param str1 text before the value
     * @param unit text after the value
     * @throws ExceptionDimensionImpossible try to make, but a problem appear
     */
    private void update(final AbstractDocCtrl ctrl, final String value, final String str1, final String unit) throws ExceptionDimensionImpossible {
        Text2DDesign valueV;
        Rectangle2D rValueBefore;
        Rectangle2D rValue;
        Rectangle2D rValueAfter;
        Rectangle2D rAdjust;
        double sizeFontVal;
        double sizeFontAd;
        double sizeFontBefore;
        double space1;
        double sizeFontAfter;
        double xPosValue;

        try {
            // Texts are first rotated back by -angle so the layout below can work on a horizontal
            // line through the left point. The matching selectMemory(getAngle()) call at the end
            // restores the rotation. If getXPosValue throws, that second call is skipped and the
            // texts stay in the unrotated frame.
            selectMemory(-getAngle());

            final String name = ctrl.getDocActif().getUnit();
            final String abrev = UnitMeasure.getInstance().getAbreviation(name);
            // The Ø prefix and the unit abbreviation are part of the measured string, so they
            // widen the value slot. For example, "12.5" with both enabled and a unit abbreviation
            // "mm" becomes "Ø 12.5 mm".
            final String text1 = isPhi() ? "\u00d8 " + value : value;
            final String text = isUnit() ? text1 + " " + abrev : text1;

            sizeFontVal = stringWidth(text, SIZE_FONT_ADJUST);
            sizeFontAd = stringWidth("H11P12", SIZE_FONT_ADJUST);
            sizeFontBefore = stringWidth(str1, SIZE_FONT_ADJUST);
            sizeFontAfter = stringWidth(unit, SIZE_FONT_ADJUST);

            space1 = isValueBefore() ? sizeFontBefore + 1.0d : 0.0;

            xPosValue = getXPosValue(text, str1, unit);

            // A disabled before or after text keeps its previous rectangle and string.
            if (isValueBefore()) {
                rValueBefore = new Rectangle2D(xPosValue, getPtLeft().getOrdonnee() + 1.0d + 4.616d, sizeFontBefore, 4.616d);
                getValueBefore().setRectangle(rValueBefore);
                getValueBefore().getText().setString(str1);
            }

            rValue = new Rectangle2D(xPosValue + space1, getPtLeft().getOrdonnee() + 1.0d + 4.616d, sizeFontVal, 4.616d);
            getValue().setRectangle(rValue);
            getValue().getText().setString(text);

            if (isValueAfter()) {
                rValueAfter = new Rectangle2D(xPosValue + space1 + sizeFontVal + 1.0d + sizeFontAd + 1.0d, getPtLeft().getOrdonnee() + 1.0d + 4.616d, sizeFontAfter, 4.616d);
                getValueAfter().setRectangle(rValueAfter);
                getValueAfter().getText().setString(unit);
            }

            // Only the adjust rectangle and font size are refreshed here. Its string is left
            // unchanged.
            rAdjust = new Rectangle2D(xPosValue + space1 + sizeFontVal + 1.0d, getPtLeft().getOrdonnee() + 1.0d + 4.616d, sizeFontAd, 4.616d);
            valueV = this.adjust;
            valueV.setRectangle(rAdjust);
            valueV.getText().setDefaultFontSize(SIZE_FONT_ADJUST);

            selectMemory(getAngle());
        } catch (final NullRectangle2DException ex) {
            throw new ExceptionDimensionImpossible(ex);
        }
    }
}
