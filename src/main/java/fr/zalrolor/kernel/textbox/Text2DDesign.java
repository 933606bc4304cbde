/*
 * Text2DDesign is a rectangular text zone that keeps its content and formatting in a TextBox,
 * gives that box the same rectangle as the element, and writes itself into an XML DOM. Each
 * formatting call (font, size, bold, italic, alignment) sets both the box's default attribute and
 * its paragraph attribute. All instances share one static popup, which the public constructor
 * passes to the selection object, so setPopupObject has to run first for a menu to be attached.
 * The search key adds the text's hash code and the editor flag to the superclass key.
 */
package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.IsTextDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.util.xml.UtilsSaveXml;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Define a text box.
 */
public class Text2DDesign extends AbstractZoneRec2DDesign<Text2DDesign> implements IsTextDesign {

    /**
     * Value for serialization.
     */
    private static final long serialVersionUID = 3_426_291_970_433_019_970L;

    /**
     * Popup.
     */
    private static PopupObject popupObject;

    /**
     * Text.
     */
    private TextBox text;

    /**
     * Editeur lance.
     */
    private boolean editor;

    /**
     * Color of font.
     */
    private Color color = Color.BLACK;

    /**
     * Create a text 2D.
     * @param rectTest rectangle
     * @param angle angle
     */
    public Text2DDesign(final Rectangle2D rectTest, final double angle) {
        // The public constructor makes its own message and selection helpers, then points both
        // back at this instance before the text box is built.
        super(rectTest, new ObjMessageTextBox2DDesign(), new ObjAttributTextSelected());
        setAngle(angle);
        getObjAtt().setObj(this);
        @SuppressWarnings("unchecked")
        final IsAttributObjSelected<Text2DDesign> objAttSelected = getObjAttSelected();
        objAttSelected.initObj(this);
        // The box takes the same rectangle as the element, and a paragraph is added right after it
        // is created.
        text = new TextBox(rectTest);
        text.addParagraph();
        // Reads the static popup as it is at this moment, so it is null if setPopupObject has not
        // yet been called.
        objAttSelected.getObjSelected().setPopupMenu(popupObject);
        // Runs after text is assigned, since getKey reads text.hashCode().
        makeKey();
    }

    /**
     * Create a rectangle.
     * @param objAtt message to add and del zone
     * @param objAttSel gere etat on off (clique gauche)
     * @param rectTest position
     * @param angle angle of element design
     */
    protected Text2DDesign(final ObjMessageTextBox2DDesign objAtt, final IsAttributObjSelected<Text2DDesign> objAttSel, final Rectangle2D rectTest, final double angle) {
        // The caller supplies the message and selection helpers, and unlike the public constructor
        // this one neither sets the popup nor makes a key.
        super(rectTest, objAtt, objAttSel);
        setAngle(angle);
        getObjAtt().setObj(this);
        getObjAttSelected().initObj(this);
        text = new TextBox(rectTest);
        text.addParagraph();
    }

    @Override
    public List<Point2DDesign> addElement(final Layer calque) {
        // Returns null when the layer's list refuses the element (add returns false), otherwise an
        // empty list, because a text box adds no points.
        ArrayList<Point2DDesign> compute = null;
        if (calque.getElementList().add(this)) {
            compute = new ArrayList<>();
        }
        return compute;
    }

    @Override
    @Nullable
    public Text2DDesign clone() {
        final Text2DDesign clone = super.clone();
        clone.setAngle(getAngle());
        clone.setRectangle(getRectangle());
        // The copy gets a cloned TextBox, so editing its text leaves the original's box unchanged.
        clone.setText(getText().clone());
        clone.editor = editor;
        // Re-points the clone's message and selection helpers at the clone instead of the
        // original.
        clone.getObjAtt().setObj(clone);
        clone.getObjAttSelected().initObj(clone);
        return clone;
    }

    @Override
    public void delete(final Document document) {
        // NOP
    }

    @Override
    public boolean equals(final Object elem) {
        // Same reference gives true. Another Text2DDesign is equal when the superclass state and
        // the text boxes match. Anything else gives false.
        boolean isEquals = true;
        if (this != elem) {
            isEquals = false;
            if (elem instanceof Text2DDesign) {
                final Text2DDesign zone = (Text2DDesign) elem;
                return super.equals(zone) && zone.getText().equals(getText());
            }
        }
        return isEquals;
    }

    @Override
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        final ArrayList<AbstractElementDesign<?>> list = new ArrayList<>();
        list.add(this);
        return list;
    }

    /**
     * @return the color
     */
    public Color getColor() {
        return color;
    }

    @Override
    public KeysDichotomySearch getKey() {
        final KeysDichotomySearch key = super.getKey();
        // Appended after the superclass key values: the text hash, then 1.0 while editing or -1.0
        // otherwise.
        key.add((double) text.hashCode());
        if (editor) {
            key.add(1.0);
        } else {
            key.add(-1.0);
        }
        return key;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ObjectDefaultSelected<Text2DDesign> getObjSelected() {
        return getObjAttSelected().getObjSelected();
    }

    /**
     * @return the text box
     */
    public TextBox getText() {
        return text;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with equals even as the text changes.
        return 0;
    }

    @Override
    public boolean isBold() {
        return getText().getAttDefault().isBold();
    }

    /**
     * Indicates if the textbox is in the edition state.
     * @return true if the textbox is in the edition state
     */
    public boolean isEditor() {
        return editor;
    }

    @Override
    public boolean isItalic() {
        return getText().getAttDefault().isItalic();
    }

    /**
     * Save a text box.
     * @param docSave document to contain xHTML .dao design
     * @param root root
     */
    public void save(final org.w3c.dom.Document docSave, final Element root) {

        // Only the box's default attributes are written (font, size, style, alignment), not any
        // per-paragraph formatting.
        final Element textElement = docSave.createElement("text-box");
        textElement.setAttribute("angle", Double.toString(getAngle()));
        textElement.setAttribute("color", UtilsSaveXml.formatColorToString(color));
        textElement.setAttribute("font", text.getAttDefault().getFontName());
        textElement.setAttribute("size", Double.toString(text.getAttDefault().getSize()));
        textElement.setAttribute("rank-print", Integer.toString(getRank()));

        final Element rectElement = docSave.createElement("rectangle");
        // The rectangle is stored as its first point plus width and height.
        rectElement.setAttribute("x", Double.toString(getRectangle().getPt1().getAbscisse()));
        rectElement.setAttribute("y", Double.toString(getRectangle().getPt1().getOrdonnee()));
        rectElement.setAttribute("width", Double.toString(getRectangle().getWidth()));
        rectElement.setAttribute("height", Double.toString(getRectangle().getHeight()));
        textElement.appendChild(rectElement);

        final Element textSValueElement = docSave.createElement("text");
        textSValueElement.setAttribute("text-value", text.getString());
        // The default paragraph alignment code is written as its name, for example 2 gives
        // "CENTER".
        textSValueElement.setAttribute("align", Text2DDesign.convertHorAlign(text.getParaDefaultAlign()));
        textSValueElement.setAttribute("bold", convertBoolean(text.getAttDefault().isBold()));
        textSValueElement.setAttribute("italic", convertBoolean(text.getAttDefault().isItalic()));
        textSValueElement.setAttribute("underline", convertBoolean(text.getAttDefault().isUnderline()));
        textElement.appendChild(textSValueElement);

        root.appendChild(textElement);
    }

    /**
     * @param color the color to set
     */
    public void setColor(final Color color) {
        this.color = color;
    }

    /**
     * Set the edit mode for a text box.
     * @param edit true if the edit mode is on
     */
    public void setEditor(final boolean edit) {
        editor = edit;
    }

    @Override
    public void setFont(final String font) {
        final TextBox textBox = getText();
        textBox.setDefaultFont(font);
        textBox.setParagraphFont(font);
    }

    @Override
    public void setObjSelected(final ObjectDefaultSelected<?> objSel) {
    }

    @Override
    public void setRectangle(final Rectangle2D rectangle) {
        // Keeps the text box's rectangle in step with the element's after a move or resize.
        super.setRectangle(rectangle);
        text.setRectangle(rectangle);
    }

    @Override
    public void setSizeFont(final double size) {
        final TextBox textBox = getText();
        textBox.setDefaultFontSize(size);
        // The paragraph size is cast to int, so 12.5 becomes 12 there while the default keeps
        // 12.5.
        textBox.setParagraphFontSize((int) size);
    }

    /**
     * Set a text box.
     * @param t others text
     */
    public void setText(final TextBox t) {
        text = t;
    }

    @Override
    public void textAlignCenter() {
        final TextBox textBox = getText();
        // Alignment codes follow convertHorAlign: 0 left, 1 right, 2 center, 3 justify.
        textBox.setParaDefaultAlign(2);
        textBox.setParagraphAlign(2);
    }

    @Override
    public void textAlignJustify() {
        final TextBox textBox = getText();
        textBox.setParaDefaultAlign(3);
        textBox.setParagraphAlign(3);
    }

    @Override
    public void textAlignLeft() {
        final TextBox textBox = getText();
        textBox.setParaDefaultAlign(0);
        textBox.setParagraphAlign(0);
    }

    @Override
    public void textAlignRight() {
        final TextBox textBox = getText();
        textBox.setParaDefaultAlign(1);
        textBox.setParagraphAlign(1);
    }

    @Override
    public void textBold(final boolean status) {
        final TextBox textBox = getText();
        textBox.setDefaultTypeBold(status);
        textBox.setParagraphBold(status);
    }

    @Override
    public void textItalic(final boolean status) {
        final TextBox textBox = getText();
        textBox.setDefaultTypeItalic(status);
        textBox.setParagraphItalic(status);
    }

    /**
     * @param popupMenu the popup to set
     */
    public static void setPopupObject(final PopupObject popupMenu) {
        Text2DDesign.popupObject = popupMenu;
    }

    /**
     * Converts the horizontal align int value into String value.
     * @param align value (0 left, 1 right, 2 center, 3 justify)
     * @return a string to the horizontal align
     */
    private static String convertHorAlign(final int align) {
        // Starts as "LEFT", so any code outside 0 to 3, such as 7, is also saved as "LEFT".
        String alignStr = "LEFT";
        if (align == 0) {
            alignStr = "LEFT";
        } else if (align == 1) {
            alignStr = "RIGHT";
        } else if (align == 2) {
            alignStr = "CENTER";
        } else if (align == 3) {
            alignStr = "JUSTIFY";
        }
        return alignStr;
    }
}
