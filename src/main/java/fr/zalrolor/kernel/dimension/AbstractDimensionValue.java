package fr.zalrolor.kernel.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.dimension.IndicatorColor;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.popup.PopupMenuObject;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * AbstractDimensionValue with all values and named dimensionValue.
 */

public abstract class AbstractDimensionValue implements Cloneable, Serializable, PopupMenuObject {
    
    /**
     * The margin for the drawing.
     */
    
    protected static final double MARGE = 1.0;
    
    /**
     * The font size.
     */
    
    protected static final double SIZE_FONT_VALUE = 4.0;
    
    /**
     * UUID.
     */

    private static final long serialVersionUID = -5110773607868275648L;
    
    /**
     * popupObject.
     */

    static PopupObject popupObject;
    
    /**
     * First point.
     */
    
    private Point2D ptLeft;
    
    /**
     * Second point.
     */

    private Point2D ptRight;
    
    /**
     * The Value to write on right.
     */
    
    private Text2DDesign valueAfter;
    
    /**
     * The value to write on left.
     */
    
    private Text2DDesign valueBefore;

    /**
     * Indicator for a dimension 
     * with a manual decoration.
     */
    
    private IndicatorColor indicManualDeco;
    
    /**
     * Indicator for a dimension 
     * with a manual design.
     */
    
    private IndicatorColor indicManualDesign;
    
    /**
     * Indicator for a dimension 
     * with a manual position.
     */

    private IndicatorColor indicManualPos;
    
    /**
     * Left decoration object.
     */
    
    private AbstractDecoration decoLeft;
    
    /**
     * Right decoration object.
     */

    private AbstractDecoration decorRight;
    
    /**
     * The design to use.
     */
    
    private Design design;
    
    /**
     * The parent to this value of dimension.
     */
    
    private DimensionStraight2DDesign parent = null;
    
    /**
     * The value to write.
     */
    
    private Text2DDesign value;
    
    /**
     * If the string is currently and select.
     */
    
    private Text2DDesign select;
    
    /**
     * The value to write.
     */

    private Value val;
    
    /**
     * The angle from horizontal. 
     */
    
    private double angle;
    
    /**
     * twoo bolean to display a extra text.
     */
    
    private boolean bPhi; 
      
    /**
     * twoo bolean to display a extra text.
     */

    private boolean bUnit; 

    /**
     * For extra text left and rigth layer.
     */
    
    private boolean bValueAfter;
    
    /**
     * For extra text left and rigth layer.
     */
    
    private boolean bValueBefore;
    
    /**
     * String to after value.
     */
    
    private String valueAfterString;
    
    /**
     * String to before value.
     */
    
    private String valueBeforeString;
    
    /**
     * String of value to write on line.
     */
    
    private String valueString;

    /**
     * Construct a new dimensionValue.
     */

    public AbstractDimensionValue() {
	// Every field starts empty or false and the three strings start empty; parent, value and
	// select also stay null until set.
	super();
	
	this.bPhi = false;
	this.bUnit = false;
	
	this.ptLeft = null;
	this.ptRight = null;
	
	this.decoLeft = null;
	this.decorRight = null;
	this.design = null;
	this.val = null;
	
	this.angle = 0;

	this.bValueBefore = false;
	this.bValueAfter = false;
	
	this.valueString = "";
	this.valueBeforeString = "";
	this.valueAfterString = "";
	
	this.valueBefore = null;
	this.valueAfter = null;
	
	this.indicManualPos = null;
	this.indicManualDeco = null;
	this.indicManualDesign = null;
    }
    
    /**
     * Construct a new dimensionValue.
     * @param dimVal dimension value.
     */
    
    public AbstractDimensionValue(AbstractDimensionValue dimVal) {
	// Field values are copied one by one, so the copy shares the same point, decoration, text and
	// indicator objects with the source.
	this();
	
	this.parent = dimVal.parent;
	this.bPhi = dimVal.bPhi;
	this.bUnit = dimVal.bUnit;
	
	this.ptLeft = dimVal.ptLeft;
	this.ptRight = dimVal.ptRight;
	
	this.decoLeft = dimVal.decoLeft;
	this.decorRight = dimVal.decorRight;
	this.design = dimVal.design;
	this.val = dimVal.val;
	
	this.angle = dimVal.angle;

	this.bValueBefore = dimVal.bValueBefore;
	this.bValueAfter = dimVal.bValueAfter;
	
	// Reads through getValueString, so a subclass override of that getter decides the copied text.
	this.valueString = dimVal.getValueString();
	this.valueBeforeString = dimVal.valueBeforeString;
	this.valueAfterString = dimVal.valueAfterString;
	
	this.valueBefore = dimVal.valueBefore;
	this.valueAfter = dimVal.valueAfter;
	
	this.indicManualPos = dimVal.indicManualPos;
	this.indicManualDeco = dimVal.indicManualDeco;
	// value and select are not copied here, so they stay null in the new object until set.
	this.indicManualDesign = dimVal.indicManualDesign;
    }
    
    /**
     * Construct a new dimensionValue.
     * @param pt1 First point.
     * @param pt2 Seconde point.
     */
    
    public AbstractDimensionValue(Point2D pt1, Point2D pt2) {
	this();
	// The first text is the distance between the two points, rounded to three decimals; no other
	// field is set.
	double len = pt1.distance(pt2);
	this.valueString = getValueString(len);
    }
    
    /**
     * Clone the current object.
     * @return the clone of the current object.
     */
    
    @Nullable
    public AbstractDimensionValue clone() {
	AbstractDimensionValue res;
	try {
	    // Object.clone makes a shallow copy, so the clone shares every referenced object with this
	    // one.
	    res = (AbstractDimensionValue) super.clone();
	} catch (CloneNotSupportedException e) {
	    // This class implements Cloneable, so the exception cannot occur and is turned into an
	    // unchecked one.
	    throw new NeverHappendException(e);
	}
	return res;
    }

    /**
     * The distance to this dimension.
     * @param pt Point to test. 
     * @return the distance
     */
    
    public abstract double distance(Point2D pt);
    
    /**
     * Draw the current object.
     * @param g2d Graphics object.
     * @param strokePool The stroke pool.
     * @param clipping Clip of the current object.
     * @param stroke Stroke to use.
     * @param docVisuInfo View info configuration.
     * @param isFilled True if the object is filled. 
     */
    
    public void draw(Graphics2D g2d, StrokePool strokePool, RectangleClip2D clipping, Stroke stroke,
	    DocVisuInfo docVisuInfo, final boolean isFilled) {
	
	// The text fields are drawn first and the indicators after them. parent must be set before
	// drawing, because its flags are read without a null check.
	if (isValueBefore())
	    getValueBefore().draw(g2d, 0, strokePool, clipping, stroke, docVisuInfo, isFilled, false);
	
	if (isValueAfter())
	    getValueAfter().draw(g2d, 0, strokePool, clipping, stroke, docVisuInfo, isFilled, false);
	
	getValue().draw(g2d, 0, strokePool, clipping, stroke, docVisuInfo, isFilled, false);
	
	// An indicator is read only when its parent flag is true, so each indicator must be set before
	// its flag is raised.
	if (parent.isManualPos())
	    indicManualPos.draw(g2d, strokePool, clipping, stroke, docVisuInfo, isFilled);
	
	if (parent.isManualDeco())
	    indicManualDeco.draw(g2d, strokePool, clipping, stroke, docVisuInfo, isFilled);
	
	if (parent.isManualDesign())
	    indicManualDesign.draw(g2d, strokePool, clipping, stroke, docVisuInfo, isFilled);
    }

    /**
     * Draw the current object if it's selected.
     * @param g2d Graphics object.
     * @param strokePool The stroke pool.
     * @param clipping Clip of the current object.
     * @param stroke Stroke to use.
     * @param docVisuInfo View info configuration.
     * @param isFilled True if the object is filled.
     */
    
    public abstract void drawSelected(Graphics2D g2d, StrokePool strokePool, RectangleClip2D clipping, Stroke stroke, DocVisuInfo docVisuInfo,
	    final boolean isFilled);

    /**
     * Return all the composant.
     * @return a list of all the component.
     */
    
    @Nullable
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
	// The order is value, after, before, then the indicator parts; value is added even when it is
	// null.
	List<AbstractElementDesign<?>> liste = new ArrayList<AbstractElementDesign<?>>();
	liste.add(value);
	if (bValueAfter) liste.add(valueAfter);
	if (bValueBefore) liste.add(valueBefore);

	if (parent.isManualPos()) liste.addAll(indicManualPos.getAllCompositeElems());
	if (parent.isManualDeco()) liste.addAll(indicManualDeco.getAllCompositeElems());
	if (parent.isManualDesign()) liste.addAll(indicManualDesign.getAllCompositeElems());

	return liste;
    }
    
    /**
     * Get the angle of the dimension.
     * @return the angle.
     */
    
    public double getAngle() {
	return angle;
    }
    
    /**
     * Get the clipping.
     * @return the clipping.
     */
    
    public abstract RectangleClip2D getClipping();
    
    /**
     * @return the decoLeft
     */

    public AbstractDecoration getDecoLeft() {
        return decoLeft;
    }
    
    /**
     * @return the decorRight
     */

    public AbstractDecoration getDecoRight() {
        return decorRight;
    }
    
    /**
     * @return the design
     */

    public Design getDesign() {
        return design;
    }
    
    /**
     * Get the parent dimension.
     * @return the parent.
     */
    
    public DimensionStraight2DDesign getParent() {
	return parent;
    }

    /**
     * Get the left point.
     * @return the ptLeft.
     */

    public Point2D getPtLeft() {
        return ptLeft;
    }

    /**
     * Get the right point.
     * @return the ptRight.
     */

    public Point2D getPtRight() {
        return ptRight;
    }

    /**
     * Get the rectangle of this object.
     * @return the rectangle.
     */

    public abstract Rectangle2D getRectangle();
    
    /**
     * Get the selected element.
     * @return the selected element.
     */
    
    public Text2DDesign getSelect() {
	return select;
    }
    
    /**
     * Get the value.
     * @return the value.
     */
    
    public Text2DDesign getValue() {
	return value;
    }
    
    /**
     * Get the value after.
     * @return the value after.
     */
    
    public Text2DDesign getValueAfter() {
        return valueAfter;
    }

    /**
     * Get the value after.
     * @return the value after.
     */

    public String getValueAfterString() {
        return valueAfterString;
    }
    
    /**
     * Get the value before.
     * @return the value before.
     */

    public Text2DDesign getValueBefore() {
        return valueBefore;
    }

    /**
     * Get the value before.
     * @return the value before.
     */

    public String getValueBeforeString() {
        return valueBeforeString;
    }

    /**
     * Get the value String.
     * @return the value String.
     */

    public String getValueStr() {
	return getValueString();
    }
    
    /**
     * Get the value String.
     * @return the value String.
     */

    public String getValueString() {
	return valueString;
    }

    /**
     * @return the bPhi
     */

    public boolean isPhi() {
        return bPhi;
    }

    /**
     * @return the bUnit
     */

    public boolean isUnit() {
        return bUnit;
    }

    /**
     * @return the bValueAfter
     */

    public boolean isValueAfter() {
        return bValueAfter;
    }
    
    /**
     * @return the bValueBefore
     */

    public boolean isValueBefore() {
        return bValueBefore;
    }

    /**
     * The event of a key press.
     * @param event Event were done.
     * @param docController Controller.
     * @return True if the event press is for this object.
     */
    
    public boolean keyPressed(final KeyEvent event, final AbstractDocCtrl docController) {
	// Returns false when nothing is selected, so the caller can pass the key on.
	if (select != null)
	    return select.keyPressed(event, docController);
	else
	    return false;
    }
    /**
     * The event of a key realeased.
     * @param event Event were done.
     * @param docController Controller.
     */
    
    public void keyReleased(final KeyEvent event, final AbstractDocCtrl docController) {
	if (select != null)
	    select.keyReleased(event, docController);
    }

    /**
     * The event of a key Typed.
     * @param event Event were done.
     * @param docController Controller.
     */
    
    public void keyTyped(final KeyEvent event, final AbstractDocCtrl docController) {
	
	if (select != null) {
	    // Only the before and after fields are checked against the dimension; other texts take the
	    // key directly.
	    if ((select == valueBefore) || (select == valueAfter)) {
		// The text is copied before editing so a rejected edit can be undone.
		Text2DDesign textControler = select.clone();
		select.keyTyped(event, docController);
		try {
		    // Both extra texts are read, so valueBefore and valueAfter must be non-null even when
		    // only one is shown.
		    valueBeforeString = valueBefore.getText().getString(); 
		    valueAfterString = valueAfter.getText().getString();
		    // The clip is taken before and after the update, and their union is repainted, so the
		    // area the dimension left is cleared too.
		    RectangleClip2D clip = getParent().getClipping();
		    // May throw when the new texts make the length impossible; the catch block restores
		    // the state.
		    getParent().updateValue(docController, this, val);
		    RectangleClip2D clip2 = getParent().getClipping();
		    docController.repaint(clip.getUnion(clip2));
		} catch (ExceptionDimensionImpossible e) {
		    // The saved copy replaces the edited field and becomes the selection, so later keys go
		    // to the restored text.
		    if (select == valueBefore) valueBefore = textControler;
		    if (select == valueAfter) valueAfter = textControler;
		    select = textControler;
		    // The strings are read again so they match the restored texts.
		    valueBeforeString = valueBefore.getText().getString();
		    valueAfterString = valueAfter.getText().getString();
		}
	    }  else {
		select.keyTyped(event, docController);
	    }
	}
    }

    /**
     * The event of a mouse press.
     * @param event Event were done.
     * @param docView Document view.
     * @return True if this was clicked on this item.
     */
    
    public abstract boolean mousePressed(final MouseEvent event, final AbstractDocView docView);

    /**
     * Rotation of dimension value.
     * @param dimVal Value to set roatation.
     * @param pt Point ti rotate.
     * @param theta angle to rotate.
     */
    
    public void rotate(AbstractDimensionValue dimVal, Point2D pt, double theta) {
	// Writes the rotated parts of this object into dimVal and leaves this one unchanged. Every
	// point, decoration, text and indicator must be non-null.
	dimVal.ptLeft = ptLeft.rotate(pt, theta);
	dimVal.ptRight = ptRight.rotate(pt, theta);
	
	dimVal.decoLeft = decoLeft.rotate(pt, theta);
	dimVal.decorRight = decorRight.rotate(pt, theta);

	dimVal.valueBefore = valueBefore.rotate(pt, theta);
	dimVal.value = value.rotate(pt, theta);
	dimVal.valueAfter = valueAfter.rotate(pt, theta);
	// The angle from horizontal grows by theta, for example 0.5 rotated by 0.25 gives 0.75.
	dimVal.angle = angle + theta;

	dimVal.indicManualPos = indicManualPos.rotate(pt, theta);
	dimVal.indicManualDeco = indicManualDeco.rotate(pt, theta);
	dimVal.indicManualDesign = indicManualDesign.rotate(pt, theta);
    }
    
    /**
     * Rotation of dimension value.
     * @param pt Point ti rotate.
     * @param theta angle to rotate.
     * @return the dimensionValue rotate.
     */

    public abstract AbstractDimensionValue rotate(Point2D pt, double theta);

    /**
     * Save this object.
     * @param doc The document.
     * @param root The item element.
     */
    
    public void save(final Document doc, final Element root) {
	// Only the flags and the two extra strings are written here, and booleans are stored as "True"
	// or "False".
	root.setAttribute("phi", convertBoolean(bPhi));
	root.setAttribute("unit", convertBoolean(bUnit));
	
	root.setAttribute("field-before-display", convertBoolean(bValueBefore));
	root.setAttribute("field-after-display", convertBoolean(bValueAfter));
	
	root.setAttribute("field-before", valueBeforeString);
	root.setAttribute("field-after", valueAfterString);	 
	
    }
    
    /**
     * Set the angle.
     * @param angle angle to set.
     */
    
    public void setAngle(double angle) {
	this.angle = angle;
    }
    
    /**
     * @param decoLeft the decoLeft to set
     */

    public void setDecoLeft(AbstractDecoration decoLeft) {
        this.decoLeft = decoLeft;
    }
    
    /**
     * @param decorRight the decorRight to set
     */

    public void setDecoRight(AbstractDecoration decorRight) {
        this.decorRight = decorRight;
    }
    
    /**
     * @param design the design to set
     */

    public void setDesign(Design design) {
        this.design = design;
    }
    
    /**
     * @param indicManualDeco the indicManualDeco to set
     */

    public void setIndicManualDeco(IndicatorColor indicManualDeco) {
        this.indicManualDeco = indicManualDeco;
    }
    
    /**
     * @param indicManualDesign the indicManualDesign to set
     */

    public void setIndicManualDesign(IndicatorColor indicManualDesign) {
        this.indicManualDesign = indicManualDesign;
    }
    
    /**
     * @param indicManualPos the indicManualPos to set
     */

    public void setIndicManualPos(IndicatorColor indicManualPos) {
        this.indicManualPos = indicManualPos;
    }
    
    /**
     * Set a new parent.
     * @param parent2 The new parent.
     */
    
    public void setParent(DimensionStraight2DDesign parent2) {
	this.parent = parent2;
    }

    /**
     * @param bPhi the bPhi to set
     */

    public void setPhi(boolean bPhi) {
        this.bPhi = bPhi;
    }
    
    /**
     * @param ptLeft the ptLeft to set
     */

    public void setPtLeft(Point2D ptLeft) {
        this.ptLeft = ptLeft;
    }
    
    /**
     * @param ptRight the ptRight to set
     */

    public void setPtRight(Point2D ptRight) {
        this.ptRight = ptRight;
    }
    
    /**
     * @param select the select to set
     */

    public void setSelect(Text2DDesign select) {
        this.select = select;
    }

    /**
     * @param bUnit the bUnit to set
     */

    public void setUnit(boolean bUnit) {
        this.bUnit = bUnit;
    }
    
    /**
     * @param val the val to set
     */

    public void setVal(Value val) {
        this.val = val;
    }

    /**
     * @param value the value to set
     */

    public void setValue(Text2DDesign value) {
        this.value = value;
    }
    
    /**
     * @param bValueAfter the bValueAfter to set
     */

    public void setValueAfter(boolean bValueAfter) {
        this.bValueAfter = bValueAfter;
    }
    
    /**
     * @param valueAfter the valueAfter to set
     */

    public void setValueAfter(Text2DDesign valueAfter) {
        this.valueAfter = valueAfter;
    }
    
    /**
     * @param valueAfterString the valueAfterString to set
     */

    public void setValueAfterString(String valueAfterString) {
        this.valueAfterString = valueAfterString;
    }

    /**
     * @param bValueBefore the bValueBefore to set
     */

    public void setValueBefore(boolean bValueBefore) {
        this.bValueBefore = bValueBefore;
    }
    
    /**
     * @param valueBefore the valueBefore to set
     */

    public void setValueBefore(Text2DDesign valueBefore) {
        this.valueBefore = valueBefore;
    }
    
    /**
     * @param valueBeforeString the valueBeforeString to set
     */

    public void setValueBeforeString(String valueBeforeString) {
        this.valueBeforeString = valueBeforeString;
    }
    
    /**
     * Translation dimension value.
     * @param dimVal Value to set translation.
     * @param tx to translate.
     * @param ty to translate.
     */
    
    public void translation(AbstractDimensionValue dimVal, double tx, double ty) {
	// Writes the moved parts into dimVal and leaves this one unchanged. Every part must be
	// non-null, and the angle stays as it is.
	dimVal.ptLeft = ptLeft.translation(tx, ty);
	dimVal.ptRight = ptRight.translation(tx, ty);
	
	dimVal.decoLeft = decoLeft.translation(tx, ty);
	dimVal.decorRight = decorRight.translation(tx, ty);

	dimVal.valueBefore = valueBefore.translation(tx, ty);
	dimVal.value = value.translation(tx, ty);
	dimVal.valueAfter = valueAfter.translation(tx, ty);
	
	dimVal.indicManualPos = indicManualPos.translation(tx, ty);
	dimVal.indicManualDeco = indicManualDeco.translation(tx, ty);
	dimVal.indicManualDesign = indicManualDesign.translation(tx, ty);
    }

    /**
     * Translation dimension value.
     * @param tx to translate.
     * @param ty to translate.
     * @return the new translate dimension value.
     */

    public abstract AbstractDimensionValue translation(double tx, double ty);

    /**
     * Draw a rectangle around a text.
     * @param g2d Graphics object.
     * @param docVisuInfo View info configuration.
     * @param text Text to draw.
     * @param col Color to draw.
     */
    
    protected void drawRecAround(Graphics2D g2d, final DocVisuInfo docVisuInfo, final Text2DDesign text, Color col) {
	// The four corners are joined in order, so the outline follows the text box even when it is
	// rotated.
	Rectangle2D rec = text.getRectangle();
	Point2D pt1 = rec.getPointTopLeft();
	Point2D pt2 = rec.getPointTopRight();
	Point2D pt3 = rec.getPointBottomRight();
	Point2D pt4 = rec.getPointBottomLeft();
	
	Point pp1 = docVisuInfo.getPoint(0, pt1);
	Point pp2 = docVisuInfo.getPoint(0, pt2);
	Point pp3 = docVisuInfo.getPoint(0, pt3);
	Point pp4 = docVisuInfo.getPoint(0, pt4);
	
	// The previous colour is put back afterwards, so later drawing is not tinted.
	Color old = g2d.getColor();
	g2d.setColor(col);
	g2d.drawLine(pp1.x, pp1.y, pp2.x, pp2.y);
	g2d.drawLine(pp2.x, pp2.y, pp3.x, pp3.y);
	g2d.drawLine(pp3.x, pp3.y, pp4.x, pp4.y);
	g2d.drawLine(pp4.x, pp4.y, pp1.x, pp1.y);
	g2d.setColor(old);

    }
    
    /**
     * Get a string of value, rounded to three decimals.
     * @param len Value to obtain the String.
     * @return the String.
     */
    
    @Nullable 
    final protected String getValueString(double len) {
	// Rounds half up to three decimals, for example 2.34567 gives 2346.17, floor 2346, so 2.346.
	double len2 = Math.floor(len * 1000.0 + 0.5) / 1000.0;
	// A whole result is written without decimals, for example 3.0004 rounds to 3.0 and gives "3".
	// Beyond the int range the cast saturates, so the double form is used instead.
	if (Double.compare(len2, (int) len2) == 0) { 
	    return Integer.toString((int) len2);
	} else {
	    return Double.toString(len2);
	}
    }
    
    /**
     * Compute the string width.
     * @param str String to computer.
     * @param size Size of write.
     * @return abstract size.
     */
    
    public static double stringWidth(final String str, double size) {
	final String s;
	
	// An empty string is measured as one space, so its width is 0.35 times size, not zero.
	if (str.isEmpty()) {
	    s = " ";
	} else {
	    s = str;
	}
	
	final int nbCarAtot = s.length();
	final int nbCarAsansespace = s.replace(" ", "").length();
	final int nbEsp = nbCarAtot - nbCarAsansespace;
	final int nbNb = getDigitCount(s);
	// This counts every character that is neither a space nor a digit, so punctuation and
	// upper-case letters both end up at the 0.75 weight.
	final int nbLettreMaj = nbCarAsansespace - nbNb;
	// Only ASCII a to z count as lower case, so accented letters take the 0.75 weight.
	final int nbLettreMinu = getLowerCaseCount(s);
	final int nbLettreSanMinuscule = nbLettreMaj - nbLettreMinu;
	
	// For example "12 ab" has 2 digits, 2 lower-case letters and 1 space: 1.2 + 1.1 + 0.35 = 2.65,
	// then this is multiplied by size.
	double ret = 0.75 * nbLettreSanMinuscule + 0.55 * nbLettreMinu + 0.6 * nbNb + 0.35 * nbEsp;
	ret *= size;
	return ret;
    }
    
    /**
     * Change a boolean to a string.
     * @param test boolean.
     * @return the string.
     */
    
     private static String convertBoolean(boolean test) {
	return (test) ? "True" : "False";
    }

    /**
     * Get the digit count.
     * @param str it's the string.
     * @return the number of Digit.
     */

    private static int getDigitCount(String str) {
	int nbR = 0;
	for (int k = 0; k < str.length(); k++) {
	    char car = str.charAt(k);
	    if ((car >= '0') && (car <= '9')) nbR++; 
	}
	return nbR;
    }
    
    
    /**
     * Get the lower character count.
     * @param str it's the string.
     * @return the number of LowerCaseString.
     */

    private static int getLowerCaseCount(String str) {
	int nbR = 0;
	for (int k = 0; k < str.length(); k++) {
	    char car = str.charAt(k);
	    if ((car >= 'a') && (car <= 'z')) nbR++; 
	}
	return nbR;
    }

}
