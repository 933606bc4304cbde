/*
 * Reads the "layers" section of a parsed XML DOM into the Document given at construction and
 * builds one Layer per "layer" tag. For each layer it first loads the "points" list, then the
 * required "elements", "groups", "hatchs" and "texts" sections and the optional "arrays" section.
 * Geometric tags refer to those points through index attributes. Line and fill names are resolved
 * through the document's ListLine and ListFill, which are captured once in the constructor.
 * Problems are added as translated messages to the caller's errs list, and loading then stops with
 * a LoadXmlFileException. The seven kinds of line element in one "elements" tag are each loaded on
 * their own thread, and all of those threads share the same point list, errs list and
 * ElementStruct.
 */
package fr.zalrolor.kernel.loader;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.around.CloseLine2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.array.ArrayCell2DDesign;
import fr.zalrolor.kernel.data.ErrorList;
import fr.zalrolor.kernel.data.ListFill;
import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.ElementStruct;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.fill.FillHatching2DDesign;
import fr.zalrolor.kernel.group.Group2DDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.textbox.TextBox;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.list.ExtremityLineList;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class to load the layers of an xml file.
 */
class XmlLayer {

    /**
     * All the design.
     */
    private final Document doc;

    /**
     * The line list.
     */
    private final ListLine listLine;

    /**
     * The fill list.
     */
    private final ListFill listFill;

    // The table of tags xml

    private static final String POINT = "point";
    /**
     * Tag names passed to LoaderXml.findNode and findNodes, and compared with DOM node names in
     * loadElmExt; GROUP matches the tag "group-element", not "group".
     */
    private static final String POINTS = "points";
    private static final String STRAIGHT_LINE = "straight-line";
    private static final String HALF_STRAIGHT_LINE = "half-straight-line";
    private static final String SEGMENT = "segment";
    private static final String CIRCLE = "circle";
    private static final String ELLIPSE = "ellipse";
    private static final String ARC_CIRCLE = "arc-circle";
    private static final String ARC_ELLIPSE = "arc-ellipse";
    private static final String HATCHS = "hatchs";
    private static final String HATCH = "hatch";
    private static final String GROUP = "group-element";
    private static final String ELEMENTS = "elements";
    private static final String GROUPS = "groups";
    private static final String LAYERS = "layers";
    private static final String LAYER = "layer";

    /**
     * Creator of the class.
     *
     * @param docr The design.
     */
    XmlLayer(final Document docr) {
        // The fields are all final and set only here, so every loader method of one instance works
        // against the same document, line list and fill list.
        super();
        this.doc = docr;
        // Every line-element loader and every array-cell border passes this list on to resolve
        // "definition-line" names.
        this.listLine = docr.getNewLine().getListLine();
        // loadHatch looks up "hatch-definition" names in this fill list.
        this.listFill = docr.getNewFill().getListFill();
    }

    /**
     * Load the element array list.
     *
     * @param lst  The element list.
     * @param dad  The balise.
     * @param errs The errors.
     */
    public void loadArrayDesignList(final List<AbstractElementDesign<?>> lst, final Element dad, final List<String> errs) throws LoadXmlFileException {
        // Collects the "array" tags found under dad and turns each one into an Array2DDesign
        // through loadArray, keeping document order; the first failure stops the loop, and designs
        // already added stay in lst.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, "array");
        for (int i = 0; i < nodelst.size(); i++) {
            final Array2DDesign obj2D = loadArray((Element) nodelst.get(i), errs);
            lst.add(obj2D);
        }
    }

    /**
     * Load the layer.
     *
     * @param parent The element.
     * @param errs   The errors.
     */
    void load(final Element parent, final List<String> errs) throws LoadXmlFileException {
        // Entry point: the "layers" tag is required. Its error message is inserted at index 0 of
        // errs, so it comes before any message added earlier.
        final Node layers = LoaderXml.findNode(parent, LAYERS);
        if (layers == null) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [");
            msg += LAYERS;
            msg += AbstractTranslation.getInstance().translateStr("]");
            errs.add(0, msg);
            throw new LoadXmlFileException(msg);
        }
        // The node found is cast to Element; every later step reads its tags from this element.
        loadLayers((Element) layers, errs);
    }

    /**
     * Load the arccircle line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    void loadArcCircle(final Element dad, final List<Point2DDesign> pnts, final List<AbstractElementDesign<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Each "arc-circle" tag is built by XmlArcCircle, which also gets the layer points and the
        // shared line list; results are appended to lst in document order.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, ARC_CIRCLE);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element arc = (Element) nodelst.get(i);
            final AbstractElementDesign<?> arcCircle2DExtD = XmlArcCircle.loadArcCircleDesign(arc, pnts, this.listLine, errs);
            lst.add(arcCircle2DExtD);
        }
    }

    /**
     * Load the arc ellipse line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    void loadArcEllipse(final Element dad, final List<Point2DDesign> pnts, final List<AbstractElementDesign<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Same pattern as loadArcCircle, delegating each "arc-ellipse" tag to XmlArcEllipse.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, ARC_ELLIPSE);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element arc = (Element) nodelst.get(i);
            final AbstractElementDesign<?> arcEllipse2DD = XmlArcEllipse.loadArcEllipseDesign(arc, pnts, this.listLine, errs);
            lst.add(arcEllipse2DD);
        }
    }

    /**
     * Load the array.
     *
     * @param dad  The balise.
     * @param errs The errors.
     */
    Array2DDesign loadArray(final Element dad, final List<String> errs) throws LoadXmlFileException {
        // obj2D is only returned after every cell has been read; any failure leaves through an
        // exception, so callers never receive a half-built array as a normal result.
        Array2DDesign obj2D = null;

        try {
            // Get the data
            final double angle = LoaderXmlUtils.loadDouble(dad, "angle", errs);
            final int nc = LoaderXmlUtils.loadInteger(dad, "nbr-column", errs);
            final int nl = LoaderXmlUtils.loadInteger(dad, "nbr-line", errs);
            final Rectangle2D rec = loadRectangle(dad, errs);
            final int rank = LoaderXmlUtils.loadInteger(dad, "rank-print", errs);

            // Zero or negative counts are rejected before the width and height arrays below are
            // sized from them, which also prevents a NegativeArraySizeException.
            if ((nc <= 0) || (nl <= 0)) {
                throw arrayTagError(errs);
            }

            // Init the new geometric object
            obj2D = new Array2DDesign(nl, nc, rec, angle);
            // The print rank is set here, before cells are added.
            obj2D.setRank(rank);

            // Column widths and row heights are collected from the cells and applied only after
            // the loop; a column or row that no cell reaches keeps the default 0.0.
            final double[] wNc = new double[nc];
            final double[] wNl = new double[nl];

            // The "cells" tag is optional: without it the array keeps all widths and heights at
            // 0.0 and gets no cells.
            final Element cells = (Element) LoaderXml.findNode(dad, "cells");

            if (cells != null) {
                final List<Node> lst = new ArrayList<>();
                LoaderXml.findNodes(lst, cells, "cell");
                // indice is the position of the cell in document order, read row by row: row =
                // indice / nc and column = indice % nc. With nc = 3 and nl = 2, cell 4 goes to row
                // 1, column 1, and cell 6 gives row 2, which is not below nl, so it is rejected.
                int indice = 0;
                for (final Node nd : lst) {

                    final Element cell = (Element) nd;

                    // The cell width and height
                    final double w = LoaderXmlUtils.loadDouble(cell, "width", errs);
                    final double p = LoaderXmlUtils.loadDouble(cell, "height", errs);
                    // Only the row can overflow, because indice % nc is always a valid column; too
                    // many cells are caught by this row check.
                    final int ir = indice / nc;

                    if (ir >= nl) {
                        throw arrayTagError(errs);
                    }

                    // Each cell overwrites the stored width of its column and height of its row,
                    // so the last cell in a column sets that column's width and the last cell in a
                    // row sets that row's height.
                    wNc[indice % nc] = w;
                    wNl[ir] = p;

                    // "array-cell" is optional; a cell without it still contributes its width and
                    // height.
                    final Element ac = (Element) LoaderXml.findNode(cell, "array-cell");

                    if (ac != null) {

                        // Background color
                        Color color = Color.BLACK;
                        // The "color" boolean decides whether "color-background" is read at all;
                        // when it is false or absent the background stays black.
                        if (LoaderXmlUtils.loadBoolean(ac, "color", errs)) {
                            color = LoaderXmlUtils.loadColor(ac, "color-background", errs);
                        }

                        // The value list
                        final List<Integer> ilst = new ArrayList<>();
                        // Integer values come from each "list" child's "value" attribute, in
                        // document order.
                        final Element lc = (Element) LoaderXml.findNode(ac, "list-cell");

                        // The text box and all four borders are read only inside this branch, so a
                        // cell with no "list-cell" tag gets no ArrayCell2DDesign even if it has a
                        // "text-box".
                        if (lc != null) {

                            final List<Node> ilst2 = new ArrayList<>();
                            LoaderXml.findNodes(ilst2, lc, "list");

                            for (final Node aIlst2 : ilst2) {
                                final Element l = (Element) aIlst2;
                                final int j = LoaderXmlUtils.loadInteger(l, "value", errs);
                                ilst.add(j);
                            }

                            // Text box
                            final Element tbe = (Element) LoaderXml.findNode(ac, "text-box");
                            if (tbe != null) {
                                // loadTextBox reads the full text-box tag, but only its rectangle
                                // and its TextBox are kept; the cell uses the array angle, not the
                                // text box angle.
                                final Text2DDesign tbelm = loadTextBox(tbe, errs);
                                final Rectangle2D reclm = tbelm.getRectangle();
                                final TextBox t = tbelm.getText();
                                // The cell holds a reference to its parent array and is registered
                                // on it with setCell below.
                                final ArrayCell2DDesign cell2DD = new ArrayCell2DDesign(obj2D, reclm, angle, ilst);
                                cell2DD.setText(t);
                                cell2DD.setColor(color);
                                obj2D.setCell(cell2DD);

                                // Each border tag is optional. "definition-line" is read before
                                // the "border" flag is tested, and the line style is applied only
                                // when the flag is true.
                                final Node bt = LoaderXml.findNode(ac, "border-top");
                                if (bt != null) {
                                    final Element b = (Element) bt;
                                    final boolean border = LoaderXmlUtils.loadBoolean(b, "border", errs);
                                    final String line = LoaderXmlUtils.loadString(b, "definition-line", errs);
                                    if (border) {
                                        cell2DD.borderTop(this.listLine.getLine(line));
                                    }
                                }

                                // Same handling as the top border, for the left edge.
                                final Node bl = LoaderXml.findNode(ac, "border-left");
                                if (bl != null) {
                                    final Element b = (Element) bl;
                                    final boolean border = LoaderXmlUtils.loadBoolean(b, "border", errs);
                                    final String line = LoaderXmlUtils.loadString(b, "definition-line", errs);
                                    if (border) {
                                        cell2DD.borderLeft(this.listLine.getLine(line));
                                    }
                                }

                                // Same handling as the top border, for the bottom edge.
                                final Node bb = LoaderXml.findNode(ac, "border-bottom");
                                if (bb != null) {
                                    final Element b = (Element) bb;
                                    final boolean border = LoaderXmlUtils.loadBoolean(b, "border", errs);
                                    final String line = LoaderXmlUtils.loadString(b, "definition-line", errs);
                                    if (border) {
                                        cell2DD.borderBottom(this.listLine.getLine(line));
                                    }
                                }

                                // Same handling as the top border, for the right edge.
                                final Node br = LoaderXml.findNode(ac, "border-right");
                                if (br != null) {
                                    final Element b = (Element) br;
                                    final boolean border = LoaderXmlUtils.loadBoolean(b, "border", errs);
                                    final String line = LoaderXmlUtils.loadString(b, "definition-line", errs);
                                    if (border) {
                                        cell2DD.borderRight(this.listLine.getLine(line));
                                    }
                                }
                            }
                        }
                    }
                    // The counter advances for every "cell" tag, including those without
                    // "array-cell", so positions stay aligned with the grid.
                    indice++;
                }
            }

            // Widths go in by column index and heights by row index, after every cell has been
            // read and the last value for each has been kept.
            for (int i = 0; i < nc; i++) {
                obj2D.initWidth(i, wNc[i]);
            }

            for (int i = 0; i < nl; i++) {
                obj2D.initHeight(i, wNl[i]);
            }

        } catch (final NotPossibleException e) {
            // A NotPossibleException from building the array or its cells becomes a
            // LoadXmlFileException with no message, and nothing is added to errs for it.
            throw new LoadXmlFileException();
        }
        return obj2D;
    }

    /**
     * Build the error of the array tag.
     *
     * @param errs The errors.
     * @return The exception.
     */
    private static LoadXmlFileException arrayTagError(final List<String> errs) {
        // Unlike most tag errors in this class, the message goes to the end of errs. The exception
        // is returned, not thrown, so callers write "throw arrayTagError(errs)".
        String msg;
        msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [");
        msg += "array";
        msg += AbstractTranslation.getInstance().translateStr("]");
        errs.add(msg);
        return new LoadXmlFileException(msg);
    }

    /**
     * Load the circle line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    void loadCircle(final Element dad, final List<Point2DDesign> pnts, final List<AbstractElementDesign<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Each "circle" tag under dad is built by XmlCircle with the layer points and the shared
        // line list.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, CIRCLE);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element cercle = (Element) nodelst.get(i);
            final AbstractElementDesign<?> circle2DD = XmlCircle.loadCircleDesign(cercle, pnts, this.listLine, errs);
            lst.add(circle2DD);
        }
    }

    /**
     * Load the ellipse line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    void loadEllipse(final Element dad, final List<Point2DDesign> pnts, final List<AbstractElementDesign<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Each "ellipse" tag under dad is built by XmlEllipse with the layer points and the shared
        // line list.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, ELLIPSE);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element ellipse = (Element) nodelst.get(i);
            final AbstractElementDesign<?> ellipse2DD = XmlEllipse.loadEllipseDesign(ellipse, pnts, this.listLine, errs);
            lst.add(ellipse2DD);
        }
    }

    /**
     * Load the half of straight line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    void loadHalfStraightLine(final Element dad, final List<Point2DDesign> pnts, final List<AbstractElementDesign<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Half straight lines are built by XmlSegment, which also builds segments and straight
        // lines.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, HALF_STRAIGHT_LINE);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element halfstraightline = (Element) nodelst.get(i);
            final AbstractElementDesign<?> hslDesign = XmlSegment.loadHalfStLineDesign(halfstraightline, pnts, this.listLine, errs);
            lst.add(hslDesign);
        }
    }

    /**
     * Load the hatch.
     *
     * @param hatch The balise hatch.
     * @param errs  The errors.
     */
    FillHatching2DDesign loadHatch(final Element hatch, final List<String> errs) throws LoadXmlFileException {
        // The hatch position and fill name are read as raw attributes. "point-x" and "point-y" are
        // parsed with Double.parseDouble further down, so an empty or non-numeric value raises
        // NumberFormatException there and adds nothing to errs.
        final String fill = hatch.getAttribute("hatch-definition");
        final String x = hatch.getAttribute("point-x");
        final String y = hatch.getAttribute("point-y");
        // A missing "rank-print" falls back to 0.
        final int r = LoaderXmlUtils.loadInteger(hatch, "rank-print", 0, errs);
        // An empty "color" attribute yields null, and the fill's own color is then left unchanged.
        final Color c = hatch.getAttribute("color").isEmpty() ? null : LoaderXmlUtils.loadColor(hatch, "color", errs);
        // The named fill is cast to FillHatching, so "hatch-definition" has to name a hatching
        // fill from the document's fill list.
        final FillHatching fi = (FillHatching) this.listFill.getFill(fill);
        // "points-hatch" is required and holds the hatch's own point list, built directly from x,
        // y and index attributes. The hatch outline refers to these points, not to the layer
        // points.
        final Node n = (Node) LoaderXml.findNode(hatch, "points-hatch");
        List<Point2DDesign> ptsh = null;
        if (n == null) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [points-hatch]");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        } else {
            ptsh = loadPointList((Element) n, errs);
        }
        // "surface-outside" is required and gives the outer boundary of the Surface2D.
        final Node surface_outside = (Node) LoaderXml.findNode(hatch, "surface-outside");
        if (surface_outside == null) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [surface-outside]");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
        final AbstractCloseLine<?> c0 = loadCloseLineOutside((Element) surface_outside, ptsh, errs);
        final Surface2D s = new Surface2D(c0);
        // "surface-inside" is optional; its closed lines are set as the inner lines of the
        // surface.
        final Node surface_inside = (Node) LoaderXml.findNode(hatch, "surface-inside");
        if (surface_inside != null) {
            final CloseLineList<AbstractCloseLine<?>> c1 = loadCloseLineInside((Element) surface_inside, ptsh, errs);
            s.setLinesClosesInside(c1);
        }
        // The fill builds the design from the anchor point, the surface and the factor
        // getScaleDen() / getScaleNum(); for example, a denominator of 100 and a numerator of 1
        // give 100.
        final FillHatching2DDesign hD2DD = (FillHatching2DDesign) fi.getNewObject2D(new Point2D(Double.parseDouble(x), Double.parseDouble(y)), s, this.doc.getScaleDen() / this.doc.getScaleNum());
        if (c != null) {
            hD2DD.setColor(c);
        }
        // The rank is always set, so a hatch without "rank-print" gets rank 0.
        hD2DD.setRank(r);
        return hD2DD;
    }

    /**
     * Load the hatch list.
     *
     * @param dad  The father.
     * @param lst  The element list.
     * @param errs The errors.
     */
    void loadHatchs(final Element dad, final List<AbstractElementDesign<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Builds every "hatch" tag under dad through loadHatch and appends each result in document
        // order.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, HATCH);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element h = (Element) nodelst.get(i);
            lst.add(loadHatch(h, errs));
        }
    }

    /**
     * Load the segment line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    void loadSegment(final Element dad, final List<Point2DDesign> pnts, final List<AbstractElementDesign<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Each "segment" tag is delegated to XmlSegment with the layer points and the shared line
        // list.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, SEGMENT);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element segment = (Element) nodelst.get(i);
            final AbstractElementDesign<?> seg = XmlSegment.loadSegmentDesign(segment, pnts, this.listLine, errs);
            lst.add(seg);
        }
    }

    /**
     * Load the stLine line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    void loadStraightLine(final Element dad, final List<Point2DDesign> pnts, final List<AbstractElementDesign<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Each "straight-line" tag is delegated to XmlSegment with the layer points and the shared
        // line list.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, STRAIGHT_LINE);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element stLine = (Element) nodelst.get(i);
            final AbstractElementDesign<?> stLineD = XmlSegment.loadStLineDesign(stLine, pnts, this.listLine, errs);
            lst.add(stLineD);
        }
    }

    /**
     * Load the array.
     *
     * @param dad  The balise.
     * @param doc  The design.
     * @param errs The errors.
     */
    private void loadArrays(final Element dad, final Layer doc, final List<String> errs) throws LoadXmlFileException {

        // "arrays" is the one optional section of a layer: when it is absent nothing is added and
        // no error is reported. Here the parameter doc is the Layer and hides the Document field.
        final Node arrays = LoaderXml.findNode(dad, "arrays");
        if (arrays != null) {
            final List<AbstractElementDesign<?>> lst = new ArrayList<>();
            final Element d = (Element) arrays;
            loadArrayDesignList(lst, d, errs);
            doc.addList(lst);
        }
    }

    /**
     * Load the element line list.
     *
     * @param dad    The balise.
     * @param pnts   The point list.
     * @param doc    The design.
     * @param errs   The errors.
     * @param noSort Does not classify line.
     */
    private void loadElementDesign(final Element dad, final List<Point2DDesign> pnts, final ElementStruct doc, final List<String> errs, final boolean noSort) throws LoadXmlFileException {

        // Worker threads record their LoadXmlFileException here, because a checked exception
        // cannot leave run(); the synchronized wrapper lets several threads add at once.
        final List<LoadXmlFileException> failures = Collections.synchronizedList(new ArrayList<LoadXmlFileException>());

        // Both branches start the same seven loaders. The only difference is that noSort hands
        // each result list to ElementStruct.addList, and otherwise to addListEnd.
        if (noSort) {

            // Each thread loads one kind of tag into its own local list and then passes the whole
            // list to doc; the order in which kinds reach doc follows thread completion, not the
            // order of start.
            final Thread threadStLine = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Only LoadXmlFileException is caught; any other exception ends just this
                    // thread through the default uncaught handler and never reaches failures.
                    try {
                        final List<AbstractElementDesign<?>> stlin = new ArrayList<>();
                        loadStraightLine(dad, pnts, stlin, errs);
                        doc.addList(stlin);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadStLine.start();

            // Same pattern as the straight-line thread, for "half-straight-line" tags.
            final Thread threadHalfStLine = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> hstlin = new ArrayList<>();
                        loadHalfStraightLine(dad, pnts, hstlin, errs);
                        doc.addList(hstlin);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadHalfStLine.start();

            // Same pattern, for "segment" tags.
            final Thread threadSegment = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> seg = new ArrayList<>();
                        loadSegment(dad, pnts, seg, errs);
                        doc.addList(seg);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadSegment.start();

            // Same pattern, for "circle" tags.
            final Thread threadCircle = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> cir = new ArrayList<>();
                        loadCircle(dad, pnts, cir, errs);
                        doc.addList(cir);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadCircle.start();

            // Same pattern, for "ellipse" tags.
            final Thread threadEllipse = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> ellips = new ArrayList<>();
                        loadEllipse(dad, pnts, ellips, errs);
                        doc.addList(ellips);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadEllipse.start();

            // Same pattern, for "arc-circle" tags.
            final Thread threadArcStLine = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> arcs = new ArrayList<>();
                        loadArcCircle(dad, pnts, arcs, errs);
                        doc.addList(arcs);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadArcStLine.start();

            // Same pattern, for "arc-ellipse" tags.
            final Thread threadArcEllips = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> lstEll = new ArrayList<>();
                        loadArcEllipse(dad, pnts, lstEll, errs);
                        doc.addList(lstEll);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadArcEllips.start();

            // All seven threads are joined, so the method returns or throws only after every
            // loader has finished, even when one has already failed.
            try {
                threadStLine.join();
                threadHalfStLine.join();
                threadSegment.join();
                threadCircle.join();
                threadEllipse.join();
                threadArcStLine.join();
                threadArcEllips.join();
            } catch (final InterruptedException ex) {
                // NeverHappendException is thrown here without being declared, so it has to be
                // unchecked; an interrupt of the calling thread therefore leaves as a runtime
                // exception.
                throw new NeverHappendException(ex);
            }

        } else {

            // Same seven loaders as above; each list goes to addListEnd instead of addList.
            final Thread threadStLine = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> stlin = new ArrayList<>();
                        loadStraightLine(dad, pnts, stlin, errs);
                        doc.addListEnd(stlin);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadStLine.start();

            // Same pattern as the straight-line thread above, using addListEnd.
            final Thread threadHalfStLine = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> hstlin = new ArrayList<>();
                        loadHalfStraightLine(dad, pnts, hstlin, errs);
                        doc.addListEnd(hstlin);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadHalfStLine.start();

            // Same pattern, for segments, using addListEnd.
            final Thread threadSegment = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> seg = new ArrayList<>();
                        loadSegment(dad, pnts, seg, errs);
                        doc.addListEnd(seg);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadSegment.start();

            // Same pattern, for circles, using addListEnd.
            final Thread threadCircle = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> cir = new ArrayList<>();
                        loadCircle(dad, pnts, cir, errs);
                        doc.addListEnd(cir);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadCircle.start();

            // Same pattern, for ellipses, using addListEnd.
            final Thread threadEllipse = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> ellips = new ArrayList<>();
                        loadEllipse(dad, pnts, ellips, errs);
                        doc.addListEnd(ellips);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadEllipse.start();

            // Same pattern, for arcs of circle, using addListEnd.
            final Thread threadArcStLine = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> arcs = new ArrayList<>();
                        loadArcCircle(dad, pnts, arcs, errs);
                        doc.addListEnd(arcs);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadArcStLine.start();

            // Same pattern, for arcs of ellipse, using addListEnd.
            final Thread threadArcEllips = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final List<AbstractElementDesign<?>> lstEll = new ArrayList<>();
                        loadArcEllipse(dad, pnts, lstEll, errs);
                        doc.addListEnd(lstEll);
                    } catch (final LoadXmlFileException ex) {
                        failures.add(ex);
                    }
                }
            });
            threadArcEllips.start();

            // As in the other branch, the method waits for every thread before it looks at
            // failures.
            try {
                threadStLine.join();
                threadHalfStLine.join();
                threadSegment.join();
                threadCircle.join();
                threadEllipse.join();
                threadArcStLine.join();
                threadArcEllips.join();
            } catch (final InterruptedException ex) {
                throw new NeverHappendException(ex);
            }
        }
        // Only the first recorded failure is rethrown. Which thread recorded it first depends on
        // timing, and lists added by the threads that succeeded stay in doc.
        if (!failures.isEmpty()) {
            throw failures.get(0);
        }
    }

    /**
     * Load the element list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param doc  The design.
     * @param errs The errors.
     * @param noSort Does not classify line.
     */
    private void loadElements(final Element dad, final List<Point2DDesign> pnts, final Layer doc, final List<String> errs, final boolean noSort) throws LoadXmlFileException {
        // Loads the line list
        loadLines(dad, pnts, doc, errs, noSort);
        //----------------------------------------------------------------------
        loadGroups(dad, doc, errs, noSort);
        //----------------------------------------------------------------------
        // Loads the hatch list
        loadHatchs(dad, doc, errs);
        //----------------------------------------------------------------------
        // Loads the text list
        loadTexts(dad, doc, errs);
        //----------------------------------------------------------------------
        // Loads the cell list
        loadArrays(dad, doc, errs);
    }

    /**
     * Load the elements.
     *
     * @param dad  The balise.
     * @param doc  The design.
     * @param errs The errors.
     * @param noSort If true does not sort the element
     */
    private void loadGroupDesign(final Element dad, final Layer doc, final List<String> errs, final boolean noSort) throws LoadXmlFileException {
        // Each "group-element" has its own "points" list and is loaded into a temporary Layer
        // through loadElements. Because of that recursion, a group can contain groups, and each
        // group needs its own "elements", "groups", "hatchs" and "texts" tags.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, GROUP);
        final List<AbstractElementDesign<?>> gae = new ArrayList<>(nodelst.size());
        for (int i = 0; i < nodelst.size(); i++) {
            final Element group = (Element) nodelst.get(i);
            // Point index attributes inside a group are resolved against this group's list only,
            // not against the enclosing layer's points.
            final List<Point2DDesign> pnts = loadPoints(group, errs);
            // Init the current document
            final Layer dg = new Layer();
            loadElements(group, pnts, dg, errs, noSort);
            // The group is built from the selected list of the temporary layer's element list.
            final Group2DDesign gd = new Group2DDesign(dg.getElementList().getSelectedList());
            // A missing "rank-print" gives the group rank 0.
            gd.setRank(LoaderXmlUtils.loadInteger(group, "rank-print", 0, errs));
            gae.add(gd);
        }
        // All groups of this level are added together after the loop, so a failure in any group
        // adds none of them to doc.
        doc.addList(gae);
    }

    /**
     * Load the elements.
     *
     * @param dad  The balise.
     * @param doc  The design.
     * @param errs The errors.
     * @param noSort True if no sort
     */
    private void loadGroups(final Element dad, final Layer doc, final List<String> errs, final boolean noSort) throws LoadXmlFileException {
        // "groups" is required even when it is empty, and its error message goes to the front of
        // errs.
        final Node currentLine = LoaderXml.findNode(dad, GROUPS);
        if (currentLine == null) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [");
            msg += GROUPS;
            msg += AbstractTranslation.getInstance().translateStr("]");
            errs.add(0, msg);
            throw new LoadXmlFileException(msg);
        }
        final Element d = (Element) currentLine;
        loadGroupDesign(d, doc, errs, noSort);
    }

    /**
     * Load the hatch list.
     *
     * @param dad  The father.
     * @param doc  The design.
     * @param errs The errors.
     */
    private void loadHatchs(final Element dad, final Layer doc, final List<String> errs) throws LoadXmlFileException {
        // "hatchs" is required even when it is empty; each "hatch" inside it becomes one
        // FillHatching2DDesign.
        final Node currentLine = LoaderXml.findNode(dad, HATCHS);
        if (currentLine == null) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [");
            msg += HATCHS;
            msg += AbstractTranslation.getInstance().translateStr("]");
            errs.add(0, msg);
            throw new LoadXmlFileException(msg);
        }
        final List<AbstractElementDesign<?>> lst = new ArrayList<>();
        final Element d = (Element) currentLine;
        loadHatchs(d, lst, errs);
        doc.addList(lst);
    }

    /**
     * Load the layer.
     *
     * @param dad    The balise.
     * @param pnts   The point list.
     * @param doc    The design.
     * @param errs   The errors.
     * @param noSort Does not sort the elements.
     */
    private void loadLayer(final Element dad, final List<Point2DDesign> pnts, final Layer doc, final List<String> errs, final boolean noSort) throws LoadXmlFileException {
        // A layer is loaded exactly like the contents of a group: lines, groups, hatchs, texts,
        // then arrays.
        loadElements(dad, pnts, doc, errs, noSort);
    }

    /**
     * Load the layer.
     *
     * @param parent The element.
     * @param errs   The errors.
     */
    private void loadLayers(final Element parent, final List<String> errs) throws LoadXmlFileException {
        // At least one "layer" tag is required, and an empty result is reported at the front of
        // errs.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, parent, LAYER);
        if (nodelst.isEmpty()) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [");
            msg += LAYER;
            msg += AbstractTranslation.getInstance().translateStr("]");
            errs.add(0, msg);
            throw new LoadXmlFileException(msg);
        }
        for (int i = 0; i < nodelst.size(); i++) {
            final Element layer = (Element) nodelst.get(i);
            // A new layer is requested from the document before its contents are read.
            final Layer currentLayer = this.doc.createNewLayer();
            // When "noSort" is absent the default is true, so line lists then go through addList.
            final boolean noSort = LoaderXmlUtils.loadBooleanDefault(layer, "noSort", true);
            final List<Point2DDesign> pnts = loadPoints(layer, errs);
            // The points are added to the layer with a fresh ErrorList that is then dropped, so
            // nothing reported there reaches errs.
            currentLayer.addPointList(pnts, new ErrorList());
            // The same point list passed to the layer is used to resolve the index attributes of
            // that layer's elements.
            loadLayer(layer, pnts, currentLayer, errs, noSort);
        }
    }

    /**
     * Load the line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param doc  The design.
     * @param errs The errors.
     */
    private void loadLines(final Element dad, final List<Point2DDesign> pnts, final Layer doc, final List<String> errs, final boolean noSort) throws LoadXmlFileException {

        // "elements" is required; its child tags are spread over the seven loader threads in
        // loadElementDesign.
        final Node currentLine = LoaderXml.findNode(dad, ELEMENTS);

        if (currentLine == null) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [");
            msg += ELEMENTS;
            msg += AbstractTranslation.getInstance().translateStr("]");
            errs.add(0, msg);
            throw new LoadXmlFileException(msg);
        }
        // The element list of the layer is the ElementStruct that receives the lists from the
        // worker threads.
        loadElementDesign((Element) currentLine, pnts, doc.getElementList(), errs, noSort);
    }

    /**
     * Load the rectangle.
     *
     * @param currentNode the node.
     * @param errs        The errors.
     * @return The rectangle.
     */
    public static Rectangle2D loadRectangle(final Element currentNode, final List<String> errs) throws LoadXmlFileException {
        // The condition is true only when exactly one "rectangle" tag is found: 0 tags and 2 tags
        // both give the error.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, currentNode, "rectangle");
        if ((nodelst.size() <= 1) && (nodelst.size() != 0)) {
            return loadBaliseRectangle((Element) nodelst.get(0), errs);
        } else {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [rectangle]");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
    }

    /**
     * Load the text.
     *
     * @param parent The element.
     * @param errs   The errors.
     */
    public static void loadTextBoxLst(final Element parent, final List<AbstractElementDesign<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Every "text-box" under parent becomes a Text2DDesign through loadTextBox, appended in
        // document order; the first failure stops the loop.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, parent, "text-box");
        for (int i = 0; i < nodelst.size(); i++) {
            final Element text = (Element) nodelst.get(i);
            final Text2DDesign dText = loadTextBox(text, errs);
            lst.add(dText);
        }
    }

    /**
     * Load the text box.
     *
     * @param dad  The balise.
     * @param errs The errors.
     */
    static Text2DDesign loadTextBox(final Element dad, final List<String> errs) throws LoadXmlFileException {

        // t2D is always assigned before it is returned; a missing or bad attribute leaves through
        // an exception.
        Text2DDesign t2D = null;

        // Angle, color, rank, size and font are all read through LoaderXmlUtils with errs; the
        // rectangle comes from a single "rectangle" child.
        final double angle = LoaderXmlUtils.loadDouble(dad, "angle", errs);
        final Color cd = LoaderXmlUtils.loadColor(dad, "color", errs);
        final int rank = LoaderXmlUtils.loadInteger(dad, "rank-print", errs);
        final double size = LoaderXmlUtils.loadDouble(dad, "size", errs);
        final String font = LoaderXmlUtils.loadString(dad, "font", errs);
        final Rectangle2D rec = loadRectangle(dad, errs);

        // Init the new geometric object
        t2D = new Text2DDesign(rec, angle);
        t2D.setColor(cd);
        t2D.setRank(rank);
        // The TextBox owned by the new design is filled in place by loadText, which requires
        // exactly one "text" child.
        final TextBox t = t2D.getText();
        t2D.setFont(font);
        t2D.setSizeFont(size);
        loadText(dad, t, errs);
        return t2D;
    }

    /**
     * Return the point index.
     *
     * @param pnts  The point list.
     * @param index The index
     * @return The point.
     */
    private static Point2DDesign getPointIndex(final List<Point2DDesign> pnts, final int index) {
        // Points are matched by the index stored in each Point2D, not by their position in the
        // list; the first match is returned and null means no point has that index. The search is
        // linear, once per reference.
        for (final Point2DDesign z : pnts) {
            if (z.getPoint().getIndex() == index) {
                return z;
            }
        }
        return null;
    }

    /**
     * Load the arccircle line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param errs The errors.
     */
    private static ArcCircle2D loadArcCircle(final Element dad, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {
        // Builds a bare ArcCircle2D for close-line outlines from the "center", "point-1" and
        // "point-2" point references and "radius"; unlike the element version it takes no line
        // style.
        try {
            final Point2DDesign c = loadPoint(dad, "center", pnts, errs);
            final Point2DDesign p0 = loadPoint(dad, "point-1", pnts, errs);
            final Point2DDesign p1 = loadPoint(dad, "point-2", pnts, errs);
            final double radius = LoaderXmlUtils.loadDouble(dad, "radius", errs);
            return new ArcCircle2D(c.getPoint(), radius, p0.getPoint(), p1.getPoint());
        } catch (final NotPossibleException e) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("L’arc de cercle n’est pas défini.");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
    }

    /**
     * Load the arc ellipse line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param errs The errors.
     */
    private static ArcEllipse2D loadArcEllipse(final Element dad, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {
        // Like loadArcCircle, but with two radii and an angle, building a bare ArcEllipse2D.
        try {
            final Point2DDesign c = loadPoint(dad, "center", pnts, errs);
            final Point2DDesign p0 = loadPoint(dad, "point-1", pnts, errs);
            final Point2DDesign p1 = loadPoint(dad, "point-2", pnts, errs);
            final double radius0 = LoaderXmlUtils.loadDouble(dad, "radius-1", errs);
            final double radius1 = LoaderXmlUtils.loadDouble(dad, "radius-2", errs);
            final double angle = LoaderXmlUtils.loadDouble(dad, "angle", errs);
            return new ArcEllipse2D(c.getPoint(), radius0, radius1, p0.getPoint(), p1.getPoint(), angle);
        } catch (final NotPossibleException e) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("L’arc d’ellipse n’est pas défini.");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
    }

    /**
     * Load the rectangle.
     *
     * @param dad  The balise rectangle.
     * @param errs The errors.
     * @return The rectangle.
     */
    private static Rectangle2D loadBaliseRectangle(final Element dad, final List<String> errs) throws LoadXmlFileException {

        // r is returned only after the Rectangle2D constructor accepts the corners; a rejection
        // goes to errs and is thrown.
        Rectangle2D r = null;

        try {
            final double x = LoaderXmlUtils.loadDouble(dad, "x", errs);
            final double y = LoaderXmlUtils.loadDouble(dad, "y", errs);
            final double width = LoaderXmlUtils.loadDouble(dad, "width", errs);
            final double heigth = LoaderXmlUtils.loadDouble(dad, "height", errs);
            // (x, y) is the first corner, and the opposite corner is (x + width, y - height); for
            // x = 10, y = 20, width = 5 and height = 3 the corners are (10, 20) and (15, 17).
            final Point2D ul = new Point2D(x, y);
            final Point2D bl = new Point2D(x + width, y - heigth);
            r = new Rectangle2D(ul, bl, false);
        } catch (final NullRectangle2DException e) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [rectangle]");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
        return r;
    }

    /**
     * Load the text box.
     *
     * @param dad  The balise.
     * @param errs The errors.
     * @return The paragraph
     */
    private static TextBox loadBaliseText(final Element dad, final TextBox t, final List<String> errs) throws LoadXmlFileException {
        // Alignment must be one of the four names handled by loadTextAlign. "text-value" is read
        // with a method that accepts an empty value, so a text can be blank.
        final int align = loadTextAlign(dad, "align", errs);
        final boolean bold = LoaderXmlUtils.loadBoolean(dad, "bold", errs);
        final boolean italic = LoaderXmlUtils.loadBoolean(dad, "italic", errs);
        final String text = LoaderXmlUtils.loadStringEmptyIsPossible(dad, "text-value");
        // The paragraph settings are written into the TextBox passed in, and that same object is
        // returned.
        t.setString(text);
        t.setParagraphAlign(align);
        t.setParagraphBold(bold);
        t.setParagraphItalic(italic);
        return t;
    }

    /**
     * Load the circle.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param errs The errors.
     */
    private static Circle2D loadCircle(final Element dad, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {
        // Builds a bare Circle2D from the "center" point reference and "radius", for hatch
        // outlines.
        try {
            final Point2DDesign c = loadPoint(dad, "center", pnts, errs);
            final double radius = LoaderXmlUtils.loadDouble(dad, "radius", errs);
            return new Circle2D(c.getPoint(), radius);
        } catch (final NotPossibleException e) {
            // When Circle2D rejects the data, a translated message is added to errs and turned
            // into a LoadXmlFileException.
            final String msg = AbstractTranslation.getInstance().translateStr("Le cercle n’est pas défini.");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
    }

    /**
     * Load the circle line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    private static void loadCircles(final Element dad, final List<Point2DDesign> pnts, final CloseLineList<AbstractCloseLine<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Appends one Circle2D per "circle" tag under dad, in document order.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, CIRCLE);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element cercle = (Element) nodelst.get(i);
            final Circle2D circle = loadCircle(cercle, pnts, errs);
            lst.add(circle);
        }
    }

    /**
     * Load the close line.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param errs The errors.
     */
    private static CloseLine2D loadCloseLine(final Element dad, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {
        // The closed outline is made of its segment and arc children, kept in document order.
        final ExtremityLineList<AbstractExtremityLine<?>> exts = loadElmExt(dad, pnts, errs);
        return new CloseLine2D(exts);
    }

    /**
     * Load the close line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param errs The errors.
     */
    private static CloseLineList<AbstractCloseLine<?>> loadCloseLineInside(final Element dad, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {
        // The inner lines are grouped by kind: all close lines first, then circles, then ellipses,
        // whatever their order in the file.
        final CloseLineList<AbstractCloseLine<?>> lst = new CloseLineList<>();

        // Load the close line
        loadCloseLines(dad, pnts, lst, errs);
        // Load the circle
        loadCircles(dad, pnts, lst, errs);
        // Load the ellipses
        loadEllipses(dad, pnts, lst, errs);
        return lst;
    }

    /**
     * Load the close line.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param errs The errors.
     */
    private static AbstractCloseLine<?> loadCloseLineOutside(final Element dad, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {
        // Only one outer boundary is used. "close-line" is tried first, then "circle", then
        // "ellipse"; the first one found wins and any others are ignored.
        AbstractCloseLine<?> sh = null;
        final Element cl = (Element) LoaderXml.findNode(dad, "close-line");
        if (cl != null) {
            final CloseLine2D closeline = loadCloseLine(cl, pnts, errs);
            sh = closeline;
        } else {
            final Element cl1 = (Element) LoaderXml.findNode(dad, CIRCLE);
            if (cl1 != null) {
                final Circle2D circle = loadCircle(cl1, pnts, errs);
                sh = circle;
            } else {
                final Element cl2 = (Element) LoaderXml.findNode(dad, ELLIPSE);
                if (cl2 != null) {
                    final Ellipse2D ellipse = loadEllipse(cl2, pnts, errs);
                    sh = ellipse;
                } else {
                    // None of the three boundary tags was found, so the hatch outline cannot be
                    // built.
                    String msg;
                    msg = AbstractTranslation.getInstance().translateStr("Le contour extérieur de la hachure n’est pas défini correctement.");
                    errs.add(msg);
                    throw new LoadXmlFileException(msg);
                }
            }
        }
        return sh;
    }

    /**
     * Load the close line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    private static void loadCloseLines(final Element dad, final List<Point2DDesign> pnts, final CloseLineList<AbstractCloseLine<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Appends one CloseLine2D per "close-line" tag under dad, in document order.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, "close-line");
        for (int i = 0; i < nodelst.size(); i++) {
            final Element close = (Element) nodelst.get(i);
            final CloseLine2D closeLine = loadCloseLine(close, pnts, errs);
            lst.add(closeLine);
        }
    }

    /**
     * Load the ellipse.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param errs The errors.
     */
    private static Ellipse2D loadEllipse(final Element dad, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {
        // Builds a bare Ellipse2D from "center", both radii and "angle".
        try {
            final Point2DDesign c = loadPoint(dad, "center", pnts, errs);
            final double radius0 = LoaderXmlUtils.loadDouble(dad, "radius-1", errs);
            final double radius1 = LoaderXmlUtils.loadDouble(dad, "radius-2", errs);
            final double angle = LoaderXmlUtils.loadDouble(dad, "angle", errs);
            return new Ellipse2D(c.getPoint(), radius0, radius1, angle);
        } catch (final NotPossibleException e) {
            // When Ellipse2D rejects the data, a translated message is added to errs and turned
            // into a LoadXmlFileException.
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("L’ellipse n’est pas définie.");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
    }

    /**
     * Load the ellipse line list.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param lst  The element list.
     * @param errs The errors.
     */
    private static void loadEllipses(final Element dad, final List<Point2DDesign> pnts, final CloseLineList<AbstractCloseLine<?>> lst, final List<String> errs) throws LoadXmlFileException {
        // Appends one Ellipse2D per "ellipse" tag under dad, in document order.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, ELLIPSE);
        for (int i = 0; i < nodelst.size(); i++) {
            final Element ellips = (Element) nodelst.get(i);
            final Ellipse2D ellipse = loadEllipse(ellips, pnts, errs);
            lst.add(ellipse);
        }
    }

    /**
     * Load the line element list.
     *
     * @param dad  The balise.
     * @param errs The errors.
     */
    private static ExtremityLineList<AbstractExtremityLine<?>> loadElmExt(final Element dad, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {
        final ExtremityLineList<AbstractExtremityLine<?>> lst = new ExtremityLineList<>();
        final List<Node> nodelst = new ArrayList<>();
        // The "*" pattern gathers every child so that segments and arcs keep their mixed document
        // order; children with any other name are skipped without an error.
        LoaderXml.findNodes(nodelst, dad, "*");
        String n;
        for (int i = 0; i < nodelst.size(); i++) {
            final Element segList = (Element) nodelst.get(i);
            n = segList.getNodeName();
            if (SEGMENT.equals(n)) {
                final Segment2D seg = loadSegment(segList, pnts, errs);
                lst.add(seg);
            }
            if (ARC_CIRCLE.equals(n)) {
                final ArcCircle2D arc = loadArcCircle(segList, pnts, errs);
                lst.add(arc);
            }
            if (ARC_ELLIPSE.equals(n)) {
                final ArcEllipse2D arc = loadArcEllipse(segList, pnts, errs);
                lst.add(arc);
            }
        }
        return lst;
    }

    /**
     * Load the point .
     *
     * @param currentNode The point node.
     * @param att         The attribute.
     * @param pnts        The point list.
     * @param errs        The errors.
     * @return The point.
     */
    private static Point2DDesign loadPoint(final Element currentNode, final String att, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {

        // The attribute holds a point index starting at 1 and is checked in three steps: that it
        // is present, that it parses as an integer, and that it lies in range and matches a point.
        Point2DDesign p = null;

        // The value of the node
        final String valS = currentNode.getAttribute(att);
        if (!valS.isEmpty()) {

            try {
                final int p0 = Integer.parseInt(valS);
                // The range is checked against the list size, so with 5 points both "0" and "6"
                // are rejected; an index greater than the list size is refused even when some
                // point carries it.
                if ((p0 <= 0) || (p0 > pnts.size())) {
                    String msg;
                    msg = AbstractTranslation.getInstance().translateStr("Le point d’index [");
                    msg += valS;
                    msg += AbstractTranslation.getInstance().translateStr("] ne fait pas partie de la liste de points.");
                    errs.add(msg);
                    throw new LoadXmlFileException(msg);
                }

                // Search for the corresponding point; ie p0
                final Point2DDesign pi = getPointIndex(pnts, p0);
                if (pi == null) {
                    String msg;
                    msg = AbstractTranslation.getInstance().translateStr("Le point d’index [");
                    msg += valS;
                    msg += AbstractTranslation.getInstance().translateStr("] n’est pas défini.");
                    errs.add(msg);
                    throw new LoadXmlFileException(msg);
                } else {
                    p = pi;
                }
            } catch (final NumberFormatException nfe) {
                String msg;
                msg = AbstractTranslation.getInstance().translateStr("La chaîne de caractères [");
                msg += valS;
                msg += AbstractTranslation.getInstance().translateStr("] ne représente pas un nombre entier.");
                errs.add(msg);
                throw new LoadXmlFileException(msg);
            }
        } else {
            // The message names "point" whichever attribute was missing, such as "center" or
            // "point-2".
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("L’attribut [point] n’est pas défini.");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
        return p;
    }

    /**
     * Load the point list.
     *
     * @param dad The father of the point list.
     * @param errs The errors.
     * @return The point list.
     */
    private static List<Point2DDesign> loadPointList(final Element dad, final List<String> errs) throws LoadXmlFileException {

        // Builds hatch points directly from "x", "y" and "index"; the index stored on each point
        // is what loadPoint later matches.
        final List<Point2DDesign> lst = new ArrayList<>();
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, POINT);
        // Init of the geometric points
        for (int i = 0; i < nodelst.size(); i++) {
            final Element cuNode = (Element) nodelst.get(i);
            final double x = LoaderXmlUtils.loadDouble(cuNode, "x", errs);
            final double y = LoaderXmlUtils.loadDouble(cuNode, "y", errs);
            final int index = LoaderXmlUtils.loadInteger(cuNode, "index", errs);
            // Init the new geometric point
            final Point2D p = new Point2D(x, y);
            p.setIndex(index);
            lst.add(new Point2DDesign(p));
        }
        return lst;
    }

    /**
     * Load the point list.
     *
     * @param dad The father of the point list.
     * @param pnts The point list.
     * @param errs The errors.
     * @return The point list.
     */
    private static List<Point2DDesign> loadPointList(final Element dad, final List<String> errs, final List<Point2DDesign> pnts) throws LoadXmlFileException {

        // Unlike the overload above, this one delegates each "point" tag to XmlPoint, appends to
        // the given list and returns that same list.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, dad, POINT);
        // Init of the geometric points
        for (int i = 0; i < nodelst.size(); i++) {
            // Init the new geometric point
            final Point2DDesign p = XmlPoint.loadPointDesign((Element) nodelst.get(i), errs);
            pnts.add(p);
        }
        return pnts;
    }

    /**
     * Load the point list.
     *
     * @param parent The parent.
     * @param errs   The errors.
     * @return The point list.
     */
    private static List<Point2DDesign> loadPoints(final Element parent, final List<String> errs) throws LoadXmlFileException {
        // "points" is required; its error goes to the front of errs. The list returned is lst
        // itself, filled by loadPointList.
        final List<Point2DDesign> lst = new ArrayList<>();
        final Node currentLine = LoaderXml.findNode(parent, POINTS);
        if (currentLine == null) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [");
            msg += POINTS;
            msg += AbstractTranslation.getInstance().translateStr("]");
            errs.add(0, msg);
            throw new LoadXmlFileException(msg);
        }
        final Element ligne = (Element) currentLine;
        final List<Point2DDesign> p2 = loadPointList(ligne, errs, lst);
        return p2;
    }

    /**
     * Load the segment.
     *
     * @param dad  The balise.
     * @param pnts The point list.
     * @param errs The errors.
     */
    private static Segment2D loadSegment(final Element dad, final List<Point2DDesign> pnts, final List<String> errs) throws LoadXmlFileException {
        // Both ends go through loadPoint, so each has to be a valid index in pnts.
        final Point2DDesign p0 = loadPoint(dad, "point-1", pnts, errs);
        final Point2DDesign p1 = loadPoint(dad, "point-2", pnts, errs);
        // The same index in both attributes resolves to the same point object, which is equal to
        // itself, so such a segment is rejected here before Segment2D is built.
        if (p0.equals(p1)) {
            final String msg = AbstractTranslation.getInstance().translateStr("Le segment n’est pas défini.");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
        try {
            return new Segment2D(p0.getPoint(), p1.getPoint());
        } catch (final NullVector2DException e) {
            // Segment2D is only reached with two different points, so its NullVector2DException is
            // wrapped in an unchecked exception instead of being reported in errs.
            throw new RuntimeException("Must never happens", e);
        }
    }

    /**
     * Load the text.
     *
     * @param currentNode The text element.
     * @param t           The text
     * @param errs        The errors.
     */
    private static TextBox loadText(final Element currentNode, final TextBox t, final List<String> errs) throws LoadXmlFileException {
        // Exactly one "text" child is accepted; 0 tags and 2 or more tags both give the error.
        final List<Node> nodelst = new ArrayList<>();
        LoaderXml.findNodes(nodelst, currentNode, "text");
        if ((nodelst.size() <= 1) && (nodelst.size() != 0)) {
            return loadBaliseText((Element) nodelst.get(0), t, errs);
        } else {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [text]");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
    }

    /**
     * Load the text align.
     *
     * @param currentNode The text element.
     * @param att         The attribute.
     * @param errs        The error list.
     * @return The align.
     */
    private static int loadTextAlign(final Element currentNode, final String att, final List<String> errs) throws LoadXmlFileException {

        // Letter case is ignored: LEFT gives 0, RIGHT 1, CENTER 2 and JUSTIFY 3, so "center" gives
        // 2.
        int r = 0;

        // The value of the node
        final String valS = currentNode.getAttribute(att);
        if (!valS.isEmpty()) {
            if (valS.equalsIgnoreCase("LEFT")) {
                r = 0;
            } else if (valS.equalsIgnoreCase("RIGHT")) {
                r = 1;
            } else if (valS.equalsIgnoreCase("CENTER")) {
                r = 2;
            } else if (valS.equalsIgnoreCase("JUSTIFY")) {
                r = 3;
            } else {
                String msg;
                msg = AbstractTranslation.getInstance().translateStr("La valeur [");
                msg += valS;
                msg += AbstractTranslation.getInstance().translateStr("] n’est pas défini.");
                errs.add(msg);
                throw new LoadXmlFileException(msg);
            }
        } else {
            // An empty or missing attribute is reported with the attribute name.
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("L’attribut [");
            msg += att;
            msg += AbstractTranslation.getInstance().translateStr("] n’est pas défini.");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }
        return r;
    }

    /**
     * Load the text.
     *
     * @param dad  The father.
     * @param doc  The design.
     * @param errs The errors.
     */
    private static void loadTexts(final Element dad, final Layer doc, final List<String> errs) throws LoadXmlFileException {

        // "texts" is required even when it is empty; unlike the other section errors, its message
        // is appended at the end of errs.
        final Node currentLine = LoaderXml.findNode(dad, "texts");
        if (currentLine == null) {
            String msg;
            msg = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [texts]");
            errs.add(msg);
            throw new LoadXmlFileException(msg);
        }

        // Init the new geometric object
        final List<AbstractElementDesign<?>> lst = new ArrayList<>();
        // The boxes are loaded into a local list first and added to the layer only when all of
        // them succeeded.
        loadTextBoxLst((Element) currentLine, lst, errs);
        doc.addList(lst);
    }
}
