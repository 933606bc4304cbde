package fr.zalrolor.kernel.loader;

import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.definition.line.DefLineDot;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.translation.AbstractTranslation;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *	This class loads definition of lines.
 */
final class XmlDefLine {
	
	/**
	 *	See value in translation files.
	 *	Sets error message.
	 */
	private static final String ERROR = AbstractTranslation.getInstance().translateStr("Erreur de traitement de la balise [{0}].");
	
	/**
	 *	Loaded element.
	 */
	private static final String COLOR = "color";
	
	/**
	 *	Loaded element.
	 */
	private static final String DELETE = "delete";
	
	/**
	 *	Loaded element.
	 */
	private static final String LENGTH_LINE_ONE = "length-line-one";
	
	/**
	 *	Loaded element.
	 */
	private static final String LENGTH_LINE_TWO = "length-line-two";
	
	/**
	 *	Loaded element.
	 */
	private static final String LINE_CONTINUOUS = "line-continuous";
	
	/**
	 *	Loaded element.
	 */
	private static final String LINE_DOT = "line-dot";

	/**
	 *	Loaded element.
	 */
	private static final String LINES = "lines";

	/**
	 *	Loaded element.
	 */
	private static final String NAME = "name";
	
	/**
	 *	Loaded element.
	 */
	private static final String SPACE = "space";
	
	/**
	 *	Loaded element.
	 */
	private static final String THICKNESS = "thickness";

	/**
	 *	Default constructor.
	 */
	private XmlDefLine() { //NOPMD
		//Nothing to do.
	}
	
	/**
	 *	Loads definition of lines.
	 *	@param	element	Represents element.
	 *	@param	document	This object receives information.
	 *	@param	messages	Represents list of message.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	static void load(final Element element, final Document document, final List<String> messages) throws LoadXmlFileException {
			/*	Loads lines.	*/
			final Element elementLines;
			// A null result means the lines child was not found. ERROR naming that tag is
			// prepended and loading stops.
			elementLines = LoaderXml.findNode(element, XmlDefLine.LINES);
			if(elementLines == null) {
				final String message;
				message = MessageFormat.format(XmlDefLine.ERROR, XmlDefLine.LINES);
				messages.add(0, message);
				throw new LoadXmlFileException(message);
			}
			// XmlDesign.loadDefinitionLine looks names up through ListLine.getLine, so each line's
			// name attribute is its lookup key.
			XmlDefLine.loadLines(document.getNewLine().getListLine(), elementLines, messages);
	
	}
	
	/**
	 *	Loads line continuous.
	 *	@param	listLine	Represents list of line.
	 *	@param	element	Represents line.
	 *	@param	messages	Represents list of message.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	private static void loadLineContinuous(final ListLine listLine, final Element element, final List<String> messages)
			throws LoadXmlFileException {
		/*	Loads name.	*/
		final String str;
		// name, thickness and delete are required. color alone may be absent, and it is then null.
		str = LoaderXmlUtils.loadString(element, XmlDefLine.NAME, messages);
		/*	Loads thickness.	*/
		final double thick;
		thick = LoaderXmlUtils.loadDouble(element, XmlDefLine.THICKNESS, messages);
		/*	Loads color.		*/
		final Color color;
		color = LoaderXmlUtils.loadColor(element, XmlDefLine.COLOR, messages);
		/*	Loads delete.		*/
		final boolean delete;
		// delete accepts only True or False, ignoring case. Any other value, or none, throws.
		delete = LoaderXmlUtils.loadBoolean(element, XmlDefLine.DELETE, messages);
			/*	Adds line.	*/
		final DefLineContinuous line;
		line = new DefLineContinuous(str, thick, color, delete);
		// Each line is added as soon as it loads, so an error on a later element leaves earlier
		// lines in listLine.
		listLine.addLine(line);
	}
	
	/**
	 *	Loads line points.
	 *	@param	listLine	Represents list of line.
	 *	@param	element	Represents line.
	 *	@param	messages	Represents list of message.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	private static void loadLineDot(final ListLine listLine, final Element element, final List<String> messages)
			throws LoadXmlFileException {
		/*	Loads name.	*/
		final String str;
		// Every attribute except color is required, and the first failing one stops this line
		// before it is added.
		str = LoaderXmlUtils.loadString(element, XmlDefLine.NAME, messages);
		/*	Loads thickness.	*/
		final double thick;
		thick = LoaderXmlUtils.loadDouble(element, XmlDefLine.THICKNESS, messages);
		/*	Loads length of first line.	*/
		final double l1;
		// length-line-one, space and length-line-two are doubles with no default value.
		l1 = LoaderXmlUtils.loadDouble(element, XmlDefLine.LENGTH_LINE_ONE, messages);
		/*	Loads space between point and line.		*/
		final double space;
		space = LoaderXmlUtils.loadDouble(element, XmlDefLine.SPACE, messages);
		/*	Loads length of second line.	*/
		final double l2;
		l2 = LoaderXmlUtils.loadDouble(element, XmlDefLine.LENGTH_LINE_TWO, messages);
		/*	Loads color.	*/
		final Color color;
		color = LoaderXmlUtils.loadColor(element, XmlDefLine.COLOR, messages);
		/*	Loads delete.		*/
		final boolean delete;
		delete = LoaderXmlUtils.loadBoolean(element, XmlDefLine.DELETE, messages);
		/*	Adds line.	*/
		final DefLineDot line;
		line = new DefLineDot(str, thick, l1, space, l2, color, delete);
		listLine.addLine(line);
	}
	
	/**
	 *	Loads lines.
	 *	@param	listLine	Represents list of line.
	 *	@param	element	Represents line.
	 *	@param	messages	Represents list of message.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	private static void loadLines(final ListLine listLine, final Element element, final List<String> messages)
			throws LoadXmlFileException {
		// All continuous lines are added before any dot line, whatever their order in the
		// document.
		XmlDefLine.loadLinesContinuous(listLine, element, messages);
		XmlDefLine.loadLinesDot(listLine, element, messages);
	}
	
	/**
	 *	Loads lines continuous.
	 *	@param	listLine	Represents list of line.
	 *	@param	element	Represents line.
	 *	@param	messages	Represents list of message.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	private static void loadLinesContinuous(final ListLine listLine, final Element element, final List<String> messages)
			throws LoadXmlFileException {
		/*	Loads a list of lines.		*/
		final List<Node> list;
		list = new ArrayList<Node>();
		// The cast below assumes every collected node is an Element; any other node throws
		// ClassCastException.
		LoaderXml.findNodes(list, element, XmlDefLine.LINE_CONTINUOUS);
		for(int i = 0; i < list.size(); i++) {
			final Element lineElement;
			lineElement = (Element)list.get(i);
			XmlDefLine.loadLineContinuous(listLine, lineElement, messages);
		}
	}
	
	/**
	 *	Loads lines points
	 *	@param	listLine	Represents list of line.
	 *	@param	element	Represents line.
	 *	@param	messages	Represents list of message.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	private static void loadLinesDot(final ListLine listLine, final Element element, final List<String> messages)
			throws LoadXmlFileException {
		/*	Loads a list of line points.	*/
		final List<Node> list;
		list = new ArrayList<Node>();
		// As for continuous lines, one bad element aborts the remaining dot lines, but those
		// already added stay.
		LoaderXml.findNodes(list, element, XmlDefLine.LINE_DOT);
		for(int i = 0; i < list.size(); i++) {
			final Element lineElement;
			lineElement = (Element)list.get(i);
			XmlDefLine.loadLineDot(listLine, lineElement, messages);
		}
	}
	
	
}
