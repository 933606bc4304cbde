package fr.zalrolor.kernel.loader;

import fr.zalrolor.kernel.data.NewHatching;
import fr.zalrolor.kernel.data.NewLine;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.translation.AbstractTranslation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Definition of the class LoaderXmlHeader.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS")
class LoaderXmlHeader {

    /**
     * Orientation text mapped to 1, compared ignoring case. Any other text gives 2.
     */
    private static final String FORMAT_PORTRAIT = "FORMAT_PORTRAIT";
    /**
     * The string that correspond the tag format.
     */
    private static final String FORMAT = "format";
    /**
     * The string that correspond the tag frame.
     */
    private static final String FRAME = "frame";
    /**
     * The string that correspond the tag header.
     */
    private static final String HEADER = "header";
    /**
     * Message to indicate a tag error.
     */
    private static final String MESS_ERROR = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [{0}]");
    /**
     * Message to indicate that the tag doesn't exist.
     */
    private static final String MESS_NOT_EXIST = AbstractTranslation.getInstance().translateStr("La balise [{0}] n\u2019existe pas.");
    /**
     * The selected SizeDocument always uses this unit, whatever unit the header declares.
     */
    private static final String UNIT_DEFAULT = "mm";
    /**
     * The string that correspond the tag version.
     */
    private static final String VERSION = "version";
    /**
     * The reference that contains all the document's indicators.
     */
    private final Document doc;
    /**
     * The &lt;frame&gt; tag.
     */
    private final Element frameElt;
    /**
     * The active property of the frame.
     */
    private boolean frameActive;
    /**
     * The table enumerated type of the frame.
     */
    private int frameType;
    /**
     * The scale denominator.
     */
    private int scaleDen;
    /**
     * The scale numerator.
     */
    private int scaleNum;
    /**
     * The unit.
     */
    private String unit;
    /**
     * The format's name.
     */
    private String formatName;
    /**
     * The format's width.
     */
    private double formatWidth;
    /**
     * The format's height.
     */
    private double formatHeight;
    /**
     * The format's orientation.
     */
    private int formatOrientation;

    /**
     * Constructor.
     *
     * @param documentElt Element
     * @exception LoadXmlFileException
     */
    LoaderXmlHeader(final Element documentElt) throws LoadXmlFileException {
        // These messages stay local. Callers learn of header problems only through the thrown
        // exception and its cause chain.
        final List<String> errors = new ArrayList<>();
        // Defaults kept when the header omits scale or unit. frameActive keeps its Java default of
        // false until loadFrame reads it.
        frameType = 1;
        scaleNum = 1;
        scaleDen = 1;
        unit = UNIT_DEFAULT;
        formatName = "";
        formatWidth = 0.0;
        formatHeight = 0.0;
        formatOrientation = 1;
        // Must run before the DocFormat is built, because it fills the fields copied below.
        frameElt = loadHeader(errors, documentElt);
        final DocFormat docFormat = new DocFormat();
        docFormat.setFileName("");
        docFormat.setFrame(frameType);
        docFormat.setFrameActive(frameActive);
        docFormat.setOrientation(formatOrientation);
        docFormat.setPath("");
        docFormat.setUnit(unit);
        docFormat.setScaleNum(scaleNum);
        docFormat.setScaleDen(scaleDen);
        final SizeDocument sizeDocument = new SizeDocument();
        sizeDocument.setDeleted(true);
        sizeDocument.setName(formatName);
        sizeDocument.setWidth(formatWidth);
        sizeDocument.setHeight(formatHeight);
        sizeDocument.setUnit(UNIT_DEFAULT);
        docFormat.setSelectedFormat(sizeDocument);
        doc = new Document(docFormat, new NewLine(), new NewHatching());
    }

    /**
     * Returns the created document.
     *
     * @return Document
     */
    public Document getDoc() {
        return doc;
    }

    /**
     * Returns the element &lt;frame&gt;.
     *
     * @return the frameElt
     */
    public Element getFrameElt() {
        return frameElt;
    }

    /**
     * Load the tag format.
     *
     * @param headerElt Element
     * @param errors List&lt;String&gt;
     * @exception LoadXmlFileException
     */
    private void loadFormat(final Element headerElt, final List<String> errors) throws LoadXmlFileException {
        String message;
        try {
            final Element formatElt1 = LoaderXml.findNode(headerElt, FORMAT);
            if (formatElt1 == null) {
                message = MessageFormat.format(MESS_NOT_EXIST, FORMAT);
                // Messages are inserted at index 0. After the wrappers in loadFormat and
                // loadHeader add theirs, the list reads from the outermost tag to the innermost.
                errors.add(0, message);
                throw new LoadXmlFileException(message);
            } else {
                final Element formatElt = formatElt1;
                formatName = LoaderXmlUtils.loadString(formatElt, "name", errors);
                formatWidth = LoaderXmlUtils.loadDouble(formatElt, "width", errors);
                formatHeight = LoaderXmlUtils.loadDouble(formatElt, "height", errors);
                final String val = LoaderXmlUtils.loadString(formatElt, "orientation", errors);
                if (FORMAT_PORTRAIT.equalsIgnoreCase(val)) {
                    formatOrientation = 1;
                } else {
                    formatOrientation = 2;
                }
            }
        } catch (final LoadXmlFileException e) {
            // This also catches the throw just above, so a missing format gets both the not-exist
            // message and the error message.
            message = MessageFormat.format(MESS_ERROR, FORMAT);
            errors.add(0, message);
            throw new LoadXmlFileException(message, e);
        }
    }

    /**
     * Load the tag frame.
     *
     * @param headerElt Element
     * @param errors List&lt;String&gt;
     * @return Element
     * @exception LoadXmlFileException
     */
    private Element loadFrame(final Element headerElt, final List<String> errors) throws LoadXmlFileException {
        String message;
        final Element frameResElt;
        // A missing frame gets only the error message, because this method does not wrap its own
        // exception.
        final Element frame = LoaderXml.findNode(headerElt, FRAME);
        if (frame == null) {
            message = MessageFormat.format(MESS_ERROR, FRAME);
            errors.add(0, message);
            throw new LoadXmlFileException(message);
        } else {
            frameResElt = frame;
            frameActive = LoaderXmlUtils.loadBoolean(frameResElt, "active", errors);
            final String val = LoaderXmlUtils.loadString(frameResElt, "type", errors);
            // FRAME_ALONE, ignoring case, gives type 1. Any other text gives 2.
            if ("FRAME_ALONE".equalsIgnoreCase(val)) {
                frameType = 1;
            } else {
                frameType = 2;
            }
        }
        return frameResElt;
    }

    /**
     * Load the tag header.
     *
     * @param errors List&lt;String&gt;
     * @param documentElt Element
     * @return Element
     * @exception LoadXmlFileException
     */
    private Element loadHeader(final List<String> errors, final Element documentElt) throws LoadXmlFileException {
        String message;
        try {
            final List<Node> listNode = new ArrayList<>();
            LoaderXml.findNodes(listNode, documentElt, HEADER);
            // Exactly one header child is required. None and several are both reported as missing.
            if (listNode.size() != 1) {
                message = MessageFormat.format(MESS_NOT_EXIST, HEADER);
                errors.add(0, message);
                throw new LoadXmlFileException(message);
            } else {
                final Node node = listNode.get(0);
                final Element headerElt = (Element) node;
                // Each step fills fields used by the constructor. Because messages go to the
                // front, messages from later steps come before those from earlier ones.
                loadVersion(headerElt, errors);
                loadUnit(headerElt, errors);
                loadScale(headerElt, errors);
                loadFormat(headerElt, errors);
                return loadFrame(headerElt, errors);
            }
        } catch (final LoadXmlFileException e) {
            message = MessageFormat.format(MESS_ERROR, HEADER);
            errors.add(0, message);
            throw new LoadXmlFileException(message, e);
        }
    }

    /**
     * Load the tag scale.
     *
     * @param headerElt Element
     * @param errors List&lt;String&gt;
     * @exception LoadXmlFileException
     */
    private void loadScale(final Element headerElt, final List<String> errors) throws LoadXmlFileException {
        final Element scale = LoaderXml.findNode(headerElt, "scale");
        // A missing scale falls back to 1:1 and only adds a notice, so loading continues.
        if (scale == null) {
            scaleNum = 1;
            scaleDen = 1;
            errors.add(0, AbstractTranslation.getInstance().translateStr("L\u2019\u00e9chelle a \u00e9t\u00e9 initialis\u00e9e \u00e9 la valeur 1."));
        } else {
            final Element scaleElt = scale;
            scaleNum = LoaderXmlUtils.loadInteger(scaleElt, "num", errors);
            scaleDen = LoaderXmlUtils.loadInteger(scaleElt, "den", errors);
        }
    }

    /**
     * Load the tag unit.
     *
     * @param headerElt Element
     * @param errors List&lt;String&gt;
     * @exception LoadXmlFileException
     */
    private void loadUnit(final Element headerElt, final List<String> errors) throws LoadXmlFileException {
        final Element unitE = LoaderXml.findNode(headerElt, "unit");
        // A missing unit falls back to millimetres and only adds a notice, so loading continues.
        if (unitE == null) {
            unit = UNIT_DEFAULT;
            errors.add(0, AbstractTranslation.getInstance().translateStr("L\u2019unit\u00e9 a \u00e9t\u00e9 initialis\u00e9e \u00e0 la valeur millim\u00e8tre."));
        } else {
            unit = LoaderXmlUtils.loadString(unitE, "value", errors);
        }
    }

    /**
     * Load the tag version.
     *
     * @param headerElt Element
     * @param errors List&lt;String&gt;
     * @exception LoadXmlFileException
     */
    private static void loadVersion(final Element headerElt, final List<String> errors) throws LoadXmlFileException {
        final Element versionElt = LoaderXml.findNode(headerElt, VERSION);
        // Only the presence of version is checked. Its content is never read.
        if (versionElt == null) {
            String message = MessageFormat.format(MESS_ERROR, VERSION);
            errors.add(0, message);
            throw new LoadXmlFileException(message);
        }
    }
}
