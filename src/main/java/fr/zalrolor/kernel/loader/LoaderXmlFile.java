/*
 * Builds the kernel document from an already parsed DOM tree: load finds the document element,
 * lets LoaderXmlHeader create the document and locate the frame element, then reads line
 * definitions, hatch fills and layers into it, and finally builds the cartridge. The steps share
 * one errors list that collects messages, while problems the loaders treat as fatal stop the whole
 * load with LoadXmlFileException. Order matters, because the hatch and cartridge loaders resolve
 * line definitions by name through the document's line list, and XmlDefLine.load is called on that
 * document before them.
 */
package fr.zalrolor.kernel.loader;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.array.ArrayCell2DDesign;
import fr.zalrolor.kernel.cartouche.Cartouche2DDesign;
import fr.zalrolor.kernel.data.ListFill;
import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.fill.HatchingElement;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.textbox.TextBox;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Definition of the class LoaderXmlFile.
 *
 */
public class LoaderXmlFile {

    /**
     * Tag name of the root element, searched only among the direct children of the DOM document
     * node.
     */
    private static final String DOCUMENT = "document";
    /**
     * List of the errors. Cannot be 'null'.
     */
    private final List<String> errors;
    /**
     * The document. Can be 'null'.
     */
    private  Document doc;

    /**
     * Constructor.
     */
    public LoaderXmlFile() {
        // The list lives as long as this loader and is never cleared, so a second call to load
        // appends to the messages of the first.
        errors = new ArrayList<>();
    }

    /**
     * Returns the document.
     *
     * @return Document
     */
    public Document getDoc() {
        // Stays null until load has got past the header; if the header fails, load throws before
        // this field is set.
        return doc;
    }

    /**
     * Load the document.
     *
     * @param document Document
     * @exception LoadXmlFileException if the file cannot be readed.
     */
    public void load(final org.w3c.dom.Document document) throws LoadXmlFileException {
        // findNode returns the first direct child element with this name, or null when there is
        // none.
        final Element documentElt = LoaderXml.findNode(document, DOCUMENT);
        // The header object keeps its own local errors list, so its messages do not reach the
        // errors field of this class, only the thrown exception does.
        final LoaderXmlHeader header = new LoaderXmlHeader(documentElt);
        doc = header.getDoc();
        final Element frameElt = header.getFrameElt();
        // Line definitions are read before hatches and the cartridge, which look lines up by name
        // in doc.getNewLine().getListLine().
        XmlDefLine.load(documentElt, doc, errors);
        loadHatchs(documentElt, doc, errors);
        new XmlLayer(doc).load(documentElt, errors);
        final String cartridge = LoaderXmlUtils.loadStringEmptyIsPossible(frameElt, "cartridge");
        // A missing or empty cartridge value selects the older layout built by
        // transfCartridgeVersion, "Version 2.0" (case ignored) selects LoadCartridge, and any
        // other value leaves the document's cartouche unset.
        if (cartridge == null || cartridge.isEmpty()) {
            final List<String> value = new ArrayList<>();
            final List<Node> nodes = new ArrayList<>();
            LoaderXml.findNodes(nodes, frameElt, "*");
            for (int i = 0; i < nodes.size(); i++) {
                // The cast holds because findNodes only adds nodes of type ELEMENT_NODE; with "*"
                // every child element of frame contributes one value string.
                value.add(LoaderXmlUtils.loadStringEmptyIsPossible((Element) nodes.get(i), "value"));
            }
            final Cartouche2DDesign cartouche = transfCartridgeVersion(value);
            doc.setCartouche(cartouche);
        } else if ("Version 2.0".equalsIgnoreCase(cartridge)) {
            final Cartouche2DDesign cartouche = LoadCartridge(frameElt, doc.getNewLine().getListLine(), errors);
            doc.setCartouche(cartouche);
        }
    }

    /**
     * Builds a default cartridge of 4 lines and 10 columns, 100 wide and 50 high, placed 6 from the edges of the
     * sheet.
     *
     * @param value List&lt;String&gt;
     * @return Cartouche2DDesign
     * @exception LoadXmlFileException if the cartridge cannot be created.
     */
    private Cartouche2DDesign transfCartridgeVersion(final List<String> value) throws LoadXmlFileException {
        final Cartouche2DDesign cartouche;
        try {
            // The position is derived from half the sheet size, as the rectangle is placed
            // relative to the sheet centre.
            final SizeDocument sizedoc = doc.getDocFormat().getSelectedFormat();
            final int orientation = doc.getDocFormat().getOrientation();
            final double pWidth = 100.0;
            final double pHeight = 50.0;
            final double posX;
            final double posY;
            final double wth = sizedoc.getWidth() / 2.0;
            final double hwt = sizedoc.getHeight() / 2.0;
            // With a 210 by 297 sheet and orientation 1, wth is 105 and hwt is 148.5, giving posX
            // = 105 - 6 - 100 = -1 and posY = -148.5 + 6 + 50 = -92.5. With any other orientation
            // the half sizes swap roles: posX = 148.5 - 6 - 100 = 42.5 and posY = -105 + 6 + 50 =
            // -49.
            if (orientation == 1) {
                posX = wth - 6.0 - pWidth;
                posY = -hwt + 6.0 + pHeight;
            } else {
                posX = hwt - 6.0 - pWidth;
                posY = -wth + 6.0 + pHeight;
            }
            cartouche = new Cartouche2DDesign(4, 10, new Rectangle2D(posX, posY, pWidth, pHeight));
        } catch (final NullRectangle2DException e) {
            // Both failures are rethrown as LoadXmlFileException without a message or cause.
            throw new LoadXmlFileException();
        } catch (final NotPossibleException e) {
            throw new LoadXmlFileException();
        }
        return cartouche;
    }

    /**
     * Load the cartouche version 2 and the generated layer.
     *
     * @param frameElt Element
     * @param listLine The list of object <code>DefLine</code>.
     * @param errors The list of String that contains the errors;
     * @return Cartouche2DDesign
     * @exception LoadXmlFileException if the cartridge cannot be loaded.
     */
    static Cartouche2DDesign LoadCartridge(final Element frameElt, final ListLine listLine,
            final List<String> errors) throws LoadXmlFileException {
        // Reads a cartridge stored as an array element: its size, bounds and print rank, then one
        // cell element per position, then the column widths and line heights collected from those
        // cells.
        Cartouche2DDesign cartouche = null;
        try {
            final Element arrayElt = LoaderXml.findNode(frameElt, "array");
            // Without an array child the cartridge cannot be built, so the whole load stops.
            if (arrayElt == null) {
                throw new LoadXmlFileException();
            }
            // The angle read here is given to every cell created below.
            final double angle = LoaderXmlUtils.loadDouble(arrayElt, "angle", errors);
            final int nbrColumn = LoaderXmlUtils.loadInteger(arrayElt, "nbr-column", errors);
            final int nbrLine = LoaderXmlUtils.loadInteger(arrayElt, "nbr-line", errors);
            final Rectangle2D bounds = XmlLayer.loadRectangle(arrayElt, errors);
            final int rank = LoaderXmlUtils.loadInteger(arrayElt, "rank-print", errors);
            cartouche = new Cartouche2DDesign(nbrLine, nbrColumn, bounds);
            cartouche.setRank(rank);
            // Both arrays start at 0.0, so a column or line that no cell covers keeps width or
            // height 0.0; a negative count makes Java throw NegativeArraySizeException here.
            final double[] widthColumns = new double[nbrColumn];
            final double[] heightLines = new double[nbrLine];
            final Element cellElt = LoaderXml.findNode(arrayElt, "cells");
            if (cellElt != null) {
                // res counts cell elements in document order and maps them row by row onto the
                // grid.
                int res = 0;
                final List<Node> listCell = new ArrayList<>();
                LoaderXml.findNodes(listCell, cellElt, "cell");
                for (final Node celNode : listCell) {
                    final Element celElt = (Element) celNode;
                    final double width = LoaderXmlUtils.loadDouble(celElt, "width", errors);
                    final double height = LoaderXmlUtils.loadDouble(celElt, "height", errors);
                    final int ilin = (int) (res / nbrColumn);
                    final int icol = res % nbrColumn;
                    // Every cell overwrites the width of its column and the height of its line, so
                    // the last cell read in a column or line decides its size.
                    widthColumns[icol] = width;
                    heightLines[ilin] = height;
                    final Element arrcell = LoaderXml.findNode(celElt, "array-cell");
                    if (arrcell != null) {
                        // The background stays black unless the color flag is true, in which case
                        // color-background is read.
                        Color color = Color.BLACK;
                        final boolean colorDef = LoaderXmlUtils.loadBoolean(arrcell, "color", errors);
                        if (colorDef) {
                            color = LoaderXmlUtils.loadColor(arrcell, "color-background", errors);
                        }
                        final List<Integer> value = new ArrayList<>();
                        final Element listcel = LoaderXml.findNode(arrcell, "list-cell");
                        // A cell object is only created when both list-cell and text-box are
                        // present; otherwise the grid position still counts but holds no cell.
                        if (listcel != null) {
                            final List<Node> list = new ArrayList<>();
                            LoaderXml.findNodes(list, listcel, "list");
                            for (final Node l : list) {
                                final int elem = LoaderXmlUtils.loadInteger((Element) l, "value", errors);
                                value.add(elem);
                            }
                            final Element elemCelElt = LoaderXml.findNode(arrcell, "text-box");
                            if (elemCelElt != null) {
                                final Text2DDesign text2D = XmlLayer.loadTextBox(elemCelElt, errors);
                                final Rectangle2D rec = text2D.getRectangle();
                                final TextBox text = text2D.getText();
                                final ArrayCell2DDesign ac = new ArrayCell2DDesign(cartouche, rec, angle, value);
                                ac.setText(text);
                                ac.setColor(color);
                                cartouche.setCell(ac);
                                // Each of the four borders is optional. definition-line is read
                                // even when border is false, but a line is resolved by name and
                                // applied only when border is true.
                                final Element borderElt = LoaderXml.findNode(arrcell, "border-top");
                                if (borderElt != null) {
                                    final boolean d = LoaderXmlUtils.loadBoolean(borderElt, "border", errors);
                                    final String linename = LoaderXmlUtils.loadString(borderElt, "definition-line", errors);
                                    if (d) {
                                        final AbstractDefLine dLine = listLine.getLine(linename);
                                        ac.borderTop(dLine);
                                    }
                                }
                                final Element border1Elt = LoaderXml.findNode(arrcell, "border-left");
                                if (border1Elt != null) {
                                    final boolean d = LoaderXmlUtils.loadBoolean(border1Elt, "border", errors);
                                    final String linename = LoaderXmlUtils.loadString(border1Elt, "definition-line", errors);
                                    if (d) {
                                        final AbstractDefLine dLine = listLine.getLine(linename);
                                        ac.borderLeft(dLine);
                                    }
                                }
                                final Element border2Elt = LoaderXml.findNode(arrcell, "border-bottom");
                                if (border2Elt != null) {
                                    final boolean d = LoaderXmlUtils.loadBoolean(border2Elt, "border", errors);
                                    final String linename = LoaderXmlUtils.loadString(border2Elt, "definition-line", errors);
                                    if (d) {
                                        final AbstractDefLine dLine = listLine.getLine(linename);
                                        ac.borderBottom(dLine);
                                    }
                                }
                                final Element border3Elt = LoaderXml.findNode(arrcell, "border-right");
                                if (border3Elt != null) {
                                    final boolean d = LoaderXmlUtils.loadBoolean(border3Elt, "border", errors);
                                    final String linename = LoaderXmlUtils.loadString(border3Elt, "definition-line", errors);
                                    if (d) {
                                        final AbstractDefLine dLine = listLine.getLine(linename);
                                        ac.borderRight(dLine);
                                    }
                                }

                            }
                        }

                    }
                    // Incremented for every cell element, including those without array-cell, so
                    // later cells keep their grid position.
                    res++;
                }
            }
            // Sizes are applied only after all cells are read, once each column and line has its
            // final value.
            for (int i = 0; i < nbrColumn; i++) {
                cartouche.initWidth(i, widthColumns[i]);
            }
            for (int i = 0; i < nbrLine; i++) {
                cartouche.initHeight(i, heightLines[i]);
            }
        } catch (final NotPossibleException e) {
            // Other LoadXmlFileException instances thrown by the helper loaders pass through this
            // try unchanged; only NotPossibleException is converted here.
            throw new LoadXmlFileException();
        }
        return cartouche;
    }

    /**
     * Load the list of hatchs.
     *
     * @param def Element
     * @param doc Document
     * @param errors List&lt;String&gt;
     * @exception LoadXmlFileException
     */
    private static void loadHatchs(final Element def, final Document doc, final List<String> errors)
        throws LoadXmlFileException {
        String message;
        final List<Node> nodes = new ArrayList<>();
        LoaderXml.findNodes(nodes, def, "hatchs-definition");
        // Exactly one hatchs-definition child is required: none or several both record the message
        // in errors and stop the load.
        if (nodes.size() > 1 || nodes.isEmpty()) {
            message = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [hatchs-definition]");
            errors.add(message);
            throw new LoadXmlFileException(message);
        } else {
            final Element hatchDefElt = (Element) nodes.get(0);
            loadHatchsStraight(hatchDefElt, doc, errors);
        }
    }

    /**
     * Load the straight hatchs of the definition.
     *
     * @param hatchDefElt Element
     * @param doc Document
     * @param errors List&lt;String&gt;
     * @exception LoadXmlFileException
     */
    private static void loadHatchsStraight(final Element hatchDefElt, final Document doc, final List<String> errors)
        throws LoadXmlFileException {
        final List<Node> nodes = new ArrayList<>();
        // Only hatch-straight children are read; other child elements of the definition are
        // ignored.
        LoaderXml.findNodes(nodes, hatchDefElt, "hatch-straight");
        for (int i = 0; i < nodes.size(); i++) {
            final Element ha = (Element) nodes.get(i);
            // Lines are resolved and fills stored through the document's own line and fill lists,
            // so every hatch sees the same line definitions.
            loadHatch(ha, doc.getNewLine().getListLine(), doc.getNewFill().getListFill(), errors);
        }

    }

    /**
     * Load a straight hatch.
     *
     * @param hatch Element
     * @param listLine ListLine
     * @param listFill ListFill
     * @param errors List&lt;String&gt;
     * @exception LoadXmlFileException
     */
    private static void loadHatch(final Element hatch, final ListLine listLine, final ListFill listFill,
        final List<String> errors) throws LoadXmlFileException {
        // Holds the translated error message of whichever tag is found missing.
        String unit;
        final List<HatchingElement> listHatchElem = new ArrayList<>();
        final List<AbstractDefLine> listOutsideHatchLine = new ArrayList<>();
        // Scalar values are read first; messages about bad values go to errors, while a missing
        // required child below aborts with an exception.
        final String name = LoaderXmlUtils.loadString(hatch, "name", errors);
        final double angleRadian = LoaderXmlUtils.loadDouble(hatch, "angle", errors);
        final Color color = LoaderXmlUtils.loadColor(hatch, "color", errors);
        final boolean isDeleted = LoaderXmlUtils.loadBoolean(hatch, "delete", errors);
        final Element linesOutsideElt = LoaderXml.findNode(hatch, "lines-outside");
        // lines-outside must exist, though it may hold no line children, giving an empty outline
        // list.
        if (linesOutsideElt == null) {
            unit = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [lines-outside]");
            errors.add(unit);
            throw new LoadXmlFileException(unit);
        }
        final List<Node> listLine2 = new ArrayList<>();
        LoaderXml.findNodes(listLine2, linesOutsideElt, "line");
        for (int i = 0; i < listLine2.size(); i++) {
            final String strLine = LoaderXmlUtils.loadString((Element) listLine2.get(i), "name", errors);
            // Each outline line name is resolved against listLine, in document order.
            final AbstractDefLine defLine = listLine.getLine(strLine);
            listOutsideHatchLine.add(defLine);
        }
        final Element linesHatchElt = LoaderXml.findNode(hatch, "lines-hatch");
        if (linesHatchElt == null) {
            unit = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [lines-hatch]");
            errors.add(unit);
            throw new LoadXmlFileException(unit);
        }
        final List<Node> listLineHatch = new ArrayList<>();
        LoaderXml.findNodes(listLineHatch, linesHatchElt, "hatch-element");
        for (int i = 0; i < listLineHatch.size(); i++) {
            final Element lineHatchElt = (Element) listLineHatch.get(i);
            // Each hatch-element needs both a line and a space child, and one that lacks either
            // aborts the whole load. Hatches already added to listFill stay there.
            final Element lineElt = LoaderXml.findNode(lineHatchElt, "line");
            if (lineElt == null) {
                unit = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [line]");
                errors.add(unit);
                throw new LoadXmlFileException(unit);
            }
            final String strLine = LoaderXmlUtils.loadString(lineElt, "name", errors);
            final AbstractDefLine defLine = listLine.getLine(strLine);
            final Element spaceElt = LoaderXml.findNode(lineHatchElt, "space");
            if (spaceElt != null) {
                // The spacing is read from the value of the space element and paired with the line
                // in one HatchingElement.
                final double space = LoaderXmlUtils.loadDouble(spaceElt, "value", errors);
                listHatchElem.add(new HatchingElement(defLine, space));
            } else {
                unit = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [space]");
                errors.add(unit);
                throw new LoadXmlFileException(unit);
            }
        }
        // The fill is built and added only after every part has been read, so a hatch that fails
        // midway adds nothing to listFill.
        final FillHatching hatchStraight = new FillHatching();
        hatchStraight.setName(name);
        hatchStraight.setAngle(angleRadian);
        hatchStraight.setColor(color);
        hatchStraight.setDeleted(isDeleted);
        hatchStraight.setDefLines(listOutsideHatchLine);
        hatchStraight.setHatchElemList(listHatchElem);
        listFill.addFill(hatchStraight);
    }
}
