package fr.zalrolor.kernel.loader;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.util.List;

import org.w3c.dom.Element;

/**
 *	This class loads circle.
 */
final class XmlCircle {
	
	/**
	 *	Sets tag.
	 */
	private static final String CENTER = "center";
	
	/**
	 *	Sets error message.
	 */
	private static final String ERROR
		= AbstractTranslation.getInstance().translateStr("Le cercle est défini comme nul.");
	
	/**
	 *	Sets tag.
	 */
	private static final String RADIUS = "radius";
	
	/**
	 *	Default constructor.
	 */
	private XmlCircle() { //NOPMD
		//Nothing to do.
	}
	
	/**
	 *	Loads circle with design.
	 *	@param	element	Represents element.
	 *	@param	points	Represents list of point.
	 *	@param	listLines	Represents line.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents circle design.
	 *	@throws	LoadXmlFileException	Throws exception on loading XML file.
	 */
	@Nullable
	static Circle2DDesign loadCircleDesign(final Element element,
			final List<Point2DDesign> points, final ListLine listLines, final List<String> messages) throws LoadXmlFileException {
		final Circle2DDesign ret;
		ret = null;
		
		// Attributes are read in this order, and the first missing or malformed one throws before
		// later ones are checked.
		try {
			/*	Loads line.		*/
			final AbstractDefLine line;
			line = XmlDesign.loadDefinitionLine(element, listLines, messages);
			/*	Loads rank of print.	*/
			final int rank;
			// An absent rank-print gives 0. Bad text adds messages but does not throw.
			rank = LoaderXmlUtils.loadInteger(element, XmlDesign.RANK_PRINT, 0, messages);
			/*	Loads color.	*/
			final Color color;
			// color may be null when the attribute is absent.
			color = LoaderXmlUtils.loadColor(element, XmlDesign.COLOR, messages);
			/*	Loads radius.	*/
			final double radius;
			radius = LoaderXmlUtils.loadDouble(element, XmlCircle.RADIUS, messages);
			/*	Loads point of center.	*/
			final Point2DDesign center;
			// center is a 1-based index into points: "1" selects points.get(0).
			center = XmlDesign.loadPoint(element, XmlCircle.CENTER, points, messages);
			final Circle2D circle;
			circle = new Circle2D(center.getPoint(), radius);
			final Circle2DDesign circleDesign;
			circleDesign = new Circle2DDesign(circle, line);
			/*	Sets information.	*/
			circleDesign.setColor(color);
			// If construction above throws, center is not linked to the circle.
			circleDesign.setRank(rank);
			/*	Sets elements.		*/
			center.addElement(circleDesign);
			return circleDesign;
		} catch(ElementBadDefinedtException e) {
			// NeverHappendException is unchecked, since only LoadXmlFileException is declared.
			throw new NeverHappendException(e);
		} catch(NotPossibleException e) {
			// ERROR goes to the front of messages and also becomes the exception text.
			messages.add(0, XmlCircle.ERROR);
			throw new LoadXmlFileException(XmlCircle.ERROR, e);
		}
	}
	
}
