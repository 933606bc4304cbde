package fr.zalrolor.kernel.loader;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.translation.AbstractTranslation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Definition of the class LoaderXml.
 *
 */
public final class LoaderXml {

    /**
     * Default constructor.
     */
    private LoaderXml() {
    }

    /**
     * Find the element node of the element name.
     *
     * @param parent Node
     * @param elementName String
     * @return Element
     */
    @SuppressWarnings("PMD.UselessParentheses")
    public static synchronized Element findNode(final Node parent, final String elementName) {
        // Only direct children are searched, not deeper descendants. The name match is exact and
        // case-sensitive, the first matching element wins, and null is returned when none matches.
        final NodeList nodechild = parent.getChildNodes();
        Element resElt = null;
        for (int i = 0; i < nodechild.getLength(); i++) {
            final Node child = nodechild.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && (elementName.equals(child.getNodeName()))) {
                resElt = (Element) child;
                break;
            }
        }
        return resElt;
    }

    /**
     * Find a set of element node with the same name.
     *
     * @param list List&lt;Node&gt;
     * @param parent Element
     * @param elementName String
     */
    @SuppressWarnings("PMD.UselessParentheses")
    public static synchronized void findNodes(final List<Node> list, final Element parent, final String elementName) {
        // Matches are appended in document order to the caller's list, which is not cleared first.
        // Only direct children are scanned.
        final NodeList nodechild = parent.getChildNodes();
        for (int i = 0; i < nodechild.getLength(); i++) {
            final Node child = nodechild.item(i);
            // The name "*" matches every child element. Text, comment and other non-element nodes
            // are always skipped.
            if (child.getNodeType() == Node.ELEMENT_NODE
                && ((elementName.equals(child.getNodeName())
                || "*".equals(elementName)))) {
                list.add(child);
            }
        }
    }

    /**
     * Load the file with ddf extension.
     *
     * @param file File
     * @return Document
     * @exception LoadXmlFileException if the file is not an XML on DDF format.
     */
    @Nullable
    public static Document getParseDocFileDDF(final File file) throws LoadXmlFileException {
        Document doc = null;
        ZipFile zipFile = null;
        InputStream inputStream = null;
        // The message is translated once, so every failure path below reports the same text, with
        // the underlying exception as cause.
        final String message = AbstractTranslation.getInstance().translateStr("Erreur d\u2019ouverture du fichier.");
        try {
            zipFile = new ZipFile(file);
            // A DDF file is a zip archive whose XML is the entry named document.xml. An archive
            // without that entry is reported like any other open failure.
            final ZipEntry zipEntry = zipFile.getEntry("document.xml");
            if (zipEntry == null) {
                throw new ZipException("document.xml");
            }
            inputStream = zipFile.getInputStream(zipEntry);
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // External entities and DTDs are never loaded from the parsed file.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            final DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(inputStream);
        } catch (final ZipException e) {
            throw new LoadXmlFileException(message, e);
        } catch (final IOException e) {
            throw new LoadXmlFileException(message, e);
        } catch (final ParserConfigurationException e) {
            throw new LoadXmlFileException(message, e);
        } catch (final SAXException e) {
            throw new LoadXmlFileException(message, e);
        } finally {
            // The stream is closed before the archive. The nested finally still closes the archive
            // when closing the stream throws. An exception thrown here replaces one already
            // leaving the try block.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (final IOException e) {
                throw new LoadXmlFileException(message, e);
            } finally {
                try {
                    if (zipFile != null) {
                        zipFile.close();
                    }
                } catch (final IOException e) {
                    throw new LoadXmlFileException(message, e);
                }
            }
        }
        // doc stays null only when an exception is thrown, so a normal return carries the parsed
        // document.
        return doc;
    }

    /**
     * Load the file with xml extension.
     *
     * @param file File
     * @return Document
     * @exception LoadXmlFileException if the file is not an XML format.
     */
    @Nullable
    public static Document getParseDocFileXML(final File file) throws LoadXmlFileException {
        final Document doc;
        final String message = AbstractTranslation.getInstance().translateStr("Erreur d\u2019ouverture du fichier.");
        try {
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // External entities and DTDs are never loaded from the parsed file.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            final DocumentBuilder db = dbf.newDocumentBuilder();
            // Parses straight from the file, without the zip step of the DDF variant.
            doc = db.parse(file);
        } catch (final ParserConfigurationException e) {
            throw new LoadXmlFileException(message, e);
        } catch (final SAXException e) {
            throw new LoadXmlFileException(message, e);
        } catch (final IOException e) {
            throw new LoadXmlFileException(message, e);
        }
        return doc;
    }
}
