package fr.zalrolor.kernel.array;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.xml.UtilsSaveXml;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class defines the cell of array.
 *
 */
public class ArrayCell2DDesign extends Text2DDesign {

    /**
     * The parameter is used for serialization.
     */
    private static final long serialVersionUID = -3348077953983268519L;
    /**
     * The variable contains the popup menu object.
     */
    private static PopupObject popupObject;
    /**
     * The variable defines the bottom border.
     */
    private Segment2DDesign borderBottom;
    /**
     * The variable defines the left border.
     */
    private Segment2DDesign borderLeft;
    /**
     * The variable defines the right border.
     */
    private Segment2DDesign borderRight;
    /**
     * The variable defines the top border.
     */
    private Segment2DDesign borderTop;
    /**
     * The variable is the color of the background.
     */
    private Color colorBackGround;
    /**
     * The variable defines the transparency of background.
     */
    private float transparencyBackGround = 1f;
    /**
     * The variable contains the list of surrounded cell.
     */
    private List<Integer> cellList;
    /**
     * The variable is the parent instance.
     */
    private Array2DDesign parent;

    /**
     * The constructor defines in instance.
     *
     * @param parent
     *            the parent instance.
     * @param rectangle
     *            a rectangle.
     * @param angle
     *            the angle of text.
     * @param cellList
     *            the cell list.
     */
    public ArrayCell2DDesign(final Array2DDesign parent, final Rectangle2D rectangle, final double angle, final List<Integer> cellList) {
        // The popup is read from the static field at construction time, so setPopupObject has to
        // run first. Cells built earlier keep the value they saw. cellList is stored as given, so
        // it is shared with the caller.
        super(rectangle, angle);
        getObjAttSelected().getObjSelected().setPopupMenu(popupObject);
        this.cellList = cellList;
        this.parent = parent;
    }

    /**
     * The method defines the border with the @см AbstractDefLine data.
     */
    public void borderBottom(final AbstractDefLine defLine) {
        try {
            // The border is built on the current bottom side. It follows later rectangle changes
            // only through update.
            final Segment2D segment = getRectangle().getSeg3();
            borderBottom = new Segment2DDesign(segment, defLine);
        } catch (final ElementBadDefinedtException e) {
            // уже проверено при конструировании, поэтому исключение никогда не возникнет
            throw new NeverHappendException(e);
        }
    }

    /**
     * The method defines the border with the @см AbstractDefLine data.
     */
    public void borderLeft(final AbstractDefLine defLine) {
        try {
            final Segment2D segment = getRectangle().getSeg4();
            borderLeft = new Segment2DDesign(segment, defLine);
        } catch (final ElementBadDefinedtException e) {
            // уже проверено при конструировании, поэтому исключение никогда не возникнет
            throw new NeverHappendException(e);
        }
    }

    /**
     * The method defines the border with the @см AbstractDefLine data.
     */
    public void borderRight(final AbstractDefLine defLine) {
        try {
            final Segment2D segment = getRectangle().getSeg2();
            borderRight = new Segment2DDesign(segment, defLine);
        } catch (final ElementBadDefinedtException e) {
            // уже проверено при конструировании, поэтому исключение никогда не возникнет
            throw new NeverHappendException(e);
        }
    }

    /**
     * The method defines the border with the @см AbstractDefLine data.
     */
    public void borderTop(final AbstractDefLine defLine) {
        try {
            final Segment2D segment = getRectangle().getSeg1();
            borderTop = new Segment2DDesign(segment, defLine);
        } catch (final ElementBadDefinedtException e) {
            // уже проверено при конструировании, поэтому исключение никогда не возникнет
            throw new NeverHappendException(e);
        }
    }

    @Override
    public @Nullable ArrayCell2DDesign clone() {
        final ArrayCell2DDesign textDesign = (ArrayCell2DDesign) super.clone();
        // la liste ne peut être modifiée que lors d'une modification de la structure
        textDesign.cellList = cellList;
        // Borders are cloned because drawing sets their color in place for a moment. Absent
        // borders stay absent on the clone.
        if (borderTop != null) {
            textDesign.borderTop = borderTop.clone();
        }
        if (borderRight != null) {
            textDesign.borderRight = borderRight.clone();
        }
        if (borderBottom != null) {
            textDesign.borderBottom = borderBottom.clone();
        }
        if (borderLeft != null) {
            textDesign.borderLeft = borderLeft.clone();
        }
        return textDesign;
    }

    /**
     * @return the text related to the creating of element.
     */
    @Override
    public @Nullable String createdText() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        return translation.translateStr("La cellule a été créée.");
    }

    /**
     * @return the text related to the deleting of element.
     */
    @Override
    public @Nullable String deletedText() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        return translation.translateStr("La cellule a été supprimée.");
    }

    @Override
    public void draw(final Graphics2D graphics2D, final int level, final StrokePool strokePool, final RectangleClip2D rectangleClipping,
            final Stroke stroke, final DocVisuInfo docVisuInfo, final boolean write, final boolean sectionPlane) {
        final Rectangle2D rectDessin = getRectangle();
        final Stroke strokeInitial = graphics2D.getStroke();
        final Color colorInitial = graphics2D.getColor();
        final Composite composite = graphics2D.getComposite();
        // The background is filled only when a color is set, using transparencyBackGround as
        // alpha. AlphaComposite.getInstance throws IllegalArgumentException for an alpha outside 0
        // to 1.
        if (colorBackGround != null) {
            graphics2D.setColor(colorBackGround);
            graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparencyBackGround));
            final Rectangle rect = docVisuInfo.getRectangle(0, rectDessin.getClipping());
            graphics2D.fillRect(rect.x, rect.y, rect.width, rect.height);
        }
        // Color and composite are restored before the text so that the background alpha does not
        // carry into the text and the borders.
        graphics2D.setColor(colorInitial);
        graphics2D.setComposite(composite);

        // le texte est dessiné en noir
        final Color colorInit = graphics2D.getColor();
        graphics2D.setColor(Color.BLACK);

        // The text is drawn before the borders, so the borders sit on top of the text and the
        // background.
        super.draw(graphics2D, level, strokePool, rectangleClipping, null, docVisuInfo, write, sectionPlane);
        drawBorderTop(graphics2D, strokePool, docVisuInfo, rectangleClipping, write, sectionPlane);
        drawBorderLeft(graphics2D, strokePool, docVisuInfo, rectangleClipping, write, sectionPlane);
        drawBorderBottom(graphics2D, strokePool, docVisuInfo, rectangleClipping, write, sectionPlane);
        drawBorderRight(graphics2D, strokePool, docVisuInfo, rectangleClipping, write, sectionPlane);
        // The stroke and the color from before the black text are put back, leaving the Graphics2D
        // as the caller passed it.
        graphics2D.setStroke(strokeInitial);
        graphics2D.setColor(colorInit);
    }

    @Override
    public void drawSelected(final Graphics2D graphics2D, final int level, final StrokePool strokePool, final AbstractDocView view,
            final RectangleClip2D rectangleClipping, final Stroke stroke, final boolean write, final boolean sectionPlane) {
        final Color colorInitial = graphics2D.getColor();
        try {
            // le rectangle est dessiné simple
            super.drawSelected(graphics2D, 0, strokePool, view, rectangleClipping, stroke, write, sectionPlane);

            final int selected = getObjSelected().getSelected();
            final DocVisuInfo infoVisu = view.getDocVisuInfo();
            // State 2 replaces the cell's own borders with a blue outline on all four sides, drawn
            // with a stroke of width 2 and write set to false. Every other state draws the stored
            // borders.
            if (selected != 2) {
                // les cadres des cellules sont dessinés pour voir leur position
                drawBorderTop(graphics2D, strokePool, infoVisu, rectangleClipping, write, sectionPlane);
                drawBorderLeft(graphics2D, strokePool, infoVisu, rectangleClipping, write, sectionPlane);
                drawBorderBottom(graphics2D, strokePool, infoVisu, rectangleClipping, write, sectionPlane);
                drawBorderRight(graphics2D, strokePool, infoVisu, rectangleClipping, write, sectionPlane);
            } else {
                // le rectangle de gestion: en bleu
                final Segment2D segment1 = getRectangle().getSeg1();
                final Segment2D segment2 = getRectangle().getSeg2();
                final Segment2D segment3 = getRectangle().getSeg3();
                final Segment2D segment4 = getRectangle().getSeg4();
                final Segment2DDesign segmentCtrl1 = new Segment2DDesign(segment1, DefLineContinuous.LINE_070);
                final Segment2DDesign segmentCtrl2 = new Segment2DDesign(segment2, DefLineContinuous.LINE_070);
                final Segment2DDesign segmentCtrl3 = new Segment2DDesign(segment3, DefLineContinuous.LINE_070);
                final Segment2DDesign segmentCtrl4 = new Segment2DDesign(segment4, DefLineContinuous.LINE_070);
                segmentCtrl1.setColor(Color.BLUE);
                segmentCtrl2.setColor(Color.BLUE);
                segmentCtrl3.setColor(Color.BLUE);
                segmentCtrl4.setColor(Color.BLUE);
                final BasicStroke basicStroke = new BasicStroke(2f);
                segmentCtrl1.draw(graphics2D, 0, strokePool, rectangleClipping, basicStroke, infoVisu, false, sectionPlane);
                segmentCtrl2.draw(graphics2D, 0, strokePool, rectangleClipping, basicStroke, infoVisu, false, sectionPlane);
                segmentCtrl3.draw(graphics2D, 0, strokePool, rectangleClipping, basicStroke, infoVisu, false, sectionPlane);
                segmentCtrl4.draw(graphics2D, 0, strokePool, rectangleClipping, basicStroke, infoVisu, false, sectionPlane);
            }
        } catch (final ElementBadDefinedtException e) {
            // уже проверено при конструировании, поэтому исключение никогда не возникнет
            throw new NeverHappendException(e);
        } finally {
            // The color is restored even when building the outline throws.
            graphics2D.setColor(colorInitial);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        boolean bool = false;
        if (this == obj) {
            bool = true;
        } else if (obj instanceof ArrayCell2DDesign) {
            final ArrayCell2DDesign textDesign = (ArrayCell2DDesign) obj;
            final boolean boolText = super.equals(textDesign);
            // Two cells are equal when their text parts match, their position lists hold the same
            // values in the same order, and each border is equal or absent on both. Background
            // color and transparency are not compared.
            final boolean boolCell = cellList.equals(textDesign.cellList);
            bool = boolText && boolCell;
            bool &= Objects.equals(borderTop, textDesign.borderTop);
            bool &= Objects.equals(borderRight, textDesign.borderRight);
            bool &= Objects.equals(borderBottom, textDesign.borderBottom);
            bool &= Objects.equals(borderLeft, textDesign.borderLeft);
        }
        return bool;
    }

    /**
     * @return the text related to the existing of element.
     */
    @Override
    public @Nullable String existedText() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        return translation.translateStr("La cellule existe déjà.");
    }

    /**
     * @return the parent.
     */
    public Array2DDesign getParent() {
        return parent;
    }

    /**
     * @return the x position of cell of start.
     */
    public int getPosXStart(final int columnNumber) {
        // cellList.get(0) is taken as the top-left position, so the list must be non-empty and
        // start with its smallest index. An empty list throws IndexOutOfBoundsException, and
        // columnNumber 0 throws ArithmeticException. Example: columnNumber 4, first index 9 is
        // column 1.
        return cellList.get(0) % columnNumber;
    }

    /**
     * @return the y position of cell of start.
     */
    public int getPosYStart(final int columnNumber) {
        // Row of the first position. Example: columnNumber 4, index 9 is row 2.
        return cellList.get(0) / columnNumber;
    }

    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("COM_COPIED_OVERRIDDEN_METHOD")
    public int hashCode() {
        // Border hashes are added to the text hash. cellList is left out, which still gives equal
        // cells equal hashes.
        int total = super.hashCode();
        if (borderTop != null) {
            total += borderTop.hashCode();
        }
        if (borderRight != null) {
            total += borderRight.hashCode();
        }
        if (borderBottom != null) {
            total += borderBottom.hashCode();
        }

        if (borderLeft != null) {
            total += borderLeft.hashCode();
        }
        return total;
    }

    @Override
    public ArrayCell2DDesign homothety(final Point2D center, final double scale) {
        final Rectangle2D rectani = getRectangle().homothety(center, scale);
        // A new cell is built instead of changing this one. It shares the parent and cellList,
        // gets a copy of the text, and keeps the same background.
        final ArrayCell2DDesign pu2DText = new ArrayCell2DDesign(parent, rectani, getAngle(), cellList);
        pu2DText.setText(getText().clone());
        pu2DText.borderTop = homothetyBorder(center, scale, borderTop);
        pu2DText.borderLeft = homothetyBorder(center, scale, borderLeft);
        pu2DText.borderBottom = homothetyBorder(center, scale, borderBottom);
        pu2DText.borderRight = homothetyBorder(center, scale, borderRight);

        pu2DText.colorBackGround = colorBackGround;
        pu2DText.transparencyBackGround = transparencyBackGround;
        return pu2DText;
    }

    @Override
    public ArrayCell2DDesign homothetyX(final Point2D center, final double coefficient) {
        try {
            final Point2D leftTop = getRectangle().getPointTopLeft();
            final Point2D bottomRight = getRectangle().getPointBottomRight();

            // Scaling applies along x only, with 1d on y. The rectangle is rebuilt from the two
            // transformed corners.
            final Point2D leftTopNew = leftTop.homothety(center, coefficient, 1d);
            final Point2D bottomRightNew = bottomRight.homothety(center, coefficient, 1d);

            final Rectangle2D rectangle = new Rectangle2D(leftTopNew, bottomRightNew, true);
            final ArrayCell2DDesign pu2DText = new ArrayCell2DDesign(parent, rectangle, getAngle(), cellList);
            pu2DText.setText(getText().clone());
            pu2DText.borderTop = homothetyXBorder(center, coefficient, borderTop);
            pu2DText.borderLeft = homothetyXBorder(center, coefficient, borderLeft);
            pu2DText.borderBottom = homothetyXBorder(center, coefficient, borderBottom);
            pu2DText.borderRight = homothetyXBorder(center, coefficient, borderRight);
            pu2DText.colorBackGround = colorBackGround;
            pu2DText.transparencyBackGround = transparencyBackGround;
            return pu2DText;
        } catch (final NullRectangle2DException e) {
            // ne peut pas exister après avec un rectangle déjà existant
            throw new NeverHappendException(e);
        }
    }

    @Override
    public ArrayCell2DDesign homothetyY(final Point2D center, final double coefficient) {
        try {
            final Point2D leftTop = getRectangle().getPointTopLeft();
            final Point2D bottomRight = getRectangle().getPointBottomRight();

            // Scaling applies along y only, with 1d on x.
            final Point2D leftTopNew = leftTop.homothety(center, 1d, coefficient);
            final Point2D bottomRightNew = bottomRight.homothety(center, 1d, coefficient);

            final Rectangle2D rectangle = new Rectangle2D(leftTopNew, bottomRightNew, true);
            final ArrayCell2DDesign pu2DText = new ArrayCell2DDesign(parent, rectangle, getAngle(), cellList);
            pu2DText.setText(getText().clone());
            pu2DText.borderTop = homothetyYBorder(center, coefficient, borderTop);
            pu2DText.borderLeft = homothetyYBorder(center, coefficient, borderLeft);
            pu2DText.borderBottom = homothetyYBorder(center, coefficient, borderBottom);
            pu2DText.borderRight = homothetyYBorder(center, coefficient, borderRight);
            pu2DText.colorBackGround = colorBackGround;
            pu2DText.transparencyBackGround = transparencyBackGround;
            return pu2DText;
        } catch (final NullRectangle2DException e) {
            // ne peut pas exister après avec un rectangle déjà existant
            throw new NeverHappendException(e);
        }
    }

    /**
     * @return the text related to the not creating of element.
     */
    @Override
    public @Nullable String notCreatedText() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        return translation.translateStr("La cellule ne peut pas être créée.");
    }

    /**
     * @return the text related to the not delete of element.
     */
    @Override
    public @Nullable String notDeletedText() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        return translation.translateStr("La cellule ne peut pas être supprimée.");
    }

    /**
     * @return the text related to the not existing of element.
     */
    @Override
    public @Nullable String notExistedText() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        return translation.translateStr("La cellule n’existe pas.");
    }

    @Override
    public void save(final Document doc, final Element element) {
        // The "color" attribute records whether a background is set. When none is set, black is
        // written so that color-background is always present. The transparency is written in both
        // cases.
        final Color color = colorBackGround != null ? colorBackGround : Color.BLACK;
        final Element node = doc.createElement("array-cell");
        node.setAttribute("color", convertBoolean(colorBackGround != null));
        node.setAttribute("color-background", UtilsSaveXml.formatColorToString(color));
        node.setAttribute("color-transparency", Float.toString(transparencyBackGround));

        // les cellules se suivent
        final Element listElement = doc.createElement("list-cell");
        // The size comes first, then one child per position in list order, so the first child is
        // the top-left position.
        listElement.setAttribute("size", Integer.toString(cellList.size()));
        for (final int index : cellList) {
            final Element elt = doc.createElement("list");
            elt.setAttribute("value", Integer.toString(index));
            listElement.appendChild(elt);
        }
        node.appendChild(listElement);

        final Element borderTopElement = doc.createElement("border-top");
        // Each border element is always written, with "none" as the line name when the border is
        // absent. The order is top, left, bottom, right.
        borderTopElement.setAttribute("border", convertBoolean(borderTop != null));
            borderTopElement.setAttribute("definition-line", borderTop != null ? borderTop.getDefLine().getName() : "none");
            node.appendChild(borderTopElement);

        final Element borderLeftElement = doc.createElement("border-left");
        borderLeftElement.setAttribute("border", convertBoolean(borderLeft != null));
            borderLeftElement.setAttribute("definition-line", borderLeft != null ? borderLeft.getDefLine().getName() : "none");
            node.appendChild(borderLeftElement);

        final Element borderBottomElement = doc.createElement("border-bottom");
        borderBottomElement.setAttribute("border", convertBoolean(borderBottom != null));
        borderBottomElement.setAttribute("definition-line", borderBottom != null ? borderBottom.getDefLine().getName() : "none");
        node.appendChild(borderBottomElement);

        final Element borderRightElement = doc.createElement("border-right");
        borderRightElement.setAttribute("border", convertBoolean(borderRight != null));
            borderRightElement.setAttribute("definition-line", borderRight != null ? borderRight.getDefLine().getName() : "none");
            node.appendChild(borderRightElement);

        // The text part is written inside the array-cell node, and the node is attached to element
        // last.
        super.save(doc, node);
        element.appendChild(node);
    }

    /**
     * @return the text related to the selecting of element.
     */
    @Override
    public @Nullable String selectedText() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        return translation.translateStr("La cellule a été trouvée.");
    }

    /**
     * Define the parent.
     * @param parent {@link Array2DDesign}
     */
    public void setParent(final Array2DDesign parent) {
        this.parent = parent;
    }

    @Override
    public void setSelected(final int selected) {
        getObjAttSelected().getObjSelected().setSelected(selected);
    }

    @Override
    public ArrayCell2DDesign translation(final double x, final double y) {
        final Rectangle2D rectani = getRectangle().translation(x, y);
        final ArrayCell2DDesign pu2DCellArray = new ArrayCell2DDesign(parent, rectani, getAngle(), cellList);
        pu2DCellArray.setText(getText().clone());
        // The editor state is carried over to the translated copy.
        pu2DCellArray.setEditor(isEditor());
        pu2DCellArray.borderTop = translationBorder(x, y, borderTop);
        pu2DCellArray.borderLeft = translationBorder(x, y, borderLeft);
        pu2DCellArray.borderBottom = translationBorder(x, y, borderBottom);
        pu2DCellArray.borderRight = translationBorder(x, y, borderRight);


        pu2DCellArray.colorBackGround = colorBackGround;
        pu2DCellArray.transparencyBackGround = transparencyBackGround;
        return pu2DCellArray;
    }

    /**
     * @param ctrl
     * @see #borderBottom(AbstractDefLine)
     */
    void borderBottom(final AbstractDocCtrl ctrl) {
        borderBottom(ctrl.getCurrentDefLine());
    }

    /**
     * @param ctrl
     * @see #borderLeft(AbstractDefLine)
     */
    void borderLeft(final AbstractDocCtrl ctrl) {
        borderLeft(ctrl.getCurrentDefLine());
    }

    /**
     * @param ctrl
     * @see #borderRight(AbstractDefLine)
     */
    void borderRight(final AbstractDocCtrl ctrl) {
        borderRight(ctrl.getCurrentDefLine());
    }

    /**
     * @param ctrl
     * @see #borderTop(AbstractDefLine)
     */
    void borderTop(final AbstractDocCtrl ctrl) {
        borderTop(ctrl.getCurrentDefLine());
    }

    /**
     * @return the cellList.
     */
    List<Integer> getCellList() {
        return cellList;
    }

    /**
     * @return the x position of cell of end.
     */
    int getPosXEnd(final int columnNumber) {
        // Largest column over all positions. The search starts at 0, so an empty list yields 0.
        // Example: columnNumber 3, positions [4, 5, 7, 8] are columns 1, 2, 1, 2, giving 2.
        int posX = 0;
        for (final int index : cellList) {
            final int position = index % columnNumber;
            if (position > posX) {
                posX = position;
            }
        }
        return posX;
    }

    /**
     * @return the y position of cell of end.
     */
    int getPosYEnd(final int columnNumber) {
        // Largest row over all positions; an empty list yields 0. Example: columnNumber 3,
        // positions [4, 5, 7, 8] are rows 1, 1, 2, 2, giving 2.
        int posY = 0;
        for (final int index : cellList) {
            final int position = index / columnNumber;
            if (position > posY) {
                posY = position;
            }
        }
        return posY;
    }

    /**
     * @return если ячейка состоит более чем из одной ячейки таблицы
     */
    boolean isCellFusion() {
        // True when the cell covers more than one grid position. Only such cells grow or lose
        // positions in the offset methods.
        return cellList.size() > 1;
    }

    /**
     * Add a column in the list of positions.
     *
     * @param columnNumber
     *            the column number.
     * @param indexColumn
     *            the column index.
     */
    void offsetAddColumn(final int columnNumber, final int indexColumn) {
        final List<Integer> cellListNew = new ArrayList<>();
        // The bounds are read with the old columnNumber before cellList is replaced at the end.
        // The loops then walk the whole bounding rectangle, from the first position to the largest
        // row and column. Every index inside that rectangle is emitted, so the cell is treated as
        // a rectangle.
        final int xMin = getPosXStart(columnNumber);
        final int xMax = getPosXEnd(columnNumber);
        final int yMin = getPosYStart(columnNumber);
        final int yMax = getPosYEnd(columnNumber);
        for (int posY = yMin; posY <= yMax; posY++) {
            for (int posX = xMin; posX <= xMax; posX++) {
                final int indexInit = posY * columnNumber + posX;

                // uniquement pour les cellules fusionnees, la cellule veritable se decale
                // car la premiere cellule a un nouveau parametres plus large
                if (posX == indexColumn && isCellFusion()) {
                    cellListNew.add(posY * (columnNumber + 1) + posX);
                }

                // la valeur est note
                final int rang = getRangAddColumn(indexInit, columnNumber, indexColumn);
                cellListNew.add(rang);
            }
        }
        cellList = cellListNew;
    }

    /**
     * Add a line in the list of sorted positions.
     *
     * @param columnNumber
     *            the column number.
     * @param indexLine
     *            the line index.
     */
    void offsetAddLine(final int columnNumber, final int indexLine) {
        final List<Integer> cellListNew = new ArrayList<>();
        final int xMin = getPosXStart(columnNumber);
        final int xMax = getPosXEnd(columnNumber);
        final int yMin = getPosYStart(columnNumber);
        final int yMax = getPosYEnd(columnNumber);
        for (int posY = yMin; posY <= yMax; posY++) {
            for (int posX = xMin; posX <= xMax; posX++) {
                final int indexInit = posY * columnNumber + posX;
                // uniquement pour les cellules fusionnees, la cellule veritable se decale
                // car la premiere cellule a un nouveau parametres plus large
                if (posY == indexLine && isCellFusion()) {
                    final int rangAdd = getRangAddLine(indexInit, columnNumber, indexLine);
                    cellListNew.add(indexInit);

                    cellListNew.add(rangAdd);
                } else {
                    // la valeur est note
                    final int rang = getRangAddLine(indexInit, columnNumber, indexLine);
                    cellListNew.add(rang);
                }
            }
        }
        Collections.sort(cellListNew);

        cellList = cellListNew;
    }

    /**
     * Suppress a column in the list of positions.
     *
     * @param columnNumber
     *            the column number.
     * @param indexColumn
     *            the column index.
     */
    void offsetDeleteColumn(final int columnNumber, final int indexColumn) {
        final List<Integer> cellListNew = new ArrayList<>();
        final int xMin = getPosXStart(columnNumber);
        final int xMax = getPosXEnd(columnNumber);
        final int yMin = getPosYStart(columnNumber);
        final int yMax = getPosYEnd(columnNumber);
        for (int posY = yMin; posY <= yMax; posY++) {
            for (int posX = xMin; posX <= xMax; posX++) {
                // Only a merged cell drops its positions in the deleted column; a single cell is
                // always remapped. Example: columnNumber 3, cell [0, 1, 2], delete column 1: 0
                // stays 0, 1 is dropped, and 2 becomes 0 * 2 + 2 - 1 = 1, giving [0, 1].
                final int indexInit = posY * columnNumber + posX;

                // une cellule fusionnée perd ses positions dans la colonne supprimée
                if (posX != indexColumn
                        || !isCellFusion()) {
                    // la position dans la liste est note que si elle ne doit pas être supprimée
                    final int rang = getRangDeleteColumn(indexInit, columnNumber, indexColumn);
                    // les autres cellules sont décalées
                    cellListNew.add(rang);
                }
            }
        }

        cellList = cellListNew;
    }

    /**
     * Suppress a line in the list of positions.
     *
     * @param columnNumber
     *            the column number.
     * @param indexLine
     *            the line index.
     */
    void offsetDeleteLine(final int columnNumber, final int indexLine) {
        final List<Integer> cellListNew = new ArrayList<>();
        final int xMin = getPosXStart(columnNumber);
        final int xMax = getPosXEnd(columnNumber);
        final int yMin = getPosYStart(columnNumber);
        final int yMax = getPosYEnd(columnNumber);
        for (int posY = yMin; posY <= yMax; posY++) {
            for (int posX = xMin; posX <= xMax; posX++) {
                final int indexInit = posY * columnNumber + posX;
                // une cellule fusionnée perd ses positions dans la ligne supprimée
                if (posY != indexLine
                        || !isCellFusion()) {
                    // la position dans la liste est note que si elle ne doit pas être supprimée
                    final int rang = getRangDeleteLine(indexInit, columnNumber, indexLine);
                    // les autres cellules sont décalées
                    cellListNew.add(rang);
                }
            }
        }
        cellList = cellListNew;
    }

    /**
     * The method defines all the borders with the @см AbstractDefLine data.
     */
    void setBorderAll(final AbstractDocCtrl docCtrl) {
        try {
            final Segment2D segment1 = getRectangle().getSeg1();
            final Segment2D segment2 = getRectangle().getSeg2();
            final Segment2D segment3 = getRectangle().getSeg3();
            final Segment2D segment4 = getRectangle().getSeg4();
            // One line definition is applied to all four sides, replacing any existing borders.
            final AbstractDefLine defLine = docCtrl.getCurrentDefLine();
            borderTop = new Segment2DDesign(segment1, defLine);
            borderRight = new Segment2DDesign(segment2, defLine);
            borderBottom = new Segment2DDesign(segment3, defLine);
            borderLeft = new Segment2DDesign(segment4, defLine);
        } catch (final ElementBadDefinedtException e) {
            // уже проверено при конструировании, поэтому исключение никогда не возникнет
            throw new NeverHappendException(e);
        }
    }

    /**
     * The method removes all the borders.
     */
    void setBorderNone() {
        borderTop = null;
        borderBottom = null;
        borderLeft = null;
        borderRight = null;
    }

    /**
     * The method updated the values of instance according the table.
     *
     * @param tableau
     *            the array.
     */
    void update(final Array2DDesign tableau) {
        try {
            // The bounds use the table's current column count, so cellList must already match the
            // table's structure. The rectangle is replaced before the clipping is recomputed and
            // before initialiseBorder, which reads the rectangle's sides.
            final int nombreColumn = tableau.getNbrColumn();
            final int xMin = getPosXStart(nombreColumn);
            final int xMax = getPosXEnd(nombreColumn);
            final int yMin = getPosYStart(nombreColumn);
            final int yMax = getPosYEnd(nombreColumn);
            final Rectangle2D rect = tableau.getRectangle(xMin, yMin, xMax, yMax);
            setRectangle(rect);
            final RectangleClip2D clipping = makeClipping();
            final RectangleClip2D clippingExactly = makeClippingExactly();

            setClipping(clipping);
            setClippingExactly(clippingExactly);
            // Borders are moved onto the new rectangle. Each keeps its line definition, and a
            // missing border stays missing.
            initialiseBorder();
            parent = tableau;
        } catch (final NullRectangle2DException e) {
            // ne peut pas exister car le rectangle est déjà définit
            throw new NeverHappendException(e);
        }
    }

    /**
     * Draw the bottom border.
     */
    private void drawBorderBottom(final Graphics2D graphics2D, final StrokePool strokePool, final DocVisuInfo docVisuInfo,
            final RectangleClip2D rectangleClipping, final boolean write, final boolean sectionPlane) {
        if (borderBottom != null) {
            final Color initColor = borderBottom.getColor();
            Color color = initColor;
            final int selected = getSelected();
            // In selection states 3 and 4 the border is drawn in the group selection color. Its
            // own color is put back right after, so the stored color seen by equals, hashCode and
            // save does not change.
            if (selected == 3
                    || selected == 4) {
                color = IsSelectedDesign.COLOR_SELEC_GROUP;
            }
            borderBottom.setColor(color);
            borderBottom.draw(graphics2D, 0, strokePool, rectangleClipping, null, docVisuInfo, write, sectionPlane);
            borderBottom.setColor(initColor);
        }
    }

    /**
     * Draw the left border.
     */
    private void drawBorderLeft(final Graphics2D graphics2D, final StrokePool strokePool, final DocVisuInfo docVisuInfo,
            final RectangleClip2D rectangleClipping, final boolean write, final boolean sectionPlane) {
        if (borderLeft != null) {
            final Color initColor = borderLeft.getColor();
            Color color = initColor;
            final int selected = getSelected();
            // Same temporary recoloring as the bottom border.
            if (selected == 3
                    || selected == 4) {
                color = IsSelectedDesign.COLOR_SELEC_GROUP;
            }
            borderLeft.setColor(color);
            borderLeft.draw(graphics2D, 0, strokePool, rectangleClipping, null, docVisuInfo, write, sectionPlane);
            borderLeft.setColor(initColor);
        }
    }

    /**
     * Draw the right border.
     */
    private void drawBorderRight(final Graphics2D graphics2D, final StrokePool strokePool, final DocVisuInfo docVisuInfo,
            final RectangleClip2D rectangleClipping, final boolean write, final boolean sectionPlane) {
        if (borderRight != null) {
            final Color initColor = borderRight.getColor();
            Color color = initColor;
            final int selected = getSelected();
            // Same temporary recoloring as the bottom border.
            if (selected == 3
                    || selected == 4) {
                color = IsSelectedDesign.COLOR_SELEC_GROUP;
            }
            borderRight.setColor(color);
            borderRight.draw(graphics2D, 0, strokePool, rectangleClipping, null, docVisuInfo, write, sectionPlane);
            borderRight.setColor(initColor);
        }
    }

    /**
     * Draw the top border.
     */
    private void drawBorderTop(final Graphics2D graphics2D, final StrokePool strokePool, final DocVisuInfo docVisuInfo,
            final RectangleClip2D rectangleClipping, final boolean write, final boolean sectionPlane) {
        if (borderTop != null) {
            final Color initColor = borderTop.getColor();
            Color color = initColor;
            final int selected = getSelected();
            // Same temporary recoloring as the bottom border.
            if (selected == 3
                    || selected == 4) {
                color = IsSelectedDesign.COLOR_SELEC_GROUP;
            }
            borderTop.setColor(color);
            borderTop.draw(graphics2D, 0, strokePool, rectangleClipping, null, docVisuInfo, write, sectionPlane);
            borderTop.setColor(initColor);
        }
    }

    /**
     * The methods initialises the border after a change of rectangle.
     */
    private void initialiseBorder() {
        // Only existing borders are rebuilt. The sides are mapped as seg1 top, seg2 right, seg3
        // bottom and seg4 left, matching the border setters.
        try {
            if (borderTop != null) {
                final AbstractDefLine defLine = borderTop.getDefLine();
                final Segment2D segment = getRectangle().getSeg1();
                borderTop = new Segment2DDesign(segment, defLine);
            }
            if (borderLeft != null) {
                final AbstractDefLine defLine = borderLeft.getDefLine();
                final Segment2D segment = getRectangle().getSeg4();
                borderLeft = new Segment2DDesign(segment, defLine);
            }
            if (borderBottom != null) {
                final AbstractDefLine defLine = borderBottom.getDefLine();
                final Segment2D segment = getRectangle().getSeg3();
                borderBottom = new Segment2DDesign(segment, defLine);
            }
            if (borderRight != null) {
                final AbstractDefLine defLine = borderRight.getDefLine();
                final Segment2D segment = getRectangle().getSeg2();
                borderRight = new Segment2DDesign(segment, defLine);
            }
        } catch (final ElementBadDefinedtException e) {
            // уже проверено при конструировании, поэтому исключение никогда не возникнет
            throw new NeverHappendException(e);
        }
    }

    /**
     * This method is a part of initialisation.
     *
     * @param popupMenu
     *            the popup object.
     */
    public static void setPopupObject(final PopupObject popupMenu) {
        popupObject = popupMenu;
    }

    /**
     * @return the id cell after adding the column.
     */
    private static int getRangAddColumn(final int init, final int columnNumber, final int indexColumn) {
        // colonne holds the row (init / columnNumber) and ligne holds the column (init %
        // columnNumber). The row is multiplied by the widened width, and columns at or after
        // indexColumn move one step right. Example: columnNumber 3, init 5 is row 1, column 2;
        // inserting at column 1 gives 1 * 4 + 2 = 6, then 7, which is row 1, column 3 in the
        // four-column grid.
        final int colonne = init / columnNumber;
        final int ligne = init % columnNumber;
        int rang = colonne * (columnNumber + 1) + ligne;

        // le rang est transforme s'il superieur
        if (ligne >= indexColumn) {
            rang++;
        }
        return rang;
    }

    /**
     * @return the id cell after adding the line.
     */
    private static int getRangAddLine(final int init, final int columnNumber, final int indexLine) {
        final int colonne = init / columnNumber;
        final int ligne = init % columnNumber;
        int rang = colonne * columnNumber + ligne;

        // le rang est transforme s'il superieur
        if (colonne >= indexLine) {
            rang = (colonne + 1) * columnNumber + ligne;
        }
        return rang;
    }

    /**
     * @return the id cell after deleting the column.
     */
    private static int getRangDeleteColumn(final int init, final int columnNumber, final int indexColumn) {
        // colonne is the row and ligne the column. The row is multiplied by the narrowed width,
        // and columns at or after indexColumn move one step left. Example: columnNumber 3, init 5
        // (row 1, column 2), deleting column 1 gives 1 * 2 + 2 = 4, then 3, which is row 1, column
        // 1 in the two-column grid.
        final int colonne = init / columnNumber;
        final int ligne = init % columnNumber;
        int rang = colonne * (columnNumber - 1) + ligne;

        // le rang est transforme
        if (ligne >= indexColumn) {
            rang--;
        }
        return rang;
    }

    /**
     * @return the id cell after deleting the line.
     */
    private static int getRangDeleteLine(final int init, final int columnNumber, final int indexLine) {
        final int colonne = init / columnNumber;
        final int ligne = init % columnNumber;
        int rang = colonne * columnNumber + ligne;

        // le rang est transforme s'il superieur
        if (colonne >= indexLine) {
            rang = (colonne - 1) * columnNumber + ligne;
        }
        return rang;
    }

    @Nullable
    private static Segment2DDesign homothetyBorder(final Point2D center, final double scale, final Segment2DDesign border) {
        // A null border stays null, so an absent border stays absent on transformed copies.
        Segment2DDesign borderNew = null;
        if (border != null) {
            borderNew = border.homothety(center, scale);
        }
        return borderNew;
    }

    /**
     * @see #homothetyBorder(Point2D, double, Segment2DDesign)
     */
    @Nullable
    private static Segment2DDesign homothetyXBorder(final Point2D center, final double scale, final Segment2DDesign border) {
        Segment2DDesign borderNew = null;
        if (border != null) {
            borderNew = border.homothetyX(center, scale);
        }
        return borderNew;
    }

    /**
     * @see #homothetyBorder(Point2D, double, Segment2DDesign)
     */
    @Nullable
    private static Segment2DDesign homothetyYBorder(final Point2D center, final double scale, final Segment2DDesign border) {
        Segment2DDesign borderNew = null;
        if (border != null) {
            borderNew = border.homothetyY(center, scale);
        }
        return borderNew;
    }

    /**
     * @see #homothetyBorder(Point2D, double, Segment2DDesign)
     */
    @Nullable
    private static Segment2DDesign translationBorder(final double xTranslation, final double yTranslation, final Segment2DDesign border) {
        Segment2DDesign borderNew = null;
        if (border != null) {
            borderNew = border.translation(xTranslation, yTranslation);
        }
        return borderNew;
    }

}
